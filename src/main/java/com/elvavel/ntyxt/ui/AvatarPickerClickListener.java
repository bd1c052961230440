/*
 * Handles taps in the avatar photo dialog. It closes the activity's photoDialog, then starts
 * either a camera capture into a file named cameraImg.jpg or a gallery image pick. Both use
 * startActivityForResult on the owning AddUserInfoActivity, with request code 1 for the camera and
 * 0 for the gallery.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.util.StorageHelper;

import java.io.File;

class AvatarPickerClickListener implements View.OnClickListener {
    
    final AddUserInfoActivity activity;
    
    AvatarPickerClickListener (AddUserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_picker_camera:
                activity.photoDialog.dismiss();
                StorageHelper storageHelper = new StorageHelper(activity);
                File cameraFile;
                
                // The capture file goes under AddUserInfoActivity.dcimPath when hasSdCard()
                // reports a card, otherwise in the helper's internal directory. Either way the
                // name is fixed, so every capture targets the same path.
                if (storageHelper.hasSdCard()) {
                    cameraFile = new File(AddUserInfoActivity.dcimPath, "cameraImg.jpg");
                }
                else {
                    cameraFile = new File(storageHelper.getInternalDir(), "cameraImg.jpg");
                }

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The Uri is kept on the activity as well as passed as EXTRA_OUTPUT, so the same
                // location is still at hand after the camera returns.
                activity.cropUri = Uri.fromFile(cameraFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cropUri);
                cameraIntent.putExtra("return-data", false);
                activity.startActivityForResult(cameraIntent, 1);
                break;

            case R.id.dislog_picker_album:
                activity.photoDialog.dismiss();
                // The gallery branch builds no file, so cropUri keeps whatever value an earlier
                // camera tap left there.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("image/*");
                activity.startActivityForResult(galleryIntent, 0);
                break;
                
            default:
                break;
        }
    }

}
