/*
 * Shared serializable record for several lookup lists: provinces, cities, city zones, schools and
 * coded data entries. Each static parser creates a fresh object and fills only the two or three
 * fields its JSON shape carries. It reads with org.json opt getters, so missing keys give empty
 * strings or 0, and every other field stays null or 0. Callers must know which parser produced an
 * instance before reading it, because a city entry has no province fields and a school entry has
 * no codes.
 */
package com.bellerel.bystage.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DistrictSchoolObj implements Serializable {
    /**
     * 地区信息，学校信息
     */
    private static final long serialVersionUID = -1913788158709401776L;
    /** 省代碼**/
    public String provinceCode;
    /** 省名称**/
    public String provinceName;
    /** 市代碼**/
    public String cityCode;
    /** 学生所在城市名称**/
    public String cityName;
    /** 学生所在城市地区代碼**/
    public String cityzoneid;
    /** 学生所在城市地区名称**/
    public String cityzonename;
    /** 数据详细信息代碼**/
    public String datacode;
    /** 数据详细信息说明**/
    public String datavalue;
    /** 数据详细信息说明**/
    public String datadesc;
    /** 学校ID**/
    public int schId;
    /** 学校名称**/
    public String schoolName;
    /** 学生学业信息**/
    public String study_major;
    /** 详细地址**/
    public String addrDetail;

    public static DistrictSchoolObj parserProvince(JSONObject jInfo){
        DistrictSchoolObj info = new DistrictSchoolObj();
        info.provinceCode = jInfo.optString("provinceid");
        info.provinceName = jInfo.optString("provincename");
        return info;
    } public static DistrictSchoolObj parserCirty(JSONObject jInfo){
        DistrictSchoolObj info = new DistrictSchoolObj();
        info.cityCode = jInfo.optString("cityid");
        info.cityName = jInfo.optString("cityname");
        return info;
    } public static DistrictSchoolObj parserArea(JSONObject jInfo){
        DistrictSchoolObj info = new DistrictSchoolObj();
        info.cityzoneid = jInfo.optString("cityzoneid");
        info.cityzonename = jInfo.optString("cityzonename");
        return info;
    } public static DistrictSchoolObj parserSchool(JSONObject jInfo){
        DistrictSchoolObj info = new DistrictSchoolObj();
        // schId comes from the plain "id" key, unlike the named keys elsewhere; a missing id
        // yields 0.
        info.schId = jInfo.optInt("id");
        info.schoolName = jInfo.optString("schoolname");
        return info;
    }
    /**数据详细信息说明**/
    public static DistrictSchoolObj parseSchoolInfo(JSONObject jInfo){
        DistrictSchoolObj info = new DistrictSchoolObj();
        info.datacode = jInfo.optString("datacode");
        info.datavalue = jInfo.optString("datavalue");
        return info;
    }
    /**数据详细信息说明**/
    public static DistrictSchoolObj parseSchoolLife(JSONObject jInfo){
        // Same as parseSchoolInfo but also keeps datadesc, so this is the parser to use when the
        // description text is needed.
        DistrictSchoolObj info = new DistrictSchoolObj();
        info.datacode = jInfo.optString("datacode");
        info.datavalue = jInfo.optString("datavalue");
        info.datadesc = jInfo.optString("datadesc");
        return info;
    }
}
