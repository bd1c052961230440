/*
 * Feeds the album grid. Each cell shows either a thumbnail of a local photo file, loaded
 * asynchronously by Universal Image Loader, or a camera tile that starts a capture. The photo list
 * comes from setPhotos and must be set before the grid calls getCount. The cell size is measured
 * once in the constructor, and cells are recycled through a ViewHolder stored as the view's tag. A
 * cell is drawn as selected on each bind by matching its path against
 * ShowAllPhotoActivity.selectedPhotos.
 */
package com.elvavel.ntyxt.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavel.ntyxt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * Three square cells per screen width. The camera tile item shows the camera button instead
 * of a photo.
 */
public class PhotoGridAdapter extends BaseAdapter{
	
	private ArrayList<PhotoItem> photos;
	private DisplayImageOptions displayOptions;
	private DisplayMetrics displayMetrics;
	private int itemSize;
	Context context;
	final String tag = getClass().getSimpleName();

	public void setPhotos(ArrayList<PhotoItem> photos) {
	    this.photos = photos;
	}

	public PhotoGridAdapter(Context context) {
	    this.context = context;
	    if (displayOptions == null) {
	        // Thumbnails use power-of-two downsampling, RGB_565 (2 bytes per pixel) and
	        // memory-only caching to stay light. resetViewBeforeLoading clears a recycled cell so
	        // it does not show its old photo while the new one loads.
	        displayOptions = new DisplayImageOptions.Builder()
	                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(false)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).build();

	    }

	    // The context must be an Activity, because the cast below reads its window's display size.
	    displayMetrics = new DisplayMetrics();
	    ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

	    // Integer division. For example, a 1080 px wide screen gives 360 px cells; any remainder
	    // pixels are dropped.
	    itemSize = displayMetrics.widthPixels/3;

	}

	public int getCount() {
	    return photos.size();
	}

	public Object getItem(int position) {
	    return photos.get(position);
	}

	/**
	 * Every item reports id 0.
	 */
	public long getItemId(int position) {
	    return 0;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
	    final ViewHolder holder;
	    // Layout params are applied only when a cell is first inflated, and they stay in place
	    // when the cell is recycled.
	    if (convertView == null) {
	        holder = new ViewHolder(this);

	        convertView = LayoutInflater.from(context).inflate(R.layout.album_item_photo, parent, false);
	        holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnailImageView);
	        // One params object is shared by the thumbnail, the mask and the camera view, so all
	        // three are the same square.
	        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
		    holder.thumbnail.setLayoutParams(lp);

	        holder.selectedMask = (RelativeLayout) convertView.findViewById(R.id.select_mask);
	        holder.selectedMask.setLayoutParams(lp);
	        holder.cameraView = convertView.findViewById(R.id.camera_preview);
	        holder.photoView = convertView.findViewById(R.id.photo);
	        holder.cameraView.setLayoutParams(lp);
	        convertView.setTag(holder);
	    } else {
	        holder = (ViewHolder) convertView.getTag();
	    }

	    PhotoItem item = photos.get(position);
	    // Selection is not kept on the item. It is found by matching
	    // paths in selectedPhotos.
	    if (!item.isCameraTile()) {

	        holder.cameraView.setVisibility(View.GONE);
	        holder.photoView.setVisibility(View.VISIBLE);
	        // The thumbnail is tagged with the path of the photo it is meant to show.
	        holder.thumbnail.setTag(item.path);
	        ImageLoader.getInstance().displayImage("file://" + item.path, holder.thumbnail, displayOptions);
	        boolean isSelected = false;
	        // A linear scan on every bind that matches by path string. A different PhotoItem
	        // object with the same path therefore still counts as selected.
	        for(PhotoItem dataItem : ShowAllPhotoActivity.selectedPhotos) {
	            if(dataItem.getPath().equals(photos.get(position).getPath()))
	                isSelected = true;
	        }
	        if(isSelected) {
	            holder.selectedMask.setVisibility(View.VISIBLE);
	        } else {
	            holder.selectedMask.setVisibility(View.GONE);
	        }
	        return convertView;
	    }else {
	        holder.cameraView.setVisibility(View.VISIBLE);
	        holder.photoView.setVisibility(View.GONE);
	        // Sets a fresh listener on each bind, replacing the one from the cell's previous use.
	        holder.cameraView.setOnClickListener(new CameraCaptureListener(this));

	        return convertView;
	    }
	}
}
