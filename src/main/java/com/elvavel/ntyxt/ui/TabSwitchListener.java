/*
 * Switches MainActivity between three fragment tabs in fl_content and launches
 * MipcaActivityCapture from show_white_image. Each click opens one transaction and re-adopts
 * fragments the FragmentManager already holds under their tags. It then adds or shows the chosen
 * fragment, hides the others, restyles the tab icons and labels, commits, and finally sets the
 * title logo from tabIndex and sessionFlag. tabIndex ends as 0, 1 or 3 for the tabs and 2 for the
 * scan button, and ShowAddClickListener reads it.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

class TabSwitchListener implements View.OnClickListener {

    final MainActivity activity;

    TabSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 开启一个Fragment事务
        activity.fragmentTransaction = activity.fragmentManager.beginTransaction();

        // Looks up fragments by tag on every click, so ones the manager already holds are reused
        // rather than added a second time under the same tag.
        android.support.v4.app.Fragment homeFragment = activity.fragmentManager.findFragmentByTag("home_fragment");
        android.support.v4.app.Fragment showFragment = activity.fragmentManager.findFragmentByTag("show_fragment");
        android.support.v4.app.Fragment userFragment = activity.fragmentManager.findFragmentByTag("user_fragment");

        // Reconnected Fragments
        if (homeFragment != null) {
            // A tagged fragment of the expected class is adopted into the activity field. One of
            // any other class is removed in this same transaction, which leaves the field null so
            // the switch below adds a fresh one.
            if (homeFragment instanceof HomePageFragment) {
                activity.homePage = (HomePageFragment) homeFragment;
            } else {
                activity.fragmentTransaction.remove(homeFragment);
            }
        }
        if (showFragment != null) {
            if (showFragment instanceof ShowPageFragment) {
                activity.showPage = (ShowPageFragment) showFragment;
            } else {
                activity.fragmentTransaction.remove(showFragment);
            }
        }
        if (userFragment != null) {
            if (userFragment instanceof UserPageFragment) {
                activity.userPage = (UserPageFragment) userFragment;
            } else {
                activity.fragmentTransaction.remove(userFragment);
            }
        }

        // A view id outside these four cases changes no tab but still reaches the commit, which
        // then carries only any removals from above.
        switch (v.getId()) {
            case R.id.home_tab_layout:
                // tabIndex 0 leads the logo step at the end to show icon_title_log only when
                // sessionFlag is set.
                activity.tabIndex = 0;
                activity.titleView.setText(R.string.title_home);
                // 判断homePage是否已经被实例化
                if (activity.homePage == null) {
                    activity.homePage = new HomePageFragment();
                    // 添加界面到Activity中，设置对应的标签
                    activity.fragmentTransaction.add(R.id.fl_content, activity.homePage, "home_fragment");
                } else {
                    // 将被隐藏页面重新显示
                    activity.fragmentTransaction.show(activity.homePage);
                }

                // 如果其他页面不为空，则隐藏其他页面
                if (activity.showPage != null) {
                    // Only non-null pages are hidden, because a tab that has never been opened has
                    // no fragment to hide yet.
                    activity.fragmentTransaction.hide(activity.showPage);
                }
                if (activity.userPage != null) {
                    activity.fragmentTransaction.hide(activity.userPage);
                }

                // 将Tab按钮设置为点击后状态
                ((ImageView) activity.homeTab.getChildAt(0)).setImageResource(R.drawable.icon_tab_home_activie);
                ((TextView) activity.homeTab.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.selected_blue));
                // 将其他按钮设置为未点击后状态
                ((ImageView) activity.showTab.getChildAt(0)).setImageResource(R.drawable.icon_tab_show_normal);
                ((TextView) activity.showTab.getChildAt(1)).setTextColor(activity.getResources().getColorStateList(
                        R.drawable.selector_tab_text));
                ((ImageView) activity.userTab.getChildAt(0)).setImageResource(R.drawable.icon_tab_user_normal);
                ((TextView) activity.userTab.getChildAt(1)).setTextColor(activity.getResources().getColorStateList(
                        R.drawable.selector_tab_text));
                break;
            case R.id.show_tab_layout:
                // tabIndex 1 makes ShowAddClickListener take its login and membership path and
                // makes the logo step below show avatar_default.
                activity.tabIndex = 1;
                activity.titleView.setText(R.string.title_show);
                // Same add-or-show rule as home: the fragment is added with tag "show_fragment" on
                // first use, so the lookup at the top finds it on later clicks.
                if (activity.showPage == null) {
                    activity.showPage = new ShowPageFragment();
                    activity.fragmentTransaction.add(R.id.fl_content, activity.showPage, "show_fragment");
                } else {
                    activity.fragmentTransaction.show(activity.showPage);
                }

                if (activity.homePage != null) {
                    activity.fragmentTransaction.hide(activity.homePage);
                }
                if (activity.userPage != null) {
                    activity.fragmentTransaction.hide(activity.userPage);
                }

                ((ImageView) activity.showTab.getChildAt(0)).setImageResource(R.drawable.icon_tab_show_activie);
                ((TextView) activity.showTab.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.selected_blue));
                ((ImageView) activity.homeTab.getChildAt(0)).setImageResource(R.drawable.icon_tab_home_normal);
                ((TextView) activity.homeTab.getChildAt(1)).setTextColor(activity.getResources().getColorStateList(R.drawable.selector_tab_text));
                ((ImageView) activity.userTab.getChildAt(0)).setImageResource(R.drawable.icon_tab_user_normal);
                ((TextView) activity.userTab.getChildAt(1)).setTextColor(activity.getResources().getColorStateList(
                        R.drawable.selector_tab_text));
                break;
            case R.id.user_tab_layout:
                // The user tab stores 3, not 2, because 2 is the value set by the scan button.
                activity.tabIndex = 3;
                activity.titleView.setText(R.string.title_user);
                // Added once with tag "user_fragment"; later clicks only show it, which keeps the
                // fragment's state while it is hidden.
                if (activity.userPage == null) {
                    activity.userPage = new UserPageFragment();
                    activity.fragmentTransaction.add(R.id.fl_content, activity.userPage, "user_fragment");
                } else {
                    activity.fragmentTransaction.show(activity.userPage);
                }

                if (activity.homePage != null) {
                    activity.fragmentTransaction.hide(activity.homePage);
                }
                if (activity.showPage != null) {
                    activity.fragmentTransaction.hide(activity.showPage);
                }

                ((ImageView) activity.userTab.getChildAt(0)).setImageResource(R.drawable.icon_tab_user_activie);
                ((TextView) activity.userTab.getChildAt(1)).setTextColor(activity.getResources().getColor(R.color.selected_blue));
                ((ImageView) activity.homeTab.getChildAt(0)).setImageResource(R.drawable.icon_tab_home_normal);
                ((TextView) activity.homeTab.getChildAt(1)).setTextColor(activity.getResources().getColorStateList(R.drawable.selector_tab_text));
                ((ImageView) activity.showTab.getChildAt(0)).setImageResource(R.drawable.icon_tab_show_normal);
                ((TextView) activity.showTab.getChildAt(1)).setTextColor(activity.getResources().getColorStateList(
                        R.drawable.selector_tab_text));
                break;
            case R.id.show_white_image:
                // The scan button neither shows nor hides fragments nor restyles tabs, so the
                // current page stays visible behind the launched activity. The transaction is
                // still committed below.
                activity.tabIndex = 2;
                activity.startActivity(new Intent(activity, MipcaActivityCapture.class));
                break;
        }
        // 提交事务
        activity.fragmentTransaction.commit();

        // Runs after the commit. Tab 1 always shows avatar_default; every other index shows
        // icon_title_log when sessionFlag is true and hides the logo otherwise. For example, scan
        // (2) with sessionFlag false hides it.
        if (activity.tabIndex == 1) {
            activity.logoView.setImageResource(R.drawable.avatar_default);
            activity.logoView.setVisibility(View.VISIBLE);
        } else if (activity.sessionFlag) {
            activity.logoView.setImageResource(R.drawable.icon_title_log);
            activity.logoView.setVisibility(View.VISIBLE);
        } else {
            activity.logoView.setVisibility(View.GONE);
        }
    }


}
