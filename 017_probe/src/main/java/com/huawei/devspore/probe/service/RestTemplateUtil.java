/*
 * Builds a RestTemplate whose calls go through an Apache HttpClient 5 pooling connection manager
 * limited to TLS 1.2 and 1.3, four ECDHE AES-GCM cipher suites and default hostname verification.
 * The caller gives two timeouts in milliseconds: the connect timeout goes on the Spring request
 * factory, and the read timeout becomes the socket timeout of each pooled connection. If building
 * the SSL context fails, the exception type is logged and a plain RestTemplate with Spring
 * defaults is returned. For those three failures callers get a client back rather than an
 * exception.
 */
package com.huawei.devspore.probe.service;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.apache.hc.client5.http.config.TlsConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.io.HttpClientConnectionManager;
import org.apache.hc.client5.http.ssl.DefaultHostnameVerifier;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.apache.hc.core5.http.io.SocketConfig;
import org.apache.hc.core5.util.Timeout;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.ssl.TrustStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class RestTemplateUtil {

    private static final Logger log = LoggerFactory.getLogger(RestTemplateUtil.class);

    /**
     * 获取无认证的安全httpClient
     *
     * @return restTemplate
     */
    public static RestTemplate getSecureClientNoAuthCert(int connTimeout, int readTimeout) {
        // The checked exceptions caught below come from building the SSL context, and each is
        // logged by type only, without its message or stack trace.
        try {
            // 使用JDK默认信任库校验服务端证书
            SSLContext sslContext =
                    SSLContexts.custom().loadTrustMaterial((KeyStore) null, (TrustStrategy) null).build();
            // The same protocol and cipher lists go to both the socket factory and the pool's
            // default TLS config, so the two agree; a server that offers none of these suites
            // fails the handshake.
            String[] supportedProtocols = {"TLSv1.2", "TLSv1.3"};
            String[] cipherSuites = {
                    "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
                    "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                    "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
                    "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
            };
            SSLConnectionSocketFactory sslSocketFactory =
                    new SSLConnectionSocketFactory(
                            sslContext, supportedProtocols, cipherSuites, new DefaultHostnameVerifier());

            // readTimeout becomes the socket timeout, so a read that waits longer than that many
            // milliseconds fails; for example, 30000 allows 30 seconds.
            SocketConfig socketConfig =
                    SocketConfig.custom()
                            .setSoTimeout(Timeout.ofMilliseconds(readTimeout))
                            .build();

            HttpClientConnectionManager cm =
                    PoolingHttpClientConnectionManagerBuilder.create()
                            .setSSLSocketFactory(sslSocketFactory)
                            .setDefaultTlsConfig(
                                    TlsConfig.custom()
                                            .setSupportedProtocols(supportedProtocols)
                                            .setSupportedCipherSuites(cipherSuites)
                                            .build())
                            .setDefaultSocketConfig(socketConfig)
                            .build();
            CloseableHttpClient httpClient =
                    HttpClients.custom().setConnectionManager(cm).build();
            HttpComponentsClientHttpRequestFactory requestFactory =
                    new HttpComponentsClientHttpRequestFactory();

            // connTimeout only limits opening the connection, while the limit on reads comes from
            // the socket config above.
            requestFactory.setConnectTimeout(connTimeout);
            requestFactory.setHttpClient(httpClient);
            return new RestTemplate(requestFactory);
        } catch (NoSuchAlgorithmException e) {
            log.error("getSecureClientNoAuthCert failed with NoSuchAlgorithmException.");
        } catch (KeyStoreException e) {
            log.error("getSecureClientNoAuthCert failed with KeyStoreException.");
        } catch (KeyManagementException e) {
            log.error("getSecureClientNoAuthCert failed with KeyManagementException.");
        }
        // This fallback is reached after any of the three failures, and this client has none of
        // the TLS limits or timeouts set up above.
        return new RestTemplate();
    }
}
