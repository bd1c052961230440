/*
 * Loads a person's card from ApiUrls.userCardUrl and shows it, with the visible sections depending
 * on the "userType" intent extra. onCreate builds the request and initViews binds the views. The
 * response comes back through onRequestFinish, which posts it to handler instead of updating views
 * directly. showUserInfo fills the views and also copies most fields into MyApplication.
 * onActivityResult later re-reads those MyApplication values to refresh the screen.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.UserInfoResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息
 * Activity of MineCard.
 * <p/>
 * Show personal information.
 */
public class MineCardActivity extends BaseRequestActivity {
    /**
     * Package-private so the portrait load listener and other same-package helpers can reach it;
     * showUserInfo sets its image, and onActivityResult replaces it.
     */
    ImageView portraitView;
    private TextView postView;
    private TextView unitView;
    private TextView nameView;
    private TextView sexView;
    private TextView idCardView;
    private TextView birthView;
    private TextView regionView;
    private TextView serviceTimeView;
    private TextView serviceCountView;
    private TextView politicalView;
    private TextView scoreView;
    private TextView addressView;
    private TextView loginNameView;
    private TextView columnNameView;
    private TextView columnPostView;
    private TextView phoneView;
    private RelativeLayout bottomLayout;
    private View roleView;
    /**
     * The "userid" intent extra; null means the card of the logged-in user is shown.
     */
    String userId;
    LinearLayout layoutContainer;
    /**
     * Chosen from the "userType" extra; -1 when absent, which matches no case in initViews, so the
     * layout keeps its defaults.
     */
    private int userType = -1;
    /**
     * Last Zjf value shown in scoreView, kept so other code in the package can read it.
     */
    String totalScore;
    /**
     * Built once when the class is initialized, from the external storage root plus the standard
     * DCIM folder name.
     */
    public static final String dcimDir =
            Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM;
    private static final String downloadDir =
            Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
    /**
     * Image options for the portrait, built lazily in onCreate.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Fixed portrait folder under external storage, also resolved once at class initialization.
     */
    public static final String portraitDir =
            Environment.getExternalStorageDirectory() + "/elvavel/YixintongNT/portrait";
    String leagueId;
    /**
     * Shared by every clickable view in initViews; MineCardPageClickListener tells the clicks
     * apart.
     */
    private View.OnClickListener clickListener = new MineCardPageClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_card);
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving portrait memory. Both
        // memory and disc caching are on, and EXIF orientation is applied.
        if (imageOptions == null)
            imageOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .resetViewBeforeLoading(false)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .considerExifParams(true)
                    .build();
        userType = getIntent().getIntExtra("userType", -1);
        System.out.println();
        Map<String, String> params = new HashMap<String, String>();
        userId = getIntent().getStringExtra("userid");
        Log.i("lzx", "userid:" + userId);
        // Without a "userid" extra, the request's fid falls back to MyApplication's user number.
        if (userId == null) {
            params.put("fid", MyApplication.getInstance().getUserNo());
        } else {
            params.put("fid", userId);
        }
        initLoadingDialog(this);
        showLoadingDialog("加载中");
        // The request goes out before initViews runs. Its result returns through onRequestFinish
        // and handler.
        sendRequest(ApiUrls.userCardUrl, params, UserInfoResponse.class);
        initViews();
    }

    /**
     * Looks up modifyPwdView before the switch, because case 5 hides it and the click listener is
     * attached after all lookups. The other four local views start unset; only case 1 assigns and
     * uses them.
     */
    private void initViews() {
        View backButton = getBackButton();
        backButton.setOnClickListener(clickListener);
        backButton.setVisibility(View.VISIBLE);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        View modifyPwdView = findViewById(R.id.mdfPassword);
        View followView, feedbackView, shareView, settingView = null, nightView = null;
        switch (userType) {
            // Type 1 is the only case that shows the bottom rows, night mode and the edit icon on
            // the right title view. All of them share clickListener.
            case 1:
                findViewById(R.id.bottom_rl_2).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_rl_2_1).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_rl_3).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_rl_3_1).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_rl_4).setVisibility(View.VISIBLE);
                followView = findViewById(R.id.follow);
                settingView = findViewById(R.id.setting);
                shareView = findViewById(R.id.share);
                feedbackView = findViewById(R.id.feedback);
                nightView = findViewById(R.id.night_mode);
                nightView.setVisibility(View.VISIBLE);
                followView.setOnClickListener(clickListener);
                settingView.setOnClickListener(clickListener);
                shareView.setOnClickListener(clickListener);
                feedbackView.setOnClickListener(clickListener);
                nightView.setOnClickListener(clickListener);

                setRightIcon(R.drawable.edit_card_icon);
                getRightView().setOnClickListener(clickListener);

                getTitleView().setText(R.string.mine_card_base_info);
                break;
            // Types 2 to 4 differ only in title. Each hides the modify entry and the whole bottom
            // layout.
            case 2:
                getTitleView().setText(R.string.expert_info);
                findViewById(R.id.modify).setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                break;
            case 3:
                getTitleView().setText(R.string.teacher_info);
                findViewById(R.id.modify).setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                break;
            case 4:
                getTitleView().setText(R.string.mine_card_base_info);
                findViewById(R.id.modify).setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                break;
            // Type 5 keeps the bottom layout but hides the modify entry, the personal info block
            // and the password entry.
            case 5:
                getTitleView().setText(R.string.mine_card_base_info);
                findViewById(R.id.modify).setVisibility(View.GONE);
                findViewById(R.id.personal_info_layout).setVisibility(View.GONE);
                modifyPwdView.setVisibility(View.GONE);
                break;
        }
        roleView = findViewById(R.id.view_8);
        nameView = (TextView) findViewById(R.id.userName);
        phoneView = (TextView) findViewById(R.id.userPhone);
        idCardView = (TextView) findViewById(R.id.user_id_card);
        loginNameView = (TextView) findViewById(R.id.user_login_card);
        birthView = (TextView) findViewById(R.id.birth);
        politicalView = (TextView) findViewById(R.id.political_status);
        postView = (TextView) findViewById(R.id.post);
        unitView = (TextView) findViewById(R.id.unit);
        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
        portraitView = (ImageView) findViewById(R.id.userPortrait);
        sexView = (TextView) findViewById(R.id.sex);
        regionView = (TextView) findViewById(R.id.region);
        addressView = (TextView) findViewById(R.id.address);
        columnNameView = (TextView) findViewById(R.id.columnName);
        columnPostView = (TextView) findViewById(R.id.columnPost);
        serviceTimeView = (TextView) findViewById(R.id.service_duration);
        serviceCountView = (TextView) findViewById(R.id.service_count);
        scoreView = (TextView) findViewById(R.id.score);
//        点击修改密码
        modifyPwdView.setOnClickListener(clickListener);
    }

    /**
     * Copies the response's data onto the views and caches most values in MyApplication, which
     * onActivityResult reads back later. Text fields with a code/name pair store both in
     * MyApplication but show only the name. Empty values leave the view's existing text in place
     * for the checked fields, while Xm, Sfzhstr, Loginname, Lmmc, Lmzw, Fwsc, Fwxms and Zjf are
     * set unconditionally.
     */
    protected void showUserInfo(UserInfoResponse result) {
        if (!TextUtils.isEmpty(result.getData().getDw()))
            unitView.setText(result.getData().getDw());
        if (!TextUtils.isEmpty(result.getData().getZzmm()))
            MyApplication.getInstance().setPoliticalStatusCode(result.getData().getZzmm());
        if (!TextUtils.isEmpty(result.getData().getZzmmmc())) {
            politicalView.setText(result.getData().getZzmmmc());
            MyApplication.getInstance().setPoliticalStatus(result.getData().getZzmmmc());
        }
        if (!TextUtils.isEmpty(result.getData().getZycode()))
            MyApplication.getInstance().setPostCode(result.getData().getZycode());
        if (!TextUtils.isEmpty(result.getData().getZy())) {
            postView.setText(result.getData().getZy());
            MyApplication.getInstance().setPostName(result.getData().getZy());
        }
        // Keeps at most the first 10 characters, so "1990-01-01 00:00:00" shows as "1990-01-01". A
        // string shorter than 10 is kept whole because of Math.min.
        if (!TextUtils.isEmpty(result.getData().getCsrq()))
            birthView.setText(result.getData().getCsrq().substring(0, Math.min(10, result.getData().getCsrq().length())));
        if (!TextUtils.isEmpty(result.getData().getSjhm())) {
            phoneView.setText(result.getData().getSjhm());
        }
        if (!TextUtils.isEmpty(result.getData().getSex())) {
            MyApplication.getInstance().setSexCode(result.getData().getSex());
        }
        if (!TextUtils.isEmpty(result.getData().getSexname())) {
            sexView.setText(result.getData().getSexname());
            MyApplication.getInstance().setSexName(result.getData().getSexname());
        }
        if (!TextUtils.isEmpty(result.getData().getAddr())) {
            addressView.setText(result.getData().getAddr());
            MyApplication.getInstance().setAddress(result.getData().getAddr());
        }
        // Joins city, area and county names with spaces, e.g. "A", null, "C" gives "A C". These
        // checks test only for null, so an empty name is still appended.
        String regionStr = "";
        if (result.getData().getCity() != null) {
            MyApplication.getInstance().setCityCode(result.getData().getCity());
        }
        if (result.getData().getCityname() != null) {
            regionStr += result.getData().getCityname();
            MyApplication.getInstance().setCityName(result.getData().getCityname());
        }
        if (result.getData().getArea() != null) {
            MyApplication.getInstance().setAreaCode(result.getData().getArea());
        }
        if (result.getData().getAreaname() != null) {
            regionStr += (" " + result.getData().getAreaname());
            MyApplication.getInstance().setAreaName(result.getData().getAreaname());
        }
        if (result.getData().getCounty() != null) {
            MyApplication.getInstance().setCountyCode(result.getData().getCounty());
        }
        if (result.getData().getCountyname() != null) {
            regionStr += (" " + result.getData().getCountyname());
            MyApplication.getInstance().setCountyName(result.getData().getCountyname());
        }
        // The trimmed check skips the update when only spaces were collected, e.g. two empty area
        // and county names give "  ".
        if (!TextUtils.isEmpty(regionStr.trim()))
            regionView.setText(regionStr);
        nameView.setText(result.getData().getXm());
        idCardView.setText(result.getData().getSfzhstr());
        loginNameView.setText(result.getData().getLoginname());
        columnNameView.setText(result.getData().getLmmc());
        columnPostView.setText(result.getData().getLmzw());
        serviceTimeView.setText(result.getData().getFwsc());
        System.out.println("result.getData().getXms()============" + result.getData().getFwxms());
        serviceCountView.setText(result.getData().getFwxms());
        System.out.println("result.getData().getJf()============" + result.getData().getJf());
        totalScore = result.getData().getZjf();
        scoreView.setText(totalScore);
        String imageUrl = result.getData().getTx();
        System.out.println("imageUrl========" + imageUrl);
        // A non-empty URL loads asynchronously through ImageLoader with the cached options;
        // otherwise the default portrait drawable is shown immediately.
        if (imageUrl != null && !imageUrl.equals("")) {
            ImageLoader.getInstance().displayImage(imageUrl, portraitView, imageOptions,
                    new PortraitLoadListener(this));
        } else
            portraitView.setImageResource(R.drawable.ic_default_portrait);

    }


    /**
     * 获取回调结果，为了刷新用户名
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to request code 123 with result code 200. It rebuilds the visible fields
        // from MyApplication rather than re-fetching from the server.
        if ((requestCode == 123) && (resultCode == 200)) {
            if (MyApplication.getInstance().getUserPortrait() == null)
                portraitView.setImageResource(R.drawable.ic_default_portrait);
            else
                portraitView.setImageBitmap(MyApplication.getInstance().getUserPortrait());
            nameView.setText(MyApplication.getInstance().getUserName());
            if (!TextUtils.isEmpty(MyApplication.getInstance().getPhoneNum()))
                phoneView.setText(MyApplication.getInstance().getPhoneNum());
            if (!TextUtils.isEmpty(MyApplication.getInstance().getUserBirth()))
                birthView.setText(MyApplication.getInstance().getUserBirth());
            politicalView.setText(MyApplication.getInstance().getPoliticalStatus());
            postView.setText(MyApplication.getInstance().getPostName());
            unitView.setText(MyApplication.getInstance().getOrgName());
            sexView.setText(MyApplication.getInstance().getSexName());
            // Same space-joined region as in showUserInfo, but here empty names are skipped and
            // the result is trimmed before display.
            String regionStr = "";
            if (!TextUtils.isEmpty(MyApplication.getInstance().getCityName()))
                regionStr += MyApplication.getInstance().getCityName();
            if (!TextUtils.isEmpty(MyApplication.getInstance().getAreaName()))
                regionStr += (" " + MyApplication.getInstance().getAreaName());
            if (!TextUtils.isEmpty(MyApplication.getInstance().getCountyName()))
                regionStr += (" " + MyApplication.getInstance().getCountyName());
            regionView.setText(regionStr.trim());
            addressView.setText(MyApplication.getInstance().getAddress());
            // Passes the 200 result on to whichever activity started this one.
            setResult(200);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides view_8 when MyApplication's role type is 0 or 1, and shows it for any other value.
     */
    final void updateRoleView() {
        if ((MyApplication.getInstance().getRoleType() == 0) ||
                (MyApplication.getInstance().getRoleType() == 1))
            roleView.setVisibility(View.GONE);
        else
            roleView.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the response in a Message and queues it on handler, so view updates happen in the
     * handler's message processing rather than in this callback.
     */
    @Override
    public void onRequestFinish(BaseResponse result) {
        Message msg = handler.obtainMessage();
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Declared last, but still initialized with the other field initializers before onCreate runs,
     * so onRequestFinish can use it.
     */
    private Handler handler = new MineCardInfoHandler(this);

}
