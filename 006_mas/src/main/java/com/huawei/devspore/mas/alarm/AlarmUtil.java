/*
 * Converts an AlarmEntity into an AOM PushEventsRequest that carries one event, either to raise
 * the alarm or to clear it. Both public builders share one private mapping. A clear request adds
 * only the CLEAR action, while a create request leaves the action unset. Each call builds new
 * objects and keeps no state between calls.
 */
package com.huawei.devspore.mas.alarm;

import com.huaweicloud.sdk.aom.v2.model.EventList;
import com.huaweicloud.sdk.aom.v2.model.EventModel;
import com.huaweicloud.sdk.aom.v2.model.PushEventsRequest;

import java.util.Date;

public class AlarmUtil {
    /**
     * Builds a push request holding exactly one event. The start time is the moment of building,
     * and endsAt is fixed at 0. The cause, fix suggestion and detail go into the annotations.
     */
    private static PushEventsRequest buildRequest(AlarmEntity alarmEntity) {
        EventModel model = new EventModel();
        AomAlarmMetadata metadata = new AomAlarmMetadata();
        AomAlarmAnnotations annotations = new AomAlarmAnnotations();

        // The start time comes from this call's clock, not from the entity's startAt. A create
        // request and a clear request for the same entity therefore carry different start times.
        model.setStartsAt(new Date().getTime());
        model.setEndsAt(0L);
        model.setTimeout(alarmEntity.getTimeout());

        model.setMetadata(metadata);
        model.setAnnotations(annotations);

        annotations.setAlarmProbableCause(alarmEntity.getProbableCause());
        annotations.setAlarmFixSuggestion(alarmEntity.getFixSuggestion());
        annotations.setMessage(alarmEntity.getDetail());

        // metadata
        metadata.setEventName(alarmEntity.getName());
        metadata.setEventSeverity(alarmEntity.getSeverity());
        metadata.setEventType(alarmEntity.getType());
        metadata.setResourceProvider(alarmEntity.getResourceProvider());
        metadata.setResourceType(alarmEntity.getResourceType());
        // The entity's resource name is sent in the resourceId slot.
        metadata.setResourceId(alarmEntity.getResourceName());
        metadata.setHostIp(alarmEntity.getHostIp());
        metadata.setExtra(alarmEntity.getExtra());
        metadata.setAppId(alarmEntity.getAppId());
        metadata.setMonitorId(alarmEntity.getMonitorId());
        metadata.setDatabaseName(alarmEntity.getDatabaseName());
        metadata.setRegion(alarmEntity.getRegion());
        metadata.setAzs(alarmEntity.getAzs());

        PushEventsRequest request = new PushEventsRequest();
        EventList eventList = new EventList();
        eventList.addEventsItem(model);
        request.setBody(eventList);

        return request;
    }

    /**
     * The action stays unset here, so the request differs from a clear request only in that field.
     */
    public static PushEventsRequest buildCreateAlarmRequest(AlarmEntity alarmEntity) {
        return buildRequest(alarmEntity);
    }

    public static PushEventsRequest buildClearAlarmRequest(AlarmEntity alarmEntity) {
        PushEventsRequest request = buildRequest(alarmEntity);
        // A clear request differs from a create request only by this action.
        request.setAction(PushEventsRequest.ActionEnum.CLEAR);
        return request;
    }
}
