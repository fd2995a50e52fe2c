/*
 * Serves as the cluster-wide source of logical connections. Its configuration comes either from
 * the constructor or, when the @PostConstruct path runs, from YAML parts set through setters and
 * converted by YamlClusterConfigurationSwapper. init validates the configuration, builds the named
 * data sources, picks the active key and optionally sets up fault injection. It then registers
 * this instance with a RemoteConfigurationWatcher. Watcher callbacks arrive through onChanged and
 * can switch the active key or flip availability flags on nodes and their slaves. Each
 * getConnection returns a new ClusterConnection over this shared state, and close stops the
 * watcher and closes every named data source.
 */
package com.huawei.devspore.datasource.jdbc.core.datasource;

import com.google.common.base.Preconditions;
import com.huawei.devspore.datasource.config.ClusterConfiguration;
import com.huawei.devspore.datasource.config.DataSourceConfiguration;
import com.huawei.devspore.datasource.config.EtcdListener;
import com.huawei.devspore.datasource.config.EventType;
import com.huawei.devspore.datasource.config.IntegrationClusterConfiguration;
import com.huawei.devspore.datasource.config.NodeConfiguration;
import com.huawei.devspore.datasource.config.RemoteClusterConfiguration;
import com.huawei.devspore.datasource.config.RemoteConfigurationWatcher;
import com.huawei.devspore.datasource.config.RouterConfiguration;
import com.huawei.devspore.datasource.config.SlaveNodeStatusConfiguration;
import com.huawei.devspore.datasource.config.datasource.DataSourceConverter;
import com.huawei.devspore.datasource.exception.ConfigurationException;
import com.huawei.devspore.datasource.jdbc.adapter.AbstractDataSourceAdapter;
import com.huawei.devspore.datasource.jdbc.core.connection.ClusterConnection;
import com.huawei.devspore.datasource.jdbc.core.router.RouteType;
import com.huawei.devspore.datasource.yaml.YamlClusterConfiguration;
import com.huawei.devspore.datasource.yaml.YamlDataSourceConfiguration;
import com.huawei.devspore.datasource.yaml.YamlEtcdConfiguration;
import com.huawei.devspore.datasource.yaml.YamlPropertiesConfiguration;
import com.huawei.devspore.datasource.yaml.YamlRouterConfiguration;
import com.huawei.devspore.datasource.yaml.swapper.YamlClusterConfigurationSwapper;
import com.huawei.devspore.mas.injection.InjectionManagement;

import java.io.IOException;
import java.net.SocketException;
import java.sql.Connection;
import java.sql.SQLDataException;
import java.sql.SQLException;
import java.sql.SQLNonTransientException;
import java.sql.SQLTimeoutException;
import java.sql.SQLTransientException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据源总入口类,对外统一提供{@link Connection}的获取接口
 */
public class ClusterDataSource extends AbstractDataSourceAdapter implements AutoCloseable, EtcdListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(ClusterDataSource.class);

    /**
     * Taken from the integration configuration in init. checkConfiguration reads its route
     * algorithm and nodes from here.
     */
    private RouterConfiguration routerConfiguration;

    private ClusterConfiguration clusterConfiguration;

    private InjectionManagement injectionManagement;

    /**
     * Maps node name to data source, as built by DataSourceConverter. setActive and the callbacks
     * accept only keys present here, and the callbacks cast the values to NodeDataSource.
     */
    private Map<String, DataSource> dataSources;

    /**
     * Written only inside synchronized setActive and read through synchronized getActive.
     */
    private volatile String active = null;

    /**
     * callTimes counts getConnection calls that pass the init check. switchTimes counts only real
     * changes of the active key.
     */
    private AtomicLong callTimes = new AtomicLong(0);

    private AtomicLong switchTimes = new AtomicLong(0);

    /**
     * The props, etcd, router and sources fields are used only by convertClusterConfiguration,
     * that is, when no ClusterConfiguration was passed in.
     */
    private YamlPropertiesConfiguration props;

    private YamlEtcdConfiguration etcd;

    private YamlRouterConfiguration router;

    private Map<String, YamlDataSourceConfiguration> sources;

    /**
     * Set to true near the end of init. getConnection refuses to run before that, and a second
     * init call returns at once.
     */
    private volatile boolean inited = false;

    private RemoteConfigurationWatcher watcher;

    /**
     * 创建数据源
     * 
     * @param clusterConfiguration 集群数据源对象
     * @throws ConfigurationException 配置错误
     */
    ClusterDataSource(final ClusterConfiguration clusterConfiguration) throws ConfigurationException {
        this.clusterConfiguration = clusterConfiguration;
        // Initialising here makes the instance usable as soon as it is constructed.
        init();
    }

    public ClusterDataSource() {
    }

    @PostConstruct
    private void init() throws ConfigurationException {
        // Guards against a second run, for example a @PostConstruct call on an instance the
        // constructor already initialised.
        if (inited) {
            return;
        }
        if (clusterConfiguration == null) {
            // convertClusterConfiguration returns null when sources or router were never set, and
            // that null is passed on to validation.
            clusterConfiguration = convertClusterConfiguration();
        }
        init(clusterConfiguration);
    }

    private void init(final ClusterConfiguration clusterConfiguration) throws ConfigurationException {
        // 配置校验
        ClusterConfiguration.validate(clusterConfiguration);
        // 生成实际的数据源
        IntegrationClusterConfiguration configuration =
            IntegrationClusterConfiguration.createIntegrationConfiguration(clusterConfiguration);
        routerConfiguration = configuration.getRouterConfig();
        dataSources = DataSourceConverter.createDataSourceMap(configuration);
        // dataSources must be filled before this call, because setActive accepts only existing
        // keys. An unknown key only logs an error and leaves active null.
        setActive(configuration.getRouterConfig().getActive());
        // 获取注入管理
        if (clusterConfiguration.getInjectionProperties() != null) {
            injectionManagement = new InjectionManagement(clusterConfiguration.getInjectionProperties());
            Set<Class<? extends Exception>> exceptionClasses = addExceptionOfInjectManagement();
            // Registers the exception classes listed by addExceptionOfInjectManagement with the
            // injection management.
            injectionManagement.addExceptionClass(exceptionClasses);
        }
        // 保存配置项
        if (clusterConfiguration.getProps() != null) {
            // Region and AZs are copied only when props are present.
            this.setRegion(clusterConfiguration.getProps().getRegion());
            this.setAzs(clusterConfiguration.getProps().getAzs());
        }
        // 监听配置变化
        watch(clusterConfiguration, configuration.getRemoteClusterConfiguration());
        // inited becomes true after the watcher has started and before checkConfiguration runs.
        inited = true;
        LOGGER.info("[{}]init complete, props = {}", getIdentify(), clusterConfiguration.getProps());
        LOGGER.info("[{}]init complete, etcd = {}", getIdentify(), clusterConfiguration.getEtcdConfig());
        LOGGER.info("[{}]init complete, datasource = {}", getIdentify(), clusterConfiguration.getDataSources());
        LOGGER.info("[{}]init complete, router = {}", getIdentify(), routerConfiguration);
        checkConfiguration();

    }

    /**
     * Checks apply only to LOCAL_READ_SINGLE_WRITE, which requires props, props.azs, and azs on
     * every node. Each missing value makes Preconditions.checkArgument throw
     * IllegalArgumentException naming the algorithm and, for nodes, the offending node
     * configuration.
     */
    private void checkConfiguration() {
        RouteType routeAlgorithm = routerConfiguration.getRouteAlgorithm();
        if (routeAlgorithm == RouteType.LOCAL_READ_SINGLE_WRITE) {
            Preconditions.checkArgument(clusterConfiguration.getProps() != null, "clusterConfiguration getProps is null!");
            Preconditions.checkArgument(clusterConfiguration.getProps().getAzs() != null,
                "route algorithm = %s, need config prop.azs", routeAlgorithm);
            Map<String, NodeConfiguration> nodes = routerConfiguration.getNodes();
            for (Map.Entry<String, NodeConfiguration> entry : nodes.entrySet()) {
                Preconditions.checkArgument(entry.getValue().getAzs() != null,
                    "route algorithm = %s, need config nodeConfiguration azs, nodeConfiguration = %s", routeAlgorithm,
                    entry.getValue());
            }
        }
    }

    private Set<Class<? extends Exception>> addExceptionOfInjectManagement() {
        // Builds a fixed set of nine exception types, covering socket, IO, argument, null-pointer
        // and several SQLException subclasses.
        Set<Class<? extends Exception>> exceptionClasses = new HashSet<>();
        exceptionClasses.add(SocketException.class);
        exceptionClasses.add(IOException.class);
        exceptionClasses.add(IllegalArgumentException.class);
        exceptionClasses.add(NullPointerException.class);
        exceptionClasses.add(SQLException.class);
        exceptionClasses.add(SQLDataException.class);
        exceptionClasses.add(SQLTimeoutException.class);
        exceptionClasses.add(SQLTransientException.class);
        exceptionClasses.add(SQLNonTransientException.class);
        return exceptionClasses;
    }

    private void watch(final ClusterConfiguration clusterConfiguration,
        final RemoteClusterConfiguration remoteClusterConfiguration) {
        watcher =
            new RemoteConfigurationWatcher(clusterConfiguration.getProps(), clusterConfiguration.getEtcdConfig());
        // This instance is added as a router listener before watcher.init(), so it is already
        // registered when the watcher starts.
        watcher.addRouterListener(this);
        watcher.init();
    }

    private ClusterConfiguration convertClusterConfiguration() {
        // Returns null unless both sources and router have been set; props and etcd may stay null.
        if (this.sources == null || this.router == null) {
            return null;
        }
        YamlClusterConfiguration yamlClusterConfiguration = new YamlClusterConfiguration();
        yamlClusterConfiguration.setProps(this.props);
        yamlClusterConfiguration.setEtcd(this.etcd);
        yamlClusterConfiguration.setSources(this.sources);
        yamlClusterConfiguration.setRouter(this.router);
        return new YamlClusterConfigurationSwapper().swap(yamlClusterConfiguration);
    }

    /**
     * Example: if active is "a", then setActive("a") changes nothing and counts nothing.
     * setActive("b") with "b" in dataSources switches and adds one to switchTimes. setActive("c")
     * with "c" absent logs an error and keeps "b".
     */
    public synchronized void setActive(final String activeKey) {
        if (dataSources.containsKey(activeKey)) {
            if (this.active == null || !this.active.equals(activeKey)) {
                this.active = activeKey;
                LOGGER.info("[{}]set datasource activeKey = {}", getIdentify(), activeKey);
                switchTimes.incrementAndGet();
            }
        } else {
            LOGGER.error("[{}]set activeKey = {} failed, because `dataSources` not exists such key", getIdentify(),
                activeKey);
        }
    }

    @Override
    public Connection getConnection() {
        if (injectionManagement != null) {
            // Injection runs before the init check, so a configured fault can surface even on an
            // uninitialised instance.
            injectionManagement.inject();
        }
        // Before init this throws IllegalArgumentException instead of returning a connection.
        Preconditions.checkArgument(inited, "datasource is not initial.");
        callTimes.incrementAndGet();
        // Each call builds a new ClusterConnection over this data source; nothing here pools or
        // reuses them.
        return new ClusterConnection(this);
    }

    @Override
    public void close() throws Exception {
        // A null dataSources map means init never completed, so there is nothing to close.
        if (Objects.isNull(dataSources)) {
            return;
        }
        if (watcher != null) {
            watcher.close();
        }
        // Closes every named data source through the inherited close(DataSource).
        this.close(dataSources.keySet());
    }

    private void close(final Collection<String> dataSourceNames) throws Exception {
        if (Objects.isNull(dataSources)) {
            return;
        }
        for (String each : dataSourceNames) {
            this.close(dataSources.get(each));
        }
    }

    @Override
    public String getName() {
        // The cluster data source reports an empty name.
        return "";
    }

    public synchronized String getActive() {
        return active;
    }

    /**
     * Matches on text: returns the first sources entry, in map iteration order, whose props
     * toString contains ipPort, for example "host:port". If none matches it logs the miss and
     * returns null.
     */
    private static String getSlaveNameFromIp(final String ipPort, final Map<String, DataSourceConfiguration> sources) {
        Preconditions.checkArgument(sources != null, "sources is null!");
        for (Map.Entry<String, DataSourceConfiguration> entry : sources.entrySet()) {
            DataSourceConfiguration dataSourceConfiguration = sources.get(entry.getKey());
            String props = dataSourceConfiguration.getProps().toString();
            if (props == null) {
                continue;
            }
            if (props.contains(ipPort)) {
                return entry.getKey();
            }
        }
        LOGGER.info("can not find match ip and port, ipPort = {}", ipPort);
        return null;
    }

    @Override
    public void onChanged(final EventType eventType, final Object value) {
        // For ACTIVE_CHANGED the value is a RouterConfiguration. For SLAVE_STATUS_CHANGED it is an
        // Object[] of {node name, SlaveNodeStatusConfiguration}, and for READABLE_CHANGED an
        // Object[] of {node name, readable text}. Other event types are ignored.
        if (eventType == EventType.ACTIVE_CHANGED) {
            onActiveChanged((RouterConfiguration) value);
        } else if (eventType == EventType.SLAVE_STATUS_CHANGED) {
            Object[] args = (Object[]) value;
            onSlaveStatusChanged((String) args[0], (SlaveNodeStatusConfiguration) args[1]);
        } else if (eventType == EventType.READABLE_CHANGED) {
            Object[] args = (Object[]) value;
            onReadableChanged((String) args[0], (String) args[1]);
        }
    }

    /**
     * 主备倒换回调函数
     * 
     * @param routerConfiguration 配置
     */
    public void onActiveChanged(final RouterConfiguration routerConfiguration) {
        // A null configuration is ignored, leaving the active key unchanged.
        if (routerConfiguration != null) {
            setActive(routerConfiguration.getActive());
        }
    }

    /**
     * 备节点上下线变化回调函数
     * 
     * @param nodeName 节点
     * @param slaveNodeStatus 状态信息
     */
    public void onSlaveStatusChanged(final String nodeName, final SlaveNodeStatusConfiguration slaveNodeStatus) {
        if (nodeName == null || slaveNodeStatus == null) {
            return;
        }

        // Events for node names not in dataSources are logged and dropped.
        if (!dataSources.containsKey(nodeName)) {
            LOGGER.info("change node not match, nodeName = {}", nodeName);
            return;
        }
        // The cast throws ClassCastException if this name maps to something other than a
        // NodeDataSource.
        NodeDataSource nodeDataSource = (NodeDataSource) dataSources.get(nodeName);
        if (nodeDataSource.getSlaves() == null || nodeDataSource.getSlaves().isEmpty()) {
            LOGGER.info("node datasource slaves is null or empty, nodeName = {}, slaveNodeStatus = {}", nodeName,
                slaveNodeStatus);
            return;
        }
        String ipPort = slaveNodeStatus.getIpPort();
        // The slave's name is resolved from the cluster configuration's data source entries, not
        // from the node's own slave list.
        String slaveName = getSlaveNameFromIp(ipPort, clusterConfiguration.getDataSources());
        if (StringUtils.isEmpty(slaveName)) {
            LOGGER.info("can't find slaveName, nodeName = {}, slaveNodeStatus = {}", nodeName, slaveNodeStatus);
            return;
        }

        // The resolved name is then looked up among this node's slaves. If no slave has that name,
        // nothing changes and nothing is logged.
        Optional<ActualDataSource> slaveDatasource = ((NodeDataSource) dataSources.get(nodeName)).getSlaves().stream()
            .filter(s -> s.getName().equals(slaveName)).findFirst();
        if (slaveDatasource.isPresent()) {
            // The slave's availability follows slaveNodeStatus.isReady().
            slaveDatasource.get().setAvailable(slaveNodeStatus.isReady());
            LOGGER.info("change slave status, nodeName = {}, slaveNodeStatus = {}", nodeName, slaveNodeStatus);
        }
    }

    /**
     * 节点上下线变化回调函数
     * 
     * @param nodeName 节点
     * @param readable 状态信息
     */
    public void onReadableChanged(final String nodeName, final String readable) {
        if (nodeName == null) {
            return;
        }

        if (!dataSources.containsKey(nodeName)) {
            LOGGER.info("change node not match, nodeName = {}", nodeName);
            return;
        }

        NodeDataSource nodeDataSource = (NodeDataSource) dataSources.get(nodeName);

        // Boolean.valueOf yields true only for "true" in any case. For example, "TRUE" marks the
        // node available, while "yes" or null marks it unavailable.
        nodeDataSource.setAvailable(Boolean.valueOf(readable));
        LOGGER.info("change node status, nodeName = {}, readable = {}", nodeName, readable);
    }

    public String getIdentify() {
        // Produces the simple class name, "@", and the hex hash code, such as
        // ClusterDataSource@1b6d3586. Every log line of this instance is prefixed with it.
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    public RouterConfiguration getRouterConfiguration() {
        return routerConfiguration;
    }

    public void setRouterConfiguration(RouterConfiguration routerConfiguration) {
        this.routerConfiguration = routerConfiguration;
    }

    public ClusterConfiguration getClusterConfiguration() {
        return clusterConfiguration;
    }

    public void setInjectionManagement(InjectionManagement injectionManagement) {
        this.injectionManagement = injectionManagement;
    }

    public InjectionManagement getInjectionManagement() {
        return injectionManagement;
    }

    /**
     * Returns the live map built in init, not a copy.
     */
    public Map<String, DataSource> getDataSources() {
        return dataSources;
    }

    public void setProps(YamlPropertiesConfiguration props) {
        this.props = props;
    }

    public YamlPropertiesConfiguration getProps() {
        return props;
    }

    public void setEtcd(YamlEtcdConfiguration etcd) {
        this.etcd = etcd;
    }

    public void setRouter(YamlRouterConfiguration router) {
        this.router = router;
    }

    public YamlRouterConfiguration getRouter() {
        return router;
    }

    public void setSources(Map<String, YamlDataSourceConfiguration> sources) {
        this.sources = sources;
    }

}
