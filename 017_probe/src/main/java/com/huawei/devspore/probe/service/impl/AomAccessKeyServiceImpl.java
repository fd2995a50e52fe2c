/*
 * Posts JSON metrics to AOM through the API gateway SDK Request, using a fixed access key and
 * secret key read from Spring properties along with the url. Each report builds a new Request and
 * passes it to HttpUtils.doExecute, while the protobuf path returns null.
 */
package com.huawei.devspore.probe.service.impl;

import com.cloud.apigateway.sdk.utils.Request;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.huawei.devspore.probe.annotation.ExternalServiceProbe;
import com.huawei.devspore.probe.service.AomService;
import com.huawei.devspore.probe.util.HttpUtils;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;

import prometheus.Remote;

/**
 * The type Aom service impl.
 */
public class AomAccessKeyServiceImpl implements AomService {
    private static final Logger log = LoggerFactory.getLogger(AomAccessKeyServiceImpl.class);

    /**
     * The AK
     */
    @Value("${devspore.probe.aom.ak}")
    private String ak;

    /**
     * The SK
     */
    @Value("${devspore.probe.aom.sk}")
    private String sk;

    /**
     * The AOM url
     */
    @Value("${devspore.probe.aom.url}")
    private String url;

    @Override
    @ExternalServiceProbe(name = "Post Body To AOM")
    public ResponseEntity<Object> reportMetricToAom(ArrayNode arrayNode) {
        // The request is built before the blank checks, so initRequest runs even when ak, sk or
        // url is blank. Any of those, or a null request, returns null without sending.
        Request request = initRequest(arrayNode);
        if (StringUtils.isBlank(url) || StringUtils.isBlank(ak) || StringUtils.isBlank(sk) || Objects.isNull(request)) {
            log.error("AomAccessKeyServiceImpl init error");
            return null;
        }
        return HttpUtils.doExecute(request);
    }

    @Override
    public HttpUtils.Response reportMetricToAomV2(Remote.WriteRequest request) {
        return null;
    }

    /**
     * Any exception while filling the request is logged by message and returns null.
     * String.valueOf gives the text null for a null array.
     */
    private Request initRequest(ArrayNode arrayNode){
        Request request = new Request();
        try {
            request.setKey(this.ak);
            request.setSecret(this.sk);
            request.setMethod("POST");
            request.setUrl(this.url);
            request.setBody(String.valueOf(arrayNode));
            return request;
        } catch (Exception ex) {
            log.error("create request error, the reason is {}", ex.getMessage());
            return null;
        }
    }
}
