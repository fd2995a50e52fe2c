package com.huawei.devspore.probe.service;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.huawei.devspore.probe.util.HttpUtils;

import org.springframework.http.ResponseEntity;

import prometheus.Remote;

/**
 * Contract for pushing metrics to AOM; each implementation picks its own credentials, and callers
 * must handle a null return from either method.
 */
public interface AomService {
    /**
     * 上报metric到AOM
     *
     * @param arrayNode 格式化后的日志
     * @return AOM服务器返回值
     */
    ResponseEntity<Object> reportMetricToAom(ArrayNode arrayNode);

    /**
     * protobuf 二进制格式数据上报
     * @param request prometheus 数据
     * @return AOM服务器返回值
     */
    HttpUtils.Response reportMetricToAomV2(Remote.WriteRequest request);
}
