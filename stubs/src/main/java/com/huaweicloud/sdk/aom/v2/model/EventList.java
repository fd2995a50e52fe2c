/*
 * Stand-in for the cloud SDK's request model "event list" (not served by any registry): the events
 * of one push request.
 */
package com.huaweicloud.sdk.aom.v2.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class EventList {

    private List<EventModel> events;

    public EventList addEventsItem(EventModel eventsItem) {
        if (events == null) {
            events = new ArrayList<>();
        }
        events.add(eventsItem);
        return this;
    }
}
