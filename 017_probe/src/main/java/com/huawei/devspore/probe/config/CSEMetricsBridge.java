/*
 * Fetches a flat JSON object of metric names and values from a CSE endpoint and turns each entry
 * into a metric node in the devspore.prometheus namespace. generateCSEMetrics validates the URL,
 * reads the body as a string, parses it into a map and appends one node per entry to a single
 * array. sampleToMetric builds the namespace and empty dimensions skeleton and passes filling to
 * UploadMetricData.fillNode.
 */
package com.huawei.devspore.probe.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.devspore.probe.schedule.UploadMetricData;
import com.huawei.devspore.probe.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/**
 * To fetch CSE metrics and build them as json metrics
 */
public class CSEMetricsBridge {
    private static final Logger log = LoggerFactory.getLogger(CSEMetricsBridge.class);

    /**
     * With no property set, the field holds the literal disabled, which isCSEConfigure compares
     * against.
     */
    @Value("${devspore.probe.metrics.cse.url:disabled}")
    private String url;

    private final ObjectMapper mapper = new ObjectMapper();

    RestTemplate restTemplate = new RestTemplate();

    /**
     * Generate CSE metrics json
     *
     * @return list of json metrics
     */
    public List<ArrayNode> generateCSEMetrics() {
        String jsonNode;
        Map<String, Object> map;
        List<ArrayNode> requestObjs = new ArrayList<>();
        // The list holds this one array even if the URL is invalid or the fetch fails, so callers
        // get an empty batch rather than an empty list.
        requestObjs.add(mapper.createArrayNode());
        try {
            if (!UrlUtil.validUrl(url)) {
                return requestObjs;
            }
            jsonNode = restTemplate.getForObject(url, String.class);
            map = mapper.readValue(jsonNode, Map.class);
            map.entrySet().forEach(entry -> {
                Double entryValue;
                // A NaN string becomes 0.0; any other value is parsed from its string form, so 12
                // or "12.5" work, while a non-numeric value throws, ends the loop and leaves
                // earlier entries in place.
                entryValue = String.valueOf(entry.getValue()).equals("NaN") ? 0.0d :
                        Double.valueOf(String.valueOf(entry.getValue()));
                // Each sample carries only the name and value; the four nulls leave its other
                // fields empty.
                requestObjs.get(requestObjs.size() - 1).add(sampleToMetric(new UploadMetricData.Sample(
                        entry.getKey(), null, null, null, null,
                        entryValue)
                ));
            });
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return requestObjs;
    }

    private ObjectNode sampleToMetric(UploadMetricData.Sample sample) {
        ObjectNode node = mapper.createObjectNode();
        ObjectNode metricObj = mapper.createObjectNode();
        String namespace = "devspore.prometheus";
        metricObj.put("namespace", namespace);
        ArrayNode dimensions = mapper.createArrayNode();
        metricObj.putPOJO("dimensions", dimensions);
        ArrayNode values = mapper.createArrayNode();
        ObjectNode value = mapper.createObjectNode();
        UploadMetricData.fillNode(sample, node, metricObj, values, value);
        return node;
    }

    public boolean isCSEConfigure() {
        // Any explicit URL, even an invalid one, counts as configured here; only the default
        // literal does not.
        return !this.url.equals("disabled");
    }

}
