/*
 * Sends one JSON request on its own thread and passes the parsed reply to a ResponseCallback. The
 * constructor turns the optional post map into JSON, and run calls sendRequest, which POSTs when
 * there is a body and GETs otherwise. run then parses the reply text into the given BaseResponse
 * subtype. Session state lives in MyApplication: each request sends the stored cookie, and a
 * successful reply to ApiUrls.checkUserUrl replaces it with the cookies it receives.
 */
package com.elvavel.ntyxt.http;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.LogUtil;
import com.elvavel.ntyxt.util.PrefsUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 
 * Json请求的线程
 */
public final class JsonRequestThread extends Thread {
	private boolean cancelled = false;
	private ResponseCallback callback;
	private String url;
	private String postData;
	private Class responseType;
	/**
	 * Connect timeout in milliseconds; the read timeout is this plus 1000, so 20000 gives 21000.
	 */
	private int timeout = 20000;

	/**
	 * A null postData keeps the request a GET; any map, even an empty one that serializes to {},
	 * makes it a POST with that JSON as the body.
	 */
	public JsonRequestThread(String url, ResponseCallback callback,
			Map<String, String> postData,Class type) {
		this.url = url;
		LogUtil.info("HttpThread", "url:" + url);
		if (postData != null)
			this.postData = JsonUtil.toJson(postData);
		this.callback = callback;
		this.responseType = type;
	}

	/**
	 * The callback runs on this worker thread, not the UI thread. A null reply parses to null and
	 * reaches onRequestFinish as null, and exceptions from parsing or from the callback are
	 * printed and dropped.
	 */
	@Override
	public void run() {
		String response = sendRequest();
		if (!cancelled) {
			try {
				if (callback != null) {
					BaseResponse br=(BaseResponse)JsonUtil.fromJson(response,responseType);
					// Error code 01100007 goes to onNotLogin and marks the session expired only
					// while a session cookie is held; without one, the same reply goes to
					// onRequestFinish.
					if (!TextUtils.isEmpty(MyApplication.getInstance().getSessionId()) 
							&& br != null && "01100007".equals(br.getErrorcode())) {//session过期
						callback.onNotLogin(br);
						MyApplication.getInstance().setSessionExpired(true);
					} else {
						callback.onRequestFinish(br);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Returns the response body with line breaks removed, or null on a non-200 status, on any
	 * exception or when the body is empty.
	 */
	private String sendRequest() {
		BufferedReader br = null;
		OutputStreamWriter os = null;
		StringBuffer sb = null;
		HttpURLConnection cn = null;
		try {
			URL u = new URL(url);
			cn = (HttpURLConnection) u
					.openConnection();
			cn.setDoOutput(postData != null);
			cn.setDoInput(true);
			cn.setUseCaches(false);
			cn.setRequestProperty("Charset", "UTF-8");
			cn.setRequestProperty("Connection", "Keep-Alive");
			cn.setRequestProperty("Content-Type",
					"application/json; charset=utf-8");
			cn.setConnectTimeout(timeout);
			cn.setReadTimeout(timeout+1000);
			LogUtil.info("dev", "cookie present:"+!TextUtils.isEmpty(MyApplication.getInstance().getSessionId()));
			// The stored session string is sent as the Cookie header exactly as stored, in the
			// name=value; form built below.
			if(!TextUtils.isEmpty(MyApplication.getInstance().getSessionId()))
				cn.setRequestProperty("Cookie",MyApplication.getInstance().getSessionId());
			if (postData != null) {// post方式
				LogUtil.info("dev", "do post");
				cn.setRequestMethod("POST");
				LogUtil.info("HttpThread", "http post data is " + postData);
				// The length counts UTF-8 bytes, not chars, so each Chinese character adds 3 to
				// the header.
				cn.setRequestProperty("Content-Length",
						String.valueOf(postData.getBytes("UTF-8").length));
				os = new OutputStreamWriter(cn.getOutputStream(), "UTF-8");
				os.write(postData);
				os.flush();
			}else{
				LogUtil.info("dev", "do get");
				cn.setRequestMethod("GET");
			}
			if (cn.getResponseCode() == 200) {
				// Decodes the body with the platform default charset.
				br = new BufferedReader(new InputStreamReader(
						cn.getInputStream()));
				String cookieVal="";
				// Header index 0 is the status line and has a null key, so the scan starts at 1
				// and stops at the first null key.
				for (int i = 1; (cn.getHeaderFieldKey(i)) != null; i++) {
					if (cn.getHeaderFieldKey(i).equalsIgnoreCase("set-cookie")) {
						String cookie = cn.getHeaderField(i);
						LogUtil.info("dev", "set-cookie received");
						// keep only the name=value part of the cookie
						int end = cookie.indexOf(";");
						// For example, JSESSIONID=abc; Path=/ becomes JSESSIONID=abc; and several
						// Set-Cookie headers are joined in header order.
						String cookie1 = end >= 0 ? cookie.substring(0, end) : cookie;
						cookieVal += cookie1+";";
					}
				}
				// Only the checkUserUrl reply stores the session, both in preferences under
				// sessionId and in MyApplication; cookies on other replies are ignored.
				if(!TextUtils.isEmpty(cookieVal)&&ApiUrls.checkUserUrl.equals(url)){
					LogUtil.info("dev", "setSessionId");
					SharedPreferences.Editor ed = PrefsUtil.getEditor(null);
					ed.putString("sessionId", cookieVal);
					ed.commit();
					MyApplication.getInstance().setSessionId(cookieVal);
				}
				String line = null;
				sb = new StringBuffer();
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
			} else {
				sb = null;
				Log.e("HttpThread", "ResponseCode:" + cn.getResponseCode());
			}
		} catch (Exception e) {
			sb = null;
			Log.e("HttpThread", e.toString());
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					Log.e("HttpThread", "close outputStream " + e.toString());
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					Log.e("HttpThread", "close inputstream " + e.toString());
				}
			}
			if (cn != null) {
				cn.disconnect();
			}
		}
		// An empty buffer maps to null, the same as a failure.
		return sb == null ? null : sb.length() == 0 ? null : sb.toString();
	}

}
