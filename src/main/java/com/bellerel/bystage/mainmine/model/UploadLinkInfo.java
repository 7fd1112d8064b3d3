package com.bellerel.bystage.mainmine.model;

/**
 * Flat upload form for six contacts, numbered 1 to 6. Only group 1 has username and specialplane,
 * and only groups 4 and 5 carry age, job, yearInCome and company. Not Serializable, unlike the
 * other models.
 */
public class UploadLinkInfo
{
	
	public String rowid1;//联系人编号
	
	public String contactpersonname1;//姓名

	public String username;//所属用户

	public String phone1;//电话



	public String contactpersontype1;//联系人类型

	public String contactpersonCode1;//联系人身份证号


	public String specialplane1;
	
	
	//2
	public String rowid2;//联系人编号
	
	public String contactpersonname2;//姓名


	
	public String phone2;//电话
	
	
	public String contactpersontype2;//联系人类型
	

	public String contactpersonCode2;//联系人身份证号
	
	
	//3
	
	public String rowid3;//联系人编号
	
	public String contactpersonname3;//姓名

	public String phone3;//电话

	public String contactpersontype3;//联系人类型
	public String contactpersonCode3;//联系人身份证号
	
	//4

	public String rowid4;//联系人编号
	
	public String contactpersonname4;//姓名

	public String phone4;//电话

	public String contactpersontype4;//联系人类型
	public String contactpersonCode4;//联系人身份证号
	
	public String age4;//年龄
	
	public String job4;//职业
	
	public String yearInCome4;//年收入
	
	public String company4;//公司
	
	//5
	

	public String rowid5;//联系人编号
	
	public String contactpersonname5;//姓名

	public String phone5;//电话

	public String contactpersontype5;//联系人类型
	public String contactpersonCode5;//联系人身份证号
	
	public String age5;//年龄
	
	public String job5;//职业
	
	public String yearInCome5;//年收入
	
	public String company5;//公司
	
	
	//6
	public String rowid6;//联系人编号	
	public String contactpersonname6;//姓名
	public String phone6;//电话
	public String contactpersontype6;//联系人类型
	public String contactpersonCode6;//联系人身份证号


}
