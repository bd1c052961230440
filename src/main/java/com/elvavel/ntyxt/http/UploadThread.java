/*
 * Uploads files and text fields as one multipart/form-data POST on its own thread and passes the
 * parsed reply to a ResponseCallback. The file list comes either from the constructor or from a
 * FileSupplier queried when the thread starts. run calls uploadFiles, which writes each non-empty
 * parameter and then each file as a part, reads the body on status 200 and hands the text to
 * JsonUtil.fromJson. The session cookie held by MyApplication is sent with the request.
 */
package com.elvavel.ntyxt.http;

import android.text.TextUtils;
import android.util.Log;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class UploadThread extends Thread {
	private boolean cancelled = false;
	private ResponseCallback callback;
	private List<File> files;
	private String url;
	private Map<String, String> params;
	private Class responseType; 
	private FileSupplier fileSupplier;

	public UploadThread(String url, ResponseCallback callback,
			List<File> files, Map<String, String> params,Class responseType) {
		this.url = url;
		LogUtil.info("HttpThread", "url:"+url);
		this.params = params;
		this.callback = callback;
		this.files = files;
		this.responseType = responseType;
	}
	
	/**
	 * With a supplier, the file list is fetched in run on the worker thread, so file preparation
	 * happens off the caller's thread.
	 */
	public UploadThread(String url, ResponseCallback callback,
			Map<String, String> params,Class responseType,FileSupplier fileSupplier) {
		this.url = url;
		LogUtil.info("HttpThread", "url:"+url);
		this.params = params;
		this.callback = callback;
		this.responseType = responseType;
		this.fileSupplier = fileSupplier;
	}

	@Override
	public void run() {
		if(fileSupplier!=null){
			files = fileSupplier.getFiles();
		}
		String response = uploadFiles();
		if(!cancelled){
			try {
				if(callback!=null){
					// Only onRequestFinish is called, because the session-expired code is not
					// checked here as it is in JsonRequestThread; a null reply arrives as null.
					callback.onRequestFinish((BaseResponse)JsonUtil.fromJson(response,responseType));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the body text on status 200, an empty string on other statuses, and null on any
	 * exception or when there are no files.
	 */
	private String uploadFiles() {
		String result = null;
		// The boundary must not occur in any part's content. Each part opens with -- followed by
		// the boundary, and the body ends with --*****--.
		String BOUNDARY = "*****";
		int bufferSize;
		HttpURLConnection cn = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		StringBuffer sb = new StringBuffer();
		DataOutputStream os = null;
		try {
			URL u = new URL(url);
			cn = (HttpURLConnection) u
					.openConnection();
			// open url connection and prepare post
			cn.setDoInput(true);
			// Chunked mode sends the body in 1 MiB chunks as it is written, so large files need no
			// Content-Length and are not held whole in memory.
			cn.setChunkedStreamingMode(1024 * 1024);
			cn.setDoOutput(true);
			cn.setUseCaches(false);
			cn.setRequestMethod("POST");
			cn.setRequestProperty("Connection", "Keep-Alive");
			cn.setRequestProperty("Charset", "UTF-8");
			cn.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + BOUNDARY);
			LogUtil.info("dev", "cookie present:"+!TextUtils.isEmpty(MyApplication.getInstance().getSessionId()));
			if(!TextUtils.isEmpty(MyApplication.getInstance().getSessionId()))
				cn.setRequestProperty("Cookie",MyApplication.getInstance().getSessionId());
			os = new DataOutputStream(cn.getOutputStream());
			// then write data to url connection and post it to the server, for
			// the server side can retrieve the data from the client.
			if(params!=null){
				for(Map.Entry<String, String> e : params.entrySet()){
					// Parameters with null or empty values are left out of the body.
					if(!TextUtils.isEmpty(e.getValue())){
						os.writeBytes("--" + BOUNDARY + "\r\n");
						// writeBytes keeps only the low byte of each char, so keys must be ASCII;
						// values go through getBytes below instead.
						os.writeBytes("Content-Disposition: form-data; name=\""+e.getKey()+"\"\r\n");
						os.writeBytes("\r\n");
						// The value goes as UTF-8 bytes, as the Charset header says.
						os.write(e.getValue().getBytes("UTF-8"));
						os.writeBytes("\r\n");
					}
				}
			}
			// This check comes after the parameters are written, so with no files the streams are
			// closed in finally and null is returned without reading any reply.
			if (files == null || files.size() == 0) {
				Log.e("HttpThread", "files is null  or size is 0");
				return null;
			}
			for (int i = 0; i < files.size(); i++) {
				os.writeBytes("--" + BOUNDARY + "\r\n");
				// Parts are named file0, file1 and so on, each with a .jpg file name whatever the
				// source file is.
				os.writeBytes("Content-Disposition: form-data; "
						+ "name=\"file" + i + "\";filename=\""
						+ "file" + i + ".jpg"
						+ "\"\r\n");
				os.writeBytes("Content-Type: application/octet-stream" + "\r\n");
				os.writeBytes("\r\n");
				File sourceFile = files.get(i);
				bis = new BufferedInputStream(new FileInputStream(sourceFile));
				bufferSize = 4096;
				byte[] buffer = new byte[bufferSize];
				// read file and write it into form...
				int len = 0;
				// Copies 4096 bytes at a time; a 10000-byte file takes three reads of 4096, 4096
				// and 1808.
				while ((len = bis.read(buffer)) != -1) {
					os.write(buffer, 0, len);
					
					Log.i("dev", "write file");
				}
				os.writeBytes("\r\n");
				Log.i("dev", "write end");
				bis.close();
				// Cleared so that the finally block closes it only when an exception cut a copy
				// short.
				bis = null;
			}
			// The closing delimiter tells the server that the last part has ended.
			os.writeBytes("--"+BOUNDARY+"--" + "\r\n");
			os.writeBytes("\r\n");
			os.flush();
			if (cn.getResponseCode() == 200) {
				// read the response from server
				bufferSize = 2048;
				byte[] buffer = new byte[bufferSize];
				int len = 0;
				is = new BufferedInputStream(cn.getInputStream());
				is = cn.getInputStream();
				while ((len = is.read(buffer)) != -1) {
					String tmp = new String(buffer, 0, len, "UTF-8");
					sb.append(tmp);
				}
			} else {
				Log.e("HttpThread", "ResponseCode:" + cn.getResponseCode());
			}
		} catch (Exception e) {
			sb = null;
			Log.e("HttpThread", e.toString());
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					Log.e("HttpThread", "close outputStream " + e.toString());
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					Log.e("HttpThread", "close outputStream " + e.toString());
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("HttpThread", "close inputstream " + e.toString());
				}
			}
			if (cn != null) {
				cn.disconnect();
			}
			// This is computed in finally, but a return inside try keeps the value it already
			// returned, so the no-files case still yields null.
			result = sb == null ? null : sb.toString();
		}
		return result;
	}

}
