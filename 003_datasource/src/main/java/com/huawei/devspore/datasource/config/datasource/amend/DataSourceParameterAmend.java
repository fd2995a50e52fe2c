package com.huawei.devspore.datasource.config.datasource.amend;

import com.huawei.devspore.datasource.spi.TypeBasedSPI;

/**
 * datasource配置修改SPI, T代表原始数据源配置，Y远程数据源配置
 *
 */
public interface DataSourceParameterAmend<T, Y> extends TypeBasedSPI {

    /**
     * 根据远程的datasource修改底层的datasource数据源，实现动态更新底层datasource
     *
     * @param origin origin
     * @param datasourceOnline datasourceOnline
     * @return 修改后的配置
     */
    T modify(T origin, Y datasourceOnline);
}
