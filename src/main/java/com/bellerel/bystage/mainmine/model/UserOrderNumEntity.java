/*
 * Carries a user's order counts per status, read from JSON by parserInfo into six private String
 * fields and read back through getters. The counts stay text: optString turns a JSON number 3 into
 * "3" and a missing key into "", so callers must parse them before doing arithmetic. toString
 * prints all six fields.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserOrderNumEntity implements Serializable
{
	private static final long serialVersionUID = 8380818049451964151L;

	/**
	 * 解析各状态订单数量：PayPlanNum、ApprovalingNum、ApprovalNum、
	 * WaitReceiptNum、FistPayNum、Sum
	 * @param jInfo
	 * @return
	 */
	public static UserOrderNumEntity parserInfo(JSONObject jInfo) {
		UserOrderNumEntity info = new UserOrderNumEntity();
		
		// The fields are private, but parserInfo can set them because it is a static method of the
		// same class.
		info.PayPlanNum = jInfo.optString("PayPlanNum");		
		info.ApprovalingNum = jInfo.optString("ApprovalingNum");
		info.ApprovalNum =  jInfo.optString("ApprovalNum");		
		info.WaitReceiptNum = jInfo.optString("WaitReceiptNum");
		info.FistPayNum =  jInfo.optString("FistPayNum");		
		// Sum is copied as sent; nothing here checks it against the other five counts.
		info.Sum =  jInfo.optString("Sum");
		return info;
	}
	public String getPayPlanNum() {
		return PayPlanNum;
	}
	public void setPayPlanNum(String payPlanNum) {
		PayPlanNum = payPlanNum;
	}
	public String getApprovalingNum() {
		return ApprovalingNum;
	}
	public void setApprovalingNum(String approvalingNum) {
		ApprovalingNum = approvalingNum;
	}
	public String getApprovalNum() {
		return ApprovalNum;
	}
	public void setApprovalNum(String approvalNum) {
		ApprovalNum = approvalNum;
	}
	public String getWaitReceiptNum() {
		return WaitReceiptNum;
	}
	public void setWaitReceiptNum(String waitReceiptNum) {
		WaitReceiptNum = waitReceiptNum;
	}
	public String getFistPayNum() {
		return FistPayNum;
	}
	public void setFistPayNum(String fistPayNum) {
		FistPayNum = fistPayNum;
	}
	public String getSum() {
		return Sum;
	}
	public void setSum(String sum) {
		Sum = sum;
	}
	@Override
	public String toString() {
		// Output looks like "UserOrderNumEntity [PayPlanNum=1, ApprovalingNum=0, ...]", and any
		// field never set prints as "null".
		return "UserOrderNumEntity [PayPlanNum=" + PayPlanNum
				+ ", ApprovalingNum=" + ApprovalingNum + ", ApprovalNum="
				+ ApprovalNum + ", WaitReceiptNum=" + WaitReceiptNum
				+ ", FistPayNum=" + FistPayNum + ", Sum=" + Sum + "]";
	}
	private String PayPlanNum;
	private String ApprovalingNum;//审核中
	private String ApprovalNum;	//已审核
	private String WaitReceiptNum;//待收货
	private String FistPayNum;
	private String Sum;	//总


}
