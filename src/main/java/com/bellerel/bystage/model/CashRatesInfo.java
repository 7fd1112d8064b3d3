/*
 * Serializable pair of a month count and its rate, stored as an int and a double with plain
 * accessors.
 */
package com.bellerel.bystage.model;

import java.io.Serializable;

/**
 *     赎金费率
 */

public class CashRatesInfo implements Serializable{
	
	private static final long serialVersionUID = 678511605348571222L;
	
	//月数
	private int installmentNum;
	
	//费率
	private double rate;

	public int getInstallmentNum() {
		return installmentNum;
	}

	public void setInstallmentNum(int installmentNum) {
		this.installmentNum = installmentNum;
	}

	/**
	 * Holds 0.0 until setRate is called.
	 */
	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	
	
	
}
