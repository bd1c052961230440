/*
 * Replaces the process-wide uncaught-exception handler so that a crash is recorded before the app
 * dies. After init stores the context and the previous handler, every uncaught throwable goes
 * through handleException. That method gathers package and Build details into deviceInfo, starts a
 * CrashToastThread, and writes those details plus the stack traces to a log file on external
 * storage. The process is then killed after a short pause; the previous handler only gets the
 * crash when handleException declines it.
 */
package com.elvavel.ntyxt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.elvavel.ntyxt.util.StorageHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	/**
	 * Set by init and read by collectDeviceInfo, saveCrashLog and CrashToastThread, so init must
	 * run before any crash is handled.
	 */
	Context context;
	/**
	 * The handler that was installed before init, kept so that a declined crash can be passed on
	 * to it; it may be null.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	/**
	 * Reused across crashes: each collection overwrites keys of the same name, and saveCrashLog
	 * writes every entry in HashMap order, which is not fixed.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	private CrashHandler(){};

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * The order matters here: the current default handler is saved first and only then replaced
	 * with this one, so it can still be reached for chaining.
	 */
	public void init(Context context) {
		this.context = context;
		//获取系统默认的UncaughtException处理器  
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		//设置该CrashHandler为程序的默认处理器  
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * The previous handler only receives the crash when handleException returns false, which
	 * happens for a null throwable; every other crash ends in the pause and kill below.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// 如果自己没有处理交给系统处理
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// The three-second pause gives CrashToastThread time to show its toast before the
			// process is gone.
			try {  
                Thread.sleep(3 * 1000);  
            } catch (InterruptedException e) {  
                Log.e("AndroidRuntime", "error : ", e);  
            }
			// Kills the process and then exits with status 1, so the crashed thread does not go on
			// running.
			Process.killProcess(Process.myPid());
			System.exit(1); 
		}
	}

	/**
	 * Collects device info, starts the toast and writes the log in that order, so the log includes
	 * the freshly collected entries; it returns true for any non-null throwable, whether or not
	 * the file could be written.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		//收集设备信息
		collectDeviceInfo(context);
		//提示
		new CrashToastThread(this).start();
		// 保存日志文件
		saveCrashLog(ex);
		return true;
	}
	
	
	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A null versionName is stored as the text "null", so both version keys are
				// present whenever the package lookup succeeds.
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("AndroidRuntime", "an error occured when collect package info", e);
		}
		// Every field declared on Build is recorded under its own field name.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// get(null) reads a static field; a failure on one field, including a null value
				// whose toString throws, is caught here so the loop goes on with the rest.
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d("AndroidRuntime", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("AndroidRuntime", "an error occured when collect crash info", e);
			}
		}
	}
	/**保存错误日志 */
	private String saveCrashLog(Throwable ex) {
		// Builds key=value lines from deviceInfo followed by the stack trace, then returns the
		// generated file name, or null if creating or writing the file threw.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// Each cause in the chain is also printed on its own, after the top-level trace.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();
			// The name joins the formatted local time and the raw milliseconds, as
			// crash-yyyy-MM-dd-HH-mm-ss-<millis>.log, so two crashes in the same second still get
			// distinct names.
			fileName = "crash" + "-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
			// Only mounted external storage is written to; otherwise no file is created, yet the
			// name built above is still returned.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// SD卡 sdcard挂载点 string
				StorageHelper storageHelper = new StorageHelper(context); 
				String sdcardPath = storageHelper.getRootPath();
				File rootDir = new File(sdcardPath);
				if (!rootDir.exists()) {
					rootDir.mkdir();
				}
				// 自定义目录
				String logDir = sdcardPath + "/acmeco/YixintongNT/CrashLog/"; 
				File file = new File(logDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				// The log is echoed to logcat through printLogFile before the stream closes; the
				// finally block closes the stream even if writing fails, and that failure then
				// falls to the catch below.
				FileOutputStream fos = new FileOutputStream(logDir + fileName);
				try {
					fos.write(sb.toString().getBytes());
					printLogFile(logDir + fileName);
				} finally {
					fos.close();
				}
			}
			return fileName;
		} catch (Exception e) {
			Log.e("AndroidRuntime", "an error occured while writing file...", e);
		}
		return null;
	}
	
	/**
	 * Reads the log back line by line into logcat at info level, decoding it as GBK; a missing
	 * file shows a toast instead, and read errors are only printed.
	 */
	private void printLogFile(String logPath) {
		File file = new File(logPath); 
		if(!file.exists()){ 
			Toast.makeText(context, "日志文件不存在！", Toast.LENGTH_SHORT).show();
			return;
		} 
		FileInputStream fis = null; 
		BufferedReader reader = null; 
		try { 
			fis = new FileInputStream(logPath); 
			reader = new BufferedReader(new InputStreamReader(fis, "GBK")); 
			while(true){ 
				String line = reader.readLine(); 
				if(line == null) break; 
				Log.i("AndroidRuntime", line.toString());
			} 
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		} finally { 
			// Closing the reader also closes the stream under it; the separate stream close covers
			// the case where the reader was never created.
			try { 
				if(reader != null){ 
					reader.close(); 
				} 
				if(fis != null){ 
					fis.close(); 
				} 
			} catch (IOException e) { 
				e.printStackTrace(); 
			} 
		}
	}
	

}
