package com.elvavel.ntyxt.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * List adapter for album folders. Each row shows the folder cover, its name, its photo count, and
 * a check mark on the selected row.
 */
public class FolderAdapter extends BaseAdapter {
	
	final 	String 			tag 			= getClass().getSimpleName();
	private List<AlbumFolder> 	folders;
	FolderViewHolder 		holder 			= null;
	private Context 		context;
	private int 			selectedIndex;
	private int 			thumbnailSize;
	private DisplayMetrics 	dm;
	private DisplayImageOptions displayOptions;
	
	
	/**
	 * The context must be an Activity, because initDisplay casts it to read the screen metrics.
	 */
	public FolderAdapter(Context context, List<AlbumFolder> list) {
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.resetViewBeforeLoading(true).cacheOnDisc(false)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.build();
		}
		
		folders = list;
		initDisplay(context);
	}
	
	public void initDisplay(Context context) {
		this.context = context;
		dm = new DisplayMetrics();
		((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The thumbnail edge is a quarter of the screen width, so a screen 1080 px wide gives 270.
		thumbnailSize = dm.widthPixels / 4;
	}
	
	public void setSelectedIndex(int i) {
		selectedIndex = i;
	}
	
	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the AlbumFolder.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_folder, null);
			holder = new FolderViewHolder(this);
			holder.cover = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.name = (TextView)convertView.findViewById(R.id.myqgz_bqzfn_title);
			holder.count = (TextView) convertView.findViewById(R.id.myfolder_photocount);
			holder.check = (ImageView) convertView.findViewById(R.id.myfolder_checkmark);
			holder.thumbnail.setAdjustViewBounds(true);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		// The URL stays empty for a folder with no photos. That skips the image load; the name,
		// count and check mark are set for every row, as a recycled row still shows another folder.
		String url = "";
		if (folders.size() > 0 && folders.get(position).photos != null && folders.get(position).photos.size() > 0) {
			// a camera tile has no path, so the cover comes from the next entry
			if (folders.get(position).photos.get(0).isCameraTile()) {
				// A folder whose first entry is the camera tile must hold at least two entries.
				url = folders.get(position).photos.get(1).path;
			} else {
				url = folders.get(position).photos.get(0).path;
			}
		}
		holder.name.setText(folders.get(position).name);
		holder.count.setText(folders.get(position).photoCount + "张");
		if (!TextUtils.isEmpty(url)) {
			holder.thumbnail.setTag(url);
			ImageLoader.getInstance().displayImage("file://" + url, holder.thumbnail, displayOptions);
		} else {
			// An empty uri cancels the recycled row's pending load and clears its cover.
			ImageLoader.getInstance().displayImage("", holder.thumbnail, displayOptions);
		}
		if (selectedIndex == position) {
			holder.check.setVisibility(View.VISIBLE);
		} else {
			holder.check.setVisibility(View.GONE);
		}
		return convertView;
	}
}
