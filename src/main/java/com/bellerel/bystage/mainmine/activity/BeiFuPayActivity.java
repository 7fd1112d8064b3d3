/*
 * Collects bank card, identity and phone details for a payment whose amount and order data arrive
 * in the launching intent, with the bank picked from a fixed list in a dialog. Pressing the
 * send-code button validates the fields, starts a timer, disables that button and runs
 * BeiFuBindTask with the details. Pressing confirm needs the agreement ticked, the same fields and
 * a verification code, then runs BeiFuSendCodeTask with the details plus that code. Both tasks
 * report back to this activity through onUpdate, which only shows toasts for the two failure
 * events.
 */
package com.bellerel.bystage.mainmine.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.R;
import com.bellerel.bystage.dialogs.BankSelectDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.model.BankInfo;
import com.bellerel.bystage.mainmine.model.BeiFuPayInitObj;
import com.bellerel.bystage.mainmine.model.BeiFuVerifyParam;
import com.bellerel.bystage.mainmine.task.BeiFuBindTask;
import com.bellerel.bystage.mainmine.task.BeiFuSendCodeTask;
import com.bellerel.bystage.system.BaseActivity;
import com.bellerel.bystage.views.LimitEditText;

import java.util.ArrayList;
import java.util.List;

public class BeiFuPayActivity extends BaseActivity implements View.OnClickListener,ReqListener{
	
	private TextView amountText=null;
	/**
	 * These four fields have package access, unlike their neighbours, so other classes in this
	 * package (such as the dismiss listener and timer that receive this activity) can read or set
	 * them.
	 */
	TextView bankNameText=null;
	private LinearLayout bankSelectLayout=null;
	private EditText cardNoInput=null;
	private LimitEditText realNameInput=null;
	private LimitEditText certNoInput=null;
	private EditText phoneInput=null;
	private EditText verifyCodeInput=null;
	Button sendCodeButton=null;
	private ImageView agreeImage=null;
	private TextView agreementText=null;
	private Button submitButton=null;
	
	
	
	private BeiFuPayInitObj payInitObj=null;
	private BeiFuBindTask bindTask=null;
	/**
	 * Starts true, so confirm is allowed until the user taps the agreement box to untick it.
	 */
	private boolean agreed=true;
	
	BankInfo selectedBank=null;
	private List<BankInfo> bankList=new ArrayList<BankInfo>();
	
	
	private BeiFuSendCodeTask sendCodeTask=null;
	/**
	 * Kept between confirm presses; it is only overwritten when the shown bank name matches a list
	 * entry.
	 */
	private String bankCode="";
	
	SendCodeTimer codeTimer=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// the base class builds the views in onCreate, so the layout has to be set first
		setContentView(R.layout.beifu_pay_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		setTitle(R.string.beifu_pay);
		getBackView().setOnClickListener(this);
		
		amountText=(TextView)findViewById(R.id.amount_text_textview);
		bankNameText=(TextView)findViewById(R.id.bank_name_show_textview);
		bankSelectLayout=(LinearLayout)findViewById(R.id.bank_select_layout);
		cardNoInput=(EditText)findViewById(R.id.account_edittext);
		realNameInput=(LimitEditText)findViewById(R.id.real_name_edittext);
		certNoInput=(LimitEditText)findViewById(R.id.id_card_no_edittext);
		phoneInput=(EditText)findViewById(R.id.phone_edittext);
		verifyCodeInput=(EditText)findViewById(R.id.verify_code_edittext);
		sendCodeButton=(Button)findViewById(R.id.button_send_btn);
		agreeImage=(ImageView)findViewById(R.id.agree_image);
		agreementText=(TextView)findViewById(R.id.agreement_textview);
		submitButton=(Button)findViewById(R.id.confirm_btn);
		
		
		bankSelectLayout.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		agreeImage.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		// The intent must carry this extra, because the amount text and both request builders
		// dereference payInitObj.
		payInitObj=(BeiFuPayInitObj)getIntent().getSerializableExtra("beifu_pay_initobj");
		// The same list feeds the selection dialog and the name-to-code lookup on confirm, so
		// display names here must match the text the dialog puts in bankNameText.
		bankList.add(new BankInfo("中国工商银行","ICBC_D_B2C"));
		bankList.add(new BankInfo("中国农业银行","ABC_D_B2C"));
		bankList.add(new BankInfo("中国建设银行","CCB_D_B2C"));
		bankList.add(new BankInfo("民生银行","CMBCD_D_B2C"));
		bankList.add(new BankInfo("中国银行","BOCSH_D_B2C"));
		bankList.add(new BankInfo("兴业银行","CIB_D_B2C"));
		bankList.add(new BankInfo("光大银行","CEB_D_B2C"));
		bankList.add(new BankInfo("中信银行","CNCB_D_B2C"));
		bankList.add(new BankInfo("平安银行","PINGAN_D_B2C"));
		bankList.add(new BankInfo("中国邮政","POSTGC_D_B2C"));
		bankList.add(new BankInfo("交通银行","COMM_D_B2C"));
		
		// Relies on amountText having been found by initViewAfterOnCreate.
		amountText.setText(payInitObj.getTotalamt()+"元");
		agreementText.setText(Html.fromHtml(getString(R.string.beifu_agreement)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_select_layout:
			BankSelectDialog dialog=new BankSelectDialog(context, bankList);
			dialog.showDialog();
			dialog.setOnDismissListener(new BankDialogDismissListener(this, dialog));
			break;
		case R.id.button_send_btn:
			
			// checkInput toasts the first missing field and returns false, in which case no timer
			// starts and no request is made.
			if(checkInput()){
				codeTimer=new SendCodeTimer(this,60000L,1000L);
				codeTimer.start();
				sendCodeButton.setClickable(false);
				sendCodeButton.setFocusable(false);
				
				BeiFuVerifyParam sendCodeParam=new BeiFuVerifyParam();
				sendCodeParam.setUsername(Settings.getString("user_name", "", false).toString());
				sendCodeParam.setOrderNum(payInitObj.getOrderNum());
				sendCodeParam.setPayphases(payInitObj.getPayphases());
				sendCodeParam.setIsFirst(payInitObj.getIsFrirst());
				sendCodeParam.setCardNo(cardNoInput.getText().toString());
				// Uses the bank object set on selection rather than the name lookup used on
				// confirm.
				sendCodeParam.setBankCode(selectedBank.getCode());
				sendCodeParam.setCertNo(certNoInput.getText().toString());
				sendCodeParam.setCardBindMobilePhoneNo(phoneInput.getText().toString());
				sendCodeParam.setRealName(realNameInput.getText().toString());
				
				// The flag is true only when isFirst equals exactly "Y"; any other value gives
				// false.
				bindTask=new BeiFuBindTask(context, sendCodeParam, payInitObj.getIsFrirst().equals("Y")?true:false);
				bindTask.addListener(this);
				bindTask.doWork();
				
			}
			break;
		case R.id.agree_image:
			// Flips the flag and then redraws the box from it, so the image always matches the
			// flag after a tap.
			if(agreed)
				agreed=false;
			else 
				agreed=true;
			if(agreed)
				agreeImage.setBackgroundResource(R.drawable.cb_agree_checked);
			else
				agreeImage.setBackgroundResource(R.drawable.cb_agree_unchecked);
			break;
		case R.id.btn_left:
			Utils.toRightAnim(context);
			break;
		case R.id.confirm_btn:
			// The agreement is checked before any field, so an unticked box hides missing-field
			// messages.
			if(!agreed){
				showToast("请先阅读并同意协议");
			}else if(checkInput()){
				if(verifyCodeInput.getText().toString().equals("")){
					showToast("请填写验证码");
				}else{
					BeiFuVerifyParam sendCodeParam=new BeiFuVerifyParam();
					sendCodeParam.setUsername(Settings.getString("user_name", "", false).toString());
					sendCodeParam.setOrderNum(payInitObj.getOrderNum());
					sendCodeParam.setPayphases(payInitObj.getPayphases());
					sendCodeParam.setIsFirst(payInitObj.getIsFrirst());
					sendCodeParam.setCardNo(cardNoInput.getText().toString());
					
					// look up the code of the bank shown in the selection field
					for(int i=0;i<bankList.size();i++){
						if(bankNameText.getText().toString().equals(bankList.get(i).getName())){
							bankCode=bankList.get(i).getCode();
							break;
						}
					}
					
					
					sendCodeParam.setBankCode(bankCode);
					sendCodeParam.setCertNo(certNoInput.getText().toString());
					sendCodeParam.setCardBindMobilePhoneNo(phoneInput.getText().toString());
					sendCodeParam.setRealName(realNameInput.getText().toString());
					
					// The verification code is trimmed here, after the emptiness check above.
					sendCodeTask=new BeiFuSendCodeTask(context, sendCodeParam,payInitObj.getIsFrirst().equals("Y")?true:false,verifyCodeInput.getText().toString().trim());
					sendCodeTask.addListener(this);
					sendCodeTask.doWork();
				}
			}
			break;
		
		default:
			break;
		}
	};
	
	
	/**
	 * Checks bank name, card number, real name, ID number and phone in that order and returns true
	 * only when all five are non-empty; it does not check their format, the verification code or
	 * the agreement.
	 */
	private boolean checkInput(){
		if(bankNameText.getText().toString().equals(""))
			showToast("请选择银行卡");
		else if(cardNoInput.getText().toString().equals(""))
			showToast("请填写银行卡号");
		else if(realNameInput.getText().toString().equals(""))
			showToast("请填写您的姓名");
		else if(certNoInput.getText().toString().equals(""))
			showToast("请填写您的身份证号码");
		else if(phoneInput.getText().toString().equals(""))
			showToast("请填写您预留的手机号码");
		else
			return true;
		
		return false;
	}

	@Override
	public void onUpdate(Event eventType, Request eventResult) {
		// Success events and any other event fall through to default and change nothing here.
		switch (eventType) {
		case EVENT_GET_BEIFU_VERIFY_CODE_FAIL:
			showToast(eventResult.getFailInfo());
			break;
		case EVENT_CONFIRM_PAY_FAIL:
			showToast(eventResult.getFailInfo());
			break;
		default:
			break;
		}
	}
	
	
}
