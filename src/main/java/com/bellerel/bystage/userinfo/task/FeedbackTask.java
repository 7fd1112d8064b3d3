/*
 * Builds a multipart request from a FeedbackInfo and posts it to the user/feedback path. The
 * outcome reaches listeners as EVENT_UPLOAD_FEEDBACK_SUCCESS or EVENT_UPLOAD_FEEDBACK_FAIL through
 * the handler that codeHandler returns.
 */
package com.bellerel.bystage.userinfo.task;

import android.content.Context;
import android.text.TextUtils;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.userinfo.model.FeedbackInfo;
import com.bellerel.lehua.R;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;


/**
 * 提交意见反馈：标题、内容和最多三张图片
 */
public class FeedbackTask extends Request {

	private String URL = "user/feedback";
	private FeedbackInfo feedback;

	public FeedbackTask(Context context, FeedbackInfo feedback) {
		super(context);
		this.feedback = feedback;
	}

	@Override
	public void doWork() {
		RequestParams params = new RequestParams();
		params.put("username", feedback.getUsername());
		params.put("fbTitle", feedback.getFbTitle());
		params.put("fbContent", feedback.getFbContent());
		params.put("fbCode", feedback.getFbCode());
		// Each picture keeps its slot number. With only the second path set and present, it goes
		// as fbPic2 and fbPic1 is left out. Empty paths and paths whose file is missing are
		// skipped without any notice.
		String[] pictures = {feedback.getFbPic1(), feedback.getFbPic2(), feedback.getFbPic3()};
		try {
			for (int i = 0; i < pictures.length; i++) {
				if (!TextUtils.isEmpty(pictures[i]) && new File(pictures[i]).exists()) {
					params.put("fbPic" + (i + 1), new File(pictures[i]));
				}
			}
		} catch (FileNotFoundException e) {
			// A file that cannot be opened aborts the whole request: the fail event fires and
			// nothing is posted.
			setFailInfo(mContext.getString(R.string.upload_pic_fail));
			notifyListener(Event.EVENT_UPLOAD_FEEDBACK_FAIL, this);
			return;
		}
		client.post(mContext, "https://www.api-host.example/api/" + URL, params, 
				codeHandler(Event.EVENT_UPLOAD_FEEDBACK_SUCCESS, Event.EVENT_UPLOAD_FEEDBACK_FAIL));
	}
}
