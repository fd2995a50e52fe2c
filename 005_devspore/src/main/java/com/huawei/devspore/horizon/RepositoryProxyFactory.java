/*
 * Builds and caches one RepositoryProxy per name: the repository class is found by appending
 * "Repository" to the name under a fixed package, and its bean is fetched from the Spring context.
 * The method is synchronized, so concurrent callers share one map safely. Failures are cached as
 * null, so a missing repository is tried once and later calls return null immediately.
 */
package com.huawei.devspore.horizon;

import com.huawei.devspore.metadata.v1.document.MetaDocument;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Component;

/**
 * Repository代理工厂
 **/
@Component
public class RepositoryProxyFactory {
    private static final Logger log = LoggerFactory.getLogger(RepositoryProxyFactory.class);

    /**
     * ApplicationContext
     */
    @Autowired
    private ApplicationContext applicationContext;

    /**
     * BO英文名及RepositoryProxy的Map
     */
    private Map<String, RepositoryProxy> repositoryProxyMap = new HashMap<>();

    /**
     * 根据对应的BO对象名称获取对应的RepositoryProxy
     *
     * @param metaDocument 使用到的metadocument
     * @param boName       需要获取repository的名字
     * @return RepositoryProxy或空
     */
    @Nullable
    public synchronized RepositoryProxy getRepositoryProxy(@NonNull MetaDocument metaDocument, @NonNull String boName) {
        // 如果在缓存中已经保存，则直接返回
        if (repositoryProxyMap.containsKey(boName)) {
            // containsKey is checked instead of get, because null values mark names that already
            // failed.
            return repositoryProxyMap.get(boName);
        }
        Class clazz = null;
        Object repositoryService = null;
        try {
            // 加载对应的repository类并获取其bean
            clazz = Class.forName("com.huaweicloud.flowapp.infra.repository." + boName + "Repository");
            // Only ClassNotFoundException is caught; if no bean of this type exists, Spring's
            // getBean throws and the exception reaches the caller.
            repositoryService = applicationContext.getBean(clazz);
        } catch (ClassNotFoundException e) {
            // 如果找不到，说明该类没有实现repository，则记录后返回空
            log.error("find Repository bean fails:" + boName + "Repository");
        }
        if (repositoryService == null) {
            repositoryProxyMap.put(boName, null);
            return null;
        }
        RepositoryProxy repositoryProxy = new RepositoryProxy(boName, repositoryService);
        try {
            // 解析repository中的查询及保存方法
            repositoryProxy.init(clazz);
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            // A repository lacking the expected methods is cached as null like a missing class.
            log.error("Fails when create RepositoryProxy for  bo:" + boName);
            repositoryProxyMap.put(boName, null);
            return null;
        }
        repositoryProxyMap.put(boName, repositoryProxy);

        return repositoryProxy;
    }
}
