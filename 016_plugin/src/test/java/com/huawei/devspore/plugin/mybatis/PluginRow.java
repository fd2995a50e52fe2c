/*
 * Row of plugin_rows. The interceptor fills id, and fills seq with SNOWFLAKE, when they are unset;
 * the other fields go through the handlers named in PluginRowMapper.
 */
package com.huawei.devspore.plugin.mybatis;

import com.huawei.devspore.plugin.annotation.AutoGenerate;

import lombok.Data;

/**
 * Row of the plugin_rows test table.
 */
@Data
public class PluginRow {
    @AutoGenerate
    private String id;

    @AutoGenerate("SNOWFLAKE")
    private Long seq;

    private Integer[] ints;

    private Long[] longs;

    private String[] strs;

    private Boolean[] bools;

    private Object doc;

    private String secret;
}
