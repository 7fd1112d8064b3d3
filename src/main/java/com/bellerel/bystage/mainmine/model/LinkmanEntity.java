/*
 * Serializable holder for up to four contacts of one user, each a numbered group of row id, name,
 * phone and relation type, plus one specialplane value. No parser is defined here; code fills the
 * public fields directly.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

public class LinkmanEntity implements Serializable{

	private static final long serialVersionUID = -5477119445838309038L;
	public String username;
	public String rowId1;
	public String contactpersonname1;
	public String phone1;
	public String contactpersontype1;
	public String rowId2;
	public String contactpersonname2;
	public String phone2;
	public String contactpersontype2;
	public String rowId3;
	public String contactpersonname3;
	public String phone3;
	public String contactpersontype3;
	public String specialplane;
	public String rowId4;
	public String contactpersonname4;
	public String phone4;
	public String contactpersontype4;
}
