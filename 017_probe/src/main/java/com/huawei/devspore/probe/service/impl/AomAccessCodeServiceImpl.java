/*
 * Sends metrics to the AOM gateway with an access code header, in two formats. A JSON array is
 * posted through a shared RestTemplate, and a Prometheus remote-write protobuf request is
 * Snappy-compressed and posted through HttpUtils. The url, access code and optional app code come
 * from Spring properties. The RestTemplate is built on the first JSON report with 30000 ms connect
 * and read timeouts and is reused afterwards. Both methods log success on status 200 and log other
 * statuses, returning the response either way; a null return marks a request that was skipped or a
 * failure without an HTTP status.
 */
package com.huawei.devspore.probe.service.impl;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.collect.ImmutableMap;
import com.huawei.devspore.probe.annotation.ExternalServiceProbe;
import com.huawei.devspore.probe.service.AomService;
import com.huawei.devspore.probe.service.RestTemplateUtil;
import com.huawei.devspore.probe.util.HttpUtils;
import com.huawei.devspore.probe.util.UrlUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;
import org.xerial.snappy.Snappy;

import prometheus.Remote;

public class AomAccessCodeServiceImpl implements AomService {
    private static final Logger log = LoggerFactory.getLogger(AomAccessCodeServiceImpl.class);

    // aom网关的客户端连接超时时间
    private static final int HTTP_CONNECT_TIMEOUT = 30000;
    // aom网关的客户端读超时时间
    private static final int HTTP_READ_TIMEOUT = 30000;

    // AOM网关地址
    @Value("${devspore.probe.aom.url}")
    private String url;

    // aom api网关所在租户的access code
    @Value("${devspore.probe.aom.access-code}")
    private String accessCode;

    // 发送消息的调用凭证
    @Value("${devspore.probe.aom.apig-app-code:}")
    private String apigAppCode;

    // 复用的aom网关客户端，首次上报时创建
    private RestTemplate sharedRestTemplate;

    /**
     * Returns null without sending when url or access code is blank, when UrlUtil.validUrl rejects
     * url, or on any exception other than HttpClientErrorException. A 4xx thrown as
     * HttpClientErrorException comes back as a ResponseEntity with that raw status and a null
     * body, so a 401 becomes status 401 with no body.
     */
    @Override
    @ExternalServiceProbe(name = "Post Body To AOM")
    public ResponseEntity<Object> reportMetricToAom(ArrayNode arrayNode) {
        // The check runs before the client is fetched, so a misconfigured service never builds the
        // RestTemplate.
        if (StringUtils.isBlank(this.url)
                || StringUtils.isBlank(this.accessCode)) {
            log.error("aom parameters error");
            return null;
        }
        // One client is created on the first report and reused by later reports.
        RestTemplate restTemplate = getRestTemplate();

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.add("X-Aom-Access-Code", accessCode);
        // The app code property defaults to an empty string, so when it is unset this header is
        // left out.
        if (!StringUtils.isBlank(apigAppCode)) {
            headers.add("X-Apig-AppCode", apigAppCode);
        }
        HttpEntity httpEntity = new HttpEntity(arrayNode, headers);
        ResponseEntity<Object> responseMessage = null;
        try {
            if (UrlUtil.validUrl(url)) {
                responseMessage =
                        restTemplate.exchange(url, HttpMethod.POST, httpEntity, Object.class);
            } else {
                return null;
            }
            // Any status that does not throw and is not exactly 200, such as 204, is logged as an
            // error but still returned to the caller.
            if (responseMessage.getStatusCodeValue() == 200) {
                log.info("post metrics to aom success !");
            } else {
                log.error("post metrics to aom error, code {}, error msg {}",
                        responseMessage.getStatusCode(), responseMessage);
            }
            return responseMessage;
        } catch (HttpClientErrorException httpClientErrorException) {
            log.error("post metrics to aom error, code {}, error msg {}", httpClientErrorException.getStatusCode(),
                    httpClientErrorException.getMessage());
            return ResponseEntity.status(httpClientErrorException.getRawStatusCode()).body(null);
        } catch (Exception e) {
            log.error("post metrics to aom error, error msg {}", e.getMessage());
            return null;
        }
    }

    /**
     * Serializes the WriteRequest to protobuf bytes, Snappy-compresses them and posts them with
     * the Prometheus remote-write headers plus the access code. Unlike the JSON path, it checks
     * neither url nor access code first. An IOException returns null, and an
     * HttpClientErrorException returns HttpUtils.Response.error with its message.
     */
    @Override
    public HttpUtils.Response reportMetricToAomV2(Remote.WriteRequest request) {
        try {
            org.apache.http.HttpEntity entity = new ByteArrayEntity(Snappy.compress(request.toByteArray()),
                    ContentType.parse("application/x-protobuf"));

            // Guava's ImmutableMap.Builder rejects null values, so a null accessCode throws
            // NullPointerException here, and the catches below do not handle it.
            Map<String, String> HEADERS = new ImmutableMap.Builder()
                    .put("Content-Encoding", "snappy")
                    .put("User-Agent", "LTS-log2metric-v1.0")
                    .put("X-Prometheus-Remote-Write-Version", "0.1.0")
                    .put("X-Aom-Access-Code", accessCode)
                    .build();
            HttpUtils.Response response = HttpUtils.post(url, entity, HEADERS);
            if (response.getStatusCode() == 200) {
                log.info("post metrics to aom success !");
            } else {
                // The error log decodes the response body as UTF-8, or uses a fixed message when
                // the body is null.
                log.error(
                        "post metrics to aom error, code {}, error msg {}",
                        response.getStatusCode(),
                        Objects.isNull(response.getResult())
                                ? "AOM return error msg is empty"
                                : new String(response.getResult(), StandardCharsets.UTF_8));
            }
            return response;
        } catch (HttpClientErrorException httpClientErrorException) {
            log.error("post metrics to aom exception, code {}, error msg {}", httpClientErrorException.getStatusCode(),
                    httpClientErrorException.getMessage());
            return HttpUtils.Response.error(httpClientErrorException.getMessage());
        } catch (IOException e) {
            log.error("post metrics to aom exception, error msg {}", e.getMessage());
            return null;
        }
    }

    /**
     * The method is synchronized so that reports racing on the first call create only one client.
     * Because getSecureClientNoAuthCert either returns a client or throws, the null check passes
     * once and that client is kept for the life of this service.
     */
    private synchronized RestTemplate getRestTemplate() {
        if (sharedRestTemplate == null) {
            sharedRestTemplate =
                    RestTemplateUtil.getSecureClientNoAuthCert(HTTP_CONNECT_TIMEOUT, HTTP_READ_TIMEOUT);
        }
        return sharedRestTemplate;
    }
}
