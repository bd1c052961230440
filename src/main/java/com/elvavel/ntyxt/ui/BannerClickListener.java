/*
 * Opens the banner detail screen for a tapped banner view, passing the view's tag as the contentId
 * string extra; a view with no tag is ignored.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

class BannerClickListener implements View.OnClickListener {

	final HomePageFragment fragment;

	BannerClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			Intent intent = new Intent(fragment.context,
					BannerDetailActivity.class);
			intent.putExtra("contentId", v.getTag().toString());
			fragment.startActivity(intent);
		}
	}
}
