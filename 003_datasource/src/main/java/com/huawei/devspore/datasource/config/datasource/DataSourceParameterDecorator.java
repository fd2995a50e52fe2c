package com.huawei.devspore.datasource.config.datasource;

import com.huawei.devspore.datasource.spi.TypeBasedSPI;

import javax.sql.DataSource;

/**
 * 对底层的数据源的属性进行修改
 *
 */
public interface DataSourceParameterDecorator<T extends DataSource> extends TypeBasedSPI {
    /**
     * 数据源配置本地修改
     *
     * @param dataSource 数据源
     * @return 数据源
     */
    T decorate(T dataSource);
}
