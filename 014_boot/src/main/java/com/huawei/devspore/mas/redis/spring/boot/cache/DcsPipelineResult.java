/*
 * Wraps a Jedis pipeline Response together with a Converter and shape flags, and turns the raw
 * reply into the value Spring Data expects. get() checks the set, list and setToList flags in that
 * order and converts each element of the collection. When no flag is set, it converts the whole
 * reply instead. The flags are set through Lombok's chained setters.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.core.convert.converter.Converter;
import org.springframework.data.redis.connection.RedisZSetCommands;
import org.springframework.data.redis.connection.convert.Converters;
import org.springframework.data.redis.connection.jedis.JedisConverters;

import redis.clients.jedis.Response;
import redis.clients.jedis.Tuple;

@Data
@Accessors(chain = true)
public class DcsPipelineResult<T, R> {
    private Response<T> response;
    /**
     * The default identity converter means get() returns the raw reply unchanged unless a
     * converter is given.
     */
    private Converter<T, ?> converter = Converters.identityConverter();
    private boolean status;
    private boolean set;
    private boolean list;
    private boolean setToList;

    public DcsPipelineResult(Response<T> response, Converter<T, ?> converter) {
        this.response = response;
        this.converter = converter;
    }

    public DcsPipelineResult(Response<T> response) {
        this.response = response;
    }

    public DcsPipelineResult(Response<T> response, boolean status) {
        this.response = response;
        this.status = status;
    }

    public Object get() {
        if (isSet()) {
            return getSetResult();
        }
        if (isList()) {
            return getListResult();
        }
        if (isSetToList()) {
            return convertSetToList();
        }
        // response.get() only yields data after the owning pipeline has been synced.
        return converter.convert(response.get());
    }

    private Object convertSetToList() {
        if (((Set<T>) response.get()).isEmpty()) {
            return Collections.emptyList();
        }
        // Element order follows the set's iteration order.
        List<R> result = new ArrayList<>(((Set<T>) response.get()).size());
        for (T o : (Set<T>) response.get()) {
            result.add((R) converter.convert(o));
        }
        return result;
    }

    private Object getSetResult() {
        if (((Set<T>) response.get()).isEmpty()) {
            // An empty reply gives the shared immutable empty collection rather than a new one.
            return Collections.emptySet();
        }
        Set<R> result = new LinkedHashSet<>(((Set<T>) response.get()).size());
        for (T o : (Set<T>) response.get()) {
            result.add((R) converter.convert(o));
        }
        return result;
    }


    private Object getListResult() {
        if (((List<T>) response.get()).isEmpty()) {
            return Collections.emptyList();
        }
        List<R> result = new ArrayList<>(((List<T>) response.get()).size());
        for (T o : (List<T>) response.get()) {
            result.add((R) converter.convert(o));
        }
        return result;
    }

    /**
     * Adapts Jedis sorted-set tuples to Spring Data tuples, for use as the element converter
     * together with the set flag.
     */
    public static Converter<Tuple, RedisZSetCommands.Tuple> toTuple() {
        return (tuple) -> {
            return JedisConverters.toTuple(tuple);
        };
    }
}
