package com.telvotra.ppf;

import java.security.SecureRandom;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.storage.HexUtil;
import com.telvotra.ppf.storage.LogContext;

/**
 * The local device: its id (18 bytes, made once and kept in the app's preferences) and the
 * properties sent to the proxy server in the device info packet.
 */
public final class DeviceProperties {

	private static final String PREFS = "ppf_device";
	private static final String KEY_ID = "deviceId";
	/** Framework version reported to peers. */
	private static final byte VERSION_MAJOR = 1;
	private static final byte VERSION_MINOR = 0;

	private static DeviceProperties instance;
	private static DeviceId deviceId;

	public static synchronized DeviceProperties getInstance() {
		if (instance == null) {
			instance = new DeviceProperties();
		}
		return instance;
	}

	/**
	 * The local device id; the same on every call and, with a Context, across runs.
	 */
	public static synchronized DeviceId getDeviceId() {
		if (deviceId == null) {
			Context c = LogContext.getContext();
			SharedPreferences prefs = c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			String hex = prefs == null ? null : prefs.getString(KEY_ID, null);
			if (hex == null) {
				byte[] bytes = new byte[18];
				new SecureRandom().nextBytes(bytes);
				hex = HexUtil.toHex(bytes);
				if (prefs != null) {
					prefs.edit().putString(KEY_ID, hex).commit();
				}
			}
			deviceId = new DeviceId(hex);
		}
		return deviceId;
	}

	/**
	 * True when the device is connected to a Wi-Fi network (needed for direct mode).
	 */
	public static boolean isWifiReachable() {
		Context c = LogContext.getContext();
		if (c == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getName() {
		return Build.DEVICE;
	}

	public String getVendor() {
		return Build.MANUFACTURER;
	}

	public String getFirmware() {
		return Build.VERSION.RELEASE;
	}

	public byte getVersionMajor() {
		return VERSION_MAJOR;
	}

	public byte getVersionMinor() {
		return VERSION_MINOR;
	}

	// Capability flags of the device info packet; this framework sets none of them.
	public boolean isFlagH() {
		return false;
	}

	public boolean isFlagI() {
		return false;
	}

	public boolean isFlagJ() {
		return false;
	}

	public boolean isFlagK() {
		return false;
	}

	public boolean isFlagL() {
		return false;
	}

	public byte getFlagM() {
		return 0;
	}
}
