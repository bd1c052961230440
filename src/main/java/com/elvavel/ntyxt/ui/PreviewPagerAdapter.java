/*
 * Pages full-size attachment images in a HackyViewPager from a fixed list of PhotoView pages. Each
 * instantiateItem call attaches a page, sets its tap handling, and loads the image at the same
 * index of the static PreviewImageTextActivity.fileList. The views and fileList therefore have to
 * line up by index. Positions are reduced modulo count, so they wrap onto the page list.
 */
package com.elvavel.ntyxt.ui;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elvavel.ntyxt.bean.FileBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

class PreviewPagerAdapter extends PagerAdapter {
	
	/**
	 * Images are downsampled by a whole-number factor, decoded as RGB_565 (2 bytes per pixel
	 * instead of 4 for ARGB_8888), cached on disk and rotated by EXIF. Each view is also cleared
	 * before its load.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true)
	.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
	.considerExifParams(true).build();
	private ArrayList<View> views;
	/**
	 * Fixed at construction, so later changes to the views list do not change the page count.
	 */
	private int count;
	final PreviewImageTextActivity activity;

	public PreviewPagerAdapter(PreviewImageTextActivity activity, ArrayList views) {
		this.activity = activity;
		this.views = views;
		// A null list gives zero pages.
		count = views == null ? 0 : views.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged and
		// build all of them again.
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
		// With count 3, position 4 maps to view 1.
		ImageView imageView = (ImageView) views.get(position % count);
		// An addView that throws, for example because the view already has a parent, is ignored,
		// and the page goes on to load its image.
		try {
			((HackyViewPager) container).addView(imageView, 0);
		} catch (Exception e) {
		}
		// Set on every add: a PhotoView re-attached after paging away has a new attacher without it.
		((PhotoView) imageView).setOnPhotoTapListener(new PreviewTapListener(activity));
		FileBean file = PreviewImageTextActivity.fileList.get(position % count);
		// Two getters with different spelling are checked in turn. If both are empty, the URL is
		// just the file path.
		String fileServerPath="";
		if (!TextUtils.isEmpty(file.getFileserverpath())){
			fileServerPath=file.getFileserverpath();
		}else if (!TextUtils.isEmpty(file.getFileServerPath())){
			fileServerPath=file.getFileServerPath();
		}
		
		String url =fileServerPath + file.getFilepath();
		ImageLoader.getInstance().displayImage(url, imageView, imageOptions,
				new ImageLoadListener(this));
		// Returns the view itself, which isViewFromObject matches by identity.
		return views.get(position % count);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
