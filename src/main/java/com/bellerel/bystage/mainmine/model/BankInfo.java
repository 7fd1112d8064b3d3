/*
 * Immutable pair of a bank's display name and its code, set once in the constructor and never
 * changed.
 */
package com.bellerel.bystage.mainmine.model;

/**
 * A bank of the quick-pay list: its name and the pay channel's code for it.
 */
public class BankInfo {

	private String name;
	private String code;

	public BankInfo(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
