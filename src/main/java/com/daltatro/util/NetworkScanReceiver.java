/*
 * Runs one Wi-Fi scan and hands the visible network names to a listener. scanWifi registers this
 * receiver for scan-result broadcasts and starts the scan. onReceive then builds a list of SSIDs,
 * calls the listener, and unregisters the receiver, so each scanWifi call produces one callback.
 * The no-argument constructor leaves the manager, context and listener null; only the listener
 * constructor sets up what scanWifi needs.
 */
package com.daltatro.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkScanReceiver extends BroadcastReceiver{
	private OnWifiScanStateReceive onWifiScanStateReceive;
	private WifiManager wifiManager;
	private Context context;
	private NetworkScanReceiver networkScanReceiver;
	public NetworkScanReceiver(OnWifiScanStateReceive listener) {
		// The listener is cast to Context, so it must also be a Context, such as an Activity, or a
		// ClassCastException is thrown here.
		context = (Context) listener;
		onWifiScanStateReceive = listener;
		wifiManager = ((WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE));
	}
	public NetworkScanReceiver() {
		
	}
	public void scanWifi() {
		// register this instance so onReceive has the manager and listener set
		networkScanReceiver = this;
		context.registerReceiver(networkScanReceiver,
				new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wifiManager.startScan();
	}
	private void unregisterScanReceiver() {
		if (this.networkScanReceiver != null) {
			this.context.unregisterReceiver(networkScanReceiver);
			networkScanReceiver = null;
		}
	}
	/**
	 * Copies only the SSID of each result, in scan order, keeping duplicates and empty names as
	 * given.
	 */
	private void getWifiList() {
		List<ScanResult> scanResults = this.wifiManager.getScanResults();
		List<String> wifiListStr = new ArrayList<String>();
		for (int i = 0; i < scanResults.size(); i++) {
			wifiListStr.add(scanResults.get(i).SSID);
		}
		onWifiScanStateReceive.onWifiScanRestlt(wifiListStr);
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		getWifiList();
		unregisterScanReceiver();
	}
	
	interface OnWifiScanStateReceive {
		public void onWifiScanRestlt(List<String> wifiList);
	}
}
