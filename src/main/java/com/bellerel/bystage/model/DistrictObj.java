/*
 * Serializable holder for one district record with a numeric id, name, code and pCode, all set
 * through the single constructor; toString prints all four fields on one bracketed line.
 */
package com.bellerel.bystage.model;

import java.io.Serializable;

public class DistrictObj implements Serializable {
	private static final long serialVersionUID = -1913788158709401776L;

	public long id;
	public String name;
	public String code;
	public String pCode;

	public DistrictObj(long id, String name, String code, String pCode) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.pCode = pCode;
	}

	@Override
	public String toString() {
		return "DistrictObj [id=" + id + ", name=" + name + ", code=" + code + ", pCode=" + pCode + "]";
	}

}
