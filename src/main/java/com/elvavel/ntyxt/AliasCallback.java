/*
 * Receives the result of the push alias set in MyApplication.saveUserInfo and only logs it,
 * treating any nonzero code as failure.
 */
package com.elvavel.ntyxt;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
	
	final MyApplication application;

	AliasCallback(MyApplication application) {
		this.application = application;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		if(code != 0){
			Log.e("AppLog", "setAlias failed");
		}else{
			Log.i("AppLog", "setAlias success");
		}
	}
}
