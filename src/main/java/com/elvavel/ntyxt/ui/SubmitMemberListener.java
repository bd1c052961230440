/*
 * Confirm action that submits the membership request. When a league is loaded, it shows a loading
 * dialog, records 102 in pendingRequest (the what LeagueDetailHandler handles for this result) and
 * sends the league's Fid as lmid to actionPath. With no league loaded, nothing happens.
 */
package com.elvavel.ntyxt.ui;

import com.elvavel.ntyxt.bean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

class SubmitMemberListener implements ConfirmCallback {
    final LeagueDetailActionListener owner;

    SubmitMemberListener(LeagueDetailActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        if (owner.activity.league != null) {
            owner.activity.showLoadingDialog("提交中");
            Map<String, String> params = new HashMap<String, String>();
            params.put("lmid", owner.activity.league.getFid());
            owner.activity.pendingRequest = 102;
            owner.activity.sendRequest(owner.activity.actionPath, params, BaseResponse.class);
        }
    }
}
