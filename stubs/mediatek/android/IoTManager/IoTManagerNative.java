// Stand-in for the smart-connection radio library: keeps what it is given and hands the network
// and password to the camera service stand-in's cameras that wait for a network.
package mediatek.android.IoTManager;

import x1.Studio.Core.OnlineService;

public class IoTManagerNative {
	private boolean initialized, running;
	private String ssid, password, target;
	private byte authMode;

	public int InitSmartConnection() {
		initialized = true;
		return 0;
	}

	public int StartSmartConnection(String ssid, String password, String target, byte authMode) {
		if (!initialized) {
			return -1;
		}
		this.ssid = ssid;
		this.password = password;
		this.target = target;
		this.authMode = authMode;
		running = true;
		OnlineService.getInstance().joinWifi(ssid, password);
		return 0;
	}

	public int StopSmartConnection() {
		running = false;
		return 0;
	}
}
