/*
 * Describes one order in a user's order list. It holds identifiers, product and price data, status
 * codes, and flags for actions such as signing, viewing the plan or confirming receipt. Every
 * field is a String, including amounts, counts and times, and the class neither parses nor
 * validates them. It has no parsing method, so each field stays null until its setter runs.
 */
package com.bellerel.bystage.mainmine.model;

/**
 * 我的  实体类 信息
 * */
public class MineOrderEntity{
	private String applyId;	// 申请ID
	private String orderNum;// 订单编号
	private String prodName;// 商品名称
	private String firstPay;// 商品首付
	private String billStatus; // 还款状态
	private String orderTime;// 下订单时间
	/**
	 * Price, firstPay and monthPay are all strings, so their format, such as the number of
	 * decimals, is whatever the source supplied.
	 */
	private String prodPrice;// 价格
	/**
	 * Kept as text, so callers must parse a period count such as "12" before doing any arithmetic.
	 */
	private String totalPhass;// 期数
	/**
	 * Raw status code. orderStatusStr beside it holds a separate string, and nothing here keeps
	 * the two consistent.
	 */
	private String orderStatus; // 订单状态
	private String orderStatusStr;
	private String monthPay;// 月付
	/**
	 * This field and the later action fields (signPact, veiwPayPlan, confirmReceipt,
	 * firstPayButton, reSubmitButton) are plain strings. Which values show or hide an action is
	 * decided outside this class.
	 */
	private String viewPact; // 查看合同
	private String cancelStatus;
	private String signPact;// 签署合同
	private String veiwPayPlan;// 付款计划
	private String confirmReceipt;// 确认收货
	private String firstPayButton;// 首付
	private String reSubmitButton;// 修改订单
	private String payStatus;// 支付状态
	private String orderType;// 订单类型：0-商品分期，1-定金
	private String viewPactUrl;// 查看合同链接（云签合同页面）

	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	/**
	 * The accessor names copy the field spellings veiwPayPlan and, further down, totalPhass.
	 * Renaming either field therefore means renaming its accessor pair too.
	 */
	public String getVeiwPayPlan() {
		return veiwPayPlan;
	}
	public void setVeiwPayPlan(String veiwPayPlan) {
		this.veiwPayPlan = veiwPayPlan;
	}
	public String getApplyId() {
		return applyId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getProdName() {
		return prodName;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public String getFirstPay() {
		return firstPay;
	}
	public void setFirstPay(String firstPay) {
		this.firstPay = firstPay;
	}
	public String getBillStatus() {
		return billStatus;
	}
	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getProdPrice() {
		return prodPrice;
	}
	public void setProdPrice(String prodPrice) {
		this.prodPrice = prodPrice;
	}
	public String getMonthPay() {
		return monthPay;
	}
	public void setMonthPay(String monthPay) {
		this.monthPay = monthPay;
	}
	public String getTotalPhass() {
		return totalPhass;
	}
	public void setTotalPhass(String totalPhass) {
		this.totalPhass = totalPhass;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getOrderStatusStr() {
		return orderStatusStr;
	}
	public void setOrderStatusStr(String orderStatusStr) {
		this.orderStatusStr = orderStatusStr;
	}
	public String getViewPact() {
		return viewPact;
	}
	public void setViewPact(String viewPact) {
		this.viewPact = viewPact;
	}
	public String getViewPactUrl() {
		return viewPactUrl;
	}
	public void setViewPactUrl(String viewPactUrl) {
		this.viewPactUrl = viewPactUrl;
	}
	public String getCancelStatus() {
		return cancelStatus;
	}
	public void setCancelStatus(String cancelStatus) {
		this.cancelStatus = cancelStatus;
	}
	public String getSignPact() {
		return signPact;
	}
	public void setSignPact(String signPact) {
		this.signPact = signPact;
	}
	public String getConfirmReceipt() {
		return confirmReceipt;
	}
	public void setConfirmReceipt(String confirmReceipt) {
		this.confirmReceipt = confirmReceipt;
	}
	public String getFirstPayButton() {
		return firstPayButton;
	}
	public void setFirstPayButton(String firstPayButton) {
		this.firstPayButton = firstPayButton;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getReSubmitButton() {
		return reSubmitButton;
	}
	public void setReSubmitButton(String reSubmitButton) {
		this.reSubmitButton = reSubmitButton;
	}

}
