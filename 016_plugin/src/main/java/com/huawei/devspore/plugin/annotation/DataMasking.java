package com.huawei.devspore.plugin.annotation;

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.huawei.devspore.plugin.datamask.DataMaskingSerialize;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * DataMasking：序列化为JSON时对String字段脱敏
 * <p>
 * 优先级：regex与replacement同时配置时按正则替换；否则配置了start/end时按下标用*替换；否则按type（DataMaskingType名称）脱敏
 * </p>
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotationsInside
@JsonSerialize(using = DataMaskingSerialize.class)
public @interface DataMasking {
    /**
     * 脱敏类型，取DataMaskingType的名称
     *
     * @return type
     */
    String type() default "CUSTOM";

    /**
     * 开始下标（含），-1表示未配置
     *
     * @return start
     */
    int start() default -1;

    /**
     * 结束下标（不含），-1表示未配置
     *
     * @return end
     */
    int end() default -1;

    /**
     * 正则表达式
     *
     * @return regex
     */
    String regex() default "";

    /**
     * 正则替换内容
     *
     * @return replacement
     */
    String replacement() default "";
}
