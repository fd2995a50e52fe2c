package com.huawei.devspore.naming;

/**
 * 生成Test相关名称的接口
 */
public interface NameTest {
    /**
     * 生成Api名称
     * 
     * @param apiName Api名称
     * @return Api名称
     */
    String mkTestApiName(String apiName);

    /**
     * 生成Api名称
     * 
     * @param apiName Api名称
     * @param branch 是否为目标规范层
     * @return Api名称
     */
    String mkTestApiName(String apiName, boolean branch);

    /**
     * 生成Api的包名
     * 
     * @param apiName Api名称
     * @return Api的包名
     */
    String mkTestApiPackageName(String apiName);

    /**
     * 生成类名为generateMetaBo的方法名称
     *
     * @param serviceName 服务名称
     * @return 方法名称
     */
    String mkMethodGenerateMetaBo(String serviceName);

    /**
     * 生成类名为generateMetaBos的方法名称
     *
     * @param serviceName 服务名称
     * @return 方法名称
     */

    String mkMethodGenerateMetaBos(String serviceName);
}
