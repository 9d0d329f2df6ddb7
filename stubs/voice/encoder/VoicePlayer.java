// Stand-in for the sound-wave library's player: plays each symbol as a tone on the frequency
// that setFreqs gives for it, through an AudioTrack; the camera service stand-in's cameras hear it.
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import x1.Studio.Core.OnlineService;

public class VoicePlayer {
	private static final int RATE = 44100;
	private static final int TONE_MS = 50;
	private int[] freqs = new int[0];
	private volatile boolean stopped;
	private Thread thread;

	public void setFreqs(int[] freqs) {
		this.freqs = freqs.clone();
	}

	public synchronized void play(final String text, final int playCount, final int muteInterval) {
		stop();
		stopped = false;
		final int[] tones = freqs;
		thread = new Thread() {
			@Override
			public void run() {
				byte[] pcm = render(text, tones);
				AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STREAM);
				track.play();
				for (int i = 0; i < playCount && !stopped; i++) {
					track.write(pcm, 0, pcm.length);
					OnlineService.getInstance().hear(text);
					try {
						Thread.sleep(muteInterval);
					} catch (InterruptedException e) {
						break;
					}
				}
				track.stop();
				track.release();
			}
		};
		thread.start();
	}

	public synchronized void stop() {
		stopped = true;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	/** 16-bit little-endian PCM, one tone of TONE_MS per symbol. */
	static byte[] render(String text, int[] tones) {
		int n = RATE * TONE_MS / 1000;
		byte[] pcm = new byte[text.length() * n * 2];
		for (int s = 0; s < text.length(); s++) {
			int symbol = Character.digit(text.charAt(s), 19);
			double freq = symbol >= 0 && symbol < tones.length ? tones[symbol] : 0;
			for (int i = 0; i < n; i++) {
				short v = (short) (Math.sin(2 * Math.PI * freq * i / RATE) * 12000);
				pcm[(s * n + i) * 2] = (byte) v;
				pcm[(s * n + i) * 2 + 1] = (byte) (v >> 8);
			}
		}
		return pcm;
	}
}
