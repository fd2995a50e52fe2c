/*
 * Sends HTTP requests through one shared, pooled Apache HttpClient connection manager and turns
 * each reply into a small Response value holding the status, headers and body bytes. The get,
 * post, put and delete helpers all feed doRequest(Method, ...). That method builds a Request that
 * adds query parameters and headers, then hands it to doRequest(HttpRequestBase), which wraps a
 * new client around the static POOL and reads the whole entity. Errors from building the URI,
 * creating the client or executing the request come back as a Response with code 500 rather than
 * as exceptions. doExecute is a separate path: it signs a gateway SDK request, runs it on its own
 * short-lived client and returns a Spring ResponseEntity.
 */
package com.huawei.devspore.probe.util;

import com.cloud.apigateway.sdk.utils.Client;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.DnsResolver;
import org.apache.http.conn.HttpConnectionFactory;
import org.apache.http.conn.ManagedHttpClientConnection;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.TrustAllStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.DefaultSchemePortResolver;
import org.apache.http.impl.conn.ManagedHttpClientConnectionFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.impl.conn.SystemDefaultDnsResolver;
import org.apache.http.impl.io.DefaultHttpRequestWriterFactory;
import org.apache.http.impl.io.DefaultHttpResponseParserFactory;
import org.apache.http.protocol.HttpContext;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;

/**
 * http工具类
 */
public final class HttpUtils {
    private static final Logger log = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * Retry limit read by the retry handler, which refuses once the execution count passes 3. A
     * request therefore gets at most three retries after its first attempt.
     */
    private static final int RETRY = 3;
    /**
     * Pool caps: at most 10 leased connections per route and 100 across all routes. A caller
     * beyond a cap waits up to CONNECTION_REQUEST_TIMEOUT for a free connection.
     */
    private static final int MAX_CONN_PER_ROUTE = 10;
    private static final int MAX_CONN_TOTAL = 100;
    /**
     * All three timeouts are in milliseconds, 5 * 1000 = 5 seconds each: the wait for socket data,
     * the TCP connect, and the wait for a pooled connection.
     */
    private static final int SOCKET_TIMEOUT = 5 * 1000;
    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private static final int CONNECTION_REQUEST_TIMEOUT = 5 * 1000;

    /**
     * Built once at class load and shared by every client from getHttpClient, so connections are
     * reused across calls. CONNECTION_LIFETIME is declared below this line, but as a compile-time
     * constant it already holds 180 when getPool runs.
     */
    private static final PoolingHttpClientConnectionManager POOL = getPool();
    /**
     * Time-to-live for pooled connections, in seconds because it is passed with TimeUnit.SECONDS.
     * After this time a connection is not reused.
     */
    private static final int CONNECTION_LIFETIME = 180;

    /**
     * Creates the connection manager. HTTPS uses an SSL context loaded with the JVM's default
     * trusted certificates (a null KeyStore) and the default hostname verifier; HTTP uses plain
     * sockets.
     */
    private static PoolingHttpClientConnectionManager getPool() {
        SSLContext sslcontext = null;
        try {
            sslcontext = SSLContext.getInstance("TLSv1.2");
            // 使用系统默认的受信证书
            sslcontext = SSLContexts.custom()
                    .loadTrustMaterial((KeyStore) null, null)
                    .build();
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            log.error("sslcontext build failed: ", e);
        }
        if (sslcontext == null) {
            log.error("sslContext is null.");
        }
        SSLConnectionSocketFactory sslSocketFactory =
                new SSLConnectionSocketFactory(sslcontext, SSLConnectionSocketFactory.getDefaultHostnameVerifier());

        /* 存储请求scheme的注册器 */
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .register("https", sslSocketFactory)
                .build();

        /* http连接工厂 */
        HttpConnectionFactory<HttpRoute, ManagedHttpClientConnection> connFactory =
                new ManagedHttpClientConnectionFactory(
                        new DefaultHttpRequestWriterFactory(),
                        new DefaultHttpResponseParserFactory());

        /* DNS解析器 */
        DnsResolver dnsResolver = new SystemDefaultDnsResolver();
        /* 协议解析器 */
        DefaultSchemePortResolver schemePortResolver = new DefaultSchemePortResolver();

        /* 管理http连接池 */
        PoolingHttpClientConnectionManager pool =
                new PoolingHttpClientConnectionManager(registry,
                        connFactory,
                        schemePortResolver,
                        dnsResolver,
                        CONNECTION_LIFETIME,
                        TimeUnit.SECONDS);
        // 对于指定的route能分配的最大连接数
        pool.setDefaultMaxPerRoute(MAX_CONN_PER_ROUTE);
        // 分配的总连接数
        pool.setMaxTotal(MAX_CONN_TOTAL);
        return pool;
    }

    /**
     * Builds a new client on every call around the shared POOL, so the pool limits stay global
     * while each client gets the 5 s timeouts. Closing one of these clients would also shut down
     * the pool it was given, and doRequest never closes them.
     */
    private static CloseableHttpClient getHttpClient() {
        final RequestConfig requestConfig = RequestConfig
                .custom()
                .setSocketTimeout(SOCKET_TIMEOUT)
                .setConnectTimeout(CONNECT_TIMEOUT)
                .setConnectionRequestTimeout(CONNECTION_REQUEST_TIMEOUT)
                .build();

        // Decides retries in this order. Past the limit, it never retries. An unknown host or a
        // connect timeout always retries. A non-SSL I/O error retries unless a POST or PUT was
        // already sent. An SSL error retries only when the request in the context does not carry
        // an entity.
        final HttpRequestRetryHandler handler = new HttpRequestRetryHandler() {
            @Override
            public boolean retryRequest(IOException exception, int retryTimes, HttpContext context) {
                // 重试次数超过 ${RETRY} 则不重试
                if (retryTimes > RETRY) {
                    return false;
                }
                if (exception instanceof UnknownHostException ||
                        exception instanceof ConnectTimeoutException) {
                    // unknown host || connect timeout
                    return true;
                }
                // 非SSL异常重试，已发送的POST，PUT 除外
                if (!(exception instanceof SSLException)) {
                    // Example: a GET whose reply read times out after sending
                    // (SocketTimeoutException) is retried. A POST failing the same way is not,
                    // while a POST that failed before being sent is retried.
                    final HttpClientContext sentContext = HttpClientContext.adapt(context);
                    final String method = sentContext.getRequest().getRequestLine().getMethod();
                    return !sentContext.isRequestSent()
                            || (!Method.POST.name().equals(method) && !Method.PUT.name().equals(method));
                }
                if (exception instanceof NoHttpResponseException) {
                    return true;
                }

                final HttpClientContext clientContext = HttpClientContext.adapt(context);
                final HttpRequest request = clientContext.getRequest();

                // 判断请求是否幂等，如果是POST，PUT 不重试
                boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
                if (idempotent) {
                    return true;
                }
                return false;
            }
        };

        // The request config applies the three timeouts as defaults to every request this client
        // runs.
        return HttpClients.custom().setRetryHandler(handler).setConnectionManager(POOL)
                .setDefaultRequestConfig(requestConfig)
                .build();
    }

    /**
     * Runs a prepared request and reads the full body into memory inside the response handler, so
     * the connection returns to the pool when the handler finishes. An exception from client
     * creation or execution becomes Response.error carrying the exception message.
     */
    public static Response doRequest(HttpRequestBase request) {
        CloseableHttpClient client;
        try {
            client = HttpUtils.getHttpClient();
        } catch (Exception e) {
            log.error("getHttpClient failed: ", e);
            return Response.error(e.getMessage());
        }

        try {
            return client.execute(request, response -> {
                // A reply without an entity, such as a 204, gets an empty array rather than null;
                // only Response.error leaves the result null.
                final byte[] bytes = Objects.nonNull(response.getEntity()) ?
                        EntityUtils.toByteArray(response.getEntity()) : new byte[0];
                // Headers collapse into a single-valued map in which the first value wins for a
                // repeated name. For example, of two Set-Cookie headers only the first is kept.
                // Keys are case-sensitive, so "Content-Type" and "content-type" stay separate.
                final Map<String, String> responseHeaders = Arrays.stream(response.getAllHeaders())
                        .collect(Collectors.toMap(NameValuePair::getName,
                                NameValuePair::getValue,
                                (oldValue, newValue) -> oldValue));

                return new Response(response.getStatusLine().getStatusCode(),
                        response.getStatusLine().getReasonPhrase(),
                        responseHeaders,
                        bytes);
            });
        } catch (Exception e) {
            log.error("HttpClient execute failed: ", e);
            return Response.error(e.getMessage());
        }
    }

    /**
     * Only a malformed URI is reported here, as a 500 Response naming the uri, because
     * URISyntaxException comes from the Request constructor.
     */
    public static Response doRequest(HttpUtils.Method method,
                                     String uri,
                                     Map<String, String> parameters,
                                     HttpEntity entity,
                                     Map<String, String> headers) {
        try {
            return doRequest(new HttpUtils.Request(method, uri, parameters, entity, headers));
        } catch (URISyntaxException e) {
            return Response.error(String.format("uri syntax incorrect, uri[%s]", uri));
        }
    }

    /**
     * GET passes a null entity; its parameters become query-string pairs.
     */
    public static Response get(String uri,
                               Map<String, String> parameters,
                               Map<String, String> headers) {
        return doRequest(HttpUtils.Method.GET, uri, parameters, null, headers);
    }

    public static Response post(String uri,
                                Map<String, String> parameters,
                                HttpEntity entity,
                                Map<String, String> headers) {
        return doRequest(HttpUtils.Method.POST, uri, parameters, entity, headers);
    }

    public static Response put(String uri,
                               Map<String, String> parameters,
                               HttpEntity entity,
                               Map<String, String> headers) {
        return doRequest(HttpUtils.Method.PUT, uri, parameters, entity, headers);
    }

    public static Response delete(String uri,
                                  Map<String, String> parameters,
                                  HttpEntity entity,
                                  Map<String, String> headers) {
        return doRequest(HttpUtils.Method.DELETE, uri, parameters, entity, headers);
    }

    /**
     * Shortcuts without query parameters; the Request constructor skips the null map.
     */
    public static Response post(String uri, HttpEntity entity, Map<String, String> headers) {
        return doRequest(HttpUtils.Method.POST, uri, null, entity, headers);
    }

    public static Response put(String uri, HttpEntity entity, Map<String, String> headers) {
        return doRequest(HttpUtils.Method.PUT, uri, null, entity, headers);
    }

    public static Response delete(String uri, HttpEntity entity, Map<String, String> headers) {
        return doRequest(HttpUtils.Method.DELETE, uri, null, entity, headers);
    }

    /**
     * Result value: statusCode is the HTTP code for real replies, or 500 with the error text in
     * statusMsg for local failures. Callers therefore cannot tell a local error from a server 500
     * by the code alone.
     */
    public static class Response {
        private int statusCode;

        private String statusMsg;

        private Map<String, String> headers;

        private byte[] result;

        /**
         * Counts 200 through 300 inclusive as success. For example, 204 and 300 pass, while 301
         * and 500 do not.
         */
        public boolean isOk() {
            return statusCode >= 200 && statusCode <= 300;
        }

        /**
         * Local failure result: code 500, the message as statusMsg, an empty headers map and a
         * null body, so getResult must be null-checked.
         */
        public static Response error(String msg) {
            return new Response(500, msg, new HashMap<>(), null);
        }

        public Response(final int statusCode,
                        final String statusMsg,
                        final Map<String, String> headers,
                        final byte[] result) {
            this.statusCode = statusCode;
            this.statusMsg = statusMsg;
            this.headers = headers;
            this.result = result;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public byte[] getResult() {
            return result;
        }

        /**
         * Prints the body as a list of byte values; for example, the body "{}" shows as [123,
         * 125].
         */
        @Override
        public String toString() {
            return "HttpUtils.Response(statusCode=" + this.getStatusCode()
                    + ", statusMsg=" + this.getStatusMsg()
                    + ", headers=" + this.getHeaders()
                    + ", result=" + Arrays.toString(this.getResult()) + ")";
        }
    }

    /**
     * One request class serves all four verbs. Because it extends the entity-enclosing base, GET
     * and DELETE can carry an entity too, while getMethod reports the chosen verb.
     */
    public static class Request extends HttpEntityEnclosingRequestBase {
        private final Method method;

        public Request(Method method,
                       String uri,
                       Map<String, String> parameters,
                       HttpEntity entity,
                       Map<String, String> headers) throws URISyntaxException {
            this.method = method;
            final URIBuilder builder = new URIBuilder(uri);
            if (Objects.nonNull(parameters)) {
                parameters.forEach(builder::addParameter);
            }
            setURI(builder.build());

            if (Objects.nonNull(headers)) {
                // setHeader replaces an existing header of the same name, so each map key yields
                // one header.
                headers.forEach(this::setHeader);
            }

            // The entity may be null, as it is for GET.
            setEntity(entity);
        }

        @Override
        public String getMethod() {
            return this.method.name();
        }
    }

    /**
     * These names are what Request.getMethod sends and what the retry handler compares with POST
     * and PUT.
     */
    public enum Method {
        GET,
        POST,
        PUT,
        DELETE
    }

    /**
     * 执行请求并返回http返回
     *
     * @return reponseEntity
     */
    @Nullable
    public static ResponseEntity<Object> doExecute(com.cloud.apigateway.sdk.utils.Request request) {
        // Signs the gateway SDK request with Client.sign and sends it on a one-off client with the
        // default SSL context rather than POOL. The finally block always closes that client.
        CloseableHttpClient client = null;
        ResponseEntity<Object> responseEntity = null;
        try {
            HttpRequestBase signedRequest = Client.sign(request);
            SSLContext sslContext = SSLContexts.createDefault();
            client = HttpClients.custom().setSSLContext(sslContext).build();
            HttpResponse response = client.execute(signedRequest);
            // Only the status is kept, with no body. HttpStatus.valueOf throws for a code Spring
            // does not know; the generic catch then takes over and the method returns null.
            responseEntity = new ResponseEntity<>(HttpStatus.valueOf(response.getStatusLine().getStatusCode()));
            if (response.getStatusLine().getStatusCode() == 200) {
                log.info("post metrics to aom success !");
            } else {
                log.error("post metrics to aom error, code {}, error msg {}",
                        response.getStatusLine().getStatusCode(), response);
            }
        } catch (HttpClientErrorException httpClientErrorException) {
            log.error("post metrics to aom error, code {}, error msg {}",
                    httpClientErrorException.getStatusCode(), httpClientErrorException.getMessage());
            // Returns the raw status code with a null body.
            return ResponseEntity.status(httpClientErrorException.getRawStatusCode()).body(null);
        } catch (Exception e) {
            // Other failures are only logged, so the method returns null when the failure came
            // before the status was read.
            log.error("post metrics to aom error, the reason is {}", e.getMessage());
        } finally {
            try {
                if (client != null) {
                    client.close();
                }
            } catch (IOException e) {
                log.error("close client error, the reason is {}", e.getMessage());
            }
        }
        return responseEntity;
    }
}
