/*
 * Runs the same keyword search as SearchClickListener when the keyboard's search action fires, but
 * never changes the pull-to-refresh setting.
 */
package com.elvavel.ntyxt.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private final SearchActivity activity;

	SearchEditorActionListener(SearchActivity parent) {
		activity = parent;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the search action even when the keyword is empty; any other
		// action returns false so the default editor handling still runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.keyword = activity.searchEdit.getEditableText().toString().trim();
			if(TextUtils.isEmpty(activity.keyword)) {
				Toast.makeText(activity, R.string.please_input_keyword, Toast.LENGTH_SHORT).show();
				return true;
			}
			activity.initLoadingDialog(activity);
			activity.showLoadingDialog("加载中");
			// Same dispatch as the button: 0 to 2 load projects by type, 3 members and 4 leagues,
			// and other types start nothing.
			switch (activity.type) {
			case 0:
				activity.loadProjects(0);
				break;
			case 1:
				activity.loadProjects(1);
				break;
			case 2:
				activity.loadProjects(2);
				break;
			case 3:
				activity.loadMembers();
				break;
			case 4:
				activity.loadLeagues();
				break;
			}
            return true;
        }
        return false;
	}

}
