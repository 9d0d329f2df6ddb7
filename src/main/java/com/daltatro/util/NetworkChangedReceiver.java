/*
 * Listens for Wi-Fi broadcasts and forwards each network connection state change, with the current
 * SSID, to an OnWifiStateReceive callback. The callback object must itself be a Context, which the
 * receiver uses to register, unregister and reach the Wi-Fi service. netReceiver records whether
 * this receiver is registered, so repeated register or unregister calls do nothing. Wi-Fi on/off
 * broadcasts are received but trigger no callback.
 */
package com.daltatro.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态变化监听
 * 
 *
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

	private Context context;
	private OnWifiStateReceive onWifiStateListen;
	private WifiManager wifiManager;
	private NetworkChangedReceiver netReceiver;

	public NetworkChangedReceiver(OnWifiStateReceive onWifiStateReceive) {
		// Throws ClassCastException if the callback is not also a Context.
		this.context = (Context) onWifiStateReceive;
		onWifiStateListen = onWifiStateReceive;
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Leaves context, listener and WifiManager null; registering, and handling a network-state
	 * broadcast, need an instance built with the other constructor.
	 */
	public NetworkChangedReceiver() {

	}

	/**
	 * 注册网络状态监听
	 */
	public void registerReceiver() {
		// netReceiver holds this while registered, so a second call does nothing.
		if (netReceiver == null) {
			netReceiver = this;
			IntentFilter filter = new IntentFilter();
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			context.registerReceiver(netReceiver, filter);
		}
	}

	/**
	 * 删除网络状态监听
	 */
	public void unregisterWifiReceiver() {
		if (netReceiver != null) {
			context.unregisterReceiver(netReceiver);
			netReceiver = null;
		}
	}

	interface OnWifiStateReceive {
		void onNetWorkConnected(String ssid);

		void onNetWorkConnecting(String ssid);

		void onNetWorkDisconnecting(String ssid);

		void onNetWorkDisconnected(String ssid);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			// 获取联网状态的NetWorkInfo对象
			NetworkInfo info = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// The SSID comes from the current connection info, not from the broadcast, so during a
			// disconnect it may not name the network that changed.
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String ssid = wifiInfo.getSSID();
			// 获取的State对象则代表着连接成功与否等状态
			if (info.getState().equals(NetworkInfo.State.CONNECTED)) {

				// A broadcast fires at most one callback; states other than these four, such as
				// SUSPENDED or UNKNOWN, fire none.
				onWifiStateListen.onNetWorkConnected(ssid);
			}

			if (info.getState().equals(NetworkInfo.State.CONNECTING)) {
				// 判断为正在连接状态
				onWifiStateListen.onNetWorkConnecting(ssid);

			}

			if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
				// 判断为断开状态
				onWifiStateListen.onNetWorkDisconnected(ssid);

			}

			if (info.getState().equals(NetworkInfo.State.DISCONNECTING)) {
				// 判断为正在断开状态
				onWifiStateListen.onNetWorkDisconnecting(ssid);
			}
		}
	}

}
