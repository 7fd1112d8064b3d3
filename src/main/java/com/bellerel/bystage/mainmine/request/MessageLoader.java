/*
 * Loads one page of message-centre entries after lastId. It handles the raw POST response itself
 * instead of using codeHandler: it parses the body, checks code and data, refills messages, and
 * notifies listeners with the success or fail event. It passes itself with that event so listeners
 * can read getMessages and getLastId.
 */
package com.bellerel.bystage.mainmine.request;

import android.content.Context;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.model.MessageEntity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息中心：lastId 之后的一页消息
 */
public class MessageLoader extends Request {

	private String URL = "bo/messageList";
	private String lastId;
	private final List<MessageEntity> messages = new ArrayList<MessageEntity>();

	public MessageLoader(Context context, String lastId) {
		super(context);
		this.lastId = lastId;
	}

	public List<MessageEntity> getMessages() {
		return messages;
	}

	/** The id of the last message of this page; the next page starts after it. */
	public String getLastId() {
		// An empty page returns the id that was passed in, so the next request neither goes back
		// nor skips ahead. Otherwise it returns the last entry's mId: a page ending in id 57 makes
		// the next page start after 57.
		return messages.isEmpty() ? lastId : messages.get(messages.size() - 1).mId;
	}

	@Override
	public void doWork() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("lastId", lastId);
		client.post(mContext, "https://www.shop.example/api/" + URL, Utils.addCommonParams(mContext, params),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json = new JSONObject(content);
							// msg is stored before the code is checked, so getFailInfo holds the
							// server's message on success as well as on failure.
							setFailInfo(json.optString("msg"));
							JSONArray data = json.optJSONArray("data");
							// A missing code reads as -1, and a missing or non-array data reads as
							// null; both take the fail path. Code 200 with an empty array succeeds
							// with no messages.
							if (json.optInt("code", -1) != 200 || data == null) {
								requestError(json.optInt("code", -1));
								notifyListener(Event.EVENT_MESSAGE_CENTER_FAIL, MessageLoader.this);
								return;
							}
							// The list is cleared only after the reply has passed the check, so a
							// failed reply leaves the previous page's messages in place.
							messages.clear();
							for (int i = 0; i < data.length(); i++) {
								messages.add(MessageEntity.parserInfo(data.getJSONObject(i)));
							}
							notifyListener(Event.EVENT_MESSAGE_CENTER_SUCCESS, MessageLoader.this);
						} catch (Exception e) {
							setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
							notifyListener(Event.EVENT_MESSAGE_CENTER_FAIL, MessageLoader.this);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						setOnFailure(error, content);
						notifyListener(Event.EVENT_MESSAGE_CENTER_FAIL, MessageLoader.this);
					}
				});
	}
}
