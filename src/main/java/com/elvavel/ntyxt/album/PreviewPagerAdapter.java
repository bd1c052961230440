/*
 * Feeds the preview pager one PhotoView per page and loads its image from a local file each time
 * the page is added. The path is the localUri entry in the tag map of the view at the same index
 * in the activity's photos list. That list and the page views must therefore stay in step, and the
 * delete callback removes from both.
 */
package com.elvavel.ntyxt.album;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

class PreviewPagerAdapter extends PagerAdapter {
	
	DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.resetViewBeforeLoading(true).cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true).build();
	private ArrayList<View> views;
	private int count;
	final PreviewImageActivity activity;
	
	public PreviewPagerAdapter(PreviewImageActivity activity, ArrayList<View> views) {
		this.activity = activity;
		this.views = views;
		// The count is cached and changes only through setViews, so the list must be passed again
		// after a deletion.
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
		// POSITION_NONE makes notifyDataSetChanged recreate every page, so the pages reflect the
		// shortened view list after a delete.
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
		// Positions wrap with % count; for example, position 4 with 3 views gives view 1.
		ImageView img = (ImageView) views.get(position % count);
		// addView throws when the view still has a parent; the exception is swallowed and the
		// attached view is reused.
		try {
			((HackyViewPager) container).addView(img, 0);
		} catch (Exception e) {
		}
		// Set on every add: a PhotoView re-attached after paging away has a new attacher without it.
		((PhotoView) img).setOnPhotoTapListener(new PhotoTapListener(activity));
		Log.i("jdoe", "arg1:" + position);
		Log.i("jdoe", "size:" + count);
		Log.i("jdoe", "location:" + (position % count));
		// each photo view carries its metadata map as tag
		HashMap<String, String> map = (HashMap<String, String>) ((View) activity.photos.get(position % count)).getTag();
		String url = map.get("localUri");
		ImageLoader.getInstance().displayImage("file://" + url, img, options);
		return views.get(position % count);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
