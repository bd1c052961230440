/*
 * Stand-in for the zxing sample's com.mining.app.zxing.camera.CameraManager. The camera is a
 * device and is not there under the host, so opening and closing it do nothing; frames are handed
 * to CaptureActivityHandler.decodeFrame instead.
 */
package com.mining.app.zxing.camera;

import java.io.IOException;

import android.content.Context;
import android.view.SurfaceHolder;

public final class CameraManager {

	private static CameraManager cameraManager;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Never throws here, unlike the sample's, which throws IOException when the camera cannot be
	 * opened.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
	}

	public void closeDriver() {
	}
}
