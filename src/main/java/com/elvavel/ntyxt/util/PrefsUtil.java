/*
 * Opens SharedPreferences files through the application instance; getEditor builds on getPrefs.
 */
package com.elvavel.ntyxt.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elvavel.ntyxt.MyApplication;

public class PrefsUtil {

	public static SharedPreferences getPrefs(String file) {
		// A null or empty name selects the private "user_info" file; any other name opens that
		// file in multi-process mode.
		if (TextUtils.isEmpty(file)) return MyApplication.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);// 其他应用无法读取
		else return MyApplication.getInstance().getSharedPreferences(file, Context.MODE_MULTI_PROCESS);// 多进程模式
	}
	
	@SuppressLint("CommitPrefEdits")
	public static SharedPreferences.Editor getEditor(String file) {
		SharedPreferences sp = getPrefs(file);
		// The editor is returned uncommitted; callers must call commit or apply for changes to
		// persist.
		SharedPreferences.Editor edit = sp.edit();
		return edit;
	}
}
