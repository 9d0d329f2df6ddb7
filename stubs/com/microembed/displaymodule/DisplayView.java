// Stand-in for the video renderer library's display: turns an RGB_565 frame into a picture.
package com.microembed.displaymodule;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class DisplayView {
	private final DisplayManagerView owner;
	private Bitmap frame;

	DisplayView(DisplayManagerView owner) {
		this.owner = owner;
	}

	public int displayVideo(byte[] data, int width, int height, int flag) {
		if (width <= 0 || height <= 0 || data.length < width * height * 2) {
			return -1;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data, 0, width * height * 2));
		synchronized (this) {
			frame = bitmap;
		}
		owner.postInvalidate();
		return 0;
	}

	synchronized Bitmap frame() {
		return frame;
	}
}
