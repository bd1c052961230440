/*
 * Shows the user centre, a swipe-to-refresh panel that requests user info for a logged-in user and
 * otherwise shows zeroed counters and a login prompt. Views are bound in onCreateView, which at
 * once starts initUserInfo. Responses are posted to a handler. refreshUserView picks the login,
 * name-entry or user-info layout from the login state and values read from MyApplication. All
 * clickable rows and buttons share one click listener.
 */
package com.elvavel.ntyxt.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.UserCenterResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class UserPageFragment extends BaseRequestFragment implements
        OnRefreshListener {

    /**
     * File name for a captured photo; the directory constants below are built once, at class load,
     * from the external storage root.
     */
    public final static String CAPTURE_PHOTO = "cameraImg.jpg";

    public final static String EXTERNAL_DIR = Environment
            .getExternalStorageDirectory() + "/"
            + Environment.DIRECTORY_DCIM;

    private final static String DOWNLOAD_DIR = Environment
            .getExternalStorageDirectory() + "/"
            + Environment.DIRECTORY_DOWNLOADS;
    /**
     * A fixed subfolder under the external storage root, not one of the standard public
     * directories.
     */
    public final static String EXTERNAL_PIC = Environment
            .getExternalStorageDirectory() + "/sampleco/YixintongNT/portrait";

    Context context;

    private SwipeRefreshLayout refreshLayout;
    private View userInfoLayout, loginLayout, nameLayout;
    ImageView avatarView;
    private ImageView badgeView;

    ImageView signImage;
    private TextView nameText, leagueText;
    private View leagueRow;
    private TextView statusText;
    private TextView roleButton;

    /**
     * This class writes these three views only in the logged-out branch; the totals below and the
     * league and flag fields are never set here.
     */
    TextView integralView, dutyView, serviceView;
    double totalScore, serviceDuration;
    int projectCount;

    String leagueName;
    DisplayImageOptions imageOptions;

    /**
     * Set true once refreshUserView finds a user name; nothing in this class resets it.
     */
    private boolean hasUserName = false;
    boolean iswh = false;
    boolean leagueMember = false;
    boolean leagueManager = false;

    private int lastRequestId = -1;

    private Handler handler = new UserCenterHandler(this);
    private OnClickListener clickListener = new UserPageClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is captured once here as the context.
        context = getActivity();
        // Built only when absent: images are cached in memory and on disc and decoded as RGB_565,
        // and with reset off the old image stays visible while a new one loads.
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .resetViewBeforeLoading(false).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                    .considerExifParams(true).build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container,
                false);

        // bindViews ends by calling initUserInfo, so every new view hierarchy sends a user-info
        // request or applies the logged-out reset.
        bindViews(view);

        return view;
    }

    private void bindViews(View layout) {
        refreshLayout = (SwipeRefreshLayout) layout
                .findViewById(R.id.swipe_container);

        userInfoLayout = layout.findViewById(R.id.user_info);
        loginLayout = layout.findViewById(R.id.login_layout);
        nameLayout = layout.findViewById(R.id.name_layout);

        avatarView = (ImageView) layout.findViewById(R.id.avatar);
        badgeView = (ImageView) layout.findViewById(R.id.badge);
        signImage = (ImageView) layout.findViewById(R.id.star_marker);

        nameText = (TextView) layout.findViewById(R.id.user_name);
        leagueRow = layout.findViewById(R.id.league_row);
        statusText = (TextView) layout.findViewById(R.id.tv_bind_status);
        leagueText = (TextView) layout.findViewById(R.id.tv_league);

        roleButton = (TextView) layout.findViewById(R.id.role);

        View taskRow = layout.findViewById(R.id.row_task);
        View collectionRow = layout.findViewById(R.id.row_collection);
        View orderRow = layout.findViewById(R.id.row_order);
        View profileRow = layout.findViewById(R.id.row_profile);
        View settingRow = layout.findViewById(R.id.row_setting);

        integralView = (TextView) layout.findViewById(R.id.integral);
        serviceView = (TextView) layout.findViewById(R.id.service);
        dutyView = (TextView) layout.findViewById(R.id.duty);

        View statButton = layout.findViewById(R.id.label_stat);
        View personListButton = layout.findViewById(R.id.button_persons);
        View helpButton = layout.findViewById(R.id.btn_help);

        // This fragment is its own refresh listener, see onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.bright_blue);

        userInfoLayout.setOnClickListener(clickListener);

        taskRow.setOnClickListener(clickListener);
        collectionRow.setOnClickListener(clickListener);
        orderRow.setOnClickListener(clickListener);
        profileRow.setOnClickListener(clickListener);
        settingRow.setOnClickListener(clickListener);

        statButton.setOnClickListener(clickListener);
        personListButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);

        // Must come last, since initUserInfo writes to views looked up above.
        initUserInfo();
    }

    @Override
    public void onRequestFinish(BaseResponse obj) {
        // The response is handed over as a Message so the handler's handleMessage processes it,
        // not this callback.
        Message message = handler.obtainMessage();
        message.obj = obj;
        handler.sendMessage(message);
    }

    public void stopRefreshing() {
        // A SwipeRefreshLayout keeps spinning until told otherwise, so each refresh path must end
        // here.
        refreshLayout.setRefreshing(false);
    }

    public void initUserInfo() {
        if (MyApplication.getInstance().isLogin()) {
            // Logged in: only the request is sent, and this path leaves the layouts as they are.
            sendRequest(ApiUrls.userInfoUrl, null, UserCenterResponse.class);
        } else {
            // Logged out: counters show "0", both images show the default avatar, and
            // refreshUserView then shows the login layout.
            integralView.setText("0");
            serviceView.setText("0");
            dutyView.setText("0");
            avatarView.setImageResource(R.drawable.default_avatar);
            signImage.setImageResource(R.drawable.default_avatar);
            refreshUserView();
        }
    }

    protected void refreshUserView() {
        // Exactly one of the three layouts is made visible: login when logged out, name entry when
        // logged in without a user name, and user info otherwise.
        if (!MyApplication.getInstance().isLogin()) {
            userInfoLayout.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(MyApplication.getInstance().getUserName())) {
                userInfoLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                nameLayout.setVisibility(View.VISIBLE);
            } else {
                hasUserName = true;
                loginLayout.setVisibility(View.GONE);
                nameLayout.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.VISIBLE);

                nameText.setText(MyApplication.getInstance().getUserName());
                // The role button gets its listener only here, once a user name exists.
                roleButton.setOnClickListener(clickListener);
                // Checked in order: islmcy 0 shows the apply button and the unbound label; islmcy
                // 1 with isfzr 0 hides the role button but keeps its space and shows the league
                // name; otherwise isfzr 1 shows the league button and name. With islmcy 0 and
                // isfzr 1 the first branch wins, and values matching no branch leave the button
                // and label as they were.
                if (MyApplication.getInstance().getIslmcy() == 0) {
                    roleButton.setText(R.string.apply_for_league);
                    roleButton.setVisibility(View.VISIBLE);
                    leagueText.setText(R.string.head_unbind);
                    // The unbound label has its own text colour; the two league branches both use
                    // 0xFF777777.
                    leagueText.setTextColor(0xFFFF2F00);
                } else if (MyApplication.getInstance().getIslmcy() == 1
                        && MyApplication.getInstance().getIsfzr() == 0) {
                    roleButton.setText("");
                    roleButton.setVisibility(View.INVISIBLE);
                    leagueText.setText(MyApplication.getInstance()
                            .getLmmc());
                    leagueText.setTextColor(0xFF777777);
                } else if (MyApplication.getInstance().getIsfzr() == 1) {
                    System.out.println("leagueName================" + leagueText);
                    roleButton.setText(R.string.label_leauge);
                    roleButton.setVisibility(View.VISIBLE);
                    leagueText.setText(MyApplication.getInstance()
                            .getLmmc());

                    leagueText.setTextColor(0xFF777777);
                }

            }
        }


    }

    /**
     * Sends the user-info request only when logged in; otherwise the spinner just stops.
     */
    @Override
    public void onRefresh() {
        LogUtil.verbose("Dev", "刷新========");
        if (!MyApplication.getInstance().isLogin()) {
            stopRefreshing();
            return;
        }
        sendRequest(ApiUrls.userInfoUrl, null, UserCenterResponse.class);
    }
}
