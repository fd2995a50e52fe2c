/*
 * Presents a cluster of node data sources as one DataSource: each getConnection returns a new
 * ClusterConnection bound to this object, which exposes the shared node map, active key and router
 * configuration. Initialization validates a ClusterConfiguration, either given to the constructor
 * or assembled from YAML setters, builds the node map, selects the active node, optionally sets up
 * fault injection, registers with a remote configuration watcher and starts a timer that logs pool
 * state. Watcher events then change the active key and node or slave availability at run time.
 * close stops the timer and watcher and then closes every node.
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
import com.huawei.devspore.datasource.util.DataSourcePoolUtil;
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
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClusterDataSource extends AbstractDataSourceAdapter implements AutoCloseable, EtcdListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(ClusterDataSource.class);

    private RouterConfiguration routerConfiguration;

    private ClusterConfiguration clusterConfiguration;

    private InjectionManagement injectionManagement;

    private Map<String, DataSource> dataSources;

    /**
     * Key into dataSources of the node currently treated as active; it is written only by the
     * synchronized setActive, and volatile so readers see a switch promptly.
     */
    private volatile String active = null;

    /**
     * Incremented once for each getConnection call that passes the init check.
     */
    private AtomicLong callTimes = new AtomicLong(0);

    /**
     * Incremented each time setActive really changes the key, including the first assignment
     * during init, so it is 1 after a normal startup.
     */
    private AtomicLong switchTimes = new AtomicLong(0);

    /**
     * props, etcd, router and sources are filled by setters when the no-argument constructor is
     * used, and are read only when init finds no ClusterConfiguration.
     */
    private YamlPropertiesConfiguration props;

    private YamlEtcdConfiguration etcd;

    private YamlRouterConfiguration router;

    private Map<String, YamlDataSourceConfiguration> sources;

    /**
     * Guards against running init twice, since both the configuration constructor and the
     * PostConstruct hook call it; getConnection refuses to work until it is true.
     */
    private volatile boolean inited = false;

    private volatile Timer timer;

    private RemoteConfigurationWatcher watcher;

    /**
     * Timer delay and period are in milliseconds: the first pool log runs after 10 s, then every
     * 30 s.
     */
    public static final Long DELAY_TIME = 10000L;

    public static final Long PERIOD_TIME = 30000L;

    /**
     * Runs full initialization at once, so a ConfigurationException from validation propagates out
     * of the constructor.
     */
    ClusterDataSource(ClusterConfiguration clusterConfiguration) throws ConfigurationException {
        this.clusterConfiguration = clusterConfiguration;
        init();
    }

    @PostConstruct
    private void init() throws ConfigurationException {
        // Returning early here also skips createTimerTask, so a repeated call never starts a
        // second timer.
        if (inited) {
            return;
        }
        // With the no-argument constructor the configuration is built from the YAML fields; it is
        // null when sources or router were not set, and null is then passed on to validation.
        if (clusterConfiguration == null) {
            clusterConfiguration = convertClusterConfiguration();
        }
        init(clusterConfiguration);
        // The timer starts only after the inner init has returned normally.
        createTimerTask();
    }

    private void init(ClusterConfiguration clusterConfiguration) throws ConfigurationException {
        ClusterConfiguration.validate(clusterConfiguration);
        IntegrationClusterConfiguration integrationClusterConfiguration =
                IntegrationClusterConfiguration.createIntegrationConfiguration(clusterConfiguration);
        this.routerConfiguration = integrationClusterConfiguration.getRouterConfig();
        // The node map must exist before setActive, which rejects any key not found in it.
        this.dataSources = DataSourceConverter.createDataSourceMap(integrationClusterConfiguration);
        this.setActive(integrationClusterConfiguration.getRouterConfig().getActive());
        // Fault injection is optional; when configured, getConnection triggers it before every
        // connection, and the exception types from addExceptionOfInjectManagement are registered
        // with it.
        if (clusterConfiguration.getInjectionProperties() != null) {
            injectionManagement = new InjectionManagement(clusterConfiguration.getInjectionProperties());
            Set<Class<? extends Exception>> exceptions = addExceptionOfInjectManagement();
            injectionManagement.addExceptionClass(exceptions);
        }
        // Region and azs settings are copied only when props are present.
        if (clusterConfiguration.getProps() != null) {
            setRegion(clusterConfiguration.getProps().getRegion());
            setAzs(clusterConfiguration.getProps().getAzs());
        }
        // The watcher is created and started here, so change events can reach onChanged from this
        // point on.
        watch(clusterConfiguration, integrationClusterConfiguration.getRemoteClusterConfiguration());
        inited = true;
        LOGGER.info("[{}]init complete {}", getIdentify(), getClusterInfo(integrationClusterConfiguration));
        // Runs after inited is set and after the log line; for LOCAL_READ_SINGLE_WRITE it throws
        // IllegalArgumentException through Preconditions when a required azs setting is missing.
        checkConfiguration();
    }

    private String getClusterInfo(IntegrationClusterConfiguration integrationClusterConfiguration) {
        return System.lineSeparator() + "props = "
                + this.clusterConfiguration.getProps() + System.lineSeparator() + "etcd = "
                + this.clusterConfiguration.getEtcdConfig() + System.lineSeparator() + "datasource = "
                + integrationClusterConfiguration.getDataSources() + System.lineSeparator() + "router = "
                + integrationClusterConfiguration.getRouterConfig() + System.lineSeparator();
    }

    private void checkConfiguration() {
        RouteType routeAlgorithm = routerConfiguration.getRouteAlgorithm();
        // Only this route algorithm needs zone data: props and props azs must be set, and every
        // node in the router configuration must list its own azs, else the message names the
        // offending node.
        if (routeAlgorithm == RouteType.LOCAL_READ_SINGLE_WRITE) {
            // Checked first so the azs check below never dereferences null props.
            Preconditions.checkArgument(clusterConfiguration.getProps() != null, "clusterConfiguration getProps is null!");
            Preconditions.checkArgument(clusterConfiguration.getProps().getAzs() != null,
                    "route algorithm = %s, need config prop.azs", routeAlgorithm);

            Map<String, NodeConfiguration> nodes = routerConfiguration.getNodes();
            for (Map.Entry<String, NodeConfiguration> entry : nodes.entrySet()) {
                Preconditions.checkArgument(entry.getValue().getAzs() != null,
                        "route algorithm = %s, need config nodeConfiguration azs, nodeConfiguration = %s",
                        routeAlgorithm, entry.getValue());
            }
        }
    }

    /**
     * Builds the set of exception types handed to the injector: socket, IO, illegal-argument and
     * null-pointer errors, plus SQLException and four of its subtypes.
     */
    private Set<Class<? extends Exception>> addExceptionOfInjectManagement() {
        Set<Class<? extends Exception>> exceptions = new HashSet<>();
        exceptions.add(SocketException.class);
        exceptions.add(IOException.class);
        exceptions.add(IllegalArgumentException.class);
        exceptions.add(NullPointerException.class);
        // add sql exceptions
        exceptions.add(SQLException.class);
        exceptions.add(SQLDataException.class);
        exceptions.add(SQLTimeoutException.class);
        exceptions.add(SQLTransientException.class);
        exceptions.add(SQLNonTransientException.class);
        return exceptions;
    }

    /**
     * Builds the watcher from props and etcd settings and subscribes this object as router
     * listener before init starts the watcher.
     */
    private void watch(ClusterConfiguration clusterConfiguration, RemoteClusterConfiguration
            remoteClusterConfiguration) {
        watcher = new RemoteConfigurationWatcher(clusterConfiguration.getProps(),
                clusterConfiguration.getEtcdConfig());
        watcher.addRouterListener(this);
        watcher.init();
    }

    private ClusterConfiguration convertClusterConfiguration() {
        // Only sources and router are required here; props and etcd are passed on as they are,
        // possibly null.
        if (this.sources == null || this.router == null) {
            return null;
        }
        YamlClusterConfiguration yamlClusterConfiguration = new YamlClusterConfiguration();
        yamlClusterConfiguration.setProps(this.props);
        yamlClusterConfiguration.setEtcd(this.etcd);
        yamlClusterConfiguration.setSources(this.sources);
        yamlClusterConfiguration.setRouter(this.router);
        return (new YamlClusterConfigurationSwapper().swap(yamlClusterConfiguration));
    }

    /**
     * set datasource active key, when active changed switchTimes plus one
     *
     * @param activeKey datasource active key
     */
    public synchronized void setActive(String activeKey) {
        // Unknown keys are logged and ignored, so the previous active node stays in force. Setting
        // the current key again is not a switch: with active "A" and switchTimes 1, setActive("B")
        // raises it to 2, and a repeated setActive("B") leaves it at 2.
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
        // Injection is triggered before the init check and before callTimes is counted.
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        // Guava's checkArgument throws IllegalArgumentException when init has not completed.
        Preconditions.checkArgument(this.inited, "datasource is not initial.");
        callTimes.incrementAndGet();
        return new ClusterConnection(this);
    }

    @Override
    public void close() throws Exception {
        // Returns at once if the node map was never built.
        if (Objects.isNull(dataSources)) {
            return;
        }
        // The timer is cancelled before nodes are closed, so no later scheduled pool logging
        // reaches closed nodes.
        if (timer != null) {
            timer.cancel();
        }
        if (watcher != null) {
            watcher.close();
        }
        close(dataSources.keySet());
    }

    private void close(Collection<String> dataSourceNames) throws Exception {
        if (Objects.isNull(dataSources)) {
            return;
        }
        for (String each : dataSourceNames) {
            // Each name is looked up in the node map and the matching data source is passed to the
            // single-argument close.
            close(dataSources.get(each));
        }
    }

    @Override
    public String getName() {
        // Empty because the cluster has no single name; getIdentify tells instances apart in log
        // lines instead.
        return "";
    }

    /**
     * Reads under the same lock that setActive writes under.
     */
    public synchronized String getActive() {
        return active;
    }

    public static String getSlaveNameFromIp(String ipPort, Map<String, DataSourceConfiguration> sources) {
        Preconditions.checkArgument(sources != null, "sources is null!");
        for (Map.Entry<String, DataSourceConfiguration> entry : sources.entrySet()) {
            DataSourceConfiguration dataSourceConfiguration = sources.get(entry.getKey());
            String props = dataSourceConfiguration.getProps().toString();
            if (props != null && props.contains(ipPort)) {
                return entry.getKey();
            }
        }
        LOGGER.info("can not find match ip and port, ipPort = {}", ipPort);
        return null;
    }

    @Override
    public void onChanged(EventType eventType, Object value) {
        // Dispatches watcher events by type; for the three status events the value is an Object[]
        // of node name then status, and any other event type is ignored.
        if (eventType == EventType.ACTIVE_CHANGED) {
            onActiveChanged((RouterConfiguration) value);
        } else if (eventType == EventType.SLAVE_STATUS_CHANGED) {
            Object[] args = (Object[]) value;
            onSlaveStatusChanged((String) args[0], (SlaveNodeStatusConfiguration) args[1]);
        } else if (eventType == EventType.READABLE_CHANGED) {
            Object[] args = (Object[]) value;
            onReadableChanged((String) args[0], (String) args[1]);
        } else if (eventType == EventType.WRITEABLE_CHANGED) {
            Object[] args = (Object[]) value;
            onWriteableChanged((String) args[0], (String) args[1]);
        }
    }

    public void onActiveChanged(RouterConfiguration routerConfiguration) {
        // A null configuration is ignored; otherwise only its active key is used, through
        // setActive and its rules.
        if (routerConfiguration != null) {
            this.setActive(routerConfiguration.getActive());
        }
    }

    public void onSlaveStatusChanged(String nodeName, SlaveNodeStatusConfiguration slaveNodeStatus) {
        if (nodeName != null && slaveNodeStatus != null) {
            // Events for nodes missing from the node map are logged and dropped.
            if (!dataSources.containsKey(nodeName)) {
                LOGGER.info("change node not match, nodeName = {}", nodeName);
                return;
            }
            // The cast requires node map values to be NodeDataSource instances, else a
            // ClassCastException is thrown.
            NodeDataSource nodeDataSource = (NodeDataSource) dataSources.get(nodeName);
            if (nodeDataSource.getSlaves() == null || nodeDataSource.getSlaves().isEmpty()) {
                LOGGER.info("node datasource slaves is null or empty, nodeName = {}, slaveNodeStatus = {}",
                        nodeName, slaveNodeStatus);
                return;
            }
            // The slave is located in two steps: host:port to a data source name through the
            // cluster configuration, then that name to an ActualDataSource among this node's
            // slaves.
            String ipPort = slaveNodeStatus.getIpPort();
            String slaveName = getSlaveNameFromIp(ipPort, clusterConfiguration.getDataSources());
            if (StringUtils.isEmpty(slaveName)) {
                LOGGER.info("can't find slaveName, nodeName = {}, slaveNodeStatus = {}",
                        nodeName, slaveNodeStatus);
                return;
            }
            Optional<ActualDataSource> slaveDatasource =
                    ((NodeDataSource) dataSources.get(nodeName)).getSlaves()
                            .stream().filter(s -> s.getName().equals(slaveName)).findFirst();
            // A name that matches none of this node's slaves leaves everything unchanged without
            // logging.
            if (slaveDatasource.isPresent()) {
                // Slave availability follows the reported ready flag.
                slaveDatasource.get().setAvailable(slaveNodeStatus.isReady());
                LOGGER.info("change slave status, nodeName = {}, slaveNodeStatus = {}",
                        nodeName, slaveNodeStatus);
            }
        }
    }

    public void onReadableChanged(String nodeName, String readable) {
        if (nodeName != null) {
            if (!dataSources.containsKey(nodeName)) {
                LOGGER.info("change node not match, nodeName = {}", nodeName);
                return;
            }
            NodeDataSource nodeDataSource = (NodeDataSource) dataSources.get(nodeName);
            // Boolean.valueOf is true only for "true" in any letter case, so null or any other
            // text marks the node unavailable.
            nodeDataSource.setAvailable(Boolean.valueOf(readable));
            LOGGER.info("change node status, nodeName = {}, readable = {}",
                    nodeName, readable);
        }
    }

    public void onWriteableChanged(String nodeName, String writeable) {
        if (nodeName != null) {
            if (!dataSources.containsKey(nodeName)) {
                LOGGER.info("change node not match, nodeName = {}", nodeName);
                return;
            }
            NodeDataSource nodeDataSource = (NodeDataSource) dataSources.get(nodeName);
            // Parsed as for readable: anything but "true" in any letter case makes the node
            // non-writeable.
            nodeDataSource.setWriteable(Boolean.valueOf(writeable));
            LOGGER.info("change node status, nodeName = {}, writeable = {}",
                    nodeName, writeable);
        }
    }

    public String getIdentify() {
        // Simple class name plus the hex hashCode, e.g. ClusterDataSource@1b6d3586, used to tell
        // instances apart in logs.
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    /**
     * create TimerTask
     *
     */
    public void createTimerTask() {
        // Each call creates a new Timer, with its own background thread, that runs
        // PoolPrintTimerTask.
        timer = new Timer();
        timer.schedule(new PoolPrintTimerTask(), DELAY_TIME, PERIOD_TIME);
    }

    /**
     * For setter-based setup: set sources and router, optionally props and etcd, and let the
     * PostConstruct hook run init; getConnection fails until it has.
     */
    public ClusterDataSource() {
    }

    public RouterConfiguration getRouterConfiguration() {
        return this.routerConfiguration;
    }

    public void setRouterConfiguration(RouterConfiguration routerConfiguration) {
        this.routerConfiguration = routerConfiguration;
    }

    public ClusterConfiguration getClusterConfiguration() {
        return this.clusterConfiguration;
    }

    public void setInjectionManagement(InjectionManagement injectionManagement) {
        this.injectionManagement = injectionManagement;
    }

    public InjectionManagement getInjectionManagement() {
        return this.injectionManagement;
    }

    public Map<String, DataSource> getDataSources() {
        return this.dataSources;
    }

    public void setProps(YamlPropertiesConfiguration props) {
        this.props = props;
    }

    public YamlPropertiesConfiguration getProps() {
        return this.props;
    }

    public void setEtcd(YamlEtcdConfiguration etcd) {
        this.etcd = etcd;
    }

    public void setRouter(YamlRouterConfiguration router) {
        this.router = router;
    }

    public YamlRouterConfiguration getRouter() {
        return this.router;
    }

    public void setSources(Map<String, YamlDataSourceConfiguration> sources) {
        this.sources = sources;
    }

    /**
     * Non-static inner task so it reads the enclosing node map; it logs each node's master pool
     * and then each slave pool at debug level.
     */
    class PoolPrintTimerTask extends TimerTask {

        @Override
        public void run() {
            for (Map.Entry<String, DataSource> entry : dataSources.entrySet()) {
                NodeDataSource nodeDataSource = (NodeDataSource) entry.getValue();
                DataSource masterDataSource = nodeDataSource.getMaster().getDataSource();
                LOGGER.debug(DataSourcePoolUtil.getPoolInfo(nodeDataSource.getMaster().getName(), masterDataSource));
                List<ActualDataSource> slaves = nodeDataSource.getSlaves();
                // Slaves are optional; a node with a null or empty slave list logs only its
                // master.
                if (slaves != null && !slaves.isEmpty()) {
                    for (ActualDataSource actualDataSource : slaves) {
                        LOGGER.debug(DataSourcePoolUtil.getPoolInfo(actualDataSource.getName(),
                                actualDataSource.getDataSource()));
                    }
                }
            }
        }
    }
}
