/*
 * Handles SearchActivity's back and search buttons. Search trims the input into keyword and stops
 * with a toast if it is empty. Otherwise it shows a loading dialog and starts the load that
 * matches the activity's type.
 */
package com.elvavel.ntyxt.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;

class SearchClickListener implements View.OnClickListener {
	private final SearchActivity activity;
	
	SearchClickListener(SearchActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.search:
			// The keyword is stored on the activity before the empty check, so it is overwritten
			// even when the search is refused.
			activity.keyword = activity.searchEdit.getEditableText().toString().trim();
			if(TextUtils.isEmpty(activity.keyword)) {
				Toast.makeText(activity, R.string.please_input_keyword, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.initLoadingDialog(activity);
			activity.showLoadingDialog("加载中");
			// Types 0 to 2 load projects of that type, 3 loads members and 4 loads leagues; only
			// the first four also enable pull-to-refresh. Any other type shows the dialog without
			// starting a load.
			switch (activity.type) {		
			case 0:
				activity.loadProjects(0);
				activity.listView.setPullRefreshEnable(true);
				break;
			case 1:
				activity.loadProjects(1);
				activity.listView.setPullRefreshEnable(true);
				break;
			case 2:
				activity.loadProjects(2);
				activity.listView.setPullRefreshEnable(true);
				break;
			case 3:
				activity.loadMembers();
				activity.listView.setPullRefreshEnable(true);
				break;
			case 4:
				activity.loadLeagues();
				break;
			}
			break;
		}
	}
}
