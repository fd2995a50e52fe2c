/*
 * Wraps a repository bean and calls its lookup and save methods by reflection. The constructor
 * only stores the name and the bean. init must run before findOneById or save, because it resolves
 * both Method fields. Access errors and exceptions thrown inside the repository methods are
 * rethrown as PluginException.
 */
package com.huawei.devspore.horizon;

import com.huawei.devspore.horizon.exception.PluginException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * 数据库操作的方法执行封装
 **/
public class RepositoryProxy {

    /**
     * 被注解的BO对象名称
     */
    @NonNull
    private String boName;

    /**
     * 对应BO对象的repository
     */
    private Object repositoryService;

    /**
     * repository的findOneById方法
     */
    @NonNull
    private Method methodFindOneById;

    /**
     * repository的save方法
     */
    @NonNull
    private Method methodSave;

    /**
     * 构造方法
     *
     * @param boName            对应的BO对象的名称
     * @param repositoryService 对应的BO对象的repository
     */
    public RepositoryProxy(@NonNull String boName, @NonNull Object repositoryService) {
        this.boName = boName;
        this.repositoryService = repositoryService;
    }

    /**
     * 创建代理
     *
     * @param clazz 被代理的Repository类
     * @throws NoSuchMethodException  找不到对应方法异常
     * @throws ClassNotFoundException 找不到对应类异常
     */
    public void init(@NonNull Class clazz) throws NoSuchMethodException, ClassNotFoundException {
        // The entity class is the fixed package prefix plus the name, so a name like "Order"
        // requires public findOrderById(String) and save(Order); any missing class or method
        // aborts with the checked exception.
        final Class boCLazz = Class.forName("com.huaweicloud.flowapp.domain.entity." + boName);
        methodFindOneById = clazz.getMethod("find" + boName + "ById", String.class);
        methodSave = clazz.getMethod("save", boCLazz);
    }

    /**
     * 根据ID查询对应的BO对象
     *
     * @param key 主键ID
     * @return BO对象
     * @throws PluginException Plugin异常
     */
    @Nullable
    public Object findOneById(@NonNull Object key) throws PluginException {
        try {
            // The key is passed unchanged; since the resolved method takes a String, a non-String
            // key makes invoke throw IllegalArgumentException, which is not wrapped.
            return methodFindOneById.invoke(repositoryService, key);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new PluginException(e);
        }
    }

    /**
     * 保存对应的BO对象
     *
     * @param dataObject BO对象
     * @return BO对象
     * @throws PluginException Plugin异常
     */
    @NonNull
    public Object save(@NonNull Object dataObject) throws PluginException {
        try {
            return methodSave.invoke(repositoryService, dataObject);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new PluginException(e);
        }
    }
}
