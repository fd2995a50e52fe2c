/*
 * Applies remote settings onto a local data source configuration in place. Non-empty username and
 * password overwrite the props, then the URL property chosen by the subclass is rewritten with the
 * remote server and schema. Subclasses only supply that property name through updateUrl. The
 * shared updateUrl(String, ...) routes Oracle drivers to SID or service-style handling and all
 * others to a generic //host/schema rewrite that keeps the query string.
 */
package com.huawei.devspore.datasource.config.datasource.amend;

import com.huawei.devspore.datasource.config.DataSourceConfiguration;
import com.huawei.devspore.datasource.config.RemoteDataSourceConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 抽象数据源参数修改
 *
 */
public abstract class AbstractDataSourceParameterAmend implements DataSourceParameterAmend<DataSourceConfiguration,
        RemoteDataSourceConfiguration> {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractDataSourceParameterAmend.class);

    @Override
    public DataSourceConfiguration modify(DataSourceConfiguration origin, RemoteDataSourceConfiguration configuration) {
        // A null remote configuration means no change; otherwise origin itself is modified and
        // returned, so callers holding it see the updates.
        if (configuration == null) {
            return origin;
        }
        // 0. 修改账号密码
        updateAuthentication(origin, configuration);
        // 1. 修改jdbc:url
        updateUrl(origin, configuration);
        return origin;
    }

    /**
     * Writes straight into origin's props map, which must be non-null.
     */
    private void updateAuthentication(DataSourceConfiguration origin, RemoteDataSourceConfiguration configuration) {
        // 有设置远程取原始值, 在赋变量时注意无设置远程代表的值
        if (!StringUtils.isEmpty(configuration.getUsername())) {
            // 覆盖非空值，空值代表不修改
            origin.getProps().put("username", configuration.getUsername());
        }
        if (!StringUtils.isEmpty(configuration.getPassword())) {
            // 覆盖非空值，空值代表不修改
            origin.getProps().put("password", configuration.getPassword());
        }
    }

    /**
     * 更新Url, 如果有，调用updateOracleUrl or updateUrlNormal方法
     *
     * @param origin 原始数据源配置
     * @param configuration 远程数据源信息
     */
    public abstract void updateUrl(DataSourceConfiguration origin, RemoteDataSourceConfiguration configuration);

    /**
     * 更新Url, 如果有，调用updateOracleUrl or updateUrlNormal方法
     *
     * @param urlPropertyName urlpropertyName
     * @param origin 原始数据源配置
     * @param configuration 远程数据源信息
     */
    public void updateUrl(String urlPropertyName, DataSourceConfiguration origin, RemoteDataSourceConfiguration configuration) {
        // 1. 说明数据源是oracle数据源!
        if (isOracleUrl(origin)) {
            LOGGER.info("Use oracle url");
            updateOracleUrl(urlPropertyName, origin, configuration);
        } else {
            updateUrlNormal(urlPropertyName, origin, configuration);
        }
    }

    /**
     * 是否是Oracle DriverClass
     * @param origin 原始数据源配置
     * @return true / false
     */
    public boolean isOracleUrl(DataSourceConfiguration origin) {
        // 依据driver-class-name 还是driverClassName!
        if (origin != null && origin.getProps() != null) {
            // driver-class-name is checked first, and driverClassName only when the first key is
            // absent or null. A non-String value throws ClassCastException.
            if (origin.getProps().get("driver-class-name") != null) {
                String driver = (String) origin.getProps().get("driver-class-name");
                // Substring match, so any driver class name containing OracleDriver counts.
                return driver.contains("OracleDriver");
            } else if (origin.getProps().get("driverClassName") != null) {
                String driver = (String) origin.getProps().get("driverClassName");
                return driver.contains("OracleDriver");
            }
        }
        return false;
    }

    /**
     * 更新UrlNormal, 针对非oracle数据源
     * ip:port后面的内容默认为/schema， 有可能会是其它后缀，此处没有处理 !
     *
     * @param urlPropertyName urlpropertyName
     * @param origin 原始数据源配置
     * @param configuration 远程数据源信息
     */

    public void updateUrlNormal(String urlPropertyName, DataSourceConfiguration origin,
                                RemoteDataSourceConfiguration configuration) {
        String originValue = (String) origin.getProps().get(urlPropertyName);
        if (originValue != null) {
            try {
                // Stays empty unless a query string exists; it then holds everything from the
                // first ? onward.
                String options = "";
                // 2. 取出?后面的参数
                if (originValue.contains("?")) {
                    options = originValue.substring(originValue.indexOf("?"));
                }
                // 3. 组装一个新的url, 把原始value中?后面填补
                // server or schema 为空 默认用原始值
                if (originValue.contains("//") && !StringUtils.isEmpty(configuration.getServer()) &&
                        !StringUtils.isEmpty(configuration.getSchema())) {
                    String newValue = originValue.substring(0, originValue.indexOf("//")) + "//"
                            + configuration.getServer() + "/" + configuration.getSchema()  + options;
                    // 4. 覆盖原始值
                    origin.getProps().put(urlPropertyName, newValue);
                }
            } catch (Exception e) {
                // avoid exception occurs when modifying
                LOGGER.warn("modify error: {}", e.getMessage());
            }
        }
    }

    /**
     * 更新OracleUrl, 如果url:   jdbc:oracle:thin:@server:port:sid
     * 需要更新server:port 如果oracle sid用//schema那种形式，则仍然需要更新server:port.
     *
     * @param urlPropertyName urlPropertyName
     * @param origin 原始数据源
     * @param configuration 远程数据源
     */
    public void updateOracleUrl(String urlPropertyName, DataSourceConfiguration origin,
                                RemoteDataSourceConfiguration configuration) {
        String originValue = (String) origin.getProps().get(urlPropertyName);
        if (originValue != null) {
            // A URL without // is the SID form; one with // goes through the generic rewrite,
            // which also needs a non-empty schema.
            if (!originValue.contains("//")) {
                updateOracleSidUrl(urlPropertyName, origin, configuration);
            } else {
                updateUrlNormal(urlPropertyName, origin, configuration);
            }
        }
    }

    /**
     * 更新OracleSid, 如果url:   jdbc:oracle:thin:@server:port:sid
     *
     * @param urlPropertyName urlPropertyName
     * @param origin 原始数据源
     * @param configuration 远程数据源
     */
    public void updateOracleSidUrl(String urlPropertyName, DataSourceConfiguration origin, RemoteDataSourceConfiguration configuration) {
        String originValue = (String) origin.getProps().get(urlPropertyName);
        // server 为空 默认用原始值
        if (originValue != null && !StringUtils.isEmpty(configuration.getServer())) {
            String prefix  = "";
            String suffix  = "";
            // Example: jdbc:oracle:thin:@old:1521:ORCL with server new:1522 gives prefix
            // jdbc:oracle:thin:, suffix :ORCL and result jdbc:oracle:thin:@new:1522:ORCL, so the
            // server must carry its own port. A URL with no @ becomes just @ followed by the
            // server.
            if (originValue.contains("@")) {
                prefix = originValue.substring(0, originValue.indexOf("@"));
                String substring = originValue.substring(originValue.indexOf("@"));
                // The last colon after @ marks the SID; everything between @ and it, host and
                // port, is replaced.
                final int pos = substring.lastIndexOf(":");
                suffix = substring.substring(pos);
            }
            String newStr = prefix + "@" + configuration.getServer() + suffix;
            origin.getProps().put(urlPropertyName, newStr);
        }
    }
}
