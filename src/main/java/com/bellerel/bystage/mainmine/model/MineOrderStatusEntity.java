/*
 * Represents one step in an order's status flow: an id, a status text, its time and a description.
 * The constructor sets all four together, and the setters can change them afterwards.
 */
package com.bellerel.bystage.mainmine.model;

/**
 * 我的 > 订单 实体类
 * */
public class MineOrderStatusEntity {
	
	
	private String statusId; // 订单流程的id
	private String statusStr; // 订单状态
	private String statusTime; // 订单状态生成的时间
	private String statusDescribe; // 订单状态描述
	
	/**
	 * Declaring this constructor removes Java's implicit no-argument constructor, so every
	 * instance needs all four values, any of which may be null.
	 */
	public MineOrderStatusEntity(String statusId, String statusStr,
			String statusTime, String statusDescribe) {
		super();
		this.statusId = statusId;
		this.statusStr = statusStr;
		this.statusTime = statusTime;
		this.statusDescribe = statusDescribe;
	}
	public String getStatusId() {
		return statusId;
	}
	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}
	public String getStatusStr() {
		return statusStr;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	public String getStatusTime() {
		return statusTime;
	}
	public void setStatusTime(String statusTime) {
		this.statusTime = statusTime;
	}
	public String getStatusDescribe() {
		return statusDescribe;
	}
	public void setStatusDescribe(String statusDescribe) {
		this.statusDescribe = statusDescribe;
	}
	
	@Override
	public String toString() {
		// String concatenation prints null fields as the text null. For example, a null statusTime
		// appears as "statusTime=null".
		return "MineOrderStatusEntity [statusId=" + statusId + ", statusStr="
				+ statusStr + ", statusTime=" + statusTime
				+ ", statusDescribe=" + statusDescribe + "]";
	}
	
	
}
