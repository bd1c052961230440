/*
 * Routes network results for the service-project screen by message code. Codes 1001, 1002 and 1003
 * pass the raw payload to showProjects, appendProjects and prependProjects. Codes 1006, 1008 and
 * 1009 fill the projectStates, projectTypes and dictionaries lists that back the filter popups.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;

import com.elvavel.ntyxt.bean.DictionaryBean;
import com.elvavel.ntyxt.bean.DictionaryResponse;
import com.elvavel.ntyxt.bean.ProjectStateBean;
import com.elvavel.ntyxt.bean.ProjectStateResponse;
import com.elvavel.ntyxt.bean.ProjectTypeBean;
import com.elvavel.ntyxt.bean.ProjectTypeResponse;

class ServiceProjectHandler extends Handler {
	final ServiceProjectActivity activity;

	ServiceProjectHandler(ServiceProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			activity.showProjects(msg.obj);
			break;
		case 1002:
			activity.appendProjects(msg.obj);
			break;
		case 1003:
			activity.prependProjects(msg.obj);
			break;
		case 1006:
			if (msg.obj != null) {
				ProjectStateResponse response = (ProjectStateResponse) msg.obj;
				if (response.getData() != null) {
					ProjectStateBean bean = new ProjectStateBean();
					// A name-only entry goes first, so position 0 of each filter list is the reset
					// option that ServiceFilterItemClickListener treats as no filter; its code is
					// never set here.
					bean.setName("全部");
					activity.projectStates.add(bean);
					// A null payload or null data adds nothing, not even the leading entry. Each
					// response that does have data appends to whatever the list already holds.
					activity.projectStates.addAll(response.getData());
				}
			}
			break;
		case 1008:
			if (msg.obj != null) {
				ProjectTypeResponse response = (ProjectTypeResponse) msg.obj;
				if (response.getData() != null) {
					ProjectTypeBean bean = new ProjectTypeBean();
					bean.setName("全部");
					activity.projectTypes.add(bean);
					activity.projectTypes.addAll(response.getData());
				}
			}
			break;
		case 1009:
			if (msg.obj != null) {
				DictionaryResponse response = (DictionaryResponse) msg.obj;
				if (response.getData() != null) {
					DictionaryBean bean = new DictionaryBean();
					bean.setName("全部");
					activity.dictionaries.add(bean);
					activity.dictionaries.addAll(response.getData());
				}
			}
			break;
		}
	}

}
