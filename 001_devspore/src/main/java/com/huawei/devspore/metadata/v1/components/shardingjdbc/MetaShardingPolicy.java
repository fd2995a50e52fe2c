/*
 * Sharding configuration read from JSON: a global switch and a read/write-separation flag, plus
 * one strategy per business object that pairs a table-level split with a database-level split.
 * Unknown JSON properties are ignored, and nested strategies start disabled with one shard.
 */
package com.huawei.devspore.metadata.v1.components.shardingjdbc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.v1.model.DatabaseShardingStrategy;
import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.metadata.v1.model.TableShardingStrategy;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaShardingPolicy {
    private boolean enable = false;
    /**
     * Starts empty rather than null, so callers can iterate without a null check.
     */
    private List<ShardStrategy> shardStrategies = new ArrayList<>();
    private boolean readwriteSeparation;
    public static final int RANGE_DB = 10000000;
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class DatabaseStrategy {
        /**
         * Database splitting stays off unless explicitly enabled, and with the default of one
         * shard nothing is divided.
         */
        private boolean enable = false;
        private DatabaseShardingStrategy algorithm;
        private int shards = 1;
        private ChronoUnit datetimeIntervalUnit; //时间分片使用，间隔单位，如按天
        private String databaseShardingField; //时间字段分片使用,如按createdDate
    }
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class TableStrategy {
        private boolean enable = false;
        private TableShardingStrategy algorithm;
        private int shards = 1;
        private ChronoUnit datetimeIntervalUnit; //时间分片使用，间隔单位，如按天
        private String tableShardingField;
    }
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class ShardStrategy {
        /**
         * Business object to shard; its table and database strategies are set independently, and
         * either may be null.
         */
        private MetaBO shardingBO;
        private TableStrategy tableStrategy;
        private DatabaseStrategy databaseStrategy;
    }
}
