/*
 * Image-loading listener that keeps SimpleImageLoadingListener's empty callbacks unchanged and
 * only stores the LoopViewPageAdapter given to it.
 */
package com.elvavel.ntyxt.loopview;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listener of each banner image load. The page keeps whatever the loader shows; nothing is done
 * with the outcome.
 */
class ImageDisplayListener extends SimpleImageLoadingListener {

	final LoopViewPageAdapter adapter;

	ImageDisplayListener(LoopViewPageAdapter adapter) {
		this.adapter = adapter;
	}
}
