/*
 * Stand-in for the API gateway signing SDK's client (outside code that no registry serves). It signs
 * a Request with an HMAC-SHA256 over the method, path, query, date and body hash, keyed with the
 * secret, and returns the HttpClient request carrying the signature headers.
 */
package com.cloud.apigateway.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

public final class Client {
    public static final String DATE_HEADER = "X-Sign-Date";
    public static final String AUTHORIZATION = "Authorization";
    public static final String ALGORITHM = "HMAC-SHA256";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'");

    private Client() {
    }

    public static HttpRequestBase sign(Request request) throws GeneralSecurityException {
        String method = request.getMethod();
        HttpEntityEnclosingRequestBase signed = new HttpEntityEnclosingRequestBase() {
            @Override
            public String getMethod() {
                return method;
            }
        };
        signed.setURI(request.getUrl());
        request.getHeaders().forEach(signed::setHeader);
        byte[] body = request.getBody().getBytes(StandardCharsets.UTF_8);
        signed.setEntity(new StringEntity(request.getBody(), ContentType.APPLICATION_JSON));
        String date = ZonedDateTime.now(ZoneOffset.UTC).format(DATE);
        signed.setHeader(DATE_HEADER, date);
        String signature = signature(request.getSecret(), method, request.getUrl().getRawPath(),
                request.getUrl().getRawQuery(), date, body);
        signed.setHeader(AUTHORIZATION, ALGORITHM + " Access=" + request.getKey() + ", Signature=" + signature);
        return signed;
    }

    /**
     * The hex HMAC-SHA256, keyed with the secret, of method, path, query, date and the hex SHA-256
     * of the body, one per line.
     */
    public static String signature(String secret, String method, String path, String query, String date, byte[] body)
            throws GeneralSecurityException {
        String bodyHash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(body));
        String canonical = String.join("\n", method, path == null ? "/" : path, query == null ? "" : query,
                date, bodyHash);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return HexFormat.of().formatHex(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)));
    }
}
