package com.huawei.devspore.horizon.factory;

/**
 * 功  能：插件抽象工厂 <br>
 */
public interface PluginBuilder {

    /**
     * 返回plugins对象
     *
     * @return Plugins
     */
    Plugins getPlugins();
}
