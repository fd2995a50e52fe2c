/*
 * Posts JSON metrics to AOM through the API gateway SDK Request, using an access key, a secret key
 * and a token fetched from a DynamicAccessKeyService provider on each report. The bean is created
 * lazily and registered only when AomAccessKeyCustomCondition matches. The provider is found once,
 * in the constructor, through ServiceLoader. Each report then builds a Request with the current
 * key and token and passes it to HttpUtils.doExecute. The protobuf path returns null.
 */
package com.huawei.devspore.probe.service.impl;

import com.cloud.apigateway.sdk.utils.Request;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.huawei.devspore.probe.annotation.ExternalServiceProbe;
import com.huawei.devspore.probe.condition.AomAccessKeyCustomCondition;
import com.huawei.devspore.probe.service.AomService;
import com.huawei.devspore.probe.spi.DynamicAccessKey;
import com.huawei.devspore.probe.spi.DynamicAccessKeyService;
import com.huawei.devspore.probe.util.HttpUtils;

import java.util.Objects;
import java.util.ServiceLoader;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

import prometheus.Remote;

/**
 * The type Aom service custom impl.
 * 自定义 accessKey 进行上报
 */
@Lazy
@Component
@Conditional(AomAccessKeyCustomCondition.class)
public class AomAccessKeyCustomServiceImpl implements AomService {
    private static final Logger log = LoggerFactory.getLogger(AomAccessKeyCustomServiceImpl.class);
    private DynamicAccessKeyService dynamicAccessKeyService;

    /**
     * The AOM url
     */
    @Value("${devspore.probe.aom.url}")
    private String url;

    /**
     * Takes the first DynamicAccessKeyService registered for ServiceLoader; if no provider is
     * registered, the field stays null.
     */
    public AomAccessKeyCustomServiceImpl() {
        ServiceLoader<DynamicAccessKeyService> dynamicAccessKeyServices =
                ServiceLoader.load(DynamicAccessKeyService.class);
        if (dynamicAccessKeyServices.iterator().hasNext()) {
            dynamicAccessKeyService = dynamicAccessKeyServices.iterator().next();
        }
    }

    @Override
    @ExternalServiceProbe(name = "Post Body To AOM")
    public ResponseEntity<Object> reportMetricToAom(ArrayNode arrayNode) {
        // The key fetched here is used only for the blank checks, and initRequest fetches it again
        // for the request itself. The request is built before the checks, so initRequest runs even
        // when url is blank. A null from initRequest also makes this method return null.
        DynamicAccessKey dynamicAccessKey = dynamicAccessKeyService.getDynamicAccessKey();
        Request request = initRequest(arrayNode);
        if (StringUtils.isBlank(url)
                || StringUtils.isBlank(dynamicAccessKey.getAk())
                || StringUtils.isBlank(dynamicAccessKey.getSk())
                || Objects.isNull(request)) {
            log.error("AomAccessKeyCustomServiceImpl init error");
            return null;
        }
        return HttpUtils.doExecute(request);
    }

    @Override
    public HttpUtils.Response reportMetricToAomV2(Remote.WriteRequest request) {
        return null;
    }

    /**
     * Fills the SDK Request with key, secret, POST, the url and the array's JSON text, and adds
     * the provider's token as x-auth-token. String.valueOf turns a null array into the text null.
     * Any exception while filling the request is logged by message and returns null, which the
     * caller reports as an init error.
     */
    private Request initRequest(ArrayNode arrayNode){
        DynamicAccessKey dynamicAccessKey = dynamicAccessKeyService.getDynamicAccessKey();
        Request request = new Request();
        try {
            request.setKey(dynamicAccessKey.getAk());
            request.setSecret(dynamicAccessKey.getSk());
            request.setMethod("POST");
            request.setUrl(this.url);
            request.setBody(String.valueOf(arrayNode));
            request.addHeader("x-auth-token", dynamicAccessKey.getToken());
            return request;
        } catch (Exception ex) {
            log.error("create request error, the reason is {}", ex.getMessage());
            return null;
        }
    }
}
