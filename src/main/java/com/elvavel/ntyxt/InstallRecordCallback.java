/*
 * Records that the install was reported: a successful response sets the isSave preference, which
 * stops saveInstallRecord from sending again on later starts.
 */
package com.elvavel.ntyxt;

import android.content.SharedPreferences;

import com.elvavel.ntyxt.http.ResponseCallback;
import com.elvavel.ntyxt.util.PrefsUtil;
import com.elvavel.ntyxt.bean.BaseResponse;

class InstallRecordCallback implements ResponseCallback {
	
	final MyApplication application;

	InstallRecordCallback(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onRequestFinish(BaseResponse result) {
		// A null or unsuccessful result leaves isSave false, so the report is sent again on the
		// next start.
		if(result != null && result.getSuccess()){
			SharedPreferences.Editor editor = PrefsUtil.getEditor(null);  
			editor.putBoolean("isSave", true);
			editor.commit();
		}
	}

	@Override
	public void onNotLogin(BaseResponse result) {

	}

}
