/*
 * Carries the form values for a cash-instalment application. ReqWhiteConfirmation reads every
 * field except lbsAddr into its request parameters. Amounts and counts are kept as strings and
 * sent unchanged, and toString lists every field on one line.
 */
package com.bellerel.bystage.mainwhite.model;

public class WhiteEntity {

	public String usefor;
	public String orderAmount;
	public String instalmentNum;
	public String bankAccount;
	public String bankID;
	public String brankBank;
	public String username;
	public String lbsAddr;

	@Override
	public String toString() {
		return "WhiteEntity [usefor=" + usefor + ", orderAmount="
				+ orderAmount + ", instalmentNum=" + instalmentNum
				+ ", bankAccount=" + bankAccount + ", bankID=" + bankID
				+ ", brankBank=" + brankBank + ", username=" + username
				+ ", lbsAddr=" + lbsAddr + "]";
	}

}
