/*
 * A pick-list dialog that shows DistrictSchoolObj rows and writes the tapped row into a caller's
 * TextView. showDialog must run first: it inflates the layout, builds the adapter, stores the
 * list, title and target view, and then shows the dialog. onItemClick chooses a branch by
 * comparing the stored title with string resources. It copies the row's name or value into the
 * TextView, saves an id and name (or a code and value) through Settings under fixed keys, and
 * dismisses. The title is therefore the mode switch that decides which fields of the row are read
 * and where they are saved.
 */
package com.bellerel.bystage.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerel.bystage.mainhome.adapter.ProvinceCityAdapter;
import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import java.util.List;

/**
 * @Description: 所有下拉列表对话框
 */
public class ProvinceDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Set once in the constructor and used by onItemClick to resolve the title strings; the
     * showDialog parameter of the same name hides it only inside that method.
     */
    private Context mContext;
    private ListView lisView;
    private ProvinceCityAdapter adapter;
    /**
     * The same list handed to the adapter; onItemClick indexes it by the ListView position, so the
     * adapter must show rows in this list's order.
     */
    private List<DistrictSchoolObj> lists;
    /**
     * Acts as the mode key. It must be non-null and exactly equal one of the title resources, or
     * no branch in onItemClick matches and nothing is written or dismissed.
     */
    private String strTitle;
    private TextView textview,tv_select_title;
    private String strProvince, strCity, strCollege;
    String PROVINCEID; String CITYID;
    private String SCHOOLID;
    private String cityzoneId;
    private String cityzonename;
    /**
     * Public, so a caller can read the last pick; each metadata branch overwrites it, so it holds
     * whichever of those modes was picked most recently.
     */
    public String datacode;//元数据code
    public String datavalue;//元数据value
    private TextView tv_cancel;
    //constructor
    public ProvinceDialog(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
    }

    /**
     * Calling this again re-inflates the layout and replaces the adapter, list, title and target
     * view. selectType goes only to the adapter. textview must be non-null because onItemClick
     * calls setText on it.
     */
    public void showDialog(Context mContext, List<DistrictSchoolObj> list, TextView textview,
                           String strTitle, int selectType) {
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.city_dialog);
        getWindow().setWindowAnimations(R.style.load_anim);
        tv_select_title = (TextView) findViewById(R.id.tv_select_title);
        tv_cancel = (TextView) findViewById(R.id.tv_select_cancle);
        lisView = (ListView) findViewById(R.id.lv_listview);
        adapter = new ProvinceCityAdapter(mContext, list, false,selectType);
        lisView.setAdapter(adapter);
        lists = list;
        this.strTitle = strTitle;
        this.textview = textview;
        tv_cancel.setOnClickListener(this);
        lisView.setOnItemClickListener(this);
        // An empty or null title leaves the layout's own title text, but the stored strTitle still
        // drives onItemClick.
        if (!TextUtils.isEmpty(strTitle)) {
            tv_select_title.setText(strTitle);
        }
        this.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is handled; any other id falls through and does nothing.
        switch (v.getId()) {
            //取消
            case R.id.tv_select_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DistrictSchoolObj dis = lists.get(position);
        // The resource is read at tap time, so the caller must pass a title built from the same
        // resource for the branch to match.
        if (strTitle.equals(mContext.getString(R.string.province_title))) {
                strProvince = dis.provinceName;
                PROVINCEID = dis.provinceCode;
            strTitle = mContext.getString(R.string.province_title);
            textview.setText(strProvince);
            // String.valueOf on a null id stores the text "null" rather than failing.
            Settings.setString("province_id", String.valueOf(PROVINCEID), true);
            Settings.setString("province_name", strProvince, true);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.city_title))) {
                strCity = dis.cityName;
                CITYID = dis.cityCode;
            strTitle = mContext.getString(R.string.city_title);
            textview.setText(strCity);
            Settings.setString("city_id", String.valueOf(CITYID), true);
            Settings.setString("city_name", strCity, true);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.area_title))) {
                cityzoneId = dis.cityzoneid;
                cityzonename = dis.cityzonename;
            strTitle = mContext.getString(R.string.area_title);
            textview.setText(cityzonename);
            Settings.setString("area_id", String.valueOf(cityzoneId), true);
            Settings.setString("area_name", cityzonename, true);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.district_title))) {
                strCollege = dis.schoolName;
                // Appending "" turns schId into text whatever its type, e.g. 12 becomes "12".
                SCHOOLID = dis.schId + "";
            strTitle = mContext.getString(R.string.district_title);
            textview.setText(strCollege);
            Settings.setString("school_id", String.valueOf(SCHOOLID), true);
            Settings.setString("school_name", strCollege, true);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.auth_id_study_years))) {
                datavalue = dis.datavalue;
                datacode = dis.datacode;
            strTitle = mContext.getString(R.string.auth_id_study_years);
            textview.setText(datavalue);
            Settings.setString("study_year_code", datacode, true);
            Settings.setString("study_year_value", datavalue, true);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.auth_id_study_come))) {
                datavalue = dis.datavalue;
                datacode = dis.datacode;
            strTitle = mContext.getString(R.string.auth_id_study_come);
            textview.setText(datavalue);
            Settings.setString("study_come_code", datacode, true);
            Settings.setString("study_come_value", datavalue, true);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.auth_id_graduate))) {
                datavalue = dis.datavalue;
                datacode = dis.datacode;
            strTitle = mContext.getString(R.string.auth_id_graduate);
            textview.setText(datavalue);
            Settings.setString("study_go_code", datacode, true);
            Settings.setString("study_go_value", datavalue, true);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.auth_id_study_type))) {
                datavalue = dis.datavalue;
                datacode = dis.datacode;
            strTitle = mContext.getString(R.string.auth_id_study_type);
            textview.setText(datavalue);
            Settings.setString("study_type_code", datacode, true);
            Settings.setString("study_type_value", datavalue, true);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.str_window_picker_title_1))) {
            datavalue = dis.datavalue;
            datacode = dis.datacode;
            textview.setText(datavalue);
            Settings.setString("edu_category_code", datacode, true);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.vacation_plans))) {
                datavalue = dis.datavalue;
                datacode = dis.datacode;
            strTitle = mContext.getString(R.string.vacation_plans);
            textview.setText(datavalue);
            Settings.setString("vacation_code", datacode, true);
            Settings.setString("vacation_value", datavalue, true);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.channel_source))) {
                datavalue = dis.datavalue;
                datacode = dis.datacode;
            strTitle = mContext.getString(R.string.channel_source);
            textview.setText(datavalue);
            Settings.setString("channel_code", datacode, true);
            Settings.setString("channel_value", datavalue, true);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.tv_amateur_job))) {
                datavalue = dis.datavalue;
            strTitle = mContext.getString(R.string.tv_amateur_job);
            textview.setText(datavalue);
            dismiss();
        } else if (strTitle.equals(mContext.getString(R.string.tell_patriarch))) {
                datavalue = dis.datavalue;
            strTitle = mContext.getString(R.string.tell_patriarch);
            textview.setText(datavalue);
            dismiss();
        }
        // Runs after dismiss in every case, including when no branch matched, resetting the header
        // text and refreshing the adapter with the same list.
        tv_select_title.setText(strTitle);
        adapter.refreshData(lists);
    }
}
