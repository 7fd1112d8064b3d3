/*
 * Serializable holder for a rates response: an amount-limit object, a list of per-month rate
 * entries and a month-count object, each set and read through plain accessors with no checks.
 */
package com.bellerel.bystage.model;

import java.io.Serializable;
import java.util.List;

/**
 *    赎金接口返回信息
 */
public class CashRatesDataInfo implements Serializable{
	
	private static final long serialVersionUID = -2292975216288651449L;
	
	//份数个数上下限
	private CashLimitInfo installmentAmtLimitUI;
	
	//赎金费率
	private List<CashRatesInfo> rates;
	
	/**
	 * Has no default, so it stays null until setInstallmentNumUI is called.
	 */
	private CashMonthInfo installmentNumUI;

	public CashLimitInfo getInstallmentAmtLimitUI() {
		return installmentAmtLimitUI;
	}

	public void setInstallmentAmtLimitUI(CashLimitInfo installmentAmtLimitUI) {
		this.installmentAmtLimitUI = installmentAmtLimitUI;
	}

	public List<CashRatesInfo> getRates() {
		return rates;
	}

	public void setRates(List<CashRatesInfo> rates) {
		this.rates = rates;
	}

	public CashMonthInfo getInstallmentNumUI() {
		return installmentNumUI;
	}

	public void setInstallmentNumUI(CashMonthInfo installmentNumUI) {
		this.installmentNumUI = installmentNumUI;
	}
	
	

}
