/*
 * Reads the image's bounds first without allocating pixels, then picks the sample size and decodes
 * a second time for real.
 */
package com.elvavel.ntyxt.util;

import java.io.File;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file scaled down by a power of two, as far as both sides stay at least the
 * requested size. A requested size of 0 or less (a view not laid out yet) decodes it whole.
 */
public class BitmapSampler {

	public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, no bitmap is returned. An unreadable file leaves outWidth
		// and outHeight at -1, so the loop never runs and the final decode returns null.
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sample = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			// For example, 4000x3000 at 500x500 goes 1, 2, 4 and stops because 3000/8=375 is below
			// 500, so the image decodes at 1000x750.
			while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
