/*
 * Stand-in for the API gateway signing SDK's request (outside code that no registry serves): holds
 * the key pair, method, URL, body and headers that Client.sign turns into a signed HTTP request.
 */
package com.cloud.apigateway.sdk.utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private String key;
    private String secret;
    private String method;
    private URI url;
    private String body = "";
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void setKey(String key) {
        this.key = key;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setMethod(String method) {
        this.method = method.toUpperCase();
    }

    public void setUrl(String url) throws URISyntaxException {
        this.url = new URI(url);
    }

    public void setBody(String body) {
        this.body = body == null ? "" : body;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getMethod() {
        return method;
    }

    public URI getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
