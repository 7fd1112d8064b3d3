package com.bellerel.bystage.enums;

/**
 * @Description: 省市区地区枚举
 */
public enum DistrictType {
    /**
     * The three selection levels. SELECT_DISTRICT is the school level, as its comment says.
     */
    SELECT_PROVINCE,//选择地区
    SELECT_CITY,//选择城市
    SELECT_DISTRICT//选择高校
}
