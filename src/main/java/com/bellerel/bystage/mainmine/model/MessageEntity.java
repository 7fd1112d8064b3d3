/*
 * Builds one message from a JSON object. parserInfo copies the six text keys, then derives status
 * from isRead and time from createTime.
 */
package com.bellerel.bystage.mainmine.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * description:消息
 */
public class MessageEntity implements Serializable{

	private static final long serialVersionUID = 8380818049451964151L;
	public String mId;
	public String userId;
	public String title;
	public String content;
	public String createTime;
	public String isRead;
	/** isRead as a number and createTime, under the message center's names. */
	public int status;
	public String time;
	
	public MessageEntity(){
		
	}
	
	public static MessageEntity parserInfo(JSONObject jInfo){
		MessageEntity info = new MessageEntity();
		info.mId = jInfo.optString("mId");
		info.userId =  jInfo.optString("userId");
		info.title =  jInfo.optString("title");
		info.content =  jInfo.optString("content");
		info.createTime =  jInfo.optString("createTime");
		info.isRead =  jInfo.optString("isRead");
		// Only the exact string "1" counts as read; "0", "true" and an empty or missing value all
		// give 0.
		info.status = "1".equals(info.isRead) ? 1 : 0;
		// time takes createTime's value at parse time; changing either field later does not change
		// the other.
		info.time = info.createTime;
		return info;
	}
}
