/*
 * Shows one of three panels, and hides the other two, depending on what the user has bound: a
 * visitor panel when no identity number is stored, an identity-only panel when an identity exists
 * but no user name, and a profile panel when both exist. initViews looks up the views, attaches
 * one shared click listener to the tappable elements and then calls refreshUserState.
 * refreshUserState reads the stored identity and the application-wide user data, then sets panel
 * visibility, role text and avatar. A swipe-refresh layout and a banner pager are tied to the
 * activity's refresh gesture and lifecycle.
 */
package com.elvavel.ntyxt.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.loopview.LoopViewPager;
import com.elvavel.ntyxt.util.PrefsUtil;

import java.util.ArrayList;

public class SafeRuleOfLawActivity extends BaseRequestActivity implements SwipeRefreshLayout.OnRefreshListener{

    private LoopViewPager bannerPager;

    private View loggedInView;//已登录已绑定界面
    private View visitorView;//游客界面
    private View identityOnlyView;//只有身份证界面
    private TextView scoreText;//积分
    private TextView creditText;//信用值
    private TextView rankText;//排名，积分榜排名
    private ImageView avatarView;//头像
    private SwipeRefreshLayout refreshLayout;

    /**
     * Both flags are set to true only inside refreshUserState and are never reset there, so once
     * true they stay true for this activity instance.
     */
    boolean hasIdentity = false;//是否绑定身份证
    boolean hasUserName = false;//是否绑定用户

    /**
     * Built as a field initializer, so it exists before initViews attaches it; every view given a
     * click listener in this class gets this same instance.
     */
    private View.OnClickListener clickListener = new SafeRuleOfLawClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_rule_of_law);
        initViews();
    }

    private void initViews(){
        getTitleView().setText(R.string.title_activity_safe_rule_of_law);
        setLeftIcon(R.drawable.back_icon);
        findViewById(R.id.headIcon).setOnClickListener(clickListener);
        getBackButton().setOnClickListener(clickListener);
        getConfirmButton().setOnClickListener(clickListener);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        loggedInView = findViewById(R.id.loggedInView);
        visitorView = findViewById(R.id.visitorView);
        identityOnlyView = findViewById(R.id.identityOnlyView);
        findViewById(R.id.login).setOnClickListener(clickListener);

        /**
         * 已登录已绑定界面元素初始化
         */
        avatarView = (ImageView) findViewById(R.id.avatar);
        View bindingMenu = findViewById(R.id.bindingMenu);
        View myServiceMenu = findViewById(R.id.myServiceMenu);
        View myLawsMenu = findViewById(R.id.myLawsMenu);

        View myReportMenu = findViewById(R.id.myReportMenu);
        View myRemindMenu = findViewById(R.id.myRemindMenu);
        scoreText = (TextView) findViewById(R.id.score);
        creditText = (TextView) findViewById(R.id.credit);
        rankText = (TextView) findViewById(R.id.rank);

        View servicePoliceMenu = findViewById(R.id.servicePoliceMenu);
        View serviceCourtMenu = findViewById(R.id.serviceCourtMenu);
        View serviceLawyerMenu = findViewById(R.id.serviceLawyerMenu);
        View serviceLegalMenu = findViewById(R.id.mine_project_btn);
        View serviceResidenceMenu = findViewById(R.id.serviceResidenceMenu);
        View serviceHaocaiMenu = findViewById(R.id.serviceHaocaiMenu);

        // The activity itself receives the pull gesture through onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1);
        loggedInView.setOnClickListener(clickListener);
        bindingMenu.setOnClickListener(clickListener);
        myServiceMenu.setOnClickListener(clickListener);
        myLawsMenu.setOnClickListener(clickListener);
        myReportMenu.setOnClickListener(clickListener);
        myRemindMenu.setOnClickListener(clickListener);
        servicePoliceMenu.setOnClickListener(clickListener);
        serviceCourtMenu.setOnClickListener(clickListener);
        serviceLawyerMenu.setOnClickListener(clickListener);
        serviceLegalMenu.setOnClickListener(clickListener);
        serviceResidenceMenu.setOnClickListener(clickListener);
        serviceHaocaiMenu.setOnClickListener(clickListener);

        // Runs after all the findViewById calls because it toggles the three panel fields and
        // writes the score, credit and rank views; called earlier it would dereference null
        // fields.
        refreshUserState();
        initBanners();
    }

    private void initBanners(){
        ArrayList<String> bannerList = new ArrayList<>();
        bannerList.add("http://img5.imgtn.bdimg.com/it/u=3603943369,1952417318&fm=21&gp=0.jpg");
        bannerList.add("http://img1.imgtn.bdimg.com/it/u=2642499385,2604736066&fm=21&gp=0.jpg");
        bannerList.add("http://pic1.nipic.com/2008-10-30/200810309416546_2.jpg");
        bannerList.add("http://img2.imgtn.bdimg.com/it/u=892577792,4105026910&fm=21&gp=0.jpg");
    }

    /**
     * 刷新当前用户的状态，已绑定用户名、已绑定身份证、未绑定。
     */
    private void refreshUserState(){
        SharedPreferences prefs = PrefsUtil.getPrefs(null);
        // A missing key yields the empty default, which counts as no identity and leads to the
        // visitor panel.
        String userIdentity = prefs.getString("userIdentity", "");
        String userName = MyApplication.getInstance().getUserName();
        Log.i("devlog", "useridentity:"+userIdentity);
        Log.i("devlog", "userName:"+userName);
        // Identity is checked first, so a user name without a stored identity still shows the
        // visitor panel.
        if (TextUtils.isEmpty(userIdentity)){
            loggedInView.setVisibility(View.GONE);
            identityOnlyView.setVisibility(View.GONE);
            visitorView.setVisibility(View.VISIBLE);
        }else{
            hasIdentity = true;
            // TextUtils.isEmpty treats null and "" alike, so either value selects the
            // identity-only panel.
            if (TextUtils.isEmpty(userName)) {
                loggedInView.setVisibility(View.GONE);
                visitorView.setVisibility(View.GONE);
                identityOnlyView.setVisibility(View.VISIBLE);
            }else{
                hasUserName = true;
                scoreText.setText("666");
                creditText.setText("200");
                rankText.setText("60");

                visitorView.setVisibility(View.GONE);
                identityOnlyView.setVisibility(View.GONE);
                loggedInView.setVisibility(View.VISIBLE);

                // These views are looked up here rather than in initViews, and only when the
                // profile branch is taken.
                TextView nicknameText = (TextView) findViewById(R.id.nickname);
                nicknameText.setText(MyApplication.getInstance().getUserName());
                View roleLayout = findViewById(R.id.roleLayout);
                TextView userNoText = (TextView) findViewById(R.id.userNo);
                TextView userStatusText = (TextView) findViewById(R.id.userStatus);
                TextView actionText = (TextView) findViewById(R.id.action);
                actionText.setOnClickListener(clickListener);
                // Role 0 hides the role row and offers a request-role action; 1 shows the role row
                // and user number with no action; 2 does the same as 1 but offers a change-role
                // action and switches the avatar to the volunteer icon. Any other value matches no
                // case and leaves these views as they were.
                switch (MyApplication.getInstance().getRoleType()){
                    case 0:
                        roleLayout.setVisibility(View.GONE);
                        userNoText.setText("");
                        userStatusText.setText(R.string.hint_requesting_role);
                        userStatusText.setTextColor(Color.rgb(255, 47, 0));//红色
                        actionText.setText(R.string.request_role);//申请角色
                        actionText.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        roleLayout.setVisibility(View.VISIBLE);
                        userNoText.setText(MyApplication.getInstance().getUserNo());
                        userStatusText.setTextColor(Color.rgb(52, 52, 52));//深灰色
                        actionText.setText("");
                        actionText.setVisibility(View.GONE);
                        break;
                    case 2:
                        roleLayout.setVisibility(View.VISIBLE);
                        userNoText.setText(MyApplication.getInstance().getUserNo());
                        userStatusText.setTextColor(Color.rgb(52, 52, 52));//深灰色
                        actionText.setText(R.string.exchange_role);//更换角色
                        actionText.setVisibility(View.VISIBLE);

                        avatarView.setImageResource(R.drawable.volunteer_icon);
                        break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scroll stops while the activity is paused and restarts in onResume; the null checks
        // let both methods run when no pager has been set.
        if (bannerPager != null) bannerPager.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerPager != null) bannerPager.startAutoScroll();
    }

    @Override
    public void onRefresh() {
        // Clears the spinner at once, so the pull gesture only shows and hides the indicator
        // without reloading anything.
        refreshLayout.setRefreshing(false);
    }
}
