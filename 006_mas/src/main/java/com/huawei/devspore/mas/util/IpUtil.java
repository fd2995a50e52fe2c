/*
 * Finds this host's IPv4 address and caches it, along with a hex form, in static fields. getHost
 * collects addresses from interfaces that are up and not loopback, scores each IPv4 address and
 * keeps the best one. getHexIp derives its string from that result. Failures are logged and leave
 * the cache empty, so the next call tries again.
 */
package com.huawei.devspore.mas.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * use for get linux env ip util class.
 *
 */
public class IpUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(IpUtil.class);

    /**
     * An empty string means no address has been found yet, so each call repeats the interface scan
     * until one is stored.
     */
    private static String host = "";

    private static String hexIp = "";

    /**
     * get local ip.
     *
     * @return String
     */
    public static String getHost() {
        if (!host.isEmpty()) {
            return host;
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // A null enumeration becomes an empty list, so the scan finds nothing and host stays
            // empty.
            List<NetworkInterface> interfaceList = interfaces == null ? Collections.emptyList() :
                Collections.list(interfaces);
            List<InetAddress> addresses = new ArrayList<>();
            InetAddress local = null;
            try {
                local = getInetAddress(interfaceList, addresses, local);
            } catch (Exception ex) {
                LOGGER.error("findValidateIp error:{}", ExceptionUtil.getExceptionStackTrace(ex, 10));
            }

            if (local != null) {
                host = local.getHostAddress();
            }
        } catch (SocketException ex) {
            LOGGER.error("SocketException error:{}", ExceptionUtil.getExceptionStackTrace(ex, 10));
        }
        return host;
    }

    private static InetAddress getInetAddress(List<NetworkInterface> interfaceList, List<InetAddress> addresses,
        InetAddress local) throws SocketException {
        for (NetworkInterface item : interfaceList) {
            if (item.isUp() && !item.isLoopback()) {
                addresses.addAll(Collections.list(item.getInetAddresses()));
            }
        }
        return findValidateIp(addresses);
    }

    private static InetAddress findValidateIp(List<InetAddress> addresses) {
        InetAddress result = null;

        int max = -1;
        for (final InetAddress address : addresses) {
            if (address instanceof Inet4Address) {
                int curValue = 0;

                if (address.isSiteLocalAddress()) {
                    curValue += 8;
                }
                if (address.isLinkLocalAddress()) {
                    curValue += 4;
                }
                if (address.isLoopbackAddress()) {
                    curValue += 2;
                }
                // getHostName can trigger a reverse lookup, so scoring may take time on hosts with
                // slow name resolution.
                if (!Objects.equals(address.getHostName(), address.getHostAddress())) {
                    curValue++;
                }

                // The strict comparison keeps the first address among equal scores.
                if (curValue > max) {
                    max = curValue;
                    result = address;
                }
            }
        }

        return result;
    }

    public static String getHexIp() {
        if (!hexIp.isEmpty()) {
            return hexIp;
        }
        hexIp = ip2Hex(getHost());
        return hexIp;
    }

    private static String ip2Hex(String ip) {
        String[] slices = ip.split("\\.");
        int rs = 0;
        for (int i = 0; i < slices.length; i++) {
            int intSlice = Integer.parseInt(slices[i]) << (8 * i);
            rs = rs | intSlice;
        }
        return Integer.toHexString(rs);
    }
}
