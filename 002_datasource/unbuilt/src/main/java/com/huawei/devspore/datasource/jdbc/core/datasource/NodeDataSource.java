/*
 * Stands for one database node: a master, an optional list of slaves, the load-balance algorithm
 * and metadata contexts built once from the master. getConnection hands out a new NodeConnection
 * bound to this node and those shared metadata contexts. close shuts the master's data source and
 * then each slave's. ClusterDataSource reaches the slaves through getSlaves to update their
 * availability.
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

/**
 * 数据库节点
 */
public final class NodeDataSource extends AbstractDataSourceAdapter implements AutoCloseable {
    private static final Logger LOGGER = LoggerFactory.getLogger(NodeDataSource.class);

    private final String name;

    private final ActualDataSource master;

    /**
     * Kept exactly as passed in; the two-argument constructor supplies an empty list, and close
     * skips the slaves when this is null.
     */
    private final List<ActualDataSource> slaves;

    /**
     * Built once from the master in every constructor and shared by all connections from this
     * node.
     */
    private final MetaDataContexts metaDataContexts;

    private LoadBalanceAlgorithm loadBalanceAlgorithm;

    private RouterConfiguration routerConfiguration;

    public NodeDataSource(final String name, final ActualDataSource master) {
        this(name, master, Collections.emptyList());
    }

    @SneakyThrows
    public NodeDataSource(final String name, final ActualDataSource master, final List<ActualDataSource> slaves) {
        this.name = name;
        this.master = master;
        this.slaves = slaves;
        // Constructors without a NodeConfiguration always use ROUND_ROBIN.
        loadBalanceAlgorithm = new LoadBalanceAlgorithmLoader().load("ROUND_ROBIN");
        // @SneakyThrows lets checked exceptions from the loader or the metadata builder escape
        // without being declared.
        metaDataContexts = new MetaDataContextsBuilder(master).build();
    }

    /**
     * manual to init datasource.
     * 
     * @param name name.
     * @param master master.
     * @param slaves slaves.
     * @param config config.
     */
    @SneakyThrows
    public NodeDataSource(final String name, final ActualDataSource master, final List<ActualDataSource> slaves,
        final NodeConfiguration config) {
        this.name = name;
        this.master = master;
        this.slaves = slaves;
        loadBalanceAlgorithm = convertLoadBalanceAlgorithm(config);
        metaDataContexts = new MetaDataContextsBuilder(master).build();
    }

    /**
     * A null config or null loadBalance gives ROUND_ROBIN. "random" in any case gives RANDOM, and
     * "ROUND_ROBIN" or "round-robin" give ROUND_ROBIN silently. Any other text, for example
     * "weighted", logs a warning and also falls back to ROUND_ROBIN.
     */
    private LoadBalanceAlgorithm convertLoadBalanceAlgorithm(final NodeConfiguration config) {
        if (config == null || config.getLoadBalance() == null) {
            return new LoadBalanceAlgorithmLoader().load("ROUND_ROBIN");
        } else if (config.getLoadBalance().equalsIgnoreCase("RANDOM")) {
            return new LoadBalanceAlgorithmLoader().load("RANDOM");
        } else if (!config.getLoadBalance().equalsIgnoreCase("ROUND_ROBIN")
            && !config.getLoadBalance().equalsIgnoreCase("ROUND-ROBIN")) {
            LOGGER.warn("load balance algorithm = {}, is error, use default algorithm = {}", config.getLoadBalance(),
                "ROUND-ROBIN");
        }
        return new LoadBalanceAlgorithmLoader().load("ROUND_ROBIN");
    }

    @Override
    public Connection getConnection() {
        // Each call creates a new NodeConnection sharing this node's metadata contexts.
        return new NodeConnection(this, metaDataContexts);
    }

    @Override
    public void close() throws Exception {
        // The master is closed first; if that throws, the slaves' data sources are not reached.
        close(master.getDataSource());
        if (Objects.isNull(slaves)) {
            return;
        }
        // Collects each slave's underlying DataSource so they can be closed together.
        List<DataSource> slaveDataSources = slaves.stream().map(s -> s.getDataSource()).collect(Collectors.toList());
        close(slaveDataSources);
    }

    @Override
    public String toString() {
        // Returns only the node name, so string concatenation and log output show just the name.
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
     * No constructor sets this field, so it stays null until this setter is called.
     */
    public void setRouterConfiguration(RouterConfiguration routerConfiguration) {
        this.routerConfiguration = routerConfiguration;
    }

    public RouterConfiguration getRouterConfiguration() {
        return routerConfiguration;
    }
}
