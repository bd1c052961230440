/*
 * Shows one report's details and lets the user act on it. onCreate checks login, cancels
 * notifications, reads "fid" and "type" from the intent and requests the detail. Each response is
 * tagged via pendingRequest and handed to DealInfoDetailEditHandler as a Message. showReportDetail
 * builds the screen from reportInfo: pending or done sections by clzt, transfer details by zbzt
 * and type, and a grid of attachment thumbnails. A result 300 from another screen starts a
 * transfer request, and finish asks for confirmation while a remark is typed.
 */
package com.elvavel.ntyxt.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ReportInfoBean;
import com.elvavel.ntyxt.bean.ReportInfoResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理信息详情
 */
public class DealInfoDetailEditActivity extends BaseRequestActivity {
    /**
     * Side of each square thumbnail in pixels, set in onCreate to a third of the screen width.
     */
    private int imageSize;
    private DisplayImageOptions imageOptions;
    private BaseAdapter attachmentAdapter;

    private View transferLayout;

    /**
     * Read from the "type" intent extra, 0 if absent. When zbzt is 1 it decides which transfer
     * fields and sections showReportDetail shows.
     */
    private int reportType;
    /**
     * This screen's list, replaced by a new one on each showReportDetail call. It holds one inflated
     * thumbnail view per attachment, in attachment order.
     */
    List<View> attachmentViews = null;

    ReportInfoBean reportInfo;
    String reportId;
    /**
     * Set when a processed report is opened for handling again (the title-right button); a
     * successful submit then closes the screen without result 300.
     */
    boolean rehandling = false;
    /**
     * Tags the request in flight: 101 for the detail, 103 for the transfer, and -1 once
     * onRequestFinish has consumed it. onRequestFinish copies it into Message.what.
     */
    int pendingRequest;

    View pendingLayout;
    View doneLayout;
    View submitButton;
    EditText remarkInput;

    private View.OnClickListener clickListener = new DealInfoDetailEditClickListener(this);

    /**
     * Receives the Message built in onRequestFinish, with the tag in what and the response in obj.
     */
    private Handler handler = new DealInfoDetailEditHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login, the screen opens LoginActivity and closes through super.finish,
        // skipping this class's finish override. No layout is set in that case.
        if(!MyApplication.getInstance().isLogin()){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            super.finish();
        }else{
            NotificationManager notificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has posted, not just one for this
            // report.
            notificationMgr.cancelAll();

            setContentView(R.layout.activity_dealinfo_detail_edit);
            // Example: a 1080 px wide screen gives 360 px thumbnails, three across the screen.
            imageSize = getResources().getDisplayMetrics().widthPixels / 3;
            // RGB_565 stores two bytes per pixel, and cacheOnDisc keeps downloaded images on disk
            // for later displays.
            imageOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .showImageOnLoading(R.drawable.default_image)
                    .resetViewBeforeLoading(false).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true).build();
            initViews();
        }
    }

    private void initViews() {
        View backView = getBackButton();
        backView.setOnClickListener(clickListener);
        backView.setVisibility(View.VISIBLE);

        //加载报修详情
        reportId = getIntent().getStringExtra("fid");
        reportType = getIntent().getIntExtra("type", 0);
        requestReportDetail();
    }

    private void requestReportDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sbid", reportId);
        // The loading dialog is initialised here. The transfer request in onActivityResult shows
        // it again without initialising it.
        initLoadingDialog(this);
        showLoadingDialog("加载中");
        // The tag is set before sendRequest, so it is in place when the response reaches
        // onRequestFinish.
        pendingRequest = 101;
        sendRequest(ApiUrls.equipmentDetailUrl, params, ReportInfoResponse.class);
    }

    /**
     * 显示详情
     */
    final void showReportDetail(){
        // Nothing is drawn until a detail response has set reportInfo.
        if(reportInfo == null){
            return;
        }
        TextView titleView = (TextView)findViewById(R.id.reportTitle);
        titleView.setText(reportInfo.getSbbt());
        TextView contentView = (TextView)findViewById(R.id.reportContent);
        contentView.setText(reportInfo.getSbnr());
        TextView timeView = (TextView)findViewById(R.id.reportTime);
        timeView.setText(reportInfo.getSbsjstr());
        TextView provider = (TextView)findViewById(R.id.reportProvider);
        provider.setText(reportInfo.getSbr());

        View reporterView = findViewById(R.id.reportReceiverCall);
        // The reporter's sbrid is stored as this view's tag for the shared click listener.
        reporterView.setTag(reportInfo.getSbrid());
        reporterView.setOnClickListener(clickListener);

        pendingLayout = findViewById(R.id.pendingLayout);
        doneLayout = findViewById(R.id.doneLayout);
        transferLayout = findViewById(R.id.transferLayout);
        remarkInput = (EditText)findViewById(R.id.remark);
        // finish later reads this remark to decide whether to ask before closing.
        remarkInput.addTextChangedListener(new DealInfoInputWatcher(this));
        submitButton = findViewById(R.id.remarkSummit);
        submitButton.setOnClickListener(clickListener);

        // clzt 1 shows doneLayout with result, handler and time, and wires the title-bar confirm
        // button. clzt 0 shows pendingLayout and wires that button only when zbzt is 0. Other clzt
        // values leave both layouts as the layout file sets them.
        if(reportInfo.getClzt() == 1){
            //已处理
            this.getTitleView().setText(R.string.dealed_title);
            setHintText(R.string.zhengbao_tab_title);
            getConfirmButton().setOnClickListener(clickListener);
            doneLayout.setVisibility(View.VISIBLE);
            pendingLayout.setVisibility(View.GONE);

            TextView resultView = (TextView)findViewById(R.id.dealResult);
            resultView.setText(reportInfo.getClnr());
            TextView providerView = (TextView)findViewById(R.id.dealProvider);
            providerView.setText(reportInfo.getClr());
            TextView dealTimeView = (TextView)findViewById(R.id.dealTime);
            dealTimeView.setText(reportInfo.getClsjstr());

        }else if(reportInfo.getClzt() == 0){
            //待处理
            this.getTitleView().setText(R.string.to_be_deal);
            pendingLayout.setVisibility(View.VISIBLE);
            doneLayout.setVisibility(View.GONE);
            if(reportInfo.getZbzt() == 0){
                //未整办（显示整办按钮）
                setHintText(R.string.title_edit_interim_report);
                getConfirmButton().setOnClickListener(clickListener);
            }
        }
        // This check runs after the clzt branch and can override its visibility. Example: clzt 0,
        // zbzt 1, type 1 first shows pendingLayout, then hides it here.
        if(reportInfo.getZbzt() == 1){
            //已整办
            transferLayout.setVisibility(View.VISIBLE);
            TextView zzmcView = (TextView)findViewById(R.id.tranferName);
            TextView nameView = (TextView)findViewById(R.id.dealName);
            TextView transferTimeView = (TextView)findViewById(R.id.tranferTime);
            // Type 2 hides both sections and the confirm button, relabels the transfer block and
            // fills it from zcsjstr, jslmmc and clr. Types 0 and 1 fill it from zcsjstr, zzmc and
            // zcr, and differ only in whether pendingLayout is shown.
            if(reportType == 2){
                pendingLayout.setVisibility(View.GONE);
                doneLayout.setVisibility(View.GONE);
                getConfirmButton().setVisibility(View.GONE);

                TextView hintView = (TextView)findViewById(R.id.transferHint);
                TextView leagueLabelView = (TextView)findViewById(R.id.transferText);
                TextView userLabelView = (TextView)findViewById(R.id.transferNameText);
                hintView.setText(R.string.zhengbao_to_text1);
                leagueLabelView.setText(R.string.zhengbao_to_text2);
                userLabelView.setText(R.string.zhengbao_to_text3);

                transferTimeView.setText(reportInfo.getZcsjstr());
                zzmcView.setText(reportInfo.getJslmmc());
                nameView.setText(reportInfo.getClr());
            }else if(reportType == 0){
                pendingLayout.setVisibility(View.VISIBLE);
                transferTimeView.setText(reportInfo.getZcsjstr());
                zzmcView.setText(reportInfo.getZzmc());
                nameView.setText(reportInfo.getZcr());
            }else if(reportType == 1){
                transferTimeView.setText(reportInfo.getZcsjstr());
                zzmcView.setText(reportInfo.getZzmc());
                nameView.setText(reportInfo.getZcr());
                pendingLayout.setVisibility(View.GONE);
            }
        }
        GridView grid = (GridView) findViewById(R.id.attachmentView);
        // A fresh list on every call, so thumbnail views from an earlier call are not kept.
        attachmentViews = new ArrayList<>();
        if (reportInfo.getAttachmentbean() != null && reportInfo.getAttachmentbean().size() > 0) {
            for (int i = 0; i < reportInfo.getAttachmentbean().size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.item_grid_image, null);
                view.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
                ImageView image = (ImageView) view
                        .findViewById(R.id.smallImage);
                view.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
                // The image URL is fileserverpath followed directly by filepath, with no separator
                // added between them.
                ImageLoader.getInstance().displayImage(
                        reportInfo.getAttachmentbean().get(i)
                                .getFileserverpath()
                                + reportInfo.getAttachmentbean().get(i)
                                .getFilepath(), image, imageOptions);

                attachmentViews.add(view);
            }
            // The adapter and item click listener are set only when there is at least one
            // attachment; with none, the grid is hidden instead.
            attachmentAdapter = new DealInfoImageAdapter(this);
            grid.setAdapter(attachmentAdapter);
            grid.setOnItemClickListener(new DealInfoImageClickListener(this));
        } else {
            grid.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {

        // A blank or whitespace-only remark closes the screen at once. So does a missing remark
        // view, meaning the detail was never shown. Any other text opens a confirm dialog instead
        // of closing.
        String input = remarkInput != null ? remarkInput.getText().toString().trim() : "";
        if(TextUtils.isEmpty(input)){
            super.finish();
        }else{
            showFourButtonDialog(this, null, getResources().getString(R.string.issue_dismiss_confirm), null, null, new DealInfoDismissCallback(this));
        }
    }

    /**
     * Closes without the unsaved-remark check that the finish override applies.
     */
    final void exitEdit() {
        super.finish();
    }

    @Override
    public void onRequestFinish(BaseResponse response) {

        Message message = handler.obtainMessage();
        // Only 101, 102 and 103 are copied and reset to -1. Any other value leaves what at 0, as
        // obtainMessage returns it, and leaves pendingRequest unchanged.
        switch (pendingRequest){
            case 101: message.what = 101; pendingRequest =-1; break;
            case 102: message.what = 102; pendingRequest =-1; break;
            case 103: message.what = 103; pendingRequest =-1; break;
        }
        message.obj = response;
        handler.sendMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 is Activity.RESULT_CANCELED; nothing is done.
        if(resultCode == 0){
            return;
        }
        if(resultCode == 300){
            String leagueId = data.getStringExtra("leagueId");
            String userId = data.getStringExtra("userId");

            // The transfer is sent only when both ids are non-empty; otherwise the 300 result is
            // ignored.
            if(!TextUtils.isEmpty(leagueId) && !TextUtils.isEmpty(userId)){
                //发起整办请求
                Map<String, String> params = new HashMap<String, String>();
                params.put("sbid", reportId);
                params.put("jslmid", leagueId);
                params.put("userid", userId);
                showLoadingDialog("转办中");
                pendingRequest = 103;
                sendRequest(ApiUrls.equipmentMaintainUrl, params, BaseResponse.class);
            }
        }
    }
}
