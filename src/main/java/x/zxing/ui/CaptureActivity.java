/*
 * Scans the camera preview for a QR code and saves its text as a new camera in the local device
 * store. The camera is opened on resume and released on pause, while the SurfaceHolder callbacks
 * record whether a drawing surface exists; the preview display is attached by whichever of the two
 * comes last. Each preview frame is decoded, and the first one that yields text ends the scan,
 * stores the device and closes the screen with a result for the device list.
 */
package x.zxing.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.daltatro.bean.DevInfo;
import com.daltatro.cam.DevListActivity;
import com.daltatro.db.Device;
import com.daltatro.ui.xToast;
import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.vis.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Reads a camera id from a QR code in the preview and adds that camera to the local device list.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private SurfaceHolder holder;
	private boolean hasSurface;
	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
		// On the first resume the surface may not exist yet; surfaceCreated attaches it once the
		// camera is open.
		if (hasSurface)
			setDisplay();
		camera.startPreview();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared first so no more frames reach this activity once the camera
			// is given up.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void setDisplay() {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder h) {
		hasSurface = true;
		if (camera != null)
			setDisplay();
	}

	@Override
	public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder h) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		// The frame's first width×height bytes are read as luminance over the whole preview, so
		// the code is found from brightness alone.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		String devid;
		try {
			devid = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText().trim();
		} catch (ReaderException e) {
			// A frame without a readable code just returns, and scanning goes on with the next
			// frame.
			return;
		}
		// Detached at once so a following frame cannot insert the same device a second time.
		cam.setPreviewCallback(null);
		DevInfo devInfo = new DevInfo();
		devInfo.setDevid(devid);
		// The scanned id doubles as the display name, the password starts empty and the owner is
		// the user saved in preferences.
		devInfo.setName(devid);
		devInfo.setPassword("");
		devInfo.setUserName(SharedPreferencesMaganger.getUser(this));
		// When insert returns false a toast reports the device as already added, yet the screen
		// still closes with the same result.
		if (!new Device(this).insert(devInfo)) {
			xToast.makeText(this, R.string.device_add_exist).show();
		}
		setResult(DevListActivity.ADD_CODE, new Intent());
		finish();
	}

	public void goBack(View v) {
		finish();
	}
}
