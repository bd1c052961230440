/*
 * Encodes the text into a ZXing bit matrix with UTF-8 as the character set. Each module is then
 * copied into an ARGB pixel array, and a new bitmap is built at the matrix's own size.
 */
package com.elvavel.ntyxt.util;

import java.util.EnumMap;
import java.util.Map;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws a text as a black-on-white QR code bitmap. Empty text or a text too long to encode gives
 * null.
 */
public class QrCodeGenerator {

	public Bitmap encodeQrBitmap(String content, int width, int height) {
		if (content == null || content.length() == 0) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// Without this hint the writer uses its default encoding, which cannot hold non-Latin
		// text.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		// The matrix size, not the requested width and height, sets the bitmap size, because the
		// writer may return a larger matrix when the request is too small for the code.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Pixels are laid out row by row at y*w+x, so on a 200-wide matrix the point (3,2)
				// lands at index 403.
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
