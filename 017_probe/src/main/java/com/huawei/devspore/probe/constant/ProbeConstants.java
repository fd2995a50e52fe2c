/*
 * Collects string constants shared across the probe, in the sections the class marks: field names
 * for a metric payload, an HTTP method and header names, common tag keys in upper-snake and
 * camelCase spellings, and configuration prefixes. The class holds only static final strings, so
 * it keeps no state and needs no call order. Lombok's @NoArgsConstructor still gives it a public
 * no-argument constructor.
 */
package com.huawei.devspore.probe.constant;

import lombok.NoArgsConstructor;

/**
 *
 * 常量池，所有通用常量声明的地方
 */

@SuppressWarnings("all")
@NoArgsConstructor
public class ProbeConstants {
    /* -------------------------prometheus语义-------------------------*/
    /**
     * 命名空间
     */
    public static final String NAMESPACE = "namespace";

    /**
     * 名字
     */
    public static final String NAME = "name";

    /* -------------------------prometheus语义-------------------------*/
    /**
     * Value字段
     */
    public static final String VALUE = "value";

    /**
     * 值数组
     */
    public static final String VALUES = "values";

    /**
     * 维度
     */
    public static final String DIMENSIONS = "dimensions";

    /**
     * 指标单位
     */
    public static final String UNIT = "unit";

    /**
     * 指标名称
     */
    public static final String METRIC_NAME = "metric_name";

    /**
     * 指标类型
     */
    public static final String TYPE = "type";

    /**
     * 指标块
     */
    public static final String METRIC = "metric";

    /**
     * 时间戳
     */
    public static final String COLLECT_TIME = "collect_time";

    /**
     * float类型
     */
    public static final String FLOAT = "float";

    /* -------------------------http框架语义-------------------------*/

    /**
     * post请求
     */
    public static final String POST = "POST";

    /**
     * 头部中的接入码
     */
    public static final String X_AOM_ACCESS_CODE = "X-Aom-Access-Code";

    /**
     * Header name kept beside the access-code header. HTTP treats header names case-insensitively,
     * so the mixed casing matters only where code compares this string directly.
     */
    public static final String X_APIG_APPCODE = "X-Apig-AppCode";

    /* -------------------------公共标签语义-------------------------*/

    public static final String DEFAULT_TAG_VALUE = "default";

    /**
     * 默认的标签key
     */
    public static final String DEFAULT_TAG_KEY = "component";

    /**
     * 组件ID
     */
    public static final String CAS_COMPONENT_ID = "CAS_COMPONENT_ID";

    /**
     * 组件名称
     */
    public static final String CAS_COMPONENT_NAME = "CAS_COMPONENT_NAME";

    /**
     * 实例ID
     */
    public static final String CAS_INSTANCE_ID = "CAS_INSTANCE_ID";

    /**
     * 实例名称
     */
    public static final String CAS_INSTANCE_NAME = "CAS_INSTANCE_NAME";

    /**
     * 环境ID
     */
    public static final String CAS_ENVIRONMENT_ID = "CAS_ENVIRONMENT_ID";

    /**
     * 环境名称
     */
    public static final String CAS_ENVIRONMENT_NAME = "CAS_ENVIRONMENT_NAME";

    /**
     * 应用ID
     */
    public static final String CAS_APPLICATION_ID = "CAS_APPLICATION_ID";

    /**
     * 应用名称
     */
    public static final String CAS_APPLICATION_NAME = "CAS_APPLICATION_NAME";

    /* -------------------------公共标签驼峰语义-------------------------*/

    public static final String CAS_COMPONENT_ID_CAMEL_CASE = "casComponentID";

    /**
     * Each camelCase constant pairs with the upper-snake key of matching name above, for example
     * CAS_COMPONENT_NAME with "casComponentName".
     */
    public static final String CAS_COMPONENT_NAME_CAMEL_CASE = "casComponentName";

    /**
     * The "ID" suffix stays upper-case, giving "casInstanceID" rather than "casInstanceId", so any
     * exact string comparison must use this spelling.
     */
    public static final String CAS_INSTANCE_ID_CAMEL_CASE = "casInstanceID";

    public static final String CAS_INSTANCE_NAME_CAMEL_CASE = "casInstanceName";

    /**
     * The environment keys follow the same pairing: CAS_ENVIRONMENT_ID goes with
     * "casEnvironmentID".
     */
    public static final String CAS_ENVIRONMENT_ID_CAMEL_CASE = "casEnvironmentID";

    public static final String CAS_ENVIRONMENT_NAME_CAMEL_CASE = "casEnvironmentName";

    /**
     * The application ID pair keeps the same upper-case "ID" rule, giving "casApplicationID".
     */
    public static final String CAS_APPLICATION_ID_CAMEL_CASE = "casApplicationID";

    /**
     * Last camelCase key. Keeping this section in step with the upper-snake section keeps every
     * common tag key paired with its camelCase form.
     */
    public static final String CAS_APPLICATION_NAME_CAMEL_CASE = "casApplicationName";

    /* -------------------------配置语义-------------------------*/
    /**
     * 公共标签或是配置文件
     */
    public static final String DEVSPORE_PROPERTIES = "DEVSPORE_PROPERTIES";

    /**
     * Probe，配置前缀
     */
    public static final String DEVSPORE_PREFIX = "devspore.probe";

    /**
     * Micrometer，配置前缀
     */
    public static final String MICROMETER_PREFIX = "management.prometheus.metrics.export";
}
