/*
 * Presents one logical database node, made of a master data source and an optional list of slaves,
 * as a single DataSource. The constructors build the node's metadata once from the master and
 * choose a load-balance algorithm, round robin unless a node configuration names another. Each
 * getConnection call wraps this node and that shared metadata in a new NodeConnection. The router
 * configuration and the writeable flag are set by callers after construction. close shuts the
 * master first and then the slaves.
 */
package com.huawei.devspore.datasource.jdbc.core.datasource;

import com.huawei.devspore.datasource.config.NodeConfiguration;
import com.huawei.devspore.datasource.config.RouterConfiguration;
import com.huawei.devspore.datasource.jdbc.adapter.AbstractDataSourceAdapter;
import com.huawei.devspore.datasource.jdbc.core.connection.NodeConnection;
import com.huawei.devspore.datasource.jdbc.core.datasource.metadata.MetaDataContexts;
import com.huawei.devspore.datasource.jdbc.core.datasource.metadata.MetaDataContextsBuilder;
import com.huawei.devspore.datasource.jdbc.core.router.algorithm.LoadBalanceAlgorithm;
import com.huawei.devspore.datasource.jdbc.core.router.loader.LoadBalanceAlgorithmLoader;

import java.sql.Connection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NodeDataSource extends AbstractDataSourceAdapter implements AutoCloseable {
    private static final Logger LOGGER = LoggerFactory.getLogger(NodeDataSource.class);

    private final String name;

    private final ActualDataSource master;

    private final List<ActualDataSource> slaves;

    private final MetaDataContexts metaDataContexts;

    private LoadBalanceAlgorithm loadBalanceAlgorithm;

    private RouterConfiguration routerConfiguration;

    /**
     * Stays true until setWriteable is called.
     */
    private boolean isWriteable = true;

    public NodeDataSource(final String name, final ActualDataSource master) {
        // Uses an immutable empty slave list, so nodes built this way have no slaves and a
        // non-null list.
        this(name, master, Collections.emptyList());
    }

    /**
     * SneakyThrows lets checked exceptions from the loader or the metadata builder escape without
     * a throws clause.
     */
    @SneakyThrows
    public NodeDataSource(final String name, final ActualDataSource master, final List<ActualDataSource> slaves) {
        this.name = name;
        this.master = master;
        this.slaves = slaves;
        this.loadBalanceAlgorithm = new LoadBalanceAlgorithmLoader().load("ROUND_ROBIN");
        // Metadata is built from the master only; slaves play no part in it.
        this.metaDataContexts = new MetaDataContextsBuilder(master).build();
    }

    @SneakyThrows
    public NodeDataSource(final String name, final ActualDataSource master, final List<ActualDataSource> slaves,
        final NodeConfiguration nodeConfiguration) {
        this.name = name;
        this.master = master;
        this.slaves = slaves;

        // 将配置中的负载均衡转换成支持的负载均衡
        this.loadBalanceAlgorithm = this.convertLoadBalanceAlgorithm(nodeConfiguration);

        this.metaDataContexts = new MetaDataContextsBuilder(master).build();

    }

    /**
     * Matching ignores case, so "Round-Robin" and "round_robin" both select ROUND_ROBIN and
     * "random" selects RANDOM. A null configuration or a null load-balance value also yields
     * ROUND_ROBIN silently, while any other string, such as "weighted", logs a warning before
     * falling back to ROUND_ROBIN.
     */
    private LoadBalanceAlgorithm convertLoadBalanceAlgorithm(final NodeConfiguration nodeConfiguration) {
        if (nodeConfiguration == null || nodeConfiguration.getLoadBalance() == null) {
            // 默认轮询
            return new LoadBalanceAlgorithmLoader().load("ROUND_ROBIN");
        }
        if (nodeConfiguration.getLoadBalance().equalsIgnoreCase("RANDOM")) {
            return new LoadBalanceAlgorithmLoader().load("RANDOM");
        }
        if (nodeConfiguration.getLoadBalance().equalsIgnoreCase("ROUND_ROBIN") || nodeConfiguration
            .getLoadBalance().equalsIgnoreCase("ROUND-ROBIN")) {
            return new LoadBalanceAlgorithmLoader().load("ROUND_ROBIN");
        }
        LOGGER.warn("load balance algorithm = {}, is error, use default algorithm = {}",
            nodeConfiguration.getLoadBalance(), "ROUND-ROBIN");
        return new LoadBalanceAlgorithmLoader().load("ROUND_ROBIN");
    }

    @Override
    public Connection getConnection() {
        // Each call returns a fresh NodeConnection that shares this node's metadata contexts.
        return new NodeConnection(this, metaDataContexts);
    }

    @Override
    public void close() throws Exception {
        close(master.getDataSource());
        // The four-argument constructor stores whatever list it is given, so slaves may be null
        // here.
        if (Objects.nonNull(slaves)) {
            // Unwraps each ActualDataSource so that all slave data sources are closed through one
            // call.
            List<DataSource> slaveDataSources = slaves.stream().map(ds -> ds.getDataSource()).collect(Collectors.toList());
            close(slaveDataSources);
        }
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    public ActualDataSource getMaster() {
        return master;
    }

    public List<ActualDataSource> getSlaves() {
        return slaves;
    }

    public MetaDataContexts getMetaDataContexts() {
        return metaDataContexts;
    }

    public LoadBalanceAlgorithm getLoadBalanceAlgorithm() {
        return loadBalanceAlgorithm;
    }

    /**
     * Remains null until this setter is called, since no constructor assigns it.
     */
    public void setRouterConfiguration(final RouterConfiguration routerConfiguration) {
        this.routerConfiguration = routerConfiguration;
    }

    public RouterConfiguration getRouterConfiguration() {
        return routerConfiguration;
    }

    public void setWriteable(final boolean isWriteable) {
        this.isWriteable = isWriteable;
    }

    public boolean isWriteable() {
        return isWriteable;
    }
}
