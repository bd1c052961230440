/*
 * Routes taps on SafeRuleOfLawActivity's views to other screens by view id. Several menu entries
 * first check the activity's hasIdentity flag and, for most, hasUserName. If a check fails, they
 * show a short toast and return without navigating. Login and add-user start with request code 1
 * and the league list with 0, so their results come back through the activity's onActivityResult;
 * every other target starts without a result.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;

class SafeRuleOfLawClickListener implements View.OnClickListener {
	final private SafeRuleOfLawActivity activity;
	
	SafeRuleOfLawClickListener(SafeRuleOfLawActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login:	//登录/注册
			Intent toLogin = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(toLogin, 1);
			break;
		// Back button and head icon share this branch, which only closes the screen.
		case R.id.backButton:
		case R.id.headIcon:		//返回按钮
			activity.finish();
			break;
		// Scanning needs neither identity nor user name and returns no result to this screen.
		case R.id.confirmButton:	//扫码
			Intent toScan = new Intent(activity, MipcaActivityCapture.class);
			activity.startActivity(toScan);
			break;
		case R.id.bindingMenu:	//添加个人信息页面
			Intent toAddUser = new Intent(activity, AddUserInfoActivity.class);
			activity.startActivityForResult(toAddUser,1);
			break;
		case R.id.servicePoliceMenu:
			Intent toDealProjectList = new Intent(activity, ServiceProjectActivity.class);
			// The "type" extra selects which project list ServiceProjectActivity shows: 0 here, 2
			// for serviceCourtMenu and 1 for serviceLawyerMenu.
			toDealProjectList.putExtra("type", 0);
			activity.startActivity(toDealProjectList);
			break;
		case R.id.serviceCourtMenu:
			// Identity is checked before user name, so a user missing both sees only the identity
			// toast; return leaves onClick before any screen starts.
			if(!activity.hasIdentity){
				Toast.makeText(activity, R.string.add_identity_first, Toast.LENGTH_SHORT).show();
				return;
			}
			if(!activity.hasUserName){
				Toast.makeText(activity, R.string.add_username_first, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent toDealProjectList2 = new Intent(activity, ServiceProjectActivity.class);
			toDealProjectList2.putExtra("type", 2);
			activity.startActivity(toDealProjectList2);
			break;
		// The report list needs only an identity, not a user name.
		case R.id.myReportMenu:
			if(!activity.hasIdentity){
				Toast.makeText(activity, R.string.add_identity_first, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.startActivity(new Intent(activity, ReportInfoActivity.class));
			break;
		case R.id.myLawsMenu:	//个人积分信息
			if(!activity.hasIdentity){
				Toast.makeText(activity, R.string.add_identity_first, Toast.LENGTH_SHORT).show();
				return;
			}
			if(!activity.hasUserName){
				Toast.makeText(activity, R.string.add_username_first, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.startActivity(new Intent(activity, ScoreDetailActivity.class));
			break;
		case R.id.loggedInView: 	//个人形象
			Intent user = new Intent(activity, MineCardActivity.class);
			user.putExtra("isUser", true);
			activity.startActivity(user);
			break;
		case R.id.myServiceMenu: //个人时间
			if(!activity.hasIdentity){
				Toast.makeText(activity, R.string.add_identity_first, Toast.LENGTH_SHORT).show();
				return;
			}
			if(!activity.hasUserName){
				Toast.makeText(activity, R.string.add_username_first, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.startActivity(new Intent(activity, ServiceTimeActivity.class));
			break;
		case R.id.serviceLawyerMenu:
			if(!activity.hasIdentity){
				Toast.makeText(activity, R.string.add_identity_first, Toast.LENGTH_SHORT).show();
				return;
			}
			if(!activity.hasUserName){
				Toast.makeText(activity, R.string.add_username_first, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent toDealProjectList3 = new Intent(activity, ServiceProjectActivity.class);
			toDealProjectList3.putExtra("type", 1);
			activity.startActivity(toDealProjectList3);
			break;
		// This button opens the same project list as serviceLawyerMenu, with type 1 and the same
		// two checks.
		case R.id.mine_project_btn:
			if(!activity.hasIdentity){
				Toast.makeText(activity, R.string.add_identity_first, Toast.LENGTH_SHORT).show();
				return;
			}
			if(!activity.hasUserName){
				Toast.makeText(activity, R.string.add_username_first, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent toDealProjectList4 = new Intent(activity, ServiceProjectActivity.class);
			toDealProjectList4.putExtra("type", 1);
			activity.startActivity(toDealProjectList4);
			break;
		case R.id.action:	//社团管理
			// getRoleType decides the target. Role 0 opens LeagueActivity for a result with
			// request code 0, role 2 opens LeagueDetailActivity with isManage true, and any other
			// role gets no response to the tap.
			if(MyApplication.getInstance().getRoleType() ==0 ){
				Intent toLeague = new Intent(activity, LeagueActivity.class);
				activity.startActivityForResult(toLeague, 0);
			}else if(MyApplication.getInstance().getRoleType()==2 ){
				Intent toLeague = new Intent(activity, LeagueDetailActivity.class);
				toLeague.putExtra("isManage", true);
				activity.startActivity(toLeague);
			}
			break;
		// Star leagues and star volunteers open without any identity or user-name check.
		case R.id.serviceResidenceMenu:	//明星周团
			Intent toStarLeague = new Intent(activity, StarLeagueActivity.class);
			activity.startActivity(toStarLeague);
			break;
		case R.id.serviceHaocaiMenu:	//明星志愿者
			Intent toStarVolunteer = new Intent(activity, StarVolunteerActivity.class);
			activity.startActivity(toStarVolunteer);
			break;	
		}
	}
}
