/*
 * Collects the settings an etcd client is built from: API version, endpoint strings, credentials,
 * timeout, debug flag and a nested Ssl block. Endpoints are stored as plain strings and parsed
 * into URIs only on request. Ssl resolves three fixed certificate file names against either a
 * classpath prefix or a filesystem path. It can pass each stream through a DecipherLoader before
 * returning it. The version defaults to v3, and authentication stays off until it is set.
 */
package com.huawei.devspore.mas.etcd;

import com.google.common.base.Strings;
import com.huawei.devspore.mas.password.DecipherLoader;

import io.netty.util.internal.StringUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client properties
 *
 */
public class ClientProperties {

    private static final Logger log = LoggerFactory.getLogger(ClientProperties.class);

    public static final String API_VERSION_V2 = "v2";
    public static final String API_VERSION_V3 = "v3";

    /**
     * jetcd Ssl properties
     */
    private final Ssl ssl = new Ssl();
    private String version = API_VERSION_V3;
    private List<String> endpoints = new ArrayList<>();
    private String userName;
    private String password;
    private boolean needAuthentication = false;
    private Long timeout;
    private boolean debugMode = false;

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

    public Ssl getSsl() {
        return ssl;
    }

    /**
     * Each call parses every endpoint with URI.create, so a malformed string throws
     * IllegalArgumentException here rather than when the endpoints are set.
     */
    public URI[] getEndpointsURI() {
        return this.endpoints
            .stream()
            .map(URI::create)
            .toArray(URI[]::new);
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

    public Long getTimeout() {
        return timeout;
    }

    public void setTimeout(Long timeout) {
        this.timeout = timeout;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Ssl properties
     */
    public static class Ssl {
        private static final String CA_CRT = "ca.crt";
        private static final String CLIENT_CRT = "client.crt";
        private static final String CLIENT_PRIVATE_KEY = "client.key.pem";

        /**
         * This is empty by default, so when no classpath prefix is given the files are looked up
         * at the classpath root.
         */
        private String relativePath = "";

        private String absolutePath;

        private boolean useAbsolutePath;

        private String decipherClassName;

        public void setCertificatePath(String certificatePath) {
            setCertificatePath(certificatePath, null);
        }

        public void setCertificatePath(String certificatePath, String decipherClassName) {
            // A null or empty path leaves the location unchanged, but the decipher class name is
            // still replaced below.
            if (!StringUtil.isNullOrEmpty(certificatePath)) {
                if (certificatePath.startsWith("classpath:")) {
                    // Only the text between the first and second colon is kept. For example,
                    // classpath:etcd/ gives etcd/, and the files become etcd/ca.crt,
                    // etcd/client.crt and etcd/client.key.pem.
                    String[] split = certificatePath.split(":");
                    relativePath = split[1];
                } else {
                    // File names are appended with no separator, so the path must end with one.
                    // For example, certs/ plus ca.crt gives certs/ca.crt.
                    useAbsolutePath = true;
                    absolutePath = certificatePath;
                }
            }
            this.decipherClassName = decipherClassName;
        }

        public InputStream getCaCertificate() throws IOException {
            return getFileInputStream(CA_CRT);
        }

        public InputStream getClientCertificate() throws IOException {
            return getFileInputStream(CLIENT_CRT);
        }

        public InputStream getClientKey() throws IOException {
            return getFileInputStream(CLIENT_PRIVATE_KEY);
        }

        /**
         * Every call opens a new stream, which the caller must close.
         */
        private InputStream getFileInputStream(String fileName) throws FileNotFoundException {
            InputStream inputStream;
            if (useAbsolutePath) {
                inputStream = new FileInputStream(absolutePath.concat(fileName));
            } else {
                // getResourceAsStream returns null when the resource is missing, while the
                // FileInputStream above throws FileNotFoundException in that case.
                inputStream = ClientProperties.class.getClassLoader().getResourceAsStream(relativePath.concat(fileName));
            }
            // 是否需要解码
            if (!Strings.isNullOrEmpty(this.decipherClassName)) {
                // If decoding throws, the error is logged and the undecoded stream is returned.
                try {
                    inputStream = DecipherLoader.getInstance(this.decipherClassName).decodeFile(inputStream);
                } catch (Exception e) {
                    log.error("file: {} decrypt failed cause by:{}", fileName, e.getMessage());
                }
            }
            return inputStream;
        }
    }

}
