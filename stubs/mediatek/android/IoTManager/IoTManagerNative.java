// Stand-in for the smart-connection radio library: keeps what it is given; sends nothing.
package mediatek.android.IoTManager;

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
		return 0;
	}

	public int StopSmartConnection() {
		running = false;
		return 0;
	}
}
