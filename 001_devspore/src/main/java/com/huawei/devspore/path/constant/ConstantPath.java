/*
 * Holds string constants naming directories and packages of a generated project layout, each a
 * public static final field on a class that cannot be instantiated. Most values are single
 * lowercase path segments, two are dotted Java package names and several begin with a dot. Many
 * values repeat across constants, so comparing the strings or switching on them cannot tell those
 * constants apart.
 */
package com.huawei.devspore.path.constant;

public class ConstantPath {

    /**
     * Same value as PATH_MODEL_MODEL, PATH_BASE_MODEL and PATH_SERVICE_MODEL.
     */
    public static final String MODEL = "model";

    /**
     * Same value as PATH_MODEL_DELEGATE, PATH_SERVICE and PATH_SERVICE_SERVICE.
     */
    public static final String SERVICE = "service";

    public static final String REPOSITORY = "repository";

    /**
     * The short segment "mp" differs from REPOSITORY, whose value "repository" is repeated in
     * PATH_MODEL_REPOSITORY and PATH_SERVICE_REPOSITORY.
     */
    public static final String MYBATIS_PLUS_REPOSITORY = "mp";

    public static final String MAPPER = "mapper";

    /**
     * Capitalised like a Java type name, unlike the lowercase directory segments around it;
     * BASE_REPOSITORY follows the same style.
     */
    public static final String BASE_MAPPER = "BaseMapper";

    public static final String BASE_REPOSITORY = "BaseRepository";

    /**
     * PATH_SRC, PATH_MAIN, PATH_JAVA, PATH_TEST and PATH_RESOURCES match the segments of the
     * standard Maven layout, such as src/main/java and src/test/resources.
     */
    public static final String PATH_SRC = "src";

    public static final String PATH_MAIN = "main";

    public static final String PATH_JAVA = "java";

    public static final String PATH_TEST = "test";

    public static final String PATH_RESOURCES = "resources";

    public static final String PATH_PROTO = "proto";

    public static final String PATH_META_INF = "META-INF";

    public static final String PATH_DOCUMENT = "doc";

    /**
     * A leading dot marks a hidden directory on Unix-like systems, as it also does for
     * SWAGGER_TMP_PATH, PATH_CLOUDBUILD, PATH_CLOUDDEPLOY and PATH_MAVEN.
     */
    public static final String PATH_CPTS = ".cpts";

    /**
     * The value is "base" rather than "model", whatever the name suggests, and PATH_BASE holds the
     * same value.
     */
    public static final String PATH_MODEL = "base";

    /**
     * The value is "controller", the same as PATH_TEST_API.
     */
    public static final String PATH_MODEL_API = "controller";

    public static final String PATH_API = "api";

    public static final String PATH_MODEL_DELEGATE = "service";

    public static final String PATH_MODEL_REPOSITORY = "repository";

    public static final String PATH_MODEL_MODEL = "model";

    public static final String PATH_BASE_MODEL = "model";

    public static final String PATH_MODEL_DOMAIN = "domain";

    public static final String PATH_MODEL_DTO = "dto";

    /**
     * Same value as PATH_ENTITY_CRITERIA.
     */
    public static final String PATH_MODEL_ENTITY_CRITERIA = "criteria";

    public static final String PATH_MODEL_ENTITY_NESTED = "nested";

    public static final String PATH_MODEL_ENTITY_CARTESIAN = "cartesian";

    public static final String PATH_MODEL_ENTITY_SIDECAR = "sidecar";

    /**
     * Same value as MAPPER and PATH_SERVICE_RESOURCES_MAPPER.
     */
    public static final String PATH_MODEL_RESOURCES_MAPPER = "mapper";

    public static final String PATH_BASE_UTILS = "utils";

    public static final String PATH_MODEL_SHARDING = "sharding";

    public static final String PATH_MODEL_GRPC = "grpc";

    public static final String PATH_SERVICE = "service";

    public static final String PATH_SERVICE_MODEL = "model";

    public static final String PATH_SERVICE_SERVICE = "service";

    public static final String PATH_SERVICE_REPOSITORY = "repository";

    public static final String PATH_SERVICE_RESOURCES_MAPPER = "mapper";

    public static final String PATH_SERVICE_RESOURCES_STATELANG = "statelang";

    public static final String PATH_SERVICE_AGGREGATE = "aggregate";

    public static final String PATH_SERVICE_CONFIG = "config";

    public static final String PATH_SERVICE_PLUGIN = "plugin";

    /**
     * Holds a dotted Java package name rather than one directory segment;
     * PATH_DEVSPORE_UTIL_TENANT is the only other value of this kind.
     */
    public static final String PATH_SERVICE_SAAS_SCANNER = "com.huawei.it.publicsaas.scanner";

    public static final String PATH_REPORT = "report";

    public static final String PATH_SERVICE_REST = "rest";

    public static final String PATH_SERVICE_ENTITY = "entity";

    public static final String PATH_SERVICE_RESOURCES_CIPHER = "cipher";

    /**
     * Same value as PATH_SERVICE_CONFIG and PATH_CLOUDDEPLOY_CONFIG.
     */
    public static final String PATH_SERVICE_RESOURCES_CONFIG = "config";

    public static final String PATH_SERVICE_UTILS = "utils";

    public static final String SWAGGER_TMP_PATH = ".coral-tmp";

    public static final String PATH_TEMPLATE = "template";

    public static final String PATH_PROJECT = "project";

    public static final String PATH_EXCEPTION = "exception";

    public static final String PATH_ENUMS = "enums";

    public static final String PATH_CLOUDBUILD = ".cloudbuild";

    public static final String PATH_APITEST = "ApiTest";

    public static final String PATH_CLOUDDEPLOY = ".clouddeploy";

    public static final String PATH_CLOUDDEPLOY_CONFIG = "config";

    public static final String PATH_CLOUDDEPLOY_SCRIPTS = "scripts";

    public static final String PATH_TEST_API = "controller";

    public static final String PATH_TEST_ARCHUNIT = "archunit";

    public static final String PATH_SERVICE_RESOURCES_SCC = "scctools";

    public static final String PATH_SERVICE_RESOURCES_SCC_CONF = "conf";

    public static final String PATH_RESOURCES_YAML = "openapi";

    public static final String PATH_RESOURCES_DDL = "ddl";

    public static final String PATH_MAVEN = ".mvn";

    public static final String PATH_TENANT_MODEL_TENANT = "tenant";

    public static final String PATH_DEVSPORE_UTIL_TENANT = "com.huawei.coral.util";

    public static final String PATH_FILTER = "filter";

    /**
     * Same value as PATH_MODEL_DOMAIN.
     */
    public static final String PATH_DOMAIN = "domain";

    public static final String PATH_ENTITY_DO = "entity";

    public static final String PATH_ENTITY_QO = "qo";

    public static final String PATH_ENTITY_CRITERIA = "criteria";

    public static final String PATH_SERVICE_IMPL = "impl";

    public static final String PATH_BASE = "base";

    public static final String PATH_APP = "app";

    public static final String PATH_INFRA = "infra";

    public static final String PATH_COMMON = "common";

    public static final String PATH_CONVERTER = "converter";

    public static final String PATH_EVENT = "event";

    public static final String PATH_PRODUCER = "producer";

    public static final String PATH_CONSUMER = "consumer";

    public static final String PATH_SCHEDULER = "scheduler";

    public static final String PATH_INTEGRATION = "integration";

    /**
     * The private constructor blocks instantiation from outside the class, so the constants are
     * reached only through the class name.
     */
    private ConstantPath() {
        //do nothing
    }
}
