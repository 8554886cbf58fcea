/*
 * Finds the device's IPv4 address, first checking for a local network path: Wi-Fi or Ethernet, a
 * Wi-Fi hotspot, or USB tethering. Both lookups scan every interface and keep the last
 * non-loopback, non-link-local IPv4 address, so when several qualify, the one enumerated last
 * wins. The TV variant considers only interfaces whose names start with eth or wlan. Both return
 * null when no local network is detected or no address qualifies.
 */
package com.alretix.filetransfer.http.nanohttpd.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public class NetUtil {
	private static String TAG = "netutil";
	public static InetAddress getLocalInetAddress(Context context) {

		if (!isConnectedToLocalNetwork(context)) {
			return null;
		}
        InetAddress ia = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                	InetAddress inetAddress = enumIpAddr.nextElement();
                    // The address is overwritten on each match rather than returned, so later
                    // interfaces take precedence.
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()
                            && inetAddress instanceof Inet4Address) {
                        ia = inetAddress;
                    }
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return ia;
	}
	public static InetAddress getTvLocalInetAddress(Context context) {
		if (!isConnectedToLocalNetwork(context)) {
			return null;
		}
        InetAddress ia = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface networkInterface  = en.nextElement();
				// Skips interfaces such as cellular or tunnels whose names do not begin with eth
				// or wlan.
				if( !networkInterface.getName().matches("^(eth|wlan).*")){
					continue;
				}
                for (Enumeration<InetAddress> enumIpAddr = networkInterface
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                	InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()
                            && inetAddress instanceof Inet4Address) {
                        ia = inetAddress;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ia;
	}
	
	/**
	 * Tries three checks in order and stops at the first that succeeds: an active connected Wi-Fi
	 * or Ethernet network, then hotspot state, then a USB tethering interface. A null context
	 * gives false.
	 */
	public static boolean isConnectedToLocalNetwork(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean connected = activeNetwork != null && activeNetwork.isConnected() 
                && (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET
                        || activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);

        if (!connected) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            try {
                // isWifiApEnabled is looked up and called by reflection; if either step fails,
                // connected stays false and the next check runs.
                final Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
                connected = (Boolean) method.invoke(wifiManager);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        
        if (!connected){
        	try {
        		// An interface whose display name starts with "rndis", as used for USB tethering,
        		// counts as a local network.
        		for(NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())){
        			if(networkInterface.getDisplayName().startsWith("rndis"))
        				connected = true;
        		}
            } catch (SocketException e) {
				e.printStackTrace();
			}
        }

		return connected;
    }
}
