/*
 * Stand-in for the cloud SDK's request model "event" (not served by any registry): one event with
 * its times, metadata and annotations.
 */
package com.huaweicloud.sdk.aom.v2.model;

import lombok.Data;

@Data
public class EventModel {

    private Long startsAt;

    private Long endsAt;

    private Long timeout;

    private Object metadata;

    private Object annotations;
}
