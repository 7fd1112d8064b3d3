/*
 * Holds one user's campus-life survey answers, read from JSON by parser and exposed through
 * getters and setters. id is an int; every other field is a string read from the key of the same
 * name. toString lists all fields in one fixed order.
 */
package com.bellerel.bystage.mainmine.model;

import org.json.JSONObject;

/**   
 * @Description: 查询校园生活实体类
 */
public class SelSchoolLife {

	/* 记录id*/
	private int id;
	 /* 所属用户*/
	private String username;
	/* 寒暑假做什么 */
	private String vacationdo;
	 /* 兼职收入 */
	private String parttimeIncome;
	 /* 是否有兼职*/
	private String haveParttime;
	 /* 是否告诉过父母 */
	private String informParent;
	 /* 每月生活费花费*/
	private String familyCost;
	/**
	 * Read as text, so a numeric JSON value becomes its decimal string; for example, 2 gives "2".
	 */
	private String otherLoanNum;
	/**
	 * Also kept as text, so arithmetic on it needs parsing first. An empty string means the key
	 * was missing.
	 */
	private String otherLoanAmount;
	/** 学生认知渠道*/
	private String infoChannel;
	/** 学生认知渠道文字显示*/
	private String infoChannelTxt;
	
	 /**  每月平均消费 */
	private String consumeAmount;
	
	/**
	 * Text form of vacationdo, read from vacationdoTxt. The parser fills the two fields
	 * independently, so they can disagree.
	 */
	private String vacationdoTxt;
	
	
	/**
	 * jInfo must be non-null. A string field whose key is absent gets an empty string, so no
	 * parsed string field is null.
	 */
	public static SelSchoolLife parser(JSONObject jInfo) {
		
		SelSchoolLife info = new SelSchoolLife();
		// optInt gives 0 when id is missing or not numeric, and a numeric string such as "12"
		// gives 12.
		info.id = jInfo.optInt("id");
		info.username = jInfo.optString("username");
		info.vacationdo = jInfo.optString("vacationdo");
		info.vacationdoTxt = jInfo.optString("vacationdoTxt");
		info.parttimeIncome = jInfo.optString("parttimeIncome");
		info.haveParttime = jInfo.optString("haveParttime");
		info.informParent = jInfo.optString("informParent");
		info.familyCost = jInfo.optString("familyCost");
		info.otherLoanNum = jInfo.optString("otherLoanNum");
		info.otherLoanAmount = jInfo.optString("otherLoanAmount");
		info.infoChannel = jInfo.optString("infoChannel");
		info.infoChannelTxt = jInfo.optString("infoChannelTxt");
		info.consumeAmount = jInfo.optString("consumeAmount");
		
		return info;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getUsername() {
		return username;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public String getVacationdo() {
		return vacationdo;
	}


	public void setVacationdo(String vacationdo) {
		this.vacationdo = vacationdo;
	}


	public String getParttimeIncome() {
		return parttimeIncome;
	}


	public void setParttimeIncome(String parttimeIncome) {
		this.parttimeIncome = parttimeIncome;
	}


	public String getHaveParttime() {
		return haveParttime;
	}


	public void setHaveParttime(String haveParttime) {
		this.haveParttime = haveParttime;
	}


	public String getInformParent() {
		return informParent;
	}


	public void setInformParent(String informParent) {
		this.informParent = informParent;
	}


	public String getFamilyCost() {
		return familyCost;
	}


	public void setFamilyCost(String familyCost) {
		this.familyCost = familyCost;
	}


	public String getOtherLoanNum() {
		return otherLoanNum;
	}


	public void setOtherLoanNum(String otherLoanNum) {
		this.otherLoanNum = otherLoanNum;
	}


	public String getOtherLoanAmount() {
		return otherLoanAmount;
	}


	public void setOtherLoanAmount(String otherLoanAmount) {
		this.otherLoanAmount = otherLoanAmount;
	}


	public String getInfoChannel() {
		return infoChannel;
	}


	public void setInfoChannel(String infoChannel) {
		this.infoChannel = infoChannel;
	}


	public String getConsumeAmount() {
		return consumeAmount;
	}


	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getVacationdoTxt() {
		return vacationdoTxt;
	}


	public void setVacationdoTxt(String vacationdoTxt) {
		this.vacationdoTxt = vacationdoTxt;
	}


	public String getInfoChannelTxt() {
		return infoChannelTxt;
	}


	public void setInfoChannelTxt(String infoChannelTxt) {
		this.infoChannelTxt = infoChannelTxt;
	}


	@Override
    public String toString() {
        // Builds a single line containing every field. A field set to null through a setter prints
        // as the text null.
        return "SelSchoolLife [id=" + id + ", username=" + username + ", vacationdo=" + vacationdo + ", vacationdoTxt="
                + vacationdoTxt + ", parttimeIncome=" + parttimeIncome + ", haveParttime=" + haveParttime
                + ", informParent=" + informParent + ", familyCost=" + familyCost + ", otherLoanNum=" + otherLoanNum
                + ", otherLoanAmount=" + otherLoanAmount + ", infoChannel=" + infoChannel + ", infoChannelTxt="
                + infoChannelTxt + ", consumeAmount=" + consumeAmount + "]";
    }

}
