/*
 * Both helpers read only the image bounds first. needsCompression stops there, while
 * decodeScaledBitmap uses them to pick a power-of-two sample size before the real decode.
 */
package com.elvavel.ntyxt.util;

import java.io.File;
import java.io.FileNotFoundException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Scales photos down before upload: two static helpers.
 */
public class PhotoScaler {

	/**
	 * True when the image is wider than maxWidth or taller than maxHeight. A missing file throws.
	 */
	public static boolean needsCompression(File file, int maxWidth, int maxHeight) throws FileNotFoundException {
		if (!file.exists()) {
			throw new FileNotFoundException(file.getAbsolutePath());
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		// Either side over its limit is enough: a 1200x800 photo against a 1024x1024 limit needs
		// compression.
		return options.outWidth > maxWidth || options.outHeight > maxHeight;
	}

	/**
	 * Decodes the image scaled down by a power of two until it fits within width x height.
	 */
	public static Bitmap decodeScaledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Unlike BitmapSampler, this keeps halving until both sides fit, so the result can be
		// smaller than asked. For example, 4000x3000 into 1024x768 stops at sample 4 and gives
		// 1000x750.
		while (options.outWidth / sample > width || options.outHeight / sample > height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
