/*
 * Loads the signed-in user's contact persons from a server request and shows them in fixed groups
 * of text fields: father, mother, teacher, two schoolmates and one free "other" contact. The
 * fields start read-only, can be switched to editing, can be filled from the device contact
 * picker, and are saved back in one upload. initDataAfterOnCreate starts the query. onUpdate then
 * fills the fields through initBaseInfo on success, or blanks them through setEditable on failure.
 * The shared isChange state decides what the submit and cancel taps do. phoneStr carries the
 * tapped picker button across to onActivityResult.
 */
package com.bellerel.bystage.mainmine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.http.ReqSaveLinkman;
import com.bellerel.bystage.mainmine.http.ReqSelectLinkManInfo;
import com.bellerel.bystage.mainmine.model.SelectLinkmanEntity;
import com.bellerel.bystage.mainmine.model.UploadLinkInfo;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Both server requests register this activity as their listener, so every result, success or
 * failure, arrives in onUpdate.
 */
public class LinkmanActivity extends BaseActivity implements
		ReqListener, View.OnClickListener {

	/**
	 * Kept as a field because onUpdate reads the fetched list from this same request object after
	 * success.
	 */
	private ReqSelectLinkManInfo reqSelectLinkManInfo;
	/**
	 * Used both as the query key and as the owner of the upload in submitInfo.
	 */
	private String username = "";
	/**
	 * Starts empty, so an initBaseInfo call before the query answers fills no field and only
	 * switches the mode.
	 */
	private List<SelectLinkmanEntity> list = new ArrayList<SelectLinkmanEntity>();
	/**
	 * Form mode. 0 means no response has arrived yet. 1 means editing loaded data and 2 means
	 * viewing loaded data, both set by initBaseInfo. 3 means editing a blank form and 4 means
	 * viewing a blank form, both set by setEditable.
	 */
	public int isChange = 0;
	private EditText et_father_name, et_father_phone, et_father_age,
			et_father_profession, et_father_income, et_father_work_unit,
			et_mother_name, et_mother_phone, et_mother_age,
			et_mother_profession, et_mother_income, et_mother_work_unit,
			et_teacher_name, et_teacher_phone, et_office_phone,
			et_schoolmate1_name, et_schoolmate1_phone, et_schoolmate2_name,
			et_schoolmate2_phone, et_other_linkman, et_relation, et_other_phone;
	private TextView tv_submit, tv_cancel;
	private Button btn_father, btn_mother, btn_schoolmate1, btn_schoolmate2,
			btn_other, btn_teacher;
	/**
	 * Index of the field group that the contact picker result fills: 0 father, 1 mother, 2
	 * schoolmate 1, 3 schoolmate 2, 4 other, 5 teacher. It defaults to father.
	 */
	private int phoneStr = 0;
	/**
	 * The row ids below come from loaded entries. Each stays "" when no entry of that group was
	 * returned, and is sent unchanged in the upload.
	 */
	private String teacher_id = "";
	private String father_id = "";
	private String mother_id = "";
	private String mate1_id = "";
	private String mate2_id = "";
	private String other_id = "";
	private ReqSaveLinkman reqSaveLinkman;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_linkman_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		et_father_name = (EditText) findViewById(R.id.et_father_name);
		et_father_phone = (EditText) findViewById(R.id.et_father_phone);
		et_father_age = (EditText) findViewById(R.id.et_father_age);
		et_father_profession = (EditText) findViewById(R.id.et_father_profession);
		et_father_income = (EditText) findViewById(R.id.et_father_income);
		et_father_work_unit = (EditText) findViewById(R.id.et_father_work_unit);
		et_mother_name = (EditText) findViewById(R.id.et_mother_name);
		et_mother_phone = (EditText) findViewById(R.id.et_mother_phone);
		et_mother_age = (EditText) findViewById(R.id.et_mother_age);
		et_mother_profession = (EditText) findViewById(R.id.et_mother_profession);
		et_mother_income = (EditText) findViewById(R.id.et_mother_income);
		et_mother_work_unit = (EditText) findViewById(R.id.et_mother_work_unit);
		et_teacher_name = (EditText) findViewById(R.id.et_teacher_name);
		et_teacher_phone = (EditText) findViewById(R.id.et_teacher_phone);
		et_office_phone = (EditText) findViewById(R.id.et_office_phone);
		et_schoolmate1_name = (EditText) findViewById(R.id.et_schoolmate1_name);
		et_schoolmate1_phone = (EditText) findViewById(R.id.et_schoolmate1_phone);
		et_schoolmate2_name = (EditText) findViewById(R.id.et_schoolmate2_name);
		et_schoolmate2_phone = (EditText) findViewById(R.id.et_schoolmate2_phone);
		et_other_linkman = (EditText) findViewById(R.id.et_other_linkman);
		et_relation = (EditText) findViewById(R.id.et_relation);
		et_other_phone = (EditText) findViewById(R.id.et_other_phone);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		btn_father = (Button) findViewById(R.id.btn_father);
		btn_mother = (Button) findViewById(R.id.btn_mother);
		btn_schoolmate1 = (Button) findViewById(R.id.btn_schoolmate1);
		btn_schoolmate2 = (Button) findViewById(R.id.btn_schoolmate2);
		btn_other = (Button) findViewById(R.id.btn_other);
		btn_teacher = (Button) findViewById(R.id.btn_teacher);
		btn_father.setOnClickListener(this);
		btn_mother.setOnClickListener(this);
		btn_schoolmate1.setOnClickListener(this);
		btn_schoolmate2.setOnClickListener(this);
		btn_other.setOnClickListener(this);
		btn_teacher.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		// The base class's left button is routed here; onClick handles it only through the
		// R.id.btn_left case, which plays the exit animation.
		getLeftBtn().setOnClickListener(this);

	}

	@Override
	public void initDataAfterOnCreate() {
		// Reads the stored user name, with "" as the fallback, and starts the query whose answer
		// comes back through onUpdate.
		username = Settings.getString("user_name", "", false).toString();
		reqSelectLinkManInfo = new ReqSelectLinkManInfo(mContext, username);
		reqSelectLinkManInfo.addListener(this);
		reqSelectLinkManInfo.doWork();
	}

	/**
	 * Walks the fetched list and matches each entry to a field group, storing its rowid and
	 * writing its values. An entry whose type matches no group is skipped. If two entries share a
	 * type, the later one overwrites both the fields and the stored id.
	 */
	public void initBaseInfo(boolean isEdit) {
		for (int i = 0; i < list.size(); i++) {
			SelectLinkmanEntity person = list.get(i);
			// equals is called on contactpersontype itself, so every entry needs a non-null type
			// to reach the later checks.
			if (person.contactpersontype.equals("父亲")) {
				father_id = person.rowid;
				setEditTextEditable(et_father_name, isEdit,
						person.contactpersonname);
				setEditTextEditable(et_father_phone, isEdit, person.phone);
				setEditTextEditable(et_father_age, isEdit, person.age);
				setEditTextEditable(et_father_profession, isEdit, person.job);
				setEditTextEditable(et_father_income, isEdit,
						person.yearInCome);
				setEditTextEditable(et_father_work_unit, isEdit, person.company);
			}

			if (person.contactpersontype.equals("母亲")) {
				mother_id = person.rowid;
				setEditTextEditable(et_mother_name, isEdit,
						person.contactpersonname);
				setEditTextEditable(et_mother_phone, isEdit, person.phone);
				setEditTextEditable(et_mother_age, isEdit, person.age);
				setEditTextEditable(et_mother_profession, isEdit, person.job);
				setEditTextEditable(et_mother_income, isEdit, person.yearInCome);
				setEditTextEditable(et_mother_work_unit, isEdit, person.company);
			}

			if (person.contactpersontype.equals("老师")) {
				teacher_id = person.rowid;
				setEditTextEditable(et_teacher_name, isEdit,
						person.contactpersonname);
				setEditTextEditable(et_teacher_phone, isEdit, person.phone);
				setEditTextEditable(et_office_phone, isEdit,
						person.specialplane);
			}

			if (person.contactpersontype.equals("同学1")) {
				mate1_id = person.rowid;
				setEditTextEditable(et_schoolmate1_name, isEdit,
						person.contactpersonname);
				setEditTextEditable(et_schoolmate1_phone, isEdit, person.phone);
			}

			if (person.contactpersontype.equals("同学2")) {
				mate2_id = person.rowid;
				setEditTextEditable(et_schoolmate2_name, isEdit,
						person.contactpersonname);
				setEditTextEditable(et_schoolmate2_phone, isEdit, person.phone);
			}

			// The other contact is matched by code "6" rather than by type, because submitInfo
			// stores the user-typed relation as that slot's type. The relation field is therefore
			// refilled from contactpersontype.
			if (person.contactpersonCode.equals("6")) {
				other_id = person.rowid;
				setEditTextEditable(et_other_linkman, isEdit,
						person.contactpersonname);
				setEditTextEditable(et_relation, isEdit, person.contactpersontype);
				setEditTextEditable(et_other_phone, isEdit, person.phone);
			}

		}
		// Editing shows the submit label and the cancel button. Viewing shows the edit label and
		// hides cancel. isChange records which of the two states holds loaded data.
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
	 * Switches one field between touch-editable, left-aligned and read-only, centered, then writes
	 * the value into it. Every editable field calls requestFocus in turn, so the last field
	 * handled in a pass ends up focused.
	 */
	private void setEditTextEditable(EditText editText, boolean isEdit,
			String value) {
		if (isEdit) {
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			editText.setGravity(Gravity.LEFT);
		} else {
			editText.setFocusableInTouchMode(false);
			editText.clearFocus();
			editText.setGravity(Gravity.CENTER);
		}
		editText.setText(value);
	}

	// 初始化编辑框数据
	private void setEditable(boolean isEdit) {
		setEditTextEditable(et_father_name, isEdit);
		setEditTextEditable(et_father_phone, isEdit);
		setEditTextEditable(et_father_age, isEdit);
		setEditTextEditable(et_father_profession, isEdit);
		setEditTextEditable(et_father_income, isEdit);
		setEditTextEditable(et_father_work_unit, isEdit);
		setEditTextEditable(et_mother_name, isEdit);
		setEditTextEditable(et_mother_phone, isEdit);
		setEditTextEditable(et_mother_age, isEdit);
		setEditTextEditable(et_mother_profession, isEdit);
		setEditTextEditable(et_mother_income, isEdit);
		setEditTextEditable(et_mother_work_unit, isEdit);
		setEditTextEditable(et_teacher_name, isEdit);
		setEditTextEditable(et_teacher_phone, isEdit);
		setEditTextEditable(et_office_phone, isEdit);
		setEditTextEditable(et_schoolmate1_name, isEdit);
		setEditTextEditable(et_schoolmate1_phone, isEdit);
		setEditTextEditable(et_schoolmate2_name, isEdit);
		setEditTextEditable(et_schoolmate2_phone, isEdit);
		setEditTextEditable(et_other_linkman, isEdit);
		setEditTextEditable(et_relation, isEdit);
		setEditTextEditable(et_other_phone, isEdit);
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

	/**
	 * Same focus and gravity switch as the three-argument overload, but it always clears the text
	 * instead of writing a value.
	 */
	private void setEditTextEditable(EditText editText, boolean isEdit) {
		if (isEdit) {
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			editText.setGravity(Gravity.LEFT);
		} else {
			editText.setFocusableInTouchMode(false);
			editText.clearFocus();
			editText.setGravity(Gravity.CENTER);
		}
		editText.setText("");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_left:
			Utils.toRightAnim(mContext);
			break;
		case R.id.tv_submit:
			// Submit depends on the mode. In 0 and 2 it opens editing with the loaded list. In 1
			// and 3 it uploads. In 4 it opens a blank edit form. After an upload the mode stays 1
			// or 3, so the fields remain editable.
			switch (isChange) {
			case 0:
				initBaseInfo(true);
				break;
			case 1:
				submitInfo();
				break;
			case 2:
				initBaseInfo(true);
				break;
			case 3:
				submitInfo();
				break;
			case 4:
				setEditable(true);
				break;
			}
			hidKeyboard();
			break;

		case R.id.tv_cancel:
			// Cancel in 1 or 2 rewrites the loaded values read-only, dropping edits. In 3 or 4 it
			// blanks the form read-only. In 0 it does nothing except hide the keyboard.
			switch (isChange) {
			case 1:
				initBaseInfo(false);
				break;
			case 2:
				initBaseInfo(false);
				break;
			case 3:
				setEditable(false);
				break;
			case 4:
				setEditable(false);
				break;
			}
			hidKeyboard();
			break;

		case R.id.btn_father:
		case R.id.btn_mother:
		case R.id.btn_schoolmate1:
		case R.id.btn_schoolmate2:
		case R.id.btn_other:
		case R.id.btn_teacher:
			// Records which group the picked contact belongs to. These indices must match the
			// cases in setUserNameAndPhoneNumber.
			if (v.getId() == R.id.btn_father) {
				phoneStr = 0;
			} else if (v.getId() == R.id.btn_mother) {
				phoneStr = 1;
			} else if (v.getId() == R.id.btn_schoolmate1) {
				phoneStr = 2;
			} else if (v.getId() == R.id.btn_schoolmate2) {
				phoneStr = 3;
			} else if (v.getId() == R.id.btn_other) {
				phoneStr = 4;
			} else if (v.getId() == R.id.btn_teacher) {
				phoneStr = 5;
			}
			// Opens the system contact picker. Request code 0 is the code onActivityResult checks
			// before reading the result.
			Intent phoneIntent = new Intent("android.intent.action.PICK",
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(phoneIntent, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads every field as typed, with no checks, and packs them into six numbered slots: 1
	 * teacher, 2 schoolmate 1, 3 schoolmate 2, 4 father, 5 mother, 6 other. Note that these slot
	 * numbers differ from the phoneStr indices.
	 */
	public void submitInfo() {
		String father_name = et_father_name.getText().toString();
		String father_phone = et_father_phone.getText().toString();
		String father_age = et_father_age.getText().toString();
		String father_profession = et_father_profession.getText().toString();
		String father_income = et_father_income.getText().toString();
		String father_work_unit = et_father_work_unit.getText().toString();
		String mother_name = et_mother_name.getText().toString();
		String mother_phone = et_mother_phone.getText().toString();
		String mother_age = et_mother_age.getText().toString();
		String mother_profession = et_mother_profession.getText().toString();
		String mother_income = et_mother_income.getText().toString();
		String mother_work_unit = et_mother_work_unit.getText().toString();
		String teacher_name = et_teacher_name.getText().toString();
		String teacher_phone = et_teacher_phone.getText().toString();
		String office_phone = et_office_phone.getText().toString();
		String schoolmate1_name = et_schoolmate1_name.getText().toString();
		String schoolmate1_phone = et_schoolmate1_phone.getText().toString();
		String schoolmate2_name = et_schoolmate2_name.getText().toString();
		String schoolmate2_phone = et_schoolmate2_phone.getText().toString();
		String other_linkman = et_other_linkman.getText().toString();
		String relation = et_relation.getText().toString();
		String other_phone = et_other_phone.getText().toString();

		// 实例化一个上传对象
		UploadLinkInfo schoolLife = new UploadLinkInfo();
		schoolLife.username = username;

		// Each slot pairs the stored rowid with a fixed type and code. An empty rowid is sent for
		// any group that was not in the fetched list.
		schoolLife.rowid1 = teacher_id;
		schoolLife.contactpersonname1 = teacher_name;
		schoolLife.contactpersontype1 = "老师";
		schoolLife.contactpersonCode1 = "1";
		schoolLife.phone1 = teacher_phone;
		schoolLife.specialplane1 = office_phone;

		schoolLife.rowid2 = mate1_id;
		schoolLife.contactpersonname2 = schoolmate1_name;
		schoolLife.phone2 = schoolmate1_phone;
		schoolLife.contactpersontype2 = "同学1";
		schoolLife.contactpersonCode2 = "2";

		schoolLife.rowid3 = mate2_id;
		schoolLife.contactpersonname3 = schoolmate2_name;
		schoolLife.phone3 = schoolmate2_phone;
		schoolLife.contactpersontype3 = "同学2";
		schoolLife.contactpersonCode3 = "3";

		schoolLife.rowid4 = father_id;
		schoolLife.contactpersonname4 = father_name;
		schoolLife.phone4 = father_phone;
		schoolLife.contactpersontype4 = "父亲";
		schoolLife.contactpersonCode4 = "4";
		schoolLife.age4 = father_age;
		schoolLife.job4 = father_profession;
		schoolLife.yearInCome4 = father_income;
		schoolLife.company4 = father_work_unit;

		schoolLife.rowid5 = mother_id;
		schoolLife.contactpersonname5 = mother_name;
		schoolLife.phone5 = mother_phone;
		schoolLife.contactpersontype5 = "母亲";
		schoolLife.contactpersonCode5 = "5";
		schoolLife.age5 = mother_age;
		schoolLife.job5 = mother_profession;
		schoolLife.yearInCome5 = mother_income;
		schoolLife.company5 = mother_work_unit;

		schoolLife.rowid6 = other_id;
		schoolLife.contactpersonname6 = other_linkman;
		// The type for this slot is the relation text entered in et_relation.
		schoolLife.contactpersontype6 = relation;
		schoolLife.contactpersonCode6 = "6";
		schoolLife.phone6 = other_phone;

		// A new request object is built for each submit. Its success event shows the saved message
		// in onUpdate.
		reqSaveLinkman = new ReqSaveLinkman(mContext, schoolLife);
		reqSaveLinkman.addListener(this);
		reqSaveLinkman.doWork();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker launched from onClick uses request code 0. A cancelled pick or a null
		// intent leaves the fields untouched.
		if (requestCode == 0) {
			// 判断是否选择了联系人
			if (resultCode == Activity.RESULT_OK && data != null) {
				// 获取选中联系人的URI
				Uri uri = data.getData();
				// 用于存放联系人姓名和电话号码
				String contactName = "";
				// Both values start empty, so a contact with no row or no phone writes blank text
				// into the target fields.
				String contactPhone = "";
				// 查询选中的联系人
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				// 移到第一行
				if (cursor.moveToFirst()) {
					// 获取联系人姓名
					contactName = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					// 获取联系人电话号码
					contactPhone = getContactPhone(cursor);
				}
				// The cursor is closed after the name and phone are read. The phone lookup inside
				// getContactPhone uses its own cursor.
				cursor.close();
				// 把联系人姓名，电话号码显示在文本框里
				setUserNameAndPhoneNumber(contactName, contactPhone);
			}
		}
	}

	// 获取联系人电话号码
	private String getContactPhone(Cursor cursor) {
		// 获取“是否有电话号码”的列索引
		int phoneColumn = cursor
				.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
		// 用于返回联系人电话号码变量定义
		String phoneResult = "";
		// 获取联系人电话号码数量
		int phoneNum = cursor.getInt(phoneColumn);
		// The HAS_PHONE_NUMBER flag of the picked contact decides whether the phone table is
		// queried at all. That query filters on this contact's _ID.
		if (phoneNum > 0) {
			// 获取联系人ID列索引
			int idColum = cursor
					.getColumnIndex(ContactsContract.Contacts._ID);
			// 获取联系人ID值
			String contactId = cursor.getString(idColum);
			// 根据联系人ID查询对应的联系人电话号码
			Cursor phones = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
							+ contactId, null, null);
			// 若存在联系人电话号码，取最后一个
			if (phones.moveToFirst()) {
				// Each row overwrites phoneResult, so the last number is kept. For a contact with
				// a mobile row followed by a work row, the work number is returned.
				for (; !phones.isAfterLast(); phones.moveToNext()) {
					int index = phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int typeindex = phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
					phones.getInt(typeindex);
					phoneResult = phones.getString(index);
				}
				if (!phones.isClosed()) {
					phones.close();
				}
			}
		}
		// Returns "" when the contact has no phone flag or the phone query has no rows.
		return phoneResult;
	}

	// 将联系人姓名和电话号码赋值给文本框
	private void setUserNameAndPhoneNumber(String username, String phoneNUmber) {
		// Writes the picked name and phone into the group chosen by phoneStr, replacing any typed
		// text. This does not change the mode, so it also happens while the fields are read-only.
		switch (phoneStr) {
		case 0:
			et_father_name.setText(username);
			et_father_phone.setText(phoneNUmber);
			break;
		case 1:
			et_mother_name.setText(username);
			et_mother_phone.setText(phoneNUmber);
			break;
		case 2:
			et_schoolmate1_name.setText(username);
			et_schoolmate1_phone.setText(phoneNUmber);
			break;
		case 3:
			et_schoolmate2_name.setText(username);
			et_schoolmate2_phone.setText(phoneNUmber);
			break;
		case 4:
			et_other_linkman.setText(username);
			et_other_phone.setText(phoneNUmber);
			break;
		case 5:
			et_teacher_name.setText(username);
			et_teacher_phone.setText(phoneNUmber);
			break;

		default:
			break;
		}
	}

	@Override
	public void onUpdate(Event event, Request req) {
		switch (event) {
		case EVENT_SELECT_LINKMAN_SUCCESS:
			// Replaces the list with the server result, then shows it read-only, which leaves
			// isChange at 2.
			list = reqSelectLinkManInfo.getList();
			initBaseInfo(false);
			break;
		case EVENT_SELECT_LINKMAN_FAIL:
			// A failed query shows a blank read-only form, mode 4. The next submit tap then opens
			// a blank edit form.
			setEditable(false);
			break;
		case EVENT_UPLOAD_LINKINFO_SUCCESS:
			// Only a success message is shown. There is no re-query and no mode change, and upload
			// failure events fall through to default.
			toShow(R.string.save_success);
			break;
		default:
			break;
		}
	}

	// 切换软键盘以将其隐藏
	private void hidKeyboard() {
		// The soft input is toggled rather than explicitly hidden. It runs after every submit or
		// cancel tap, and only while the input method reports itself active.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
