/*
 * Base fragment for screens that talk to the server. sendRequest puts a URL, parameters and
 * response class into a JsonRequestThread, passes the fragment itself as the ResponseCallback, and
 * runs the thread on the application's request queue. Subclasses override onRequestFinish to use
 * the result. onNotLogin clears the stored user and opens LoginActivity. The class also builds a
 * confirm dialog 80% of the screen wide and shows or hides a loading dialog.
 */
package com.elvavel.ntyxt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.http.ResponseCallback;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.view.LoadingDialog;

import java.util.Map;

public class BaseRequestFragment extends Fragment implements ResponseCallback{

    /**
     * Results come back through this fragment's ResponseCallback methods, because the fragment
     * itself is passed to the thread as the callback.
     */
    protected void sendRequest(String url, Map<String, String> params, Class<?> cls){

        JsonRequestThread thread = new JsonRequestThread(url,this, params, cls);
        MyApplication.getInstance().getRequestQueue().execute(thread);
    }

    /**
     * This is empty here, so a response is dropped unless a subclass overrides it.
     */
    @Override
    public void onRequestFinish(BaseResponse response) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected void showConfirmDialog(Activity activity, String title, String content, String confirm, String cancel, FragmentConfirmCallback callback){

        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(R.layout.layout_dialog_confirm);
        dialog.setCanceledOnTouchOutside(false);

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The width is 80% of the display: a 1080 px display gives an 864 px dialog. Only the
        // width is changed; the height stays as the layout gives it.
        layoutParams.width = (int)(display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(layoutParams);

        TextView titleView = (TextView)dialog.findViewById(R.id.title);
        TextView contentView = (TextView)dialog.findViewById(R.id.content);
        TextView cancleView = (TextView)dialog.findViewById(R.id.cancel);
        TextView confirmView = (TextView)dialog.findViewById(R.id.confirm);

        // A null or empty argument keeps the layout's own text for that view.
        if(!TextUtils.isEmpty(title))
            titleView.setText(title);
        if(!TextUtils.isEmpty(content))
            contentView.setText(content);
        if(!TextUtils.isEmpty(cancel))
            cancleView.setText(cancel);
        if(!TextUtils.isEmpty(confirm))
            confirmView.setText(confirm);

        // One listener serves both buttons. It is given the fragment, the dialog and the caller's
        // callback.
        FragmentDialogListener listener = new FragmentDialogListener(this, dialog, callback);
        confirmView.setOnClickListener(listener);
        cancleView.setOnClickListener(listener);

        dialog.show();
    }

    private LoadingDialog loadingDialog;

    /**
     * Does nothing when loadingDialog is null. Otherwise the message is updated even if the dialog
     * is already showing, and the dialog is shown only if it is hidden.
     */
    public void showDialog(String content){

        if(loadingDialog != null){
            loadingDialog.setMessage(content);
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }
    }

    public void dismissDialog(){

        if(loadingDialog != null){
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }

    }

    @Override
    public void onNotLogin(BaseResponse response){

        goLoginActivity();
    }

    public void goLoginActivity(){

        // runOnUiThread runs StopRefreshingTask at once when already on the UI thread and posts it
        // otherwise, so this method can be reached from a request callback.
        getActivity().runOnUiThread(new StopRefreshingTask(this));
        MyApplication.getInstance().clearUserInfo();

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // LoginActivity receives loginTimeOut=true. FLAG_ACTIVITY_CLEAR_TOP closes any activities
        // stacked above an existing LoginActivity instance.
        intent.putExtra("loginTimeOut", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
}
