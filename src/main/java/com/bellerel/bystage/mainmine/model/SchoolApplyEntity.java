/*
 * Serializable holder for one school application form, with province and city kept as integers and
 * the rest as strings. No code here parses or checks its values.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

/**
 * description:学校申请
 */
public class SchoolApplyEntity implements Serializable{

	private static final long serialVersionUID = -3331614929538278629L;
	public String angelName;
	public String angelPhone;
	public String angelTjPhone;
	public String angelreason;
	public String angelSchoolId;
	public String angelSchoolName;
	public int angelProvince;
	public int angelCity;
	public String angelCard;
}
