/*
 * Checks how an alarm entity becomes push-event requests: the create request has no action and
 * carries the entity's name, severity, type, provider, resource and database in the event
 * metadata, while the clear request has the CLEAR action and the same annotations. Jackson turns
 * the SDK's metadata and annotation objects into JSON trees so their keys can be read by name.
 */
package com.huawei.devspore.mas.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huaweicloud.sdk.aom.v2.model.EventModel;
import com.huaweicloud.sdk.aom.v2.model.PushEventsRequest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class AlarmUtilTest {

    /**
     * Each positional string is distinct, so the assertions can tell which argument ended in which
     * field, for example dc1 as resource_id and orders as database_name; values()[0] just takes
     * the first resource type.
     */
    private final AlarmEntity alarm = AlarmFactory.createAlarm("db down", AlarmSeverity.MAJOR,
        AlarmResourceProvider.MAS, AlarmResourceType.values()[0], "dc1", "{}", "region-1", "az1", "app", "monitor",
        "orders", "detail", "cause", "suggestion");

    @Test
    void createRequestCarriesTheEntityInItsEvent() {
        PushEventsRequest request = AlarmUtil.buildCreateAlarmRequest(alarm);
        // A null action marks a create; only the clear request sets one.
        assertNull(request.getAction());
        EventModel event = request.getBody().getEvents().get(0);
        // The test expects a fixed 60000 ms event timeout; no argument of the alarm carries it.
        assertEquals(60000L, event.getTimeout());
        JsonNode metadata = new ObjectMapper().valueToTree(event.getMetadata());
        assertEquals("db down", metadata.get("event_name").asText());
        // The enum constant MAJOR appears in the metadata as Major.
        assertEquals("Major", metadata.get("event_severity").asText());
        assertEquals("alarm", metadata.get("event_type").asText());
        assertEquals("MAS", metadata.get("resource_provider").asText());
        assertEquals("dc1", metadata.get("resource_id").asText());
        assertEquals("orders", metadata.get("database_name").asText());
        JsonNode annotations = new ObjectMapper().valueToTree(event.getAnnotations());
        assertEquals("detail", annotations.get("message").asText());
        // The cause argument is stored under the alarm_probableCause_zh_cn key beside the detail
        // message.
        assertEquals("cause", annotations.get("alarm_probableCause_zh_cn").asText());
    }

    @Test
    void clearRequestCarriesTheAnnotations() {
        PushEventsRequest request = AlarmUtil.buildClearAlarmRequest(alarm);
        assertEquals(PushEventsRequest.ActionEnum.CLEAR, request.getAction());
        JsonNode annotations = new ObjectMapper().valueToTree(request.getBody().getEvents().get(0).getAnnotations());
        assertEquals("detail", annotations.get("message").asText());
        assertEquals("cause", annotations.get("alarm_probableCause_zh_cn").asText());
    }
}
