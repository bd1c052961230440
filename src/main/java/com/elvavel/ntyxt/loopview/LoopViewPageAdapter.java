/*
 * Supplies banner images to LoopViewPager as an endless strip: with two or more banners the page
 * count is Integer.MAX_VALUE and each position maps to a banner by modulo. Pages reuse a cache of
 * at most three ImageViews, or one for a single banner. Each image is loaded through Universal
 * Image Loader, with a bundled drawable shown when there are no banners. Each view sends clicks to
 * the listener given at construction and carries its banner's object id as tag.
 */
package com.elvavel.ntyxt.loopview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BannerBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class LoopViewPageAdapter extends PagerAdapter {
    private List<BannerBean> banners = new ArrayList<BannerBean>();
    private ArrayList<View> imageViews = new ArrayList<View>();
    private DisplayImageOptions displayOptions;
    private View.OnClickListener clickListener;
    private Context context;
    private int pendingPositions;
    
    public LoopViewPageAdapter(Context context, View.OnClickListener clickListener) {
        
        // Subsampled decoding with RGB_565, plus memory and disk caching, keeps banner bitmaps
        // small.
        if (displayOptions == null)
            displayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .resetViewBeforeLoading(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true).considerExifParams(true).build();
        
        this.context = context;
        this.clickListener = clickListener;
    }
    
    public void setBanners(List<BannerBean> banners) {
        imageViews.clear();
        this.banners = banners;
    }
    
    public List<BannerBean> getBanners() {
        return banners;
    }
    
    @Override
    public int getCount() {
        // A single real page gets no looping; otherwise the count is practically unbounded.
        return getRealCount() == 1 ? 1 : Integer.MAX_VALUE;
    }
    
    /**
     * Returns the number of banners, at least 1.
     */
    public int getRealCount() {
        return banners.size() == 0 ? 1 : banners.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // This is reset to getRealCount, which is at least 1, so the method always returns
        // POSITION_NONE and notifyDataSetChanged makes the pager rebuild every page.
        this.pendingPositions = getRealCount();
        if (pendingPositions > 0) {
            pendingPositions--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = null;
        
        // Three views cover the current page and the two neighbours ViewPager keeps by default;
        // e.g. with 5 banners, position 7 reuses view 7%3=1 and shows banner 7%5=2.
        int displayCount = getRealCount() > 1 ? 3 : getRealCount();
        
        if (imageViews.size() < displayCount) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_image_view, null);
            imageView.setOnClickListener(clickListener);
            imageViews.add(imageView);
            // A new view joins the container once and stays there, since destroyItem leaves cached
            // views in place.
            container.addView(imageView);
        } else {
            imageView = (ImageView) imageViews.get(position % displayCount);
        }
        
        String path = "drawable://" + R.drawable.rabbit;
        if (banners.size() != 0) {
            path = banners.get(position % getRealCount()).getFilepath();
            imageView.setTag(banners.get(position % getRealCount()).getObjectid());
        }
        // Clearing first stops a reused view from showing the previous banner while the new one
        // loads.
        imageView.setImageBitmap(null);
        ImageLoader.getInstance().displayImage(path, imageView, displayOptions, new ImageDisplayListener(this));
        return imageView;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views dropped by setBanners leave the container; the cached ones stay for reuse.
        if (!imageViews.contains(object)) {
            container.removeView((View) object);
        }
    }
}
