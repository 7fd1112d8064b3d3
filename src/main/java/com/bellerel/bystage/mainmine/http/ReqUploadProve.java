/*
 * Uploads a proof file with its code and username as a multipart POST and reports the result to
 * listeners. doWork starts an AsyncTask: onPreExecute shows a loading dialog, doInBackground runs
 * upload off the main thread, and onPostExecute hides the dialog, parses the JSON reply and fires
 * the success or fail event. On success the returned file URL and the upload time are saved in
 * Settings under keys built from the entity's code. upload returns null for a non-200 status or an
 * exception, and onPostExecute treats null as a failed upload.
 */
package com.bellerel.bystage.mainmine.http;

import android.content.Context;
import android.os.AsyncTask;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.bystage.mainmine.model.UploadProveEntity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.lehua.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ReqUploadProve extends Request {
	private String URL = "account/addOrUpdateCert";
	private UploadProveEntity proveEntity;

	public ReqUploadProve(Context context, UploadProveEntity proveEntity) {
		super(context);
		this.proveEntity = proveEntity;
	}

	@Override
	public void doWork() {
		new UpLoadAsyntask().execute();
	}

	class UpLoadAsyntask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			showLoading(mContext.getString(R.string.prove_up_loading),
					backInterface);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// upload blocks on network I/O, so it has to run here and not in the main-thread
			// callbacks.
			return upload();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			hideLoading();
			if (result != null) {
				// 获取返回值
				JSONObject json = null;
				int resCode = 0;
				String msg = "";
				try {
					json = new JSONObject(result);
					// A reply with no "code" gives -1 and lands in the default branch; text that
					// is not JSON stops here after the fail event.
					resCode = json.optInt("code", -1);
					msg = json.optString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					setFailInfo(mContext.getString(
							R.string.occur_exception, e.getMessage()));
					notifyListener(Event.EVENT_UPLOAD_PROVE_FAIL,
							ReqUploadProve.this);
					return;
				}
				switch (resCode) {
				case 200:
					JSONObject jData;
					try {
						// getJSONObject throws when "data" is absent; the catch below swallows
						// that, and the success event still fires without anything being saved.
						jData = json.getJSONObject("data");
						if (jData != null) {
							String url=jData.optString("url");
							// The keys use the lowercased code: for code "ID" the URL goes under
							// "prove_id" and the timestamp under "prove_idtime".
							Settings.setString(
									"prove_"
											+ proveEntity.code.toLowerCase(),
									url, true);
							Settings.setLong(
									"prove_"
											+ proveEntity.code.toLowerCase()+"time",
									System.currentTimeMillis(), true);
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// The server's msg is stored as fail info even on success, so it is also
					// available after the success event.
					setFailInfo(msg);
					notifyListener(Event.EVENT_UPLOAD_PROVE_SUCCESS,
							ReqUploadProve.this);
					break;
				// Code 250 and codes 401 to 500 map to fixed string resources, while 400 shows the
				// server's own msg.
				case 250:
					setFailInfo(mContext
							.getString(R.string.system_error_no_user));
					notifyListener(Event.EVENT_UPLOAD_PROVE_FAIL,
							ReqUploadProve.this);
					break;
				case 400:
					setFailInfo(msg);
					notifyListener(Event.EVENT_UPLOAD_PROVE_FAIL,
							ReqUploadProve.this);
					break;
				case 401:
					setFailInfo(mContext.getString(R.string.requploadprove_401));
					notifyListener(Event.EVENT_UPLOAD_PROVE_FAIL,
							ReqUploadProve.this);
					break;
				case 402:
					setFailInfo(mContext.getString(R.string.requploadprove_402));
					notifyListener(Event.EVENT_UPLOAD_PROVE_FAIL,
							ReqUploadProve.this);
					break;
				case 403:
					setFailInfo(mContext.getString(R.string.requploadprove_403));
					notifyListener(Event.EVENT_UPLOAD_PROVE_FAIL,
							ReqUploadProve.this);
					break;
				case 404:
					setFailInfo(mContext.getString(R.string.requploadprove_404));
					notifyListener(Event.EVENT_UPLOAD_PROVE_FAIL,
							ReqUploadProve.this);
					break;
				case 500:
					setFailInfo(mContext.getString(R.string.requploadprove_500));
					notifyListener(Event.EVENT_UPLOAD_PROVE_FAIL,
							ReqUploadProve.this);
					break;

				default:
					// Codes not listed above go to requestError before the fail event.
					requestError(resCode);
					notifyListener(Event.EVENT_UPLOAD_PROVE_FAIL,
							ReqUploadProve.this);
					break;
				}
			} else {
				// This generic message replaces any exception text that upload stored through
				// setFailInfo.
				setFailInfo(mContext.getString(R.string.prove_up_fail));
				notifyListener(Event.EVENT_UPLOAD_PROVE_FAIL,
						ReqUploadProve.this);
			}
			super.onPostExecute(result);
		}

	}

	// 实现HTTP POST请求上传文件
	public String upload() {
		HttpResponse response;
		String strResult = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost request = new HttpPost("https://www.api-host.example/api/" + URL);

			// Filedata holds a local file path; the file goes as the "Filedata" part, and code and
			// username go as UTF-8 text parts.
			FileBody fb = new FileBody(new File(proveEntity.Filedata));
			StringBody code = new StringBody(proveEntity.code, ContentType
					.create("text/plain", Consts.UTF_8));
			StringBody username = new StringBody(proveEntity.username,
					ContentType.create("text/plain", Consts.UTF_8));

			HttpEntity mpEntity = MultipartEntityBuilder.create()
					.addPart("Filedata", fb).addPart("code", code)
					.addPart("username", username).build();
            
			request.setEntity(mpEntity);

			response = httpClient.execute(request);
			request.getURI().toString();
			// 判断请求是否成功

			if (response.getStatusLine().getStatusCode() == 200) {

				// Reached only for status 200; any other status leaves strResult null.
				InputStream inputStream = response.getEntity().getContent();
				strResult = changeStreamToString(inputStream);
			}
		} catch (Exception e) {
			// An exception records its message as fail info, and the method returns null.
			e.printStackTrace();
			setFailInfo(mContext.getString(R.string.occur_exception,
					e.getMessage()));
		}

		return strResult;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
	 * platform default charset and closes both streams.
	 */
	public static String changeStreamToString(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		int len;
		while ((len = is.read(buff)) != -1) {
			bos.write(buff, 0, len);
		}
		String data = bos.toString();
		bos.close();
		is.close();

		return data;
	}

	/**
	 * Hides the loading state only when the dialog reports a close.
	 */
	private CallbackInterface backInterface = new CallbackInterface() {
		@Override
		public void operation(boolean close) {
			if (close) {
				hideLoading();
			}
		}
	};
}
