/*
 * Lists entries built in onCreate rather than fetched, and wires the back button, a title-bar add
 * button and the list rows to listeners.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.TjjfInfo;

import java.util.ArrayList;
import java.util.List;

public class TjjfActivity extends BaseRequestActivity {

	List<TjjfInfo> items = new ArrayList<TjjfInfo>();

	private BaseAdapter adapter = new TjjfListAdapter(this);

	private OnClickListener clickListener = new TjjfClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tjjf);

		// Four entries are added for i = 3, 2, 1, 0, and a later matching branch overwrites an
		// earlier one: i % 1 is zero for every i, so i = 1 keeps the first title with state 0, i =
		// 2 ends with the second title and state 1, and i = 3 and i = 0 end with the third title
		// and state 0.
		for (int i = 3; i >= 0; i--) {
			TjjfInfo tjjf = new TjjfInfo();
			if (i % 1 == 0) {
				tjjf.setTitleName("紫薇一村新区旧城改造引发矛盾");
				tjjf.setState(0);
				tjjf.setTime("2016-5-20");
			}
			if (i % 2 == 0) {
				tjjf.setTitleName("东大街海景房问题");
				tjjf.setState(1);
				tjjf.setTime("2016-5-20");
			}
			if (i % 3 == 0) {
				String titleName = "任港市区街道男子意外死亡的矛盾纠纷和公告";
				// The third title has 20 characters, more than 13, so it is cut to its first 10
				// and "..." is added.
				if (titleName.length() > 13) {
					titleName = titleName.substring(0, 10);
					tjjf.setTitleName(titleName + "...");
				} else {
					tjjf.setTitleName("任港市区街道男子意外死亡的矛盾纠纷和公告");
				}
				tjjf.setState(0);
				tjjf.setTime("2016-5-20");
			}
			items.add(tjjf);
		}

		initViews();
	}

	private void initViews() {
		View backButton = getBackButton();
		backButton.setOnClickListener(clickListener);
		backButton.setVisibility(View.VISIBLE);
		getTitleView().setText(R.string.label_tjjf);

		ImageView titleRight = (ImageView) findViewById(R.id.titleright);
		titleRight.setImageResource(R.drawable.icon_add);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setOnClickListener(clickListener);

		ListView listView = (ListView) findViewById(R.id.tjjf_list);

		listView.setOnItemClickListener(new TjjfItemClickListener(this));

		listView.setAdapter(adapter);
	}
}
