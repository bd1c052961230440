/*
 * Downloads a URL into a file on a worker thread and reports progress to a Handler. For each chunk
 * it rewrites the activity's downloadSizeText and may post message 101 with the percent in arg1.
 * On an IOException it deletes the partial file and posts 103. SetupActivity.isDownloading is set
 * only after the connection opens, and the finally block clears it on both success and failure.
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

class ApkDownloadThread extends Thread {

    /**
     * Held so the loop can publish downloadSizeText on the activity; UpdateHandler reads the same
     * field when it redraws the notification.
     */
    final MainActivity activity;
    private final String url;
    private final File file;
    private final Handler handler;

    ApkDownloadThread(MainActivity activity, String url, File file, Handler handler) {
        this.activity = activity;
        this.url = url;
        this.file = file;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        HttpURLConnection httpConn = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        int percent_tmp = 0;
        try {
            URL urlCompleted = new URL(url);
            httpConn = (HttpURLConnection) urlCompleted.openConnection();
            httpConn.setDoInput(true);
            httpConn.connect();

            SetupActivity.isDownloading = true;
            inputStream = httpConn.getInputStream();
            long totalSize = httpConn.getContentLength();
            byte[] buf = new byte[4096];
            fileOutputStream = new FileOutputStream(file);
            int percent;
            int numread;
            while ((numread = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, numread);
                // The percent is computed from the bytes already written to disk rather than from
                // a running counter: 1,048,576 bytes written of 4,194,304 gives 25.
                percent = (int) (file.length() * 100 / totalSize);
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                // Sizes are shown in MiB with at most two decimals. For example, 1,572,864 of
                // 4,194,304 bytes formats as "(1.5M/4M)".
                double storeFileSize = (double) (file.length()) / (1024 * 1024);
                double totalFileSize = (double) totalSize / (1024 * 1024);
                activity.downloadSizeText = "(" + decimalFormat.format(storeFileSize) + "M/"
                        + decimalFormat.format(totalFileSize) + "M)";
                // Posts only when the percent has changed since the last post and is a multiple of
                // 10, 4 or 7. So 8 and 14 are sent but 9 is not, and 100 always qualifies.
                // percent_tmp starts at 0, so 0% is never posted.
                if (percent_tmp != percent && (percent % 10 == 0 || percent % 4 == 0
                        || percent % 7 == 0)) {
                    Message msgPro = handler.obtainMessage();
                    msgPro.what = 101;
                    msgPro.arg1 = percent;
                    msgPro.obj = activity.downloadSizeText;
                    handler.sendMessage(msgPro);
                    percent_tmp = percent;
                }
            }
            fileOutputStream.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
            // Removes the partially written file so a failed download does not leave a truncated
            // file in place, then signals failure with 103.
            file.delete();
            handler.sendEmptyMessage(103);
        } finally {
            // Runs after success or failure alike, so the flag does not stay set when the stream
            // throws.
            SetupActivity.isDownloading = false;
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
