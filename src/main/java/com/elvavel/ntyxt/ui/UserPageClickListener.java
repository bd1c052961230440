/*
 * Opens the screens behind the user page's rows. Four rows (service time, projects, score and
 * collection) first check MyApplication.isLogin(). When logged out, they show the fragment's
 * confirm dialog with a row-specific callback that opens LoginActivity. The first three then
 * compare a fragment counter with getIslmcy(): a zero counter with role 0 or 1 shows a hint toast
 * instead of the detail screen. Every startActivityForResult here uses request code 0 on the
 * fragment, so results return to it.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;

/**
 * Handles taps on the user page by view id. It reads the fragment's context and counters
 * directly, so it only works on views inside that fragment.
 */
class UserPageClickListener implements View.OnClickListener {
    
    final UserPageFragment fragment;
    
    UserPageClickListener (UserPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_persons:
                // This row opens LoginActivity directly, without checking login state.
                Intent intent = new Intent(fragment.context, LoginActivity.class);
                fragment.startActivityForResult(intent, 0);
                break;

            case R.id.row_order:
                if (MyApplication.getInstance().isLogin()) {
                    // When fragment.serviceDuration is 0, getIslmcy() of 0 or 1 picks which hint
                    // toast is shown. A positive duration opens ServiceTimeActivity. Any other
                    // combination also opens it, e.g. getIslmcy() of 2, or a negative duration.
                    if (MyApplication.getInstance().getIslmcy() == 0 && fragment.serviceDuration == 0) {
                        Toast.makeText(fragment.context, R.string.volunteer_check_des, Toast.LENGTH_SHORT).show();
                    } else if (MyApplication.getInstance().getIslmcy() == 0 && fragment.serviceDuration > 0) {
                        Intent intent_servicetime = new Intent(fragment.context, ServiceTimeActivity.class);
                        fragment.startActivity(intent_servicetime);
                    } else if (MyApplication.getInstance().getIslmcy() == 1 && fragment.serviceDuration == 0) {
                        Toast.makeText(fragment.context, R.string.league_check_des, Toast.LENGTH_SHORT).show();
                    } else if (MyApplication.getInstance().getIslmcy() == 1 && fragment.serviceDuration > 0) {
                        Intent intent_servicetime = new Intent(fragment.context, ServiceTimeActivity.class);
                        fragment.startActivity(intent_servicetime);

                    } else {
                        Intent servicetime_act = new Intent(fragment.context, ServiceTimeActivity.class);
                        fragment.startActivity(servicetime_act);
                    }
                } else {
                    // When logged out, the dialog has no title and the login_first message.
                    // Confirming runs ServiceLoginRedirectCallback.
                    fragment.showConfirmDialog(
                            fragment.getActivity(),
                            null,
                            fragment.getResources().getString(R.string.login_first),
                            fragment.getResources().getString(R.string.action_confirm),
                            fragment.getResources().getString(R.string.action_cancel),
                            new ServiceLoginRedirectCallback(UserPageClickListener.this));
                }
                break;

            case R.id.row_task:
                if (MyApplication.getInstance().isLogin()) {
                    // This button is gated on fragment.projectCount instead. A zero count shows
                    // the hint for getIslmcy() 0 or 1. Every other case opens the project list.
                    if (MyApplication.getInstance().getIslmcy() == 0 && fragment.projectCount == 0) {
                        Toast.makeText(fragment.context, R.string.volunteer_check_des, Toast.LENGTH_SHORT).show();
                    } else if (MyApplication.getInstance().getIslmcy() == 1 && fragment.projectCount == 0) {
                        Toast.makeText(fragment.context, R.string.league_check_des, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent servicetime_act = new Intent(fragment.context, ServiceProjectActivity.class);
                        // ServiceProjectActivity receives an extra "type" of 1.
                        servicetime_act.putExtra("type", 1);
                        fragment.startActivity(servicetime_act);
                    }
                } else {
                    fragment.showConfirmDialog(
                            fragment.getActivity(),
                            null,
                            fragment.getResources().getString(R.string.login_first),
                            fragment.getResources().getString(R.string.action_confirm),
                            fragment.getResources().getString(R.string.action_cancel),
                            new ServiceProjectLoginRedirectCallback(UserPageClickListener.this));
                }
                break;

            case R.id.user_info:
                // The card screen opens with userType 1 and no login check.
                Intent mine_card_act = new Intent(fragment.context, MineCardActivity.class);
                mine_card_act.putExtra("userType", 1);
                fragment.startActivityForResult(mine_card_act, 0);
                break;

            case R.id.role:
                // getIslmcy() of 0 opens LeagueActivity for a result. Any other value opens
                // LeagueDetailActivity in manage mode only when getIsfzr() is 1. For example,
                // getIslmcy() 1 with getIsfzr() 0 makes the tap do nothing.
                if (MyApplication.getInstance().getIslmcy() == 0) {
                    Intent league_act = new Intent(fragment.context, LeagueActivity.class);
                    fragment.startActivityForResult(league_act, 0);
                } else {
                    if (MyApplication.getInstance().getIsfzr() == 1) {
                        Intent intent_st = new Intent(fragment.context, LeagueDetailActivity.class);
                        intent_st.putExtra("isManage", true);
                        fragment.startActivity(intent_st);
                    }
                }
                break;

            case R.id.label_stat:
                if (MyApplication.getInstance().isLogin()) {
                    // Same gating as the service time button, but on fragment.totalScore instead.
                    if (MyApplication.getInstance().getIslmcy() == 0 && fragment.totalScore == 0) {
                        Toast.makeText(fragment.context, R.string.volunteer_check_des, Toast.LENGTH_SHORT).show();
                    } else if (MyApplication.getInstance().getIslmcy() == 0 && fragment.totalScore > 0) {
                        Intent scoreintent = new Intent(fragment.context, ScoreDetailActivity.class);
                        fragment.startActivity(scoreintent);
                    } else if (MyApplication.getInstance().getIslmcy() == 1 && fragment.totalScore == 0) {
                        Toast.makeText(fragment.context, R.string.league_check_des, Toast.LENGTH_SHORT).show();
                    } else if (MyApplication.getInstance().getIslmcy() == 1 && fragment.totalScore > 0) {
                        Intent scoreintent = new Intent(fragment.context, ScoreDetailActivity.class);
                        fragment.startActivity(scoreintent);
                    } else {
                        Intent intent_score = new Intent(fragment.context, ScoreDetailActivity.class);
                        fragment.startActivity(intent_score);
                    }
                } else {
                    // This prompt labels its confirm button with action_login, where the two rows
                    // above use action_confirm, and it confirms through MineLoginRedirectCallback.
                    fragment.showConfirmDialog(
                            fragment.getActivity(),
                            null,
                            fragment.getResources().getString(R.string.login_first),
                            fragment.getResources().getString(R.string.action_login),
                            fragment.getResources().getString(R.string.action_cancel),
                            new MineLoginRedirectCallback(UserPageClickListener.this));
                }

                break;

            case R.id.row_profile:
                // AddUserInfoActivity sets result 200 after a successful save, as UserInfoHandler
                // shows.
                Intent addUserIntent=new Intent(fragment.context, AddUserInfoActivity.class);
                fragment.startActivityForResult(addUserIntent, 0);
                break;

            case R.id.row_setting:
                Intent setupIntent = new Intent(fragment.context, SetupActivity.class);
                fragment.startActivityForResult(setupIntent, 0);
                break;
            
            case R.id.btn_help:
                // The help screen is started without asking for a result.
                Intent starSignIntent = new Intent(fragment.context,StarLevelIntroActivity.class);
                fragment.startActivity(starSignIntent);
                break;

            case R.id.row_collection:
                // The collection row is gated on login only, with no counter check. The prompt
                // uses the login_to_show message and MineShowLoginRedirectCallback.
                if(MyApplication.getInstance().isLogin()){
                    Intent intent_show = new Intent(fragment.context, MineShowActivity.class);
                    fragment.startActivity(intent_show);
                }else{
                    fragment.showConfirmDialog(fragment.getActivity(),null,fragment.getResources().getString(R.string.login_to_show),fragment.getResources().getString(R.string.action_login),fragment.getResources().getString(R.string.action_cancel),new MineShowLoginRedirectCallback(UserPageClickListener.this));
                }
                
                break;
            // Taps on ids not listed above are ignored.
            default:
                break;
        }
    }
}
