package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A data masking rule that fields name in maskType: "Regex" replaces what regex matches with
 * replacement, "Length" masks the characters from start to end. MetaDomainObjects validates it.
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MaskType {

    private String name;

    private String type;

    private String regex;

    private String replacement;

    /**
     * Read for "Length" masks; boxed, so an absent start or end stays null rather than 0.
     */
    private Integer start;

    private Integer end;
}
