/*
 * Wraps the order list and a yeepay string from one response payload. Both stay null until their
 * setters run, so callers must check before iterating.
 */
package com.bellerel.bystage.mainmine.model;

import java.util.List;

/**
 * 我的  实体类  获得data
 * */
public class MineOrderDataEntity{
	private List<MineOrderEntity> orderList;
	private String yeepay;

	public List<MineOrderEntity> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<MineOrderEntity> orderList) {
		this.orderList = orderList;
	}

	public String getYeepay() {
		return yeepay;
	}

	public void setYeepay(String yeepay) {
		this.yeepay = yeepay;
	}
}
