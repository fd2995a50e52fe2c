/*
 * Defines arithmetic units, each with a symbol and its inverse symbol. Compound units list the
 * simple units they are made of.
 */
package com.huawei.devspore.metadata.v1.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.springframework.util.CollectionUtils;

public enum CalculateType {
    // 加
    INCREASE("+", "-", Collections.emptyList()),
    // 减
    DECREASE("-", "+", Collections.emptyList()),
    // 乘
    MULTIPLY("*", "/", Collections.emptyList()),
    // 除
    DIVIDE("/", "*", Collections.emptyList()),
    // 加、减（复合型）
    INCREASE_AND_DECREASE("+-", "-+", Arrays.asList(INCREASE, DECREASE)),
    // 乘、除（复合型）
    MULTIPLY_AND_DIVIDE("*/", "/*", Arrays.asList(MULTIPLY, DIVIDE));
    // 表示单元字符串
    private final String value;
    // 反转单元（比如计算乘的反转计算为除）
    private final String reverseValue;

    // 增量类型详细列表(如果不为空代表了加减乘除复合计算单元)
    private final List<CalculateType> subCalculateTypes;

    CalculateType(String v, String reverseValue, List<CalculateType> subCalculateTypes) {
        value = v;
        this.subCalculateTypes = subCalculateTypes;
        this.reverseValue = reverseValue;
    }

    /**
     * Null-safe: it returns false for null and for any simple unit. Only INCREASE_AND_DECREASE and
     * MULTIPLY_AND_DIVIDE yield true. MULTIPLY, for example, has an empty list and gives false.
     */
    public static boolean isComplexCalculateType(CalculateType calculateType) {
        return Objects.nonNull(calculateType) && !CollectionUtils.isEmpty(calculateType.subCalculateTypes);
    }

    public String getValue() {
        return value;
    }

    public String getReverseValue() {
        return reverseValue;
    }

    /**
     * Returns the list stored at construction, not a copy. It is empty for simple units.
     */
    public List<CalculateType> getSubCalculateTypes() {
        return subCalculateTypes;
    }
}
