/*
 * Plain holder for a website password state: a boolean status, a string flag whose values the
 * field comments describe, and a URL. All three are set and read only through the accessors.
 */
package com.bellerel.bystage.mainmine.model;

/**
 * 学信网密码状态
 * */
public class JxlPwdInfo {
	private boolean website_status;// 通话记录是否有密码：没有没有：true；有：false
	private String website_flag;// String 费用明细 ：0 密码错误；1正确
	private String website_url;

	public String getWebsite_url() {
		return website_url;
	}

	public void setWebsite_url(String website_url) {
		this.website_url = website_url;
	}

	public boolean isWebsite_status() {
		return website_status;
	}

	public void setWebsite_status(boolean website_status) {
		this.website_status = website_status;
	}

	public String getWebsite_flag() {
		return website_flag;
	}

	public void setWebsite_flag(String website_flag) {
		this.website_flag = website_flag;
	}

}
