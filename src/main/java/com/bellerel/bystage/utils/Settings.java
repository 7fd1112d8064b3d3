/*
 * Keeps the app's key-value settings in one SharedPreferences file and reads and writes them
 * through a shared static preference and editor. initPreferences must set these before any other
 * call, or the static fields are null. Each typed setter and getter takes an isPublic flag: public
 * keys are used as given, while other keys are prefixed with the stored user identity, so each
 * user identity gets separate values. Setters commit at once through the shared editor, which also
 * writes any removals staged by cleanBaiduSettings. The Weibo token and the lock pattern are
 * stored through these same per-user accessors, the pattern as the text made by patternToString.
 */
package com.bellerel.bystage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bellerel.bystage.views.LockPatternView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Settings {
    public static final String SHARED_PREFERENCES_NAME = "TounaFenqi";

    /**
     * Both fields stay null until initPreferences runs, and every getter and setter below
     * dereferences one of them.
     */
    public static SharedPreferences preference;
    public static SharedPreferences.Editor editor;

    public static void initPreferences(Context ctx) {
        // Only the first call opens the file; later calls, with any context, keep the existing
        // preference and editor.
        if (preference == null) {
            preference = ctx.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            editor = preference.edit();
        }
    }

    /**
     * The four removals are only staged on the shared editor; they reach storage when a later
     * setter calls commit.
     */
    public static void cleanBaiduSettings() {
        editor.remove(PrivateProperty.BAIDU_HAS_BIND);
        editor.remove(PrivateProperty.APP_ID);
        editor.remove(PrivateProperty.CHANNEL_ID);
        editor.remove(PrivateProperty.BAIDU_USER_ID);
    }

    /**
     * Keys meant for the isPublic form, stored without a user prefix; userId reads USER_IDENTITY
     * this way, so the identity has to be written with isPublic true for the per-user prefix to
     * work.
     */
    public static class PublicProperty {
        public static final String USER_IDENTITY = "user_identity";
        public static final String USER_IS_LOGIN = "user_is_login";
        public static final String BAIDU_LOCATION = "baidu_location";
        public static final String BAIDU_CHANNEL_ID = "baidu_channel_id";
        public static final String BAIDU_USER_ID = "baidu_user_id";
        public static final String SCREEN_WIDTH = "screen_width";
        public static final String SCREEN_HEIGHT = "screen_height";
        public static final String STATUS_BAR_HEIGHT = "status_bar_height";
    }

    /**
     * Keys that the calls in this class pass with isPublic false, giving one value per user
     * identity; SCREEN_LOCK_PWD is private and is reached only through the lock-pattern methods of
     * Settings.
     */
    public static class PrivateProperty {

        public static final String APP_ID = "appid";
        public static final String BAIDU_HAS_BIND = "baidu_has_bind";

        public static final String BAIDU_USER_ID = "baiduUserId";
        public static final String CHANNEL_ID = "channelId";
        public static final String TOKEN_ID = "token_id";
        public static final String USER_NAME = "user_name";
        public static final String USER_PHONE = "user_code";
        public static final String MOBILE = "mobile";
        public static final String DETAIL_ADDRESS = "detail_address";
        public static final String REALLY_USER_NAME = "really_user_name";
        public static final String USER_EMAIL = "user_email";
        public static final String USER_PWD = "user_pwd";
        public static final String IDCARD_NUM = "idcard_num";
        public static final String PROVINCE_ID = "province_id";
        public static final String CITY_ID = "city_id";
        public static final String CITYZONE_ID = "cityzone_id";
        public static final String AREA_ID = "area_id";
        public static final String SCHOOL_ID = "school_id";
        public static final String USER_HEAD_ICON = "user_head_icon";
        public static final String USER_SCHOOL_NAME = "user_school_name";
        public static final String STUDY_YEAR_VALUE = "study_year_value";
        public static final String STUDY_TYPE_VALUE = "study_type_value";
        public static final String STUDY_COME_VALUE = "study_come_value";
        public static final String STUDY_GO_VALUE = "study_go_value";

        public static final String STUDY_YEAR_CODE = "study_year_code";
        public static final String STUDY_TYPE_CODE = "study_type_code";
        public static final String STUDY_COME_CODE = "study_come_code";
        public static final String STUDY_GO_CODE = "study_go_code";

        public static final String VACATION_CODE = "vacation_code";
        public static final String VACATION_VALUE = "vacation_value";

        public static final String WEIBO_UID = "weibo_uid";
        public static final String WEIBO_ACCESS_TOKEN = "weibo_access_token";
        public static final String WEIBO_EXPIRES_IN = "expires_in";

        public static final String QQ_OPEN_ID = "qq_open_id";
        public static final String QQ_TOKEN = "qq_token";
        public static final String UID = "uid";

        public static final String CHANNEL_VALUE = "channel_value";
        public static final String CHANNEL_CODE = "channel_code";

        public static final String IDCFLAG = "Idcflag";
        public static final String BANKFLAG = "Bankflag";
        public static final String ADDRESSCFLAG = "Addresscflag";
        public static final String CONTANTINFOFLAG = "ContactInfoflag";
        public static final String USERINFOFLAG = "UserInfoflag";
        public static final String ALTERFLAG = "alterflag";

        public static final String IS_AUTHO = "is_autho";
        public static final String IS_CA = "is_ca";

        public static final String SUM = "Sum";

        public static final String CONSIGNEE = "consignee";
        public static final String ROOM = "room";

        public static final String MONTH_RATE = "month_rate";

        public static final String LOGIN_PROVINCE_ID = "login_province_id";
        public static final String LOGIN_CITY_ID = "login_city_id";
        public static final String LOGIN_CITYZONE_ID = "login_cityzone_id";

        public static final String PROVINCE_NAME = "province_name";
        public static final String CITY_NAME = "city_name";
        public static final String AREA_NAME = "area_name";
        public static final String SCHOOL_NAME = "school_name";

        public static final String PROVE_CHSI = "prove_chsi";
        public static final String PROVE_EDUCATION = "prove_education";
        public static final String PROVE_IDCARDFELT = "prove_idcardfelt";
        public static final String PROVE_IDCARDWIRE = "prove_idcardwire";
        public static final String PROVE_OTHER1 = "prove_other1";
        public static final String PROVE_OTHER2 = "prove_other2";
        public static final String PROVE_SCHOOLCARDINFO1 = "prove_schoolcardinfo1";
        public static final String PROVE_SCHOOLCARDINFO2 = "prove_schoolcardinfo2";
        public static final String PROVE_STUDENTCARDCOVER = "prove_studentcardcover";
        public static final String PROVE_STUDENTCARDINFO = "prove_studentcardinfo";
        public static final String PROVE_STUDENTCARDREG = "prove_studentcardreg";
        public static final String PROVE_BANKINFO1 = "prove_bankinfo1";
        public static final String PROVE_BANKINFO2 = "prove_bankinfo2";

        private static final String SCREEN_LOCK_PWD = "screen_lock_pwd";
    }

    /**
     * A null token writes nothing; otherwise uid, token and expiry time go under the current
     * user's prefix, so readAccessToken finds them only while the same identity is stored.
     */
    public static void writeAccessToken(Oauth2AccessToken token) {
        if (token != null) {
            setString(PrivateProperty.WEIBO_UID, token.getUid(), false);
            setString(PrivateProperty.WEIBO_ACCESS_TOKEN, token.getToken(), false);
            setLong(PrivateProperty.WEIBO_EXPIRES_IN, token.getExpiresTime(), false);
        }
    }

    /**
     * Never returns null: when nothing is stored for the current user, the token has an empty uid
     * and token and an expiry time of 0.
     */
    public static Oauth2AccessToken readAccessToken() {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(Settings.getString(Settings.PrivateProperty.WEIBO_UID, "", false));
        token.setToken(Settings.getString(Settings.PrivateProperty.WEIBO_ACCESS_TOKEN, "", false));
        token.setExpiresTime(Settings.getLong(Settings.PrivateProperty.WEIBO_EXPIRES_IN, 0, false));

        return token;
    }

    /**
     * string to pattern.
     */
    public static List<LockPatternView.Cell> stringToPattern(String string) {
        // Each number b in the Arrays.toString form written by patternToString becomes the cell at
        // row b / 3, column b % 3 on a three-column grid; number 5 gives row 1, column 2. A null
        // string throws.
        List<LockPatternView.Cell> result = new ArrayList<LockPatternView.Cell>();

        // Brackets are stripped, so "[]" (an empty pattern) and "" (a cleared lock) both give an
        // empty list, while "[0, 4, 8]" gives the three cells (0,0), (1,1) and (2,2).
        final String body = string.replace("[", "").replace("]", "").trim();
        if (body.length() == 0) {
            return result;
        }
        final String[] parts = body.split(",");
        for (int i = 0; i < parts.length; i++) {
            // A part that is not an integer, as in a string not made by patternToString, throws
            // NumberFormatException.
            int b = Integer.parseInt(parts[i].trim());
            result.add(LockPatternView.Cell.of(b / 3, b % 3));
        }
        return result;
    }

    /**
     * Encodes each cell as row * 3 + column and returns the Arrays.toString text of those bytes,
     * so cells at row 0 column 0 and row 2 column 1 give "[0, 7]". A null pattern gives "", which
     * checkPattern treats as no stored lock, while an empty list gives "[]", which counts as a
     * stored value.
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            res[i] = (byte)(cell.getRow() * 3 + cell.getColumn());
        }
        return Arrays.toString(res);
    }

    /**
     * Saved under the current user's prefix; a null pattern stores "" and so clears the lock.
     */
    public static void saveLockPattern(List<LockPatternView.Cell> pattern) {
        Settings.setString(PrivateProperty.SCREEN_LOCK_PWD, patternToString(pattern), false);
    }

    public static String getLockPaternString() {
        return Settings.getString(PrivateProperty.SCREEN_LOCK_PWD, "", false);
    }

    /**
     * Returns -1 when no non-empty pattern is stored for the current user; otherwise returns 1 if
     * the encoded text of the given pattern equals the stored text, or 0 if it does not.
     */
    public static int checkPattern(List<LockPatternView.Cell> pattern) {
        final String string = getLockPaternString();
        if (!TextUtils.isEmpty(string)) {
            return string.equals(patternToString(pattern)) ? 1 : 0;
        }
        return -1;
    }

    /**
     * Stores "" through patternToString(null), after which checkPattern returns -1.
     */
    public static void clearLock() {
        saveLockPattern(null);
    }
    
    // Non-public keys are prefixed with the current user's identity.
    private static String userId() {
    	// Returns null when no identity is stored, and String.valueOf turns that into the text
    	// "null", so private keys used before an identity exists share the "null" prefix; with
    	// identity "42", key "token_id" becomes "42token_id".
    	return preference.getString(PublicProperty.USER_IDENTITY, null);
    }

    /**
     * commit writes synchronously and also flushes anything staged on the shared editor, such as
     * the cleanBaiduSettings removals; the typed setters below follow this same key rule.
     */
    public static void setString(String key, String value, boolean isPublic) {
    	if (isPublic) {
    		editor.putString(key, value);
    	} else {
    		editor.putString(String.valueOf(userId()) + key, value);
    	}
    	editor.commit();
    }

    /**
     * The isPublic flag and the stored identity must match those used by the setter, or the lookup
     * uses a different key and returns defValue.
     */
    public static String getString(String key, String defValue, boolean isPublic) {
    	if (isPublic) {
    		return preference.getString(key, defValue);
    	}
    	return preference.getString(String.valueOf(userId()) + key, defValue);
    }

    public static void setBoolean(String key, boolean value, boolean isPublic) {
    	if (isPublic) {
    		editor.putBoolean(key, value);
    	} else {
    		editor.putBoolean(String.valueOf(userId()) + key, value);
    	}
    	editor.commit();
    }

    public static boolean getBoolean(String key, boolean defValue, boolean isPublic) {
    	if (isPublic) {
    		return preference.getBoolean(key, defValue);
    	}
    	return preference.getBoolean(String.valueOf(userId()) + key, defValue);
    }

    public static void setInt(String key, int value, boolean isPublic) {
    	if (isPublic) {
    		editor.putInt(key, value);
    	} else {
    		editor.putInt(String.valueOf(userId()) + key, value);
    	}
    	editor.commit();
    }

    public static int getInt(String key, int defValue, boolean isPublic) {
    	if (isPublic) {
    		return preference.getInt(key, defValue);
    	}
    	return preference.getInt(String.valueOf(userId()) + key, defValue);
    }

    public static void setFloat(String key, float value, boolean isPublic) {
    	if (isPublic) {
    		editor.putFloat(key, value);
    	} else {
    		editor.putFloat(String.valueOf(userId()) + key, value);
    	}
    	editor.commit();
    }

    public static float getFloat(String key, float defValue, boolean isPublic) {
    	if (isPublic) {
    		return preference.getFloat(key, defValue);
    	}
    	return preference.getFloat(String.valueOf(userId()) + key, defValue);
    }

    public static void setLong(String key, long value, boolean isPublic) {
    	if (isPublic) {
    		editor.putLong(key, value);
    	} else {
    		editor.putLong(String.valueOf(userId()) + key, value);
    	}
    	editor.commit();
    }

    public static long getLong(String key, long defValue, boolean isPublic) {
    	if (isPublic) {
    		return preference.getLong(key, defValue);
    	}
    	return preference.getLong(String.valueOf(userId()) + key, defValue);
    }
}
