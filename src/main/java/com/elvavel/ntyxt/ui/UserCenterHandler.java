/*
 * Applies the personal-centre response to UserPageFragment. It first ends the loading dialog and
 * the refresh. On a missing response it zeroes the three displayed counters. Otherwise it copies
 * the role flags, score, service duration, project count and organisation name into the fragment
 * and into app-wide MyApplication state. The portrait comes from the app-wide cached bitmap when
 * one exists, or else from ImageLoader through PortraitLoadingListener. refreshUserView runs last,
 * and only on the success path.
 */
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
        // These run before anything else, so the spinner and refresh end even when the response is
        // missing.
        fragment.dismissDialog();
        fragment.stopRefreshing();
        UserCenterResponse response = (UserCenterResponse) msg.obj;
        // A null message object and null data both count as failure. Only the displayed counters
        // become 0, and the fragment's numeric fields keep their old values.
        if (response == null || response.getData() == null) {
        	System.out.println("result========null");
            Toast.makeText(fragment.getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
            fragment.integralView.setText("0");
            fragment.serviceView.setText("0");
            fragment.dutyView.setText("0");
        } else {
        	LogUtil.verbose("Dev", response.getData().toString());
        	// leagueManager also sets the app-wide isfzr value to 1 or 0.
        	fragment.iswh=response.getData().isIswh();
        	fragment.leagueMember=response.getData().isIslmcy();
        	fragment.leagueManager=response.getData().isIsglz();
        	if(fragment.leagueManager){
        		MyApplication.getInstance().setIsfzr(1);
        	}else{
        		MyApplication.getInstance().setIsfzr(0);
        	}
        	
        	System.out.println("MyApplication.getInstance().getIsfzr()==="+MyApplication.getInstance().getIsfzr());
        	String scoreText = response.getData().getZjf();
        	String durationText = response.getData().getFwsc();
        	fragment.projectCount = response.getData().getXmgs();
        	try {
        		// Double.valueOf throws on null or non-numeric text, and the catch turns that into
        		// 0. A zero value such as "0.00" shows as "0". Otherwise trailing zeros and then a
        		// bare point are removed, so "12.50" becomes "12.5" and "8.0" becomes "8". The
        		// point check keeps "120" from losing its zero.
        		fragment.totalScore = Double.valueOf(scoreText);
                if (fragment.totalScore == 0) {
                    scoreText = "0";
                } else if (scoreText.indexOf(".") > 0) {
                    //去掉多余的0
                    scoreText = scoreText.replaceAll("0+?$", "");
                    //如最后一位是.则去掉
                    scoreText = scoreText.replaceAll("[.]$", "");
                }
            } catch (Exception e) {
            	fragment.totalScore = 0;
                scoreText = "0";
            }
        	// Same parsing and trimming as above, applied to the service duration.
        	try {
        		fragment.serviceDuration = Double.valueOf(durationText);
                if (fragment.serviceDuration == 0) {
                    durationText = "0";
                } else if (durationText.indexOf(".") > 0) {
                    //去掉多余的0
                    durationText = durationText.replaceAll("0+?$", "");
                    //如最后一位是.则去掉
                    durationText = durationText.replaceAll("[.]$", "");
                }
            } catch (Exception e) {
            	fragment.serviceDuration = 0;
                durationText = "0";
            }
        	// Organisation name is kept on the fragment and stored app-wide below; the member flag
        	// is stored as 1 or 0.
        	fragment.leagueName = response.getData().getLmmc();//所属党组织名称
        	// projectCount is shown as a plain integer.
        	String projectCountText = Integer.toString(fragment.projectCount);
            fragment.integralView.setText(scoreText);
            fragment.serviceView.setText(durationText);
            fragment.dutyView.setText(projectCountText);
            MyApplication.getInstance().setLmmc(fragment.leagueName);
            if(fragment.leagueMember){
            	MyApplication.getInstance().setIslmcy(1);
            }else{
            	MyApplication.getInstance().setIslmcy(0);
            }
            // Once PortraitLoadingListener has cached a bitmap app-wide, later responses reuse it
            // and make no download, and the URL is not compared.
            if(response.getData().getTx() != null){
            	String serverUrl = response.getData().getTx();
                LogUtil.verbose("Dev", "serverUrl=========="+serverUrl);
                int i = serverUrl.lastIndexOf("/");
                String imgName = serverUrl.substring(i+1);
                if(MyApplication.getInstance().getUserPortrait()!=null){
                	fragment.avatarView.setImageBitmap(MyApplication.getInstance().getUserPortrait());
    				fragment.signImage.setImageBitmap(MyApplication.getInstance().getUserPortrait());
                }else{
                	 // The loader fills only avatarView; PortraitLoadingListener copies the result
                	 // into signImage and caches it.
                	 ImageLoader.getInstance().displayImage(
                             serverUrl,
                             fragment.avatarView, 
                             fragment.imageOptions, 
                             new PortraitLoadingListener(this)
                     );
                }
            }else{
            	// With no portrait URL, both views fall back to the default avatar.
            	fragment.avatarView.setImageResource(R.drawable.default_avatar);
            	fragment.signImage.setImageResource(R.drawable.default_avatar);
            }            
            // Runs after every field above is set, so the refresh sees the new role flags and
            // counts.
            fragment.refreshUserView();
        }
    }

}
