/*
 * Preloads six raw sounds into a SoundPool and plays or stops them by sound id. For each sound it
 * remembers the stream id of its latest play, so that play can be stopped.
 */
package com.daltatro.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import x.Studio.Ali.R;

public class CueTone {

	private Context context;
	private SoundPool soundPool;
	private SparseIntArray streams = new SparseIntArray();
	// press key sound
	public static  final int camera = 1;
	/**
	 * Each constant equals the 1-based position of its load call in the constructor.
	 */
	public static  final int SOUND_HELP_SETP1 = 2;
	public static  final int SOUND_HELP_SETP2 = 3;
	public static  final int SOUND_HELP_SETP3 = 4;
	public static  final int SOUND_HELP_SETP4 = 5;
	public static  final int SOUND_YAO = 6;
	

	public CueTone(Context context) {
		this.context = context;
		// Up to 10 streams play at once on the music stream; the last argument is the sample-rate
		// converter quality.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		soundPool.load(context, R.raw.camera, 1);
		soundPool.load(context, R.raw.sound_help_setp1, 1);
		soundPool.load(context, R.raw.sound_help_setp2, 1);
		soundPool.load(context, R.raw.sound_help_setp3, 1);
		soundPool.load(context, R.raw.sound_help_setp4, 1);
		soundPool.load(context, R.raw.yao, 1);
		
	}

	/**
	 * Loading is asynchronous, so a sound played right after construction may not be ready yet.
	 */
	public void playKeySound(int soundId) {
		// Playing a sound again overwrites its stored stream id, so stop reaches only the latest
		// playback of that sound.
		streams.put(soundId, soundPool.play(soundId, 1, 1, 0, 0, 1));
	}

	public void stopKeySound(int soundId) {
		// stop takes the stream id that play returned for this sound.
		soundPool.stop(streams.get(soundId));
	}

}
