/*
 * Plain data holder for one order's goods fields, all kept as strings. It has a toString that
 * prints every field by name. Nothing is parsed here; each field stays null until the caller sets
 * it.
 */
package com.bellerel.bystage.mainselectgoods.model;

/**
 * @Description: 商品实体类
 */
public class GoodsEntity {
	public String goodsId;//商品id
	public String goodsName;//商品名称
	public String orderAmount;//商品金额
	public String instalmentNum;//首付金额
	public String paymentMonth;//分期月数
	public String firstPay;//优先付款方式
	public String username;//用户名称
	public String attribute;//属性（命中信用分，匹配小额贷）
	public String remark;//备注
	public String isNetwork;//网络
	public String lbsAddr;//线下交易物理地址
	public String channel;//渠道编码
	/**
	 * Fields that are still null print as "null" through string concatenation, so toString never
	 * throws on an unset field.
	 */
	@Override
	public String toString() {
		return "GoodsEntity [goodsId=" + goodsId + ", goodsName=" + goodsName
				+ ", orderAmount=" + orderAmount + ", instalmentNum="
				+ instalmentNum + ", paymentMonth=" + paymentMonth
				+ ", firstPay=" + firstPay + ", username=" + username
				+ ", attribute=" + attribute + ", remark=" + remark
				+ ", isNetwork=" + isNetwork + ", lbsAddr=" + lbsAddr
				+ ", channel=" + channel + "]";
	}
	
	
}
