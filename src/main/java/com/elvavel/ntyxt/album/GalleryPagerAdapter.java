/*
 * Feeds the gallery pager one prebuilt ImageView per page and loads that page's image from a local
 * file when the page is added. The path comes from the shared selection at the same index. When
 * the activity's takePhotoPath is set, every page shows that photo instead.
 */
package com.elvavel.ntyxt.album;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import uk.co.senab.photoview.HackyViewPager;

class GalleryPagerAdapter extends PagerAdapter {
	
	DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.resetViewBeforeLoading(true).cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true).build();
	private ArrayList<View> views;
	private int count;
	final GalleryActivity activity;
	
	public GalleryPagerAdapter(GalleryActivity activity, ArrayList<View> views) {
		this.activity = activity;
		this.views = views;
		// The count is cached and changes only through setViews, so the list must be passed again
		// whenever it changes.
		count = views != null ? views.size() : 0;
	}
	
	public void setViews(ArrayList<View> views) {
		this.views = views;
		count = views == null ? 0 : views.size();
	}

	@Override
	public int getCount() {
		return count;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged drop and recreate every page, which the delete
		// flow relies on after removing a view.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((HackyViewPager) container).removeView(views.get(position % count));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Positions wrap with % count; for example, position 5 with 3 views gives view 2.
		ImageView img = (ImageView) views.get(position % count);
		// addView throws when the view still has a parent; the exception is swallowed and the
		// already attached view is reused.
		try {
			((HackyViewPager) container).addView(img, 0);
		} catch (Exception e) {
		}
		String url = "";
		// a freshly taken photo is shown instead of the selection
		if (TextUtils.isEmpty(activity.takePhotoPath)) {
			url = ShowAllPhotoActivity.selectedPhotos.get(position % count).getPath();
		} else {
			url = activity.takePhotoPath;
		}
		img.setTag(url);
		ImageLoader.getInstance().displayImage("file://" + url, img, options);
		return views.get(position % count);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
