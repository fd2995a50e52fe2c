/*
 * Carries the annotation text of an AOM alarm event. Jackson maps each field to a fixed JSON key,
 * set on both the field and its setter. The probable cause and fix suggestion go under keys ending
 * in _zh_cn, and the detail goes under message. AlarmUtil fills it through the setters.
 */
package com.huawei.devspore.mas.alarm;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.ToString;

@ToString
public class AomAlarmAnnotations {
    @JsonProperty("alarm_probableCause_zh_cn")
    private String alarmProbableCause;

    @JsonProperty("alarm_fix_suggestion_zh_cn")
    private String alarmFixSuggestion;

    @JsonProperty("message")
    private String message;

    /**
     * Jackson needs this no-argument constructor to create the object when reading JSON.
     */
    public AomAlarmAnnotations() {
    }

    @JsonProperty("alarm_probableCause_zh_cn")
    public void setAlarmProbableCause(String alarmProbableCause) {
        this.alarmProbableCause = alarmProbableCause;
    }

    @JsonProperty("alarm_fix_suggestion_zh_cn")
    public void setAlarmFixSuggestion(String alarmFixSuggestion) {
        this.alarmFixSuggestion = alarmFixSuggestion;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    public String getAlarmProbableCause() {
        return alarmProbableCause;
    }

    public String getAlarmFixSuggestion() {
        return alarmFixSuggestion;
    }

    public String getMessage() {
        return message;
    }
}
