/*
 * Applies server replies for AddUserInfoActivity on the handler's thread, keyed by message code.
 * Codes 101 and 103 append the post and dictionary lists that PostListCallback and
 * DictionaryListCallback deliver. Code 300 is the profile save reply: on success it copies the
 * form's labels and codes into MyApplication, splits the area into three parts, then either
 * uploads activity.photoFile or finishes. Code 200 is the avatar upload reply: on success it shows
 * the new portrait, stores it in MyApplication and finishes with result 200. With a new photo, the
 * activity closes only after both replies succeed.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.DictionaryResponse;
import com.elvavel.ntyxt.bean.PostResponse;
import com.elvavel.ntyxt.bean.UploadHeadResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.BitmapSampler;
import com.elvavel.ntyxt.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class UserInfoHandler extends Handler {
    
    final AddUserInfoActivity activity;
    
    UserInfoHandler (AddUserInfoActivity activity) {
       this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                PostResponse postResult;
                if (msg.obj != null) {
                    postResult = (PostResponse) msg.obj;
                    if (postResult.getData() != null) {
                        // addAll appends, so a second delivery adds the same rows again.
                        // OptionAdapter's getCount picks up the new size.
                        activity.postList.addAll(postResult.getData());
                    }
                }
                break;
                
            case 103:
                DictionaryResponse dictionaryResult;
                if (msg.obj != null) {
                    dictionaryResult = (DictionaryResponse) msg.obj;
                    if (dictionaryResult.getData() != null) {
                        activity.dictionaryList.addAll(dictionaryResult.getData());
                    }
                }
                break;
                
            case 200:
                // The loading dialog is dismissed first so it closes on every outcome. A null
                // response shows the network error string and stops.
                activity.dismissLoadingDialog();
                UploadHeadResponse response = (UploadHeadResponse)msg.obj;
                if (response==null) {
                    Toast.makeText(activity, R.string.network_notwork, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (response.getSuccess()) {
                    Log.v("DevLog","上传头像"+response.getData().toString());
                    // The portrait is decoded from photoFile, sampled down to the portrait view's
                    // current width and height.
                    activity.portraitBitmap = BitmapSampler.decodeSampledBitmap(
                            activity.photoFile, activity.portraitView.getWidth(), activity.portraitView.getHeight());
                    Toast.makeText(activity, R.string.upload_succeed, Toast.LENGTH_SHORT).show();
                    activity.portraitView.setImageBitmap(activity.portraitBitmap);
                    //更新头像
                    MyApplication.getInstance().setUserPortrait(activity.portraitBitmap);
                    // Result 200 goes back to UserPageFragment, which opened this screen with
                    // request code 0.
                    activity.setResult(200);
                    activity.finish();
                } else {
                    // On a failed upload the message is shown and the activity stays open.
                    Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                
                break;
            case 300:
                // As in case 200, the dialog closes before the reply is checked.
                activity.dismissLoadingDialog();
                BaseResponse response1 = (BaseResponse)msg.obj;
                if (response1==null) {
                    Toast.makeText(activity, R.string.network_notwork, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (response1.getSuccess()) {
                    LogUtil.verbose("DevLog", "****个人信息****"+response1.toString());

                    Toast.makeText(activity, response1.getMessage(), Toast.LENGTH_SHORT).show();
                    // realName, orgName and phone come from the values UserInfoClickListener
                    // stored at submit, not from re-reading the edit fields.
                    MyApplication.getInstance().setUserName(activity.realName);
                    MyApplication.getInstance().setPostName(activity.postView.getText().toString());
                    // These getTag().toString() reads require postView, politicalView, sexView and
                    // areaView to carry non-null tags at this point.
                    MyApplication.getInstance().setPostCode(activity.postView.getTag().toString());
                    MyApplication.getInstance().setOrgName(activity.orgName);
                    MyApplication.getInstance().setPhoneNum(activity.phone);
                    MyApplication.getInstance().setPoliticalStatus(activity.politicalView.getText().toString());
                    MyApplication.getInstance().setPoliticalStatusCode(activity.politicalView.getTag().toString());
                    MyApplication.getInstance().setSexName(activity.sexView.getText().toString());
                    MyApplication.getInstance().setSexCode(activity.sexView.getTag().toString());
                    MyApplication.getInstance().setAddress(activity.addressEdit.getText().toString());
                    //处理地区
                    String areaName=activity.areaView.getText().toString();
                    String areaCode=activity.areaView.getTag().toString();
                    // The area name is split on single spaces and the code on commas. The first
                    // three parts go to city, area and county. For example, "A B C" with "1,2,3"
                    // gives the names A, B and C and the codes 1, 2 and 3. A two-part name leaves
                    // countyName as "", and parts past the third are ignored.
                    String [] areaArray = areaName.split("\\ ");
                    String[] areaCodeArr=areaCode.split("\\,");
                    String cityName ="";
                    String areaNa = "";
                    String countyName = "";
                    String cityCode = "";
                    String areaCo = "";
                    String countyCode="";
                    if (areaArray != null) {
                        for (int i = 0; i < areaArray.length; i++) {
                            switch (i) {
                                case 0:
                                    // 市
                                    cityName = areaArray[i];
                                    break;
                                case 1:
                                    // 区
                                    areaNa = areaArray[i];
                                    break;
                                case 2:
                                    // 县
                                    countyName = areaArray[i];
                                    break;
                            }
                        }
                    }
                    
                    if(areaCodeArr != null){
                        for (int i = 0; i < areaCodeArr.length; i++) {
                            switch (i) {
                                case 0:
                                    // 市
                                    cityCode = areaCodeArr[i];
                                    break;
                                case 1:
                                    // 区
                                    areaCo = areaCodeArr[i];
                                    break;
                                case 2:
                                    // 县
                                    countyCode = areaCodeArr[i];
                                    break;
                            }
                        }
                    }

                    MyApplication.getInstance().setCityName(cityName);
                    MyApplication.getInstance().setAreaName(areaNa);
                    MyApplication.getInstance().setCountyName(countyName);

                    MyApplication.getInstance().setCityCode(cityCode);
                    MyApplication.getInstance().setAreaCode(areaCo);
                    MyApplication.getInstance().setCountyCode(countyCode);


                    // The result is set before the avatar upload starts, so the caller gets 200
                    // even if that upload later fails and the user leaves another way.
                    activity.setResult(200);
                    if (activity.photoFile != null) {
                        List<File> others = new ArrayList<File>();
                        others.add(activity.photoFile);
                        Log.v("DevLog","上传头像的文件名字"+activity.photoFile.getName());
                        activity.requestType = 1;
                        // The dialog dismissed at the top of this case is created again and shown
                        // for the upload, and case 200 dismisses it.
                        activity.initLoadingDialog(activity);
                        activity.showLoadingDialog("上传中");
                        activity.uploadRequest(
                                ApiUrls.uploadFileUrl, others, null, UploadHeadResponse.class);

                    } else {
                        // With no new photo the screen closes right away, and the result is
                        // already 200.
                        activity.finish();
                    }
                } else {
                    // A failed save shows the server message and leaves the form open with the
                    // user's entries.
                    Toast.makeText(activity, response1.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
                
        }
    }
}
