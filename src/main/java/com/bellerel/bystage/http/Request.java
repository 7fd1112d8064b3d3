/*
 * A subclass builds its call in doWork and passes codeHandler as the response handler. The handler
 * shows the loading dialog, parses the answer, records the fail info, hands the data to onData and
 * then tells every listener on the main thread. Listeners read the results and getFailInfo from
 * the request passed back to them. Subclasses can change which code means success by overriding
 * eventFor.
 */
package com.bellerel.bystage.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bellerel.bystage.dialogs.LoadingDialog;
import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.lehua.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of all server requests: a loopj client, the listeners told of the outcome on the main
 * thread, the failure text and the loading dialog.
 */
public abstract class Request {

	protected Context mContext;
	/**
	 * loopj posts the answer through a handler that holds the response handler weakly, so the
	 * request keeps the last one it sent until the next.
	 */
	protected AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface handler, Context context) {
			responseHandler = handler;
			return super.sendRequest(httpClient, httpContext, uriRequest, contentType, handler, context);
		}
	};
	private ResponseHandlerInterface responseHandler;
	/**
	 * The default hides the loading dialog when it reports done with true. A callback given to the
	 * constructor replaces it.
	 */
	protected CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean flag) {
			if (flag) {
				hideLoading();
			}
		}
	};
	private final List<ReqListener> listeners = new ArrayList<ReqListener>();
	private String failInfo;
	private LoadingDialog loadingDialog;

	public Request(Context context) {
		this.mContext = context;
	}

	public Request(Context context, CallbackInterface callback) {
		this(context);
		// A null callback keeps the default.
		if (callback != null) {
			backInterface = callback;
		}
	}

	public abstract void doWork();

	public void addListener(ReqListener listener) {
		// A listener that is already registered is not added twice.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	protected void notifyListener(final Event event, final Request req) {
		// Off the main thread, the call is posted to the main looper and rerun there, so listeners
		// always run on the UI thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					notifyListener(event, req);
				}
			});
			return;
		}
		// Looping over a copy lets a listener register others during its callback without breaking
		// the loop.
		for (ReqListener listener : new ArrayList<ReqListener>(listeners)) {
			listener.onUpdate(event, req);
		}
	}

	public String getFailInfo() {
		return failInfo;
	}

	protected void setFailInfo(String failInfo) {
		this.failInfo = failInfo;
	}

	/** A server code that the request does not handle; a text already set is kept. */
	protected void requestError(int code) {
		// optString turns a JSON null msg into the text "null", so that also counts as no message.
		// Example: {"code":500} leaves failInfo empty, so it becomes request_error_code with 500.
		if (TextUtils.isEmpty(failInfo) || "null".equals(failInfo)) {
			failInfo = mContext.getString(R.string.request_error_code, code);
		}
	}

	protected void requestHttpError(int statusCode) {
		failInfo = mContext.getString(R.string.request_http_error, statusCode);
	}

	/**
	 * The error and content are not used, so every connection failure reads as no network.
	 */
	protected void setOnFailure(Throwable error, String content) {
		failInfo = mContext.getString(R.string.no_network);
	}

	/**
	 * A handler for a call answered by a code: 200 tells the listeners success (after onData has
	 * its data), any other code, an unreadable answer or a failed connection tells them fail, as
	 * eventFor decides; msg is kept as the fail info. The loading dialog shows while the call runs.
	 */
	protected AsyncHttpResponseHandler codeHandler(final Event success, final Event fail) {
		return new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// Shown before the call goes out and hidden in onFinish, which follows both
				// success and failure.
				showLoading(mContext.getString(R.string.loading), backInterface);
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// A non-200 HTTP status fails at once, with the status code in the fail info.
				if (statusCode != 200) {
					requestHttpError(statusCode);
					notifyListener(fail, Request.this);
					return;
				}
				int code;
				JSONObject json;
				try {
					json = new JSONObject(content);
					// A missing code reads as -1, which counts as fail.
					code = json.optInt("code", -1);
					setFailInfo(json.optString("msg"));
				} catch (Exception e) {
					setFailInfo(mContext.getString(R.string.occur_exception, e.getMessage()));
					json = new JSONObject();
					// An unparsable answer gets code 0 and an empty object. requestError then
					// keeps the exception text, because failInfo is already set.
					code = 0;
				}
				Event event = eventFor(code, success, fail);
				// onData runs before the listeners are told, so they can read what it stored. data
				// is null when the answer has none. An event that is neither success nor fail
				// skips both branches but still reaches the listeners.
				if (event == success) {
					onData(json.optJSONObject("data"));
				} else if (event == fail) {
					requestError(code);
				}
				notifyListener(event, Request.this);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				setOnFailure(error, content);
				notifyListener(fail, Request.this);
			}

			@Override
			public void onFinish() {
				hideLoading();
				super.onFinish();
			}
		};
	}

	/** The event for a server code: 200 is success, any other fail. */
	protected Event eventFor(int code, Event success, Event fail) {
		return code == 200 ? success : fail;
	}

	/** The data of a successful answer, for a request that keeps it. */
	protected void onData(JSONObject data) {
	}

	protected void showLoading(String text, CallbackInterface callback) {
		// Any dialog still showing is closed first, so only one is open at a time.
		hideLoading();
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.showDialog(text, callback);
	}

	protected void hideLoading() {
		LoadingDialog dialog = loadingDialog;
		// The field is cleared before dismiss, so a call made during dismiss finds nothing left to
		// close.
		loadingDialog = null;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
