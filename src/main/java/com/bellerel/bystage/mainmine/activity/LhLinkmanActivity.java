/*
 * Loads the signed-in user's four contacts (teacher, schoolmate, father, mother) from the server
 * and shows them read-only. It lets the user switch to editing, fill a slot from the phone's
 * address book, validate the input and send it back. Server calls run through ReqSelLinkMan and
 * ReqLinkManInfo, and their replies arrive in onUpdate. The isChange field decides what the submit
 * and cancel buttons do on each click. Before the address-book picker opens, phoneStr records
 * which slot the picked contact will fill.
 */
package com.bellerel.bystage.mainmine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.http.ReqLinkManInfo;
import com.bellerel.bystage.mainmine.http.ReqSelLinkMan;
import com.bellerel.bystage.mainmine.model.LinkmanEntity;
import com.bellerel.bystage.mainmine.model.SelLinkman;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人信息页面
 */
public class LhLinkmanActivity extends BaseActivity implements ReqListener, View.OnClickListener{
	
	/**
	 * The Id fields hold each contact's server row id. initBaseInfo fills them from
	 * SelLinkman.rowId, and submitInfo sends them back as rowId1 to rowId4. setEditable never
	 * clears them.
	 */
	private EditText et_teacher_Id;
	private EditText et_teacher_name;
	private EditText et_teacher_phone;
	private Button btn_teacher;
	private EditText et_office_phone;
	private EditText et_father_Id;
	private EditText et_father_name;
	private EditText et_father_phone;
	private Button btn_father;
	private EditText et_mother_Id;
	private EditText et_mother_name;
	private EditText et_mother_phone;
	private Button btn_mother;
	private EditText et_schoolmate_Id;
	private EditText et_schoolmate_name;
	private EditText et_schoolmate_phone;
	private Button btn_schoolmate;
	private TextView tv_submit;
	private TextView tv_cancel;
	/**
	 * Read from Settings key "user_name" in initDataAfterOnCreate and passed to both the select
	 * and the update request.
	 */
	private String username = "";
	// 保存 联系人信息
	private List<SelLinkman> list = new ArrayList<SelLinkman>();
	/**
	 * A new ReqLinkManInfo is created on each successful validation in submitInfo.
	 */
	private ReqLinkManInfo reqLinkManInfo;// 修改联系人信息
	/**
	 * Replaced with a new request after every successful update. onUpdate reads the list from
	 * whichever instance is current.
	 */
	private ReqSelLinkMan reqSelectLinkManInfo;// 查询联系人信息
	private InputMethodManager imm;
	
	/**
	 * Transitions: submit in 0 or 2 goes to 1 via initBaseInfo(true); submit in 1 or 3 validates
	 * and sends; submit in 4 goes to 3 via setEditable(true). Cancel in 1 or 2 goes to 2, and
	 * cancel in 3 or 4 goes to 4. The contact buttons work only in 1 or 3.
	 */
	public int isChange = 0;//0:未获取到保存数据；1：信息编辑；2：信息保存未编辑；3：编辑详细信息；4：编辑详细信息保存
	/**
	 * Written in onClick just before the picker starts and read back in setUserNameAndPhoneNumber
	 * once the result returns.
	 */
	private int phoneStr = 0;// 0：老师；1：父亲；2：母亲；3：同学

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place while the base
        // class's onCreate runs.
        setContentView(R.layout.lh_linkman_message);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        et_teacher_Id = (EditText) findViewById(R.id.et_teacher_id);
        et_teacher_name = (EditText) findViewById(R.id.et_teacher_name);
        et_teacher_phone = (EditText) findViewById(R.id.et_teacher_phone);
        btn_teacher = (Button) findViewById(R.id.btn_teacher);
        et_office_phone = (EditText) findViewById(R.id.et_office_phone);
        
        et_father_Id = (EditText) findViewById(R.id.et_father_Id);
        et_father_name = (EditText) findViewById(R.id.et_father_name);
        et_father_phone = (EditText) findViewById(R.id.et_father_phone);
        btn_father = (Button) findViewById(R.id.btn_father);
        
        et_mother_Id = (EditText) findViewById(R.id.et_mother_Id);
        et_mother_name = (EditText) findViewById(R.id.et_mother_name);
        et_mother_phone = (EditText) findViewById(R.id.et_mother_phone);
        btn_mother = (Button) findViewById(R.id.btn_mother);
        
        et_schoolmate_Id = (EditText) findViewById(R.id.et_schoolmate_Id);
        et_schoolmate_name = (EditText) findViewById(R.id.et_schoolmate_name);
        et_schoolmate_phone = (EditText) findViewById(R.id.et_schoolmate_phone);
        btn_schoolmate = (Button) findViewById(R.id.btn_schoolmate);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_cancel = (TextView)findViewById(R.id.tv_cancel);
        
        btn_teacher.setOnClickListener(this);
        btn_father.setOnClickListener(this);
        btn_mother.setOnClickListener(this);
        btn_schoolmate.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Clicks on the left button reach onClick, where id btn_left runs Utils.toRightAnim.
        getLeftBtn().setOnClickListener(this);
    }

    @Override
    public void initDataAfterOnCreate() {
        // Falls back to "" when no user name is stored. That value is still sent in the select
        // request.
        username = Settings.getString("user_name", "", false).toString();
        reqSelectLinkManInfo = new ReqSelLinkMan(mContext, username);
        reqSelectLinkManInfo.addListener(this);
        // The reply comes back through onUpdate as EVENT_SEL_LINKMAN_SUCCESS or
        // EVENT_SEL_LINKMAN_FAIL.
        reqSelectLinkManInfo.doWork();
        // The caller sees a cancelled result unless an update succeeds, in which case onUpdate
        // switches it to RESULT_OK.
        setResult(Activity.RESULT_CANCELED);// 结果码
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.btn_left:
	            Utils.toRightAnim(mContext);
	            break;
	        case R.id.tv_submit:
	            // Submit either first enables editing (0, 2, 4) or, when editing is already on (1,
	            // 3), validates and sends. In 1 or 3 the state stays the same until a server reply
	            // changes it.
	            switch (isChange) {
	                case 0:
	                    initBaseInfo(true);
	                    break;
	                case 1:
	                case 3:
	                    submitInfo();
	                    break;
	                case 2:
	                    initBaseInfo(true);
	                    break;
	                case 4:
	                    setEditable(true);
	                    break;
	                default:
	                    break;
	            }
	            // Runs after every submit click, whichever branch was taken.
	            hidKeyboard();
	            break;
	        case R.id.tv_cancel:
	            switch (isChange) {
	                case 1:
	                case 2:
	                    initBaseInfo(false);
	                    break;
	                case 3:
	                case 4:
	                    setEditable(false);
	                    break;
	                default:
	                    break;
	            }
	            hidKeyboard();
	            break;
	        case R.id.btn_father:
	        case R.id.btn_mother:
	        case R.id.btn_teacher:
	        case R.id.btn_schoolmate:
	            // Outside edit states (1 or 3) the contact buttons do nothing, so read-only fields
	            // can't be overwritten by a picked contact.
	            if (isChange == 1 || isChange == 3) {
	                if (v.getId() == R.id.btn_teacher) {
	                    phoneStr = 0;
	                } else if (v.getId() == R.id.btn_father) {
	                    phoneStr = 1;
	                } else if (v.getId() == R.id.btn_mother) {
	                    phoneStr = 2;
	                } else if (v.getId() == R.id.btn_schoolmate) {
	                    phoneStr = 3;
	                }
	                // 跳转到联系人界面
	                Intent phoneIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
	                // Request code 0 is the value onActivityResult checks for.
	                startActivityForResult(phoneIntent, 0);
	            }
	            break;
	        default:
	            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null intent or a different request code leaves every field as it
        // was.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            // 拿到联系人ID
            Uri uri = data.getData();
            String phoneNumber = "";
            // This local username shadows the field of the same name, so the user name sent to the
            // server is not touched.
            String username = "";
            // Cursor概念类似于JDBC中的ResultSet，表示查询结果集
            Cursor numberCursor = getContentResolver().query(uri, null, null, null, null);
            if (numberCursor.moveToFirst()) {
                // 获取联系人姓名
                int usernameColumn = numberCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                username = numberCursor.getString(usernameColumn);
                // 传入Cursor，拿到对应联系人的手机号码
                phoneNumber = getContactPhone(numberCursor);
            }
            numberCursor.close();
            setUserNameAndPhoneNumber(username, phoneNumber);
        }
    }

    /**
     * 得到联系人的电话号码
     * 
     * @param cursor
     * @return
     */
    private String getContactPhone(Cursor cursor) {
        // A second query runs only when HAS_PHONE_NUMBER is above zero. Otherwise the method
        // returns "".
        int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String phoneResult = "";
        if (phoneNum > 0) {
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 根据contactId获取指定联系人中的手机号
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phones.moveToFirst()) {
                // Every phone row overwrites phoneResult, so the last row wins. For a contact with
                // a mobile and a home number, whichever the provider lists second is returned.
                while (!phones.isAfterLast()) {
                    final int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    final int typeindex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    // The phone type is read, but the value is not used, so no row is preferred by
                    // type.
                    phones.getInt(typeindex);
                    String phoneNumber = phones.getString(index);
                    phoneResult = phoneNumber;
                    phones.moveToNext();
                }
                // The phones cursor is closed only inside the moveToFirst branch.
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return phoneResult;
    }

    /**
     * 设置名字和电话
     * 
     * @param username
     * @param phoneNumber
     */
    private void setUserNameAndPhoneNumber(String username, String phoneNumber) {
        // The slot comes from phoneStr. Any value outside 0 to 3 fills nothing.
        switch (phoneStr) {
            case 0:
                et_teacher_name.setText(username);
                et_teacher_phone.setText(phoneNumber);
                break;
            case 1:
                et_father_name.setText(username);
                et_father_phone.setText(phoneNumber);
                break;
            case 2:
                et_mother_name.setText(username);
                et_mother_phone.setText(phoneNumber);
                break;
            case 3:
                et_schoolmate_name.setText(username);
                et_schoolmate_phone.setText(phoneNumber);
                break;
            default:
                break;
        }
    }
    
    /**
     * 校验并提交联系人信息
     */
    public void submitInfo(){
        // Every space is removed before checking, so "138 0000 0000" becomes 11 digits and passes
        // the length test. Other whitespace, such as tabs, stays.
        String teacher_Id = et_teacher_Id.getText().toString().replace(" ","");
        String teacher_name = et_teacher_name.getText().toString().replace(" ","");
        String teacher_phone = et_teacher_phone.getText().toString().replace(" ","");
        String office_phone = et_office_phone.getText().toString().replace(" ","");
        String father_Id = et_father_Id.getText().toString().replace(" ","");
        String father_name = et_father_name.getText().toString().replace(" ","");
        String father_phone = et_father_phone.getText().toString().replace(" ","");
        String mother_Id = et_mother_Id.getText().toString().replace(" ","");
        String mother_name = et_mother_name.getText().toString().replace(" ","");
        String mother_phone = et_mother_phone.getText().toString().replace(" ","");
        String schoolmate_Id = et_schoolmate_Id.getText().toString().replace(" ","");
        String schoolmate_name = et_schoolmate_name.getText().toString().replace(" ","");
        String schoolmate_phone = et_schoolmate_phone.getText().toString().replace(" ","");
        // Checks run in the order teacher, office phone, schoolmate, father, mother. The first
        // failure shows its toast and returns without sending. Each name must be non-empty, pass
        // Utils.checkUsername and be at most 30 characters.
        if (TextUtils.isEmpty(teacher_name)) {// 姓名为空
            toShow(R.string.teacher_name_empty);
            return;
        } else if (!TextUtils.isEmpty(teacher_name)) {
            // 姓名不为空
            if (!Utils.checkUsername(teacher_name)) {// 姓名合法验证
                toShow(R.string.teacher_name_legal);
                return;
            } else {// 最大长度验证
                if (teacher_name.length() > 30) {
                    toShow(R.string.teacher_name_length);
                    return;
                }
            }
        }
        
        // Each mobile number must be non-empty, exactly 11 characters after space removal, and
        // pass Utils.isAvailableMobilePhone. A 10-digit entry stops at the length toast before the
        // format check runs.
        if (TextUtils.isEmpty(teacher_phone)) {// 电话为空不通过验证
            toShow(R.string.teacher_phone_empty);
            return;
        } else if (!TextUtils.isEmpty(teacher_phone)) {// 电话不为空
            if (teacher_phone.length() != 11) {// 长度不符合验证
                toShow(R.string.teacher_phone_11);
                return;
            } else {
                if (!Utils.isAvailableMobilePhone(teacher_phone)) {// 格式不符合验证
                    toShow(R.string.teacher_phone_12);
                    return;
                }
            }
        }
        // The office phone is optional and is checked with Utils.checkOfficePhone only when
        // something was entered.
        if (!TextUtils.isEmpty(office_phone)) {// 电话不为空
            if (!Utils.checkOfficePhone(office_phone)) {
                toShow(R.string.office_phone_format_wrong);
                return;
            }
        }
        
        if (TextUtils.isEmpty(schoolmate_name)) {// 姓名为空
            toShow(R.string.schoolmate_name_empty);
            return;
        } else if (!TextUtils.isEmpty(schoolmate_name)) {
            // 姓名不为空
            if (!Utils.checkUsername(schoolmate_name)) {// 姓名合法验证
                toShow(R.string.schoolmate_name_legal);
                return;
            } else {// 最大长度验证
                if (schoolmate_name.length() > 30) {
                    toShow(R.string.schoolmate_name_length);
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(schoolmate_phone)) {// 电话为空不通过验证
            toShow(R.string.schoolmate_phone_empty);
            return;
        } else if (!TextUtils.isEmpty(schoolmate_phone)) {// 电话不为空
            if (schoolmate_phone.length() != 11) {// 长度不符合验证
                toShow(R.string.schoolmate_phone_11);
                return;
            } else {
                if (!Utils.isAvailableMobilePhone(schoolmate_phone)) {// 格式不符合验证
                    toShow(R.string.schoolmate_phone_12);
                    return;
                }
            }
        }
        
        if (TextUtils.isEmpty(father_name)) {// 姓名为空
            toShow(R.string.father_name_empty);
            return;
        } else if (!TextUtils.isEmpty(father_name)) {
            // 姓名不为空
            if (!Utils.checkUsername(father_name)) {// 姓名合法验证
                toShow(R.string.father_name_legal);
                return;
            } else {// 最大长度验证
                if (father_name.length() > 30) {
                    toShow(R.string.father_name_length);
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(father_phone)) {// 电话为空不通过验证
            toShow(R.string.father_phone_empty);
            return;
        } else if (!TextUtils.isEmpty(father_phone)) {// 电话不为空
            if (father_phone.length() != 11) {// 长度不符合验证
                toShow(R.string.father_phone_11);
                return;
            } else {
                if (!Utils.isAvailableMobilePhone(father_phone)) {// 格式不符合验证
                    toShow(R.string.father_phone_12);
                    return;
                }
            }
        }
        
        if (TextUtils.isEmpty(mother_name)) {// 姓名为空
            toShow(R.string.mother_name_empty);
            return;
        } else if (!TextUtils.isEmpty(mother_name)) {
            // 姓名不为空
            if (!Utils.checkUsername(mother_name)) {// 姓名合法验证
                toShow(R.string.mother_name_legal);
                return;
            } else {// 最大长度验证
                if (mother_name.length() > 30) {
                    toShow(R.string.mother_name_length);
                    return;
                }
            }
        }
        
        if (TextUtils.isEmpty(mother_phone)) {// 电话为空不通过验证
            toShow(R.string.mother_phone_empty);
            return;
        } else if (!TextUtils.isEmpty(mother_phone)) {// 电话不为空
            if (mother_phone.length() != 11) {// 长度不符合验证
                toShow(R.string.mother_phone_11);
                return;
            } else {
                if (!Utils.isAvailableMobilePhone(mother_phone)) {// 格式不符合验证
                    toShow(R.string.mother_phone_12);
                    return;
                }
            }
        }
        
        // Slots are fixed: 1 teacher, 2 schoolmate, 3 father, 4 mother, each tagged with a
        // constant type string. initBaseInfo matches those same strings when it reads records
        // back.
        LinkmanEntity linkmanEntity = new LinkmanEntity();
        linkmanEntity.username = Utils.replace(username);
        
        linkmanEntity.rowId1 = Utils.replace(teacher_Id);
        linkmanEntity.contactpersonname1 = Utils.replace(teacher_name);
        linkmanEntity.phone1 = Utils.replace(teacher_phone);
        // The office phone goes in without Utils.replace, unlike the other fields.
        linkmanEntity.specialplane = office_phone;
        linkmanEntity.contactpersontype1 = "老师";
        
        linkmanEntity.rowId2 = Utils.replace(schoolmate_Id);
        linkmanEntity.contactpersonname2 = Utils.replace(schoolmate_name);
        linkmanEntity.phone2 = Utils.replace(schoolmate_phone);
        linkmanEntity.contactpersontype2 = "同学";
        
        linkmanEntity.rowId3 = Utils.replace(father_Id);
        linkmanEntity.contactpersonname3 = Utils.replace(father_name);
        linkmanEntity.phone3 = Utils.replace(father_phone);
        linkmanEntity.contactpersontype3 = "父亲";
        
        linkmanEntity.rowId4 = Utils.replace(mother_Id);
        linkmanEntity.contactpersonname4 = Utils.replace(mother_name);
        linkmanEntity.phone4 = Utils.replace(mother_phone);
        linkmanEntity.contactpersontype4 = "母亲";        
        // The outcome arrives in onUpdate as EVENT_UPDATE_LINKMAN_SUCCESS or
        // EVENT_UPDATE_LINKMAN_FAIL.
        reqLinkManInfo = new ReqLinkManInfo(mContext, linkmanEntity);
        reqLinkManInfo.addListener(this);
        reqLinkManInfo.doWork();
    }
    
    /**
     * 用查询到的联系人信息填充界面，并设置是否可编辑
     * @param isEdit
     */
    public void initBaseInfo(boolean isEdit) {
        // Each record is routed by its Contactpersontype string, and records of any other type are
        // skipped. If two records share a type, the later one's values stay. A slot with no record
        // keeps its old text and focus settings, because setEditTextEditable is never called for
        // it.
        for(int i =0;i<list.size();i++){
            SelLinkman person =  list.get(i);
            // The teacher record also carries the office phone in Specialplane, so et_office_phone
            // is set only here.
            if(person.Contactpersontype.equals("老师")){
                setEditTextEditable(et_teacher_Id,isEdit,person.rowId);
                setEditTextEditable(et_teacher_name,isEdit,person.Contactpersonname);
                setEditTextEditable(et_teacher_phone,isEdit,person.Phone);
                setEditTextEditable(et_office_phone,isEdit,person.Specialplane);
            }
            if(person.Contactpersontype.equals("同学")){
                setEditTextEditable(et_schoolmate_Id,isEdit,person.rowId);
                setEditTextEditable(et_schoolmate_name,isEdit,person.Contactpersonname);
                setEditTextEditable(et_schoolmate_phone,isEdit,person.Phone);
            }
            if(person.Contactpersontype.equals("父亲")){
                setEditTextEditable(et_father_Id,isEdit,person.rowId);
                setEditTextEditable(et_father_name,isEdit,person.Contactpersonname);
                setEditTextEditable(et_father_phone,isEdit,person.Phone);
            }
            if(person.Contactpersontype.equals("母亲")){
                setEditTextEditable(et_mother_Id,isEdit,person.rowId);
                setEditTextEditable(et_mother_name,isEdit,person.Contactpersonname);
                setEditTextEditable(et_mother_phone,isEdit,person.Phone);
            }
        }
        // Only the buttons and isChange differ between the two modes. Editing shows the submit
        // label and the cancel button; read-only shows the edit label and hides cancel.
        if (isEdit) {
            tv_submit.setText(R.string.submit);
            tv_cancel.setVisibility(View.VISIBLE);
            isChange = 1;
        } else {
            tv_submit.setText(R.string.editor);
            tv_cancel.setVisibility(View.GONE);
            isChange = 2;
        }
    }
    
    /**
     * Toggles touch focus for one field and sets its text. When the value is the literal string
     * "null", the field keeps its previous text instead of showing that word.
     */
    private void setEditTextEditable(EditText edit,boolean isEdit,String str){
        if (isEdit) {
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            // Gravity is LEFT in both branches, so only focusability and text change between
            // modes.
            edit.setGravity(Gravity.LEFT);
        } else {
            edit.setFocusableInTouchMode(false);
            edit.clearFocus();
            edit.setGravity(Gravity.LEFT);
        }
        if (!"null".equals(str)) {
            edit.setText(str);
        }
    }
    
    /**
     * Same focus handling as the three-argument overload, but it always clears the text.
     */
    private void setEditTextEditable(EditText edit,boolean isEdit){
        if (isEdit) {
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            edit.setGravity(Gravity.LEFT);
        } else {
            edit.setFocusableInTouchMode(false);
            edit.clearFocus();
            edit.setGravity(Gravity.LEFT);
        }
        edit.setText("");
    }
          
    /**
     * 清空详细信息输入框，并设置是否可编辑
     */
    private void setEditable(boolean isEdit) {
        // Clears and toggles the name and phone fields of all four slots plus the office phone.
        // The Id fields keep their row ids, which submitInfo then sends again.
        setEditTextEditable(et_teacher_name,isEdit);
        setEditTextEditable(et_teacher_phone,isEdit);
        setEditTextEditable(et_office_phone,isEdit);
        setEditTextEditable(et_schoolmate_name,isEdit);
        setEditTextEditable(et_schoolmate_phone,isEdit);
        setEditTextEditable(et_father_name,isEdit);
        setEditTextEditable(et_father_phone,isEdit);
        setEditTextEditable(et_mother_name,isEdit);
        setEditTextEditable(et_mother_phone,isEdit);
        
        // States 3 and 4 mark the cleared-form mode, so cancel stays in setEditable and never
        // reloads from list.
        if (isEdit) {
            tv_submit.setText(R.string.submit);
            tv_cancel.setVisibility(View.VISIBLE);
            isChange = 3;
        } else {
            tv_submit.setText(R.string.editor);
            tv_cancel.setVisibility(View.GONE);
            isChange = 4;
        }
    }

    @Override
    public void onUpdate(Event event, Request req) {
        switch (event) {
            case EVENT_UPDATE_LINKMAN_SUCCESS:
                // After a successful save the data is queried again. Its select-success event then
                // redraws the saved values read-only in state 2.
                setResult(Activity.RESULT_OK);// 结果码
                toShow(getString(R.string.goods_detail_submit_success));
                reqSelectLinkManInfo = new ReqSelLinkMan(mContext, username);
                reqSelectLinkManInfo.addListener(this);
                reqSelectLinkManInfo.doWork();
                break;
            case EVENT_UPDATE_LINKMAN_FAIL:
                // On update failure the fields and isChange stay as they were, so the user can
                // correct and submit again.
                toShow(getString(R.string.submit_fail));
                break;
            case EVENT_SEL_LINKMAN_SUCCESS:
                // The stored list is replaced wholesale by the latest reply before the fields are
                // redrawn.
                list = reqSelectLinkManInfo.getList();
                initBaseInfo(false);
                break;
            case EVENT_SEL_LINKMAN_FAIL:
                // A failed load shows empty fields in state 4. The next submit click calls
                // setEditable(true), moving to state 3 where entries can be sent.
                setEditable(false);
                break;
            default:
                break;
        }
    }

    /**
     * The InputMethodManager is fetched on every call and stored in imm. The toggle runs only
     * while isActive() reports true, passing the HIDE_NOT_ALWAYS flag.
     */
    private void hidKeyboard() {
        // 隐藏软键盘
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
