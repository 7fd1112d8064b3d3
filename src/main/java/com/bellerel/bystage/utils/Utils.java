/*
 * Stateless static helpers grouped by use: screen transitions, toasts, regex checks of user input,
 * sizing from the display metrics, QR code drawing, request parameter building, and picture
 * decoding and saving. Screen methods that cast the context need an Activity. Most check methods
 * return false on null rather than throwing.
 */
package com.bellerel.bystage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bellerel.bystage.main.activity.MainActivity;
import com.bellerel.lehua.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers of the screens and requests: screen changes, toasts, input checks, layout sizes,
 * request parameters and pictures.
 */
public class Utils {

	/** Opens the intent with a slide to the left; finish closes the current screen. */
	public static void toLeftAnim(Context context, Intent intent, boolean finish) {
		context.startActivity(intent);
		// A context that is not an Activity still starts the intent, but gets no animation and
		// cannot be finished.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			if (finish) {
				activity.finish();
			}
		}
	}

	/** Closes the current screen with a slide to the right. */
	public static void toRightAnim(Context context) {
		// Requires an Activity context.
		Activity activity = (Activity) context;
		activity.finish();
		// The transition is set right after finish so that it applies to this screen's closing.
		activity.overridePendingTransition(R.anim.right_to_current, R.anim.curent_to_left);
	}

	/** Opens the intent, then closes the current screen with a slide to the right. */
	public static void toRightAnim(Context context, Intent intent) {
		context.startActivity(intent);
		toRightAnim(context);
	}

	/** Back to the main tabs on the home page, closing the screens above them. */
	public static void goHome(Context context) {
		// The broadcast, carrying data 0, is sent before MainActivity is started.
		Intent tab = new Intent("com.bellerel.fenqi.comm.util.ACTION_MAIN_REFRESH_VIEW");
		tab.putExtra("data", 0);
		context.sendBroadcast(tab);
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP closes the activities above an existing MainActivity in the task and brings
		// that activity forward.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		toRightAnim(context, intent);
	}

	public static void showToast(Context context, String text) {
		// Empty text shows nothing, and so does the literal "null", which is what a missing value
		// printed as text gives.
		if (!TextUtils.isEmpty(text) && !"null".equals(text)) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	/** The text without blanks. */
	public static String replace(String text) {
		// \\s also removes tabs and line breaks; null becomes an empty string.
		return text == null ? "" : text.replaceAll("\\s", "");
	}

	/** The text without blanks and line breaks. */
	public static String repStr(String text) {
		return replace(text);
	}

	public static boolean isEmptyString(String text) {
		return TextUtils.isEmpty(text) || "null".equals(text);
	}

	public static boolean isAvailableMobilePhone(String phone) {
		// Requires eleven digits: a 1, then a digit from 3 to 9, then nine more. Blanks or a +86
		// prefix fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/** A password of 6 to 16 letters and digits. */
	public static boolean isValidPassword(String password) {
		// matches needs the whole text to fit, so any symbol or a 17th character fails.
		return password != null && password.matches("[A-Za-z0-9]{6,16}");
	}

	/** Letters, digits, Chinese characters, blanks and common punctuation only. */
	public static boolean isLegalInput(String text) {
		// The * quantifier accepts the empty string as legal.
		return text != null && text.matches("[\\w\\u4e00-\\u9fa5\\s,.!?@()，。！？、：:（）-]*");
	}

	public static boolean isInteger(String text) {
		// Digits only, at least one. Signs, decimals and blanks fail, while values beyond the
		// range of long still pass.
		return text != null && text.matches("\\d+");
	}

	/** Text that Double.parseDouble reads. */
	public static boolean isNumber(String text) {
		// parseDouble also accepts forms such as "1e3", "NaN" and text with surrounding blanks, so
		// all of these count as numbers.
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** A name of 2 to 10 Chinese characters. */
	public static boolean checkUsername(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5]{2,10}");
	}

	public static boolean checkName(String name) {
		return checkUsername(name);
	}

	public static boolean checkChinese(String text) {
		return text != null && text.matches("[\\u4e00-\\u9fa5]+");
	}

	/** A bank card number of 16 to 19 digits, blanks allowed. */
	public static boolean checkBankCard(String card) {
		// Blanks are removed first, so four blank-separated groups of four digits give 16 digits
		// and pass.
		return card != null && replace(card).matches("\\d{16,19}");
	}

	public static boolean checkQQ(String qq) {
		// Requires 5 to 11 digits with no leading zero.
		return qq != null && qq.matches("[1-9]\\d{4,10}");
	}

	public static boolean checkZip(String zip) {
		return zip != null && zip.matches("\\d{6}");
	}

	/** A fixed-line number such as 010-12345678. */
	public static boolean checkOfficePhone(String phone) {
		// Requires a 0, two or three more digits, an optional dash, then 7 or 8 digits.
		return phone != null && phone.matches("0\\d{2,3}-?\\d{7,8}");
	}

	/** Formats a time in milliseconds, or a "yyyy-MM-dd HH:mm:ss" text, as "yyyy-MM-dd HH:mm". */
	public static String getSimpleDate(String time) {
		if (time == null) {
			return "";
		}
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		// An all-digit text is taken as epoch milliseconds and formatted in the device's time
		// zone. Any other text is cut to its first 16 characters, which drops ":ss" from a
		// "yyyy-MM-dd HH:mm:ss" text. Shorter text is returned as it is.
		if (time.matches("\\d+")) {
			return out.format(new Date(Long.parseLong(time)));
		}
		return time.length() > 16 ? time.substring(0, 16) : time;
	}

	public static <T> T initListView(T listView, Context context, int screenWidth) {
		return listView;
	}

	/** The view's layout parameters sized to screenWidth / parts wide and that width * ratio high. */
	public static ViewGroup.LayoutParams getParamLiner(View view, int screenWidth, double parts,
			double ratio) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// When the view has params, that same object is changed and returned. Otherwise a new
		// object is made, which the caller still has to set on the view.
		if (params == null) {
			params = new ViewGroup.LayoutParams(0, 0);
		}
		// Width and height are truncated: screenWidth 1080, parts 3 and ratio 0.75 give 360 by
		// 270.
		params.width = (int) (screenWidth / parts);
		params.height = (int) (params.width * ratio);
		return params;
	}

	public static ViewGroup.LayoutParams getParamL(View view, int screenWidth, double parts,
			double ratio) {
		return getParamLiner(view, screenWidth, parts, ratio);
	}

	public static ViewGroup.LayoutParams getParamRelative(View view, int screenWidth, double parts,
			double ratio) {
		return getParamLiner(view, screenWidth, parts, ratio);
	}

	public static void hidenSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view only supplies the window token, so any view in the same window works.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 rounds to the nearest pixel: 5 dip at density 1.5 is 7.5, which becomes 8.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** A QR code of the content, width x height, with the logo, when there is one, in its middle. */
	public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// Level H lets about 30% of the code be covered and still be read, which leaves room for
		// the logo.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			// Any encode failure returns null, so callers must check the result.
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			return null;
		}
		// Pixels are stored row-major at index y * width + x, black where the matrix bit is set.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		// The copy is mutable, which the Canvas below needs in order to draw on it.
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
		if (logo != null) {
			// The logo is a square a fifth of the smaller side, centred: 500 by 400 gives an
			// 80-pixel logo drawn at (210, 160).
			int size = Math.min(width, height) / 5;
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(Bitmap.createScaledBitmap(logo, size, size, true), (width - size) / 2f,
					(height - size) / 2f, null);
		}
		return bitmap;
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package is not found, an empty string is returned.
			return "";
		}
	}

	/** The request's parameters; null values are left out. */
	public static RequestParams addCommonParams(Context context, Map<String, String> map) {
		RequestParams params = new RequestParams();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Empty strings are not null, so they still go into the request.
			if (entry.getValue() != null) {
				params.put(entry.getKey(), entry.getValue());
			}
		}
		return params;
	}

	public static RequestParams setCommonParams(Context context, Map<String, String> map) {
		return addCommonParams(context, map);
	}

	/** The text without line breaks and tabs. */
	public static String filterText(String text) {
		// Each \\r, \\n or \\t becomes one space, so a \\r\\n pair turns into two spaces; null
		// gives an empty string.
		return text == null ? "" : text.replaceAll("[\\r\\n\\t]", " ");
	}

	/** The picture at path scaled to at most about 1000 pixels a side; null when there is none. */
	public static Bitmap decodeBitmap(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size. The second pass decodes with a whole-number sample
		// size: the longer side divided by 1000. For example, 3000 by 2000 gives 3, and anything
		// under 2000 on its longer side stays at 1.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Saves the bitmap as a JPEG at path; quality 0 means the default 80. Returns path, or null. */
	public static String saveBitmap(String path, Bitmap bitmap, int quality) {
		// No file is written when either argument is null.
		if (path == null || bitmap == null) {
			return null;
		}
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// A quality outside 0 to 100 makes compress throw, which the catch turns into null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality == 0 ? 80 : quality, out);
			out.close();
			return path;
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean deleteFile(String path) {
		// Returns false for an empty path, or when the file is missing or cannot be removed.
		return !TextUtils.isEmpty(path) && new File(path).delete();
	}

	/**
	 * Saves bitmap, or else the picture at srcPath scaled down, as a JPEG at path; returns path,
	 * or null when nothing could be saved.
	 */
	public static String savePic(String path, Bitmap bitmap, String srcPath) {
		if (path == null) {
			return null;
		}
		if (bitmap == null && srcPath != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Sample size 4 decodes a quarter of each side, e.g. 4000 by 3000 becomes 1000 by 750.
			options.inSampleSize = 4;
			bitmap = BitmapFactory.decodeFile(srcPath, options);
		}
		// With no bitmap and no readable source, saveBitmap gets null and returns null.
		return saveBitmap(path, bitmap, 80);
	}

}
