/*
 * Plays the raw msg sound once with a 700 ms vibration. One static MediaPlayer and Vibrator are
 * shared across all callers; stop halts and releases the player, so the next start creates a fresh
 * one.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.alvelix.happylife.R;

public class SoundUtil {
	public static MediaPlayer mediaPlayer = null;
	public static Vibrator vibrator;

	public static void start(Context context) {

		// A null context returns at once, since both the sound and the vibrator service come from
		// it.
		if(AllUtil.isNotNull(context)==false)return;
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(context, R.raw.msg);
		}
		
		if(vibrator == null){
			vibrator  = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}

		// A sound already playing is left alone, so a burst of messages neither restarts it nor
		// vibrates again.
		if (AllUtil.isNotNull(mediaPlayer)
				&& mediaPlayer.isPlaying() == false) {
			mediaPlayer.setLooping(false);
			mediaPlayer.start();
			
			if(AllUtil.isNotNull(vibrator)){
				vibrator.vibrate(700);
			}
		}
	}

	/**
	 * Acts only while the sound plays; a player that has finished is kept and reused by the next
	 * start.
	 */
	public static void stop() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			vibrator.cancel();
		}
	}
}
