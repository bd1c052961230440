/*
 * Wraps an inflated layout in a bottom-gravity LinearLayout whose only child starts at height 0,
 * so the content appears as the list raises that child's height. setState switches the arrow,
 * spinner and hint between the three states and does nothing when the state is unchanged. The
 * visible-height methods read and write the container's layout height.
 */
package com.elvavel.ntyxt.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

/**
 * Pull-down header of MyRefreshListView. Its container starts 0 px high; the list grows it as the
 * finger pulls. States: 0 pull to refresh, 1 release to refresh, 2 refreshing.
 */
class RefreshHeader extends LinearLayout {

	private final LinearLayout container;
	private final TextView arrowView;
	private final View progressView;
	private final TextView hintView;
	/**
	 * Starts at 0, so a first setState(0) returns early without touching the views.
	 */
	private int state = 0;

	RefreshHeader(Context context) {
		super(context);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mengcore_xlistview_header, null);
		// Full width with zero height hides the content until setVisiableHeight grows it.
		addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		setGravity(Gravity.BOTTOM);
		arrowView = (TextView) container.findViewById(R.id.mengcore_refresh_arrow);
		progressView = container.findViewById(R.id.mengcore_refresh_progress);
		hintView = (TextView) container.findViewById(R.id.mengcore_refresh_hint);
	}

	void setState(int newState) {
		if (newState == state) {
			return;
		}
		state = newState;
		if (state == 2) {
			arrowView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			hintView.setText("正在刷新...");
		} else {
			progressView.setVisibility(View.GONE);
			arrowView.setVisibility(View.VISIBLE);
			// State 1 turns the arrow by 180 degrees and state 0 resets it, so no rotation carries
			// over between states.
			arrowView.setRotation(state == 1 ? 180 : 0);
			hintView.setText(state == 1 ? "松开刷新数据" : "下拉刷新");
		}
	}

	int getVisiableHeight() {
		// Reads the layout height rather than the measured one, so it reports the value last set
		// even before the next layout pass.
		return container.getLayoutParams().height;
	}

	void setVisiableHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
		// Negative values clamp to 0, so -30 leaves the container at 0 px.
		params.height = Math.max(height, 0);
		container.setLayoutParams(params);
	}

	/**
	 * Fades the arrow in with the pull; 1 or more shows it fully.
	 */
	void setPullPercent(float percent) {
		// A percent of 0.5 shows the arrow half transparent, and negative values hide it.
		arrowView.setAlpha(Math.min(1f, Math.max(0f, percent)));
	}
}
