/*
 * Serializable holder for one app feedback entry: a user name, title, content, a code and up to
 * three picture fields, all strings with plain accessors and no checks.
 */
package com.bellerel.bystage.userinfo.model;

import java.io.Serializable;

/**
 *    APP建议反馈 信息
 */
public class FeedbackInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String username;
	
	private String fbTitle;
	
	private String fbContent;
	
	private String fbCode;
	
	/**
	 * Pictures use three separate fields rather than a list, so a fourth picture has no slot, and
	 * unset ones stay null.
	 */
	private String fbPic1;
	
	private String fbPic2;
	
	private String fbPic3;
	
	
	
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFbTitle() {
		return fbTitle;
	}

	public void setFbTitle(String fbTitle) {
		this.fbTitle = fbTitle;
	}

	public String getFbContent() {
		return fbContent;
	}

	public void setFbContent(String fbContent) {
		this.fbContent = fbContent;
	}

	public String getFbCode() {
		return fbCode;
	}

	public void setFbCode(String fbCode) {
		this.fbCode = fbCode;
	}

	public String getFbPic1() {
		return fbPic1;
	}

	public void setFbPic1(String fbPic1) {
		this.fbPic1 = fbPic1;
	}

	public String getFbPic2() {
		return fbPic2;
	}

	public void setFbPic2(String fbPic2) {
		this.fbPic2 = fbPic2;
	}

	public String getFbPic3() {
		return fbPic3;
	}

	public void setFbPic3(String fbPic3) {
		this.fbPic3 = fbPic3;
	}

	/**
	 * Prints every field, including username and content, and unset fields appear as the text
	 * null.
	 */
	@Override
	public String toString() {
		return "FeedbackInfo [username=" + username + ", fbTitle=" + fbTitle
				+ ", fbContent=" + fbContent + ", fbCode=" + fbCode + ", fbPic1=" + fbPic1
				+ ", fbPic2=" + fbPic2 + ", fbPic3=" + fbPic3 + "]";
	}
	
	
}
