/*
 * Rewinds the media player to the start each time playback completes, so the next start plays from
 * the beginning.
 */
package com.elvavel.ntyxt.ui;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class BeepCompletionListener implements OnCompletionListener {

	final MipcaActivityCapture activity;

	BeepCompletionListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
