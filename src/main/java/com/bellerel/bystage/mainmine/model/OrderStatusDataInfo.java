/*
 * Holds the list of order flow states; the list is null until setOrderFlowInfo is called.
 */
package com.bellerel.bystage.mainmine.model;

import java.util.List;

/**
 * 订单状态流程 状态 实体类
 * */
public class OrderStatusDataInfo {
	private List<OrderState> orderFlowInfo;

	public List<OrderState> getOrderFlowInfo() {
		return orderFlowInfo;
	}

	public void setOrderFlowInfo(List<OrderState> orderFlowInfo) {
		this.orderFlowInfo = orderFlowInfo;
	}
}
