/*
 * Stand-in for the zxing sample's com.mining.app.zxing.decoding.CaptureActivityHandler. There is
 * no camera preview here: a frame is handed in through decodeFrame (tests do this in place of the
 * camera), decoded with zxing core's MultiFormatReader, and a found code goes to the activity's
 * handleDecode on this handler's thread. After a found code it waits for restartPreviewAndDecode.
 */
package com.mining.app.zxing.decoding;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.elvavel.ntyxt.ui.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public final class CaptureActivityHandler extends Handler {

	private static final int DECODE_SUCCEEDED = 1;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final MipcaActivityCapture activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private State state;

	/**
	 * Unlike the sample's, it starts no decode thread or camera preview; the hints that thread
	 * used are set on one reader here.
	 */
	public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
		state = State.PREVIEW;
		activity.drawViewfinder();
	}

	/**
	 * Decodes one frame while the scanner is waiting for a code. Returns whether a code was found;
	 * its handleDecode call is posted to this handler.
	 */
	public boolean decodeFrame(Bitmap frame) {
		if (state != State.PREVIEW) {
			return false;
		}
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
		} catch (NotFoundException e) {
			return false;
		} finally {
			reader.reset();
		}
		state = State.SUCCESS;
		Message.obtain(this, DECODE_SUCCEEDED, new Object[] { result, frame }).sendToTarget();
		return true;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODE_SUCCEEDED && state == State.SUCCESS) {
			Object[] decoded = (Object[]) message.obj;
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
		}
	}

	/**
	 * Here it only drops a pending result; the sample's version also stops the camera preview and
	 * waits for its decode thread to end.
	 */
	public void quitSynchronously() {
		state = State.DONE;
		removeMessages(DECODE_SUCCEEDED);
	}

	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			activity.drawViewfinder();
		}
	}
}
