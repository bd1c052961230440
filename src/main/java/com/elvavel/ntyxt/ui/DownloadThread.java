/*
 * Streams an HTTP download to a file in 4 KB chunks. While it runs it publishes the size text on
 * activity.downloadSizeText and keeps the static SetupActivity.isDownloading flag set. Both
 * streams are closed and the flag cleared in the finally block, whatever the outcome.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * Downloads url into file on its own thread and reports progress to handler as what 200, with the
 * percentage in arg1 and the size text in obj. A failed download deletes the file and reports what 201.
 */
class DownloadThread extends Thread {
	final SetupActivity activity;
	private final File file;
	private final Handler handler;
	private final String url;

	DownloadThread(SetupActivity setupActivity, String url, File file,
			Handler handler) {
		this.activity = setupActivity;
		this.url = url;
		this.file = file;
		this.handler = handler;
	}

	public void run() {
		super.run();
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {
			URL downloadurl = new URL(url);
			HttpURLConnection conn;

			conn = (HttpURLConnection) downloadurl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			// The flag is set only after connect returns, so a connection that fails never marks a
			// download as running.
			SetupActivity.isDownloading = true;

			is = conn.getInputStream();
			// Size in bytes as reported by the server; both the percentage and the size text
			// divide by it.
			long total = conn.getContentLength();
			byte[] contents = new byte[1024 * 4];
			int len = 0;
			String progress = "0.00M/0.00M";
			int currentProgress = 0;
			fileOutputStream = new FileOutputStream(file);
			while ((len = is.read(contents)) != -1) {
				fileOutputStream.write(contents, 0, len);
				// Bytes written so far as a whole percentage: 3145728 of 10485760 bytes gives
				// 314572800 / 10485760 = 30.
				int percentage = (int) (file.length() * 100 / total);
				DecimalFormat df = new DecimalFormat("#.##");
				// Megabytes with up to two decimals and no trailing zeros: 1572864 of 10485760
				// bytes gives "(1.5M/10M)".
				progress = "(" + df.format(file.length() / (1024 * 1024d))
						+ "M/" + df.format(total / (1024 * 1024d)) + "M)";
				activity.downloadSizeText = progress;
				// A message goes out only when the percentage changes to a multiple of 10, 4 or 7,
				// which thins the updates. Up to 30 they go at 4, 7, 8, 10, 12, 14, 16, 20, 21,
				// 24, 28 and 30. A value skipped by a large chunk is never sent.
				if (currentProgress != percentage
						&& (percentage % 10 == 0 || percentage % 4 == 0 || percentage % 7 == 0)) {
					Message msg = handler.obtainMessage();
					msg.what = 200;
					msg.arg1 = percentage;
					msg.obj = activity.downloadSizeText;
					handler.sendMessage(msg);
					currentProgress = percentage;
				}
			}

			fileOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// The partial file is removed before 201 is reported.
			file.delete();
			handler.sendEmptyMessage(201);
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}

				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			SetupActivity.isDownloading = false;
		}
	}
}
