/*
 * Maps the server options to list rows.
 */
package com.bellerel.bystage.common;

import com.bellerel.bystage.model.DistrictSchoolObj;
import com.bellerel.bystage.model.TextValueObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns server options into the rows of a list dialog.
 */
public class DataConverter {

	/** Each option's value as the text, its position in the list as the value. */
	public static List<TextValueObj> convert(List<DistrictSchoolObj> options) {
		List<TextValueObj> rows = new ArrayList<TextValueObj>();
		for (int i = 0; i < options.size(); i++) {
			// Because the value is the index, a chosen row's value reads the matching option
			// straight back out of the same list.
			rows.add(new TextValueObj(options.get(i).datavalue, i));
		}
		return rows;
	}
}
