package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.UserCenterResponse;
import com.elvavel.ntyxt.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心请求回调句柄
 */
class UserCenterHandler extends Handler {
    
    final UserPageFragment fragment;

    UserCenterHandler(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog and pull-to-refresh are ended first so they stop on both success and failure.
        fragment.dismissDialog();
        fragment.stopRefreshing();
        UserCenterResponse response = (UserCenterResponse) msg.obj;
        // On failure all three counters show "0".
        if (response == null || response.getData() == null) {
        	System.out.println("result========null");
            Toast.makeText(fragment.getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
            fragment.integralView.setText("0");
            fragment.serviceView.setText("0");
            fragment.dutyView.setText("0");
        } else {
        	LogUtil.verbose("Dev", response.getData().toString());
        	// initialized holds iswh, refreshing holds islmcy and hasLoaded holds isglz. hasLoaded
        	// also sets the app-wide isfzr value to 1 or 0.
        	fragment.initialized=response.getData().isIswh();
        	fragment.refreshing=response.getData().isIslmcy();
        	fragment.hasLoaded=response.getData().isIsglz();
        	if(fragment.hasLoaded){
        		MyApplication.getInstance().setIsfzr(1);
        	}else{
        		MyApplication.getInstance().setIsfzr(0);
        	}
        	
        	System.out.println("MyApplication.getInstance().getIsfzr()==="+MyApplication.getInstance().getIsfzr());
        	// str2 comes from getZjf and str1 from getFwsc. Their parsed numbers are kept in
        	// latitude and longitude.
        	String str2 = response.getData().getZjf();
        	String str1 = response.getData().getFwsc();
        	fragment.pendingCount = response.getData().getXmgs();
        	// Text that parses to 0 shows "0". Trailing zeros are trimmed only when a dot follows
        	// the first character, so "100" stays, "12.50" becomes "12.5" and "12.00" becomes
        	// "12". Null or unparseable text falls back to 0.
        	try {
        		fragment.latitude = Double.valueOf(str2);
                if (fragment.latitude == 0) {
                    str2 = "0";
                } else if (str2.indexOf(".") > 0) {
                    //去掉多余的0
                    str2 = str2.replaceAll("0+?$", "");
                    //如最后一位是.则去掉
                    str2 = str2.replaceAll("[.]$", "");
                }
            } catch (Exception e) {
            	fragment.latitude = 0;
                str2 = "0";
            }
        	// Same parsing and trimming as above, applied to str1.
        	try {
        		fragment.longitude = Double.valueOf(str1);
                if (fragment.longitude == 0) {
                    str1 = "0";
                } else if (str1.indexOf(".") > 0) {
                    //去掉多余的0
                    str1 = str1.replaceAll("0+?$", "");
                    //如最后一位是.则去掉
                    str1 = str1.replaceAll("[.]$", "");
                }
            } catch (Exception e) {
            	fragment.longitude = 0;
                str1 = "0";
            }
        	fragment.portraitPath = response.getData().getLmmc();//所属党组织名称
        	// pendingCount is shown as a plain integer.
        	String pendingText = Integer.toString(fragment.pendingCount);
            fragment.integralView.setText(str2);
            fragment.serviceView.setText(str1);
            fragment.dutyView.setText(pendingText);
            MyApplication.getInstance().setLmmc(fragment.portraitPath);
            if(fragment.refreshing){
            	MyApplication.getInstance().setIslmcy(1);
            }else{
            	MyApplication.getInstance().setIslmcy(0);
            }
            // A cached portrait is reused when present. Otherwise it is downloaded, and
            // PortraitLoadingListener stores it for later responses.
            if(response.getData().getTx() != null){
            	String serverUrl = response.getData().getTx();
                LogUtil.verbose("Dev", "serverUrl=========="+serverUrl);
                int i = serverUrl.lastIndexOf("/");
                String imgName = serverUrl.substring(i+1);
                if(MyApplication.getInstance().getUserPortrait()!=null){
                	fragment.avatarView.setImageBitmap(MyApplication.getInstance().getUserPortrait());
    				fragment.signImage.setImageBitmap(MyApplication.getInstance().getUserPortrait());
                }else{
                	 ImageLoader.getInstance().displayImage(
                             serverUrl,
                             fragment.avatarView, 
                             fragment.imageOptions, 
                             new PortraitLoadingListener(this)
                     );
                }
            }else{
            	// Without a portrait URL, both views show the default avatar.
            	fragment.avatarView.setImageResource(R.drawable.default_avatar);
            	fragment.signImage.setImageResource(R.drawable.default_avatar);
            }            
            // Called last, after every fragment field above has been set.
            fragment.refreshUserView();
        }
    }

}
