/*
 * Serializable holder of four public String fields for an upload: username, operation, Filedata
 * and code.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

public class UploadProveEntity implements Serializable{
	private static final long serialVersionUID = 1596248039488948104L;
	public String username;
	
	public String operation;
	
	public String Filedata;
	
	public String code;
}
