/*
 * Stand-in for the cloud SDK's request model "push events" (not served by any registry): a plain
 * holder of the action and the event list that the alarm helpers fill.
 */
package com.huaweicloud.sdk.aom.v2.model;

import lombok.Data;

@Data
public class PushEventsRequest {

    private ActionEnum action;

    private EventList body;

    /**
     * What the pushed events do: left unset they are created; CLEAR clears them.
     */
    public enum ActionEnum {
        CLEAR("clear");

        private final String value;

        ActionEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
