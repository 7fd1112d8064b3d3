/*
 * Holds a student number and up to four ID-document entries parsed from JSON. parserInfo reads
 * StudentNumber with optString, then hands each of the Student1 to Student4 sub-objects to
 * IDCardEntity.parserInfo. The getters and setters give the same access as the public fields.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

public class StudentIDEntity implements Serializable
{
	private static final long serialVersionUID = 8380818049451964151L;
	
	public String StudentNumber;//学号
	
	public IDCardEntity Student1;//证件
	public IDCardEntity Student2;//证件
	
	public IDCardEntity Student3;//证件
	public IDCardEntity Student4;//证件
	
	/**
	 * 解析学号及 Student1~Student4 四个证件对象
	 * @param jInfo
	 * @return
	 */
	public static StudentIDEntity parserInfo(JSONObject jInfo) {
		StudentIDEntity info = new StudentIDEntity();
		
		// A missing StudentNumber yields an empty string, not null.
		info.StudentNumber =  jInfo.optString("StudentNumber");	
		
		// optJSONObject returns null when the key is absent or its value is not a JSON object, and
		// that null is passed straight to IDCardEntity.parserInfo.
		info.Student1 = IDCardEntity.parserInfo(jInfo.optJSONObject("Student1"));				
		info.Student2 = IDCardEntity.parserInfo(jInfo.optJSONObject("Student2"));					
		info.Student3 = IDCardEntity.parserInfo(jInfo.optJSONObject("Student3"));			
		info.Student4 = IDCardEntity.parserInfo(jInfo.optJSONObject("Student4"));			

		return info;
	}
	public String getStudentNumber() {
		return StudentNumber;
	}
	public void setStudentNumber(String studentNumber) {
		StudentNumber = studentNumber;
	}
	public IDCardEntity getStudent1() {
		return Student1;
	}
	public void setStudent1(IDCardEntity student1) {
		Student1 = student1;
	}
	public IDCardEntity getStudent2() {
		return Student2;
	}
	public void setStudent2(IDCardEntity student2) {
		Student2 = student2;
	}
	public IDCardEntity getStudent3() {
		return Student3;
	}
	public void setStudent3(IDCardEntity student3) {
		Student3 = student3;
	}
	public IDCardEntity getStudent4() {
		return Student4;
	}
	public void setStudent4(IDCardEntity student4) {
		Student4 = student4;
	}



}
