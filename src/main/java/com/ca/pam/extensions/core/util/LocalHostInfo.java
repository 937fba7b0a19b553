/*
 * Finds and caches this machine's IPv4 address and host name in two static fields.
 * getLocalIPAddress scans the network interfaces and also fills the host name from the address it
 * picks. getLocalHostname calls it first and runs the external hostname command only if that left
 * the name empty. Both fall back to fixed text when lookup fails, and since that text is non-empty
 * it is cached like a real result; clear() resets both fields so the next call looks them up
 * again.
 */
package com.ca.pam.extensions.core.util;

import com.ca.pam.extensions.core.model.LoggerWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.logging.Logger;

public class LocalHostInfo {
    /**
     * Null or empty means not yet resolved; each getter tests for both before doing any work.
     */
    private static String localIPAddr;
    private static String localHostname;

    private static final Logger LOGGER = Logger.getLogger(LocalHostInfo.class.getName());

    private LocalHostInfo() {
    }

    /**
     * Initialize - inits both the hostname and the IP address.
     * 
     */
    public static void init() {
        // Calling the host name getter first is enough for both, since it resolves the address
        // when none is cached.
        getLocalHostname();
        getLocalIPAddress();
    }

    /**
     * Get / determine the local host name
     * 
     * @return hostname
     */
    public static String getLocalHostname() {
        if ((localHostname != null) && (!localHostname.isEmpty())) {
            return localHostname;
        }

        // Resolving the address may set the host name as a side effect, which is why the name is
        // checked again below before the command is run.
        if ((localIPAddr == null) || (localIPAddr.isEmpty())) {
            getLocalIPAddress();
        }

        if ((localHostname == null) || (localHostname.isEmpty())) {
            try {
                Process lclHostProc = Runtime.getRuntime().exec("hostname");
                BufferedReader procResults = new BufferedReader(
                        new InputStreamReader(lclHostProc.getInputStream()));
                String lclHostStr = procResults.readLine();
                // Only the first line is used; this ends the command and closes its streams.
                lclHostProc.destroy();
                if ((lclHostStr != null) && (!lclHostStr.isEmpty())) {
                    localHostname = lclHostStr;
                } else {
                    LOGGER.warning(LoggerWrapper.logMessage("Unable to get local hostname"));
                    // A non-empty fallback, so later calls return it at once instead of running
                    // the command again.
                    localHostname = "Unresolved";
                }
            } catch (IOException e) {
                LOGGER.warning(LoggerWrapper
                        .logMessage("Unable to get local hostname: " + e.getMessage()));
                localHostname = "Unresolved";
            }
        }
        return localHostname;
    }

    /**
     * Gets / determines local hosts IP address
     * 
     * @return IP Address
     */
    public static String getLocalIPAddress() {

        if ((localIPAddr != null) && (!localIPAddr.isEmpty())) {
            return localIPAddr;
        }

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en
                            .hasMoreElements();) {
                NetworkInterface networkInterface = en.nextElement();
                // Interfaces that are loopback, down, virtual, point-to-point or a sub-interface
                // of another are skipped, leaving only top-level interfaces that are up.
                if (networkInterface.isLoopback()) {
                    continue;
                }

                if ((!networkInterface.isUp()) || (networkInterface.isVirtual())
                        || (networkInterface.isPointToPoint()) || (networkInterface.getParent() != null)) {
                    continue;
                }

                for (Enumeration<InetAddress> enumIpAddr = networkInterface
                        .getInetAddresses(); enumIpAddr
                                .hasMoreElements();) {
                    InetAddress ipAddr = enumIpAddr.nextElement();
                    // Only an IPv4 address that is neither the wildcard nor loopback is taken. The
                    // first match on the first qualifying interface wins, and its canonical host
                    // name becomes the cached name.
                    if (!ipAddr.isAnyLocalAddress() && !ipAddr.isLoopbackAddress()
                            && (ipAddr instanceof Inet4Address)) {
                        localIPAddr = ipAddr.getHostAddress();
                        localHostname = ipAddr.getCanonicalHostName();
                        break;
                    }
                }

                // Also breaks the outer loop once the inner loop has found an address.
                if ((localIPAddr != null) && (!localIPAddr.isEmpty())) {
                    break;
                }
            }

            if ((localIPAddr == null) || (localIPAddr.isEmpty())) {
                LOGGER.warning(LoggerWrapper.logMessage("Unable to get local host IP address"));
                // Cached fallback text; because it is non-empty, no rescan happens until clear()
                // is called.
                localIPAddr = "XXX.XXX.XXX.XXX";
            } else {
                LOGGER.info(
                        LoggerWrapper.logMessage("Local Host IP address: " + localIPAddr));
            }
        } catch (SocketException e) {
            LOGGER.warning(LoggerWrapper.logMessage("Unable to get local host IP address"));
            localIPAddr = "XXX.XXX.XXX.XXX";
        }
        return localIPAddr;
    }

    /**
     * Clears the local hostname and IP address.
     * 
     */
    public static void clear() {
        localIPAddr = null;
        localHostname = null;
    }
}
