// Stand-in for the camera library's picture and recording writers (PNG and uncompressed AVI from RGB_565 frames); not the real library.
package x1.Studio.Core;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class MediaFiles {

	static void writePng(File f, byte[] rgb565, int w, int h) throws IOException {
		byte[] raw = new byte[(w * 3 + 1) * h];
		int k = 0;
		for (int y = 0; y < h; y++) {
			raw[k++] = 0;
			for (int x = 0; x < w; x++) {
				int i = (y * w + x) * 2, c = rgb565[i] & 255 | (rgb565[i + 1] & 255) << 8;
				raw[k++] = (byte) ((c >> 11 & 31) * 255 / 31);
				raw[k++] = (byte) ((c >> 5 & 63) * 255 / 63);
				raw[k++] = (byte) ((c & 31) * 255 / 31);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		DeflaterOutputStream d = new DeflaterOutputStream(z);
		d.write(raw);
		d.close();
		ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2);
		mkParent(f);
		DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
		try {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
			chunk(out, "IHDR", ihdr.array());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
		} finally {
			out.close();
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes("US-ASCII");
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeInt(data.length);
		out.write(t);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	private static void mkParent(File f) {
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
	}

	private static ByteBuffer le(int n) {
		return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static ByteBuffer fcc(ByteBuffer b, String s) {
		for (int i = 0; i < 4; i++) {
			b.put((byte) s.charAt(i));
		}
		return b;
	}

	/**
	 * RIFF AVI with one 16-bit RGB (5-6-5 bit fields) video stream, '00db' frames and an idx1 index; sound, when
	 * some is written, is a second stream of 16-bit mono PCM in '01wb' chunks (else its header room is JUNK).
	 */
	static final class Avi {
		private static final int HDRL = 204, AUDS = 102, MOVI = 12 + 8 + HDRL + AUDS;
		private final RandomAccessFile f;
		private final int fps;
		private final ByteArrayOutputStream index = new ByteArrayOutputStream();
		private int frames, w, h, max, sound;

		Avi(File file, int fps) throws IOException {
			mkParent(file);
			f = new RandomAccessFile(file, "rw");
			f.setLength(0);
			f.seek(MOVI + 12);
			this.fps = fps > 0 ? fps : 10;
		}

		void frame(byte[] rgb565, int w, int h) throws IOException {
			this.w = w;
			this.h = h;
			int n = w * h * 2;
			ByteBuffer b = fcc(le(8 + n), "00db").putInt(n);
			for (int y = h - 1; y >= 0; y--) {
				b.put(rgb565, y * w * 2, w * 2);
			}
			long pos = f.getFilePointer();
			f.write(b.array());
			index.write(fcc(le(16), "00db").putInt(0x10).putInt((int) (pos - MOVI - 8)).putInt(n).array());
			frames++;
			max = Math.max(max, n);
		}

		void audio(byte[] pcm) throws IOException {
			long pos = f.getFilePointer();
			f.write(fcc(le(8 + pcm.length), "01wb").putInt(pcm.length).put(pcm).array());
			index.write(fcc(le(16), "01wb").putInt(0x10).putInt((int) (pos - MOVI - 8)).putInt(pcm.length).array());
			sound += pcm.length;
		}

		void close() throws IOException {
			long end = f.getFilePointer();
			byte[] idx = index.toByteArray();
			f.write(fcc(le(8 + idx.length), "idx1").putInt(idx.length).put(idx).array());
			ByteBuffer b = le(MOVI + 12);
			fcc(b, "RIFF").putInt((int) (end + idx.length));
			fcc(b, "AVI ");
			fcc(fcc(b, "LIST").putInt(sound > 0 ? HDRL + AUDS : HDRL), "hdrl");
			fcc(b, "avih").putInt(56).putInt(1000000 / fps).putInt(max * fps).putInt(0).putInt(0x10).putInt(frames)
					.putInt(0).putInt(sound > 0 ? 2 : 1).putInt(max).putInt(w).putInt(h).putInt(0).putInt(0).putInt(0).putInt(0);
			fcc(fcc(b, "LIST").putInt(128), "strl");
			fcc(fcc(b, "strh").putInt(56), "vids").putInt(0).putInt(0).putShort((short) 0).putShort((short) 0)
					.putInt(0).putInt(1).putInt(fps).putInt(0).putInt(frames).putInt(max).putInt(-1).putInt(0)
					.putShort((short) 0).putShort((short) 0).putShort((short) w).putShort((short) h);
			fcc(b, "strf").putInt(52).putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 16)
					.putInt(3).putInt(w * h * 2).putInt(0).putInt(0).putInt(0).putInt(0)
					.putInt(0xF800).putInt(0x07E0).putInt(0x001F);
			if (sound > 0) {
				fcc(fcc(b, "LIST").putInt(AUDS - 8), "strl");
				fcc(fcc(b, "strh").putInt(56), "auds").putInt(0).putInt(0).putShort((short) 0).putShort((short) 0)
						.putInt(0).putInt(2).putInt(SimCamera.RATE * 2).putInt(0).putInt(sound / 2).putInt(0).putInt(-1).putInt(2)
						.putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0);
				fcc(b, "strf").putInt(18).putShort((short) 1).putShort((short) 1).putInt(SimCamera.RATE)
						.putInt(SimCamera.RATE * 2).putShort((short) 2).putShort((short) 16).putShort((short) 0);
			} else {
				fcc(b, "JUNK").putInt(AUDS - 8);
				b.position(b.position() + AUDS - 8);
			}
			fcc(fcc(b, "LIST").putInt((int) (end - MOVI - 8)), "movi");
			f.seek(0);
			f.write(b.array());
			f.close();
		}
	}
}
