/*
 * MyBatis mapper for plugin_rows, used by the plugin tests. It has four methods. insert names a
 * type handler for each array, JSON and sensitive column. insertAll is a batch insert of id and
 * seq only. insertFixed takes no parameter. find looks a row up by id and reads the same columns
 * back through the same handlers.
 */
package com.huawei.devspore.plugin.mybatis;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

public interface PluginRowMapper {
    /**
     * Handlers are named per parameter, so writes use them without any global registration; the
     * order must match the column list of insert.
     */
    String COLUMNS = "#{id}, #{seq},"
        + " #{ints,typeHandler=com.huawei.devspore.plugin.mybatis.AdaptiveIntegerArrayTypeHandler},"
        + " #{longs,typeHandler=com.huawei.devspore.plugin.mybatis.AdaptiveLongArrayTypeHandler},"
        + " #{strs,typeHandler=com.huawei.devspore.plugin.mybatis.AdaptiveStringArrayTypeHandler},"
        + " #{bools,typeHandler=com.huawei.devspore.plugin.mybatis.AdaptiveBooleanArrayTypeHandler},"
        + " #{doc,typeHandler=com.huawei.devspore.plugin.mybatis.JsonTypeHandler},"
        + " #{secret,typeHandler=com.huawei.devspore.plugin.mybatis.SensitiveTypeHandler}";

    @Insert("INSERT INTO plugin_rows (id, seq, ints, longs, strs, bools, doc, secret) VALUES (" + COLUMNS + ")")
    int insert(PluginRow row);

    @Insert("INSERT INTO plugin_rows (id) VALUES ('fixed')")
    int insertFixed();

    /**
     * The foreach emits one value tuple per list element, joined with commas into a single
     * multi-row VALUES clause.
     */
    @Insert({"<script>INSERT INTO plugin_rows (id, seq) VALUES",
        "<foreach collection='list' item='r' separator=','>(#{r.id}, #{r.seq})</foreach></script>"})
    int insertAll(List<PluginRow> rows);

    /**
     * id and seq map by column name, while the six handled columns need explicit mappings so reads
     * go through the same handlers as writes.
     */
    @Select("SELECT * FROM plugin_rows WHERE id = #{id}")
    @Results({
        @Result(column = "ints", property = "ints", typeHandler = AdaptiveIntegerArrayTypeHandler.class),
        @Result(column = "longs", property = "longs", typeHandler = AdaptiveLongArrayTypeHandler.class),
        @Result(column = "strs", property = "strs", typeHandler = AdaptiveStringArrayTypeHandler.class),
        @Result(column = "bools", property = "bools", typeHandler = AdaptiveBooleanArrayTypeHandler.class),
        @Result(column = "doc", property = "doc", typeHandler = JsonTypeHandler.class),
        @Result(column = "secret", property = "secret", typeHandler = SensitiveTypeHandler.class)})
    PluginRow find(String id);
}
