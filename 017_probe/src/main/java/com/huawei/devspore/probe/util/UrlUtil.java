/*
 * Checks whether a URL string begins with an http or https scheme prefix.
 */
package com.huawei.devspore.probe.util;

public class UrlUtil {

    public static boolean validUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }
}
