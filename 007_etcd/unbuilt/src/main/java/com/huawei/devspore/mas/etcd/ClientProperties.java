/*
 * Holds etcd client connection settings: an API version (v3 unless set), endpoint strings,
 * credentials with an authentication flag, and an SSL section. Endpoints are stored as strings and
 * turned into URI objects only when requested. The SSL section records where the certificate files
 * live, set through setCertificatePath. It then opens the CA certificate, the client certificate
 * and the client key by appending fixed file names to that location, on either the file system or
 * the classpath.
 */
package com.huawei.devspore.mas.etcd;

import io.netty.util.internal.StringUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ClientProperties {
    public static final String API_VERSION_V2 = "v2";
    public static final String API_VERSION_V3 = "v3";
    private String version = API_VERSION_V3;

    private List<String> endpoints = new ArrayList<String>();
    /**
     * ssl config
     */
    private final Ssl ssl = new Ssl();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<String> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<String> endpoints) {
        this.endpoints = endpoints;
    }

    public ClientProperties.Ssl getSsl() {
        return this.ssl;
    }

    /**
     * URI.create throws IllegalArgumentException for a malformed entry, so one bad endpoint fails
     * the whole conversion.
     */
    public URI[] getEndpointsURI() {
        return this.endpoints.stream().map(URI::create).toArray(URI[]::new);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isNeedAuthentication() {
        return needAuthentication;
    }

    public void setNeedAuthentication(boolean needAuthentication) {
        this.needAuthentication = needAuthentication;
    }

    private String userName;
    private String password;
    private boolean needAuthentication = false;

    public static class Ssl {
        private String relativePath = "";
        private String absolutePath;
        private boolean useAbsolutePath;

        /**
         * A value starting with classpath: keeps the text after the first colon as a classpath
         * directory, so classpath:certs/ gives relativePath certs/. Any other non-empty value
         * switches to file-system lookup. A null or empty value leaves the earlier settings, so by
         * default files are read from the classpath root.
         */
        public void setCertificatePath(String certificatePath) {
            if (!StringUtil.isNullOrEmpty(certificatePath)) {
                if (certificatePath.startsWith("classpath:")) {
                    String[] split = certificatePath.split(":");
                    this.relativePath = split[1];
                } else {
                    useAbsolutePath = true;
                    absolutePath = certificatePath;
                }
            }
        }

        private static final String CA_CRT = "ca.crt";
        private static final String CLIENT_CRT = "client.crt";
        private static final String CLIENT_PRIVATE_KEY = "client.key.pem";

        public InputStream getCaCertificate() throws IOException {
            return this.getFileInputStream(CA_CRT);
        }

        public InputStream getClientCertificate() throws IOException {
            return this.getFileInputStream(CLIENT_CRT);
        }

        public InputStream getClientKey() throws IOException {
            return this.getFileInputStream(CLIENT_PRIVATE_KEY);
        }

        /**
         * The location is joined to the file name with no separator added, so it must end with
         * one: /etc/etcd/ plus ca.crt gives /etc/etcd/ca.crt. A missing file throws
         * FileNotFoundException on disk, while the classpath lookup returns null instead.
         */
        private InputStream getFileInputStream(String fileName) throws FileNotFoundException {
            if (useAbsolutePath) {
                return new FileInputStream(this.absolutePath.concat(fileName));
            } else {
                return ClientProperties.class.getClassLoader().getResourceAsStream(this.relativePath.concat(fileName));
            }
        }
    }
}
