/*
 * Holds one applicant's personal, contact, employment and credit data as a serializable value
 * object, and builds it from JSON. The static parser copies a fixed set of keys with org.json's
 * opt getters, so absent keys never throw: text fields become empty strings, int and long fields
 * 0, and double fields NaN. Fields the parser never sets keep their defaults: isLongTerm stays
 * true, and id, user_identify, add_time and the three detail strings stay 0 or null.
 */
package com.bellerel.bystage.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CaseEntity implements Serializable {
    /**
     * Fixed version id, so serialized instances stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 6012624399407729491L;
    /** 姓名**/
    public String apply_name;
    /** 手机号**/
    public String mobile;
    /** 身份证号**/
    public String idcard;
    /** 户口所在地**/
    public String householdRegister;
    /** 现居住地**/
    public String address;
    /** 常用联系人电话**/
    public String tel;
    /** 电子邮箱**/
    public String email;
    /** 入职时间**/
    public long entryTime;
    /** 所属部门**/
    public String department;
    /** 工作职位**/
    public String profession;
    /** 公司名称**/
    public String companyName;
    /** 公司地址**/
    public String companyAddress;
    /** 公司常用电话**/
    public String companyPhone;
    /** 身份证有效期**/
    public long id_validity = 0;
    /** 手机验证状态**/
    public int mobile_validity;
    /** 生日**/
    public long birthday;
    /** 额度**/
    public double limitAmount;
    /** 工资**/
    public double salary;
    public long id;

    public String user_identify;
    public double creditLine;
    public long add_time; //添加时间
    public boolean isLongTerm = true;
    public String householdRegisterDetail;
    public String companyAddressDetail;
    public String cityAddressDetail;
    /**
     * Returns a new instance even for an empty object; for example {"salary":5000} gives salary
     * 5000.0, limitAmount NaN, apply_name "" and entryTime 0.
     */
    public static CaseEntity parserInfo(JSONObject jData){
        CaseEntity info = new CaseEntity();
        info.limitAmount=jData.optDouble("limitAmount");
        info.salary=jData.optDouble("salary");
        info.apply_name=jData.optString("apply_name");
        info.birthday = jData.optLong("birthday");
        info.mobile = jData.optString("mobile");
        info.mobile_validity = jData.optInt("mobile_validity");
        info.idcard = jData.optString("idcard");
        info.id_validity = jData.optLong("id_validity");
        info.householdRegister = jData.optString("householdRegister");
        info.address = jData.optString("address");
        info.tel = jData.optString("tel");
        info.email = jData.optString("email");
        info.creditLine = jData.optDouble("creditLine");
        info.companyName = jData.optString("companyName");
        info.companyAddress = jData.optString("companyAddress");
        info.department = jData.optString("department");
        info.profession = jData.optString("profession");
        info.companyPhone = jData.optString("companyPhone");
        info.entryTime=jData.optLong("entryTime");
        return info;
    }

}
