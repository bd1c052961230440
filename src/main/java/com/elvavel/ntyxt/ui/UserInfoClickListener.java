/*
 * Routes taps on the profile form. The sex, post and status rows hide the soft keyboard, set
 * activity.pickerMode to 3, 2 or 1 and open the shared popup, and DropdownItemClickListener later
 * applies the tapped row by that mode. The department tap gathers every field into the activity
 * and calls submitUserInfo, and UserInfoHandler's 300 case handles the reply.
 */
package com.elvavel.ntyxt.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvavel.ntyxt.R;

class UserInfoClickListener implements View.OnClickListener {
    
    final AddUserInfoActivity activity;
    
    UserInfoClickListener (AddUserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // picker modes: 1 political status, 2 post, 3 sex
        switch (v.getId()) {
            case R.id.sex_layout:
                // The keyboard is hidden through the decor view's window token, so it closes
                // whichever field had focus before the popup opens.
                InputMethodManager imm8 = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm8.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                        .getWindowToken(), 0);
                // pickerMode has to be set before the popup can be tapped, because
                // DropdownItemClickListener reads it at tap time.
                activity.pickerMode = 3;
                activity.showPopup(v);
                break;
                
            case R.id.post_layout:
                InputMethodManager imm7 = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm7.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                        .getWindowToken(), 0);
                activity.pickerMode = 2;
                activity.showPopup(v);
                break;
                
            case R.id.status_layout:
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                        .getWindowToken(), 0);
                activity.pickerMode = 1;
                activity.showPopup(v);
                break;

            case R.id.area_layout:
                Intent area = new Intent(activity, AreaTreeActivity.class);
                // This uses request code 0, the same code AvatarPickerClickListener uses for the
                // gallery pick.
                activity.startActivityForResult(area, 0);
                break;

            case R.id.backButton:
                activity.finish();
                break;
            case R.id.portrian:
                // Opens the photo dialog whose buttons AvatarPickerClickListener handles.
                activity.showPhotoDialog();
                break;
            case R.id.department:
                // realName and phone are stored on the activity because UserInfoHandler's 300 case
                // copies these saved values into MyApplication after the server replies.
                activity.realName = activity.userNameEdit.getText().toString().trim();
                activity.phone = activity.phoneEdit.getText().toString().trim();
                // Codes come from the view tags set by DropdownItemClickListener, and an untouched
                // picker gives null.
                activity.politicalStatusCode = activity.politicalView.getTag()==null?null:activity.politicalView.getTag().toString().trim();
                activity.postCode = activity.postView.getTag()==null?null:activity.postView.getTag().toString().trim();
                activity.orgName = activity.orgEdit.getText().toString().trim();
                // Sex and area codes stay local and are passed only to submitUserInfo. The
                // address, unlike the other text fields, is not trimmed.
                String sexcode = activity.sexView.getTag() == null ? null : activity.sexView.getTag().toString().trim();
                String areacode=activity.areaView.getTag() == null ? null : activity.areaView.getTag().toString().trim();
                String address=activity.addressEdit.getText().toString();
                Log.i("InfoLog", "userinfoPro:" +activity.postCode);
                // There is no break here, so control falls into default, which only breaks.
                activity.submitUserInfo(activity.realName, activity.phone, activity.politicalStatusCode, activity.postCode, activity.orgName, sexcode,areacode,address);
            default:
                break;
        }
    }
}
