/*
 * Masks String properties during Jackson serialization, following a DataMasking annotation.
 * Jackson calls createContextual for each property. It reads the annotation from the property, or
 * failing that from the enclosing class, and returns a new instance holding the annotation's type,
 * start, end, regex and replacement. serialize then picks one rule for each value: a non-empty
 * regex with a non-empty replacement comes first, then start/end hiding, then the named type
 * handled by DataMaskDesensitizedUtil. The fields are assigned only in the constructor, and
 * serialize keeps its index arithmetic in local variables.
 */
package com.huawei.devspore.plugin.datamask;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.huawei.devspore.plugin.annotation.DataMasking;

import java.io.IOException;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DataMaskingSerialize
 *
 */
public class DataMaskingSerialize extends JsonSerializer implements ContextualSerializer {

    /**
     * log
     */
    private static final Logger log = LoggerFactory.getLogger(DataMaskingSerialize.class);

    /**
     * type
     */
    private String type;

    /**
     * start
     */
    private Integer start;

    /**
     * end
     */
    private Integer end;

    /**
     * regex
     */
    private String regex;

    /**
     * replacement
     */
    private String replacement;

    /**
     * DEFAULT_START_END
     */
    private static final int DEFAULT_START_END = -1;

    /**
     * default constructor
     */
    public DataMaskingSerialize() {
    }

    @Override
    public void serialize(Object o, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
            throws IOException {
        // The cast holds for instances built by createContextual, which returns this class only
        // for properties whose raw type is String.
        String value = (String) o;
        // 优先解析正则配置
        if (!regex.isEmpty() && !replacement.isEmpty()) {
            // 正则表达式替换已生效
            if (start != DEFAULT_START_END || end != DEFAULT_START_END) {
                // start/end与正则表达式同时存在
                log.warn("[DataMask] regex pattern and start end both exist, regex is valid");
            }
            // The whole value goes through String.replaceAll, so group references such as $1 work
            // in the replacement. Example: regex \d with replacement # turns a1b2 into a#b#.
            jsonGenerator.writeString(value.replaceAll(regex, replacement));
            return;
        }
        // 未配置正则，支持start/end
        // 使用局部变量，避免同一序列化器处理后续值时沿用上一个值的长度
        int startIndex = start;
        // A value of -1 on either bound means unset. An unset bound is filled below from the other
        // one, and when both are unset the value falls through to the type switch.
        int endIndex = end;
        // 仅配置了start，end默认为字符长度
        if (startIndex != DEFAULT_START_END && endIndex == DEFAULT_START_END) {
            // Example: start 3 alone on 13812345678, which has length 11, gives end 11, and hide
            // yields 138********.
            endIndex = value.length();
        }
        // 仅配置了end，start默认为0
        if (startIndex == DEFAULT_START_END && endIndex != DEFAULT_START_END) {
            // Example: end 4 alone on abcdef gives start 0, and hide yields ****ef.
            startIndex = 0;
        }
        // 配置了start/end，则使用start/end
        // 若start/end非法，不处理，直接输出原文
        if (startIndex != DEFAULT_START_END && endIndex != DEFAULT_START_END) {
            // A negative bound, or an end before the start, is logged and the value is written
            // unmasked. An end past the length is clamped inside hide, so start 2 and end 100 on
            // abcd yield ab**.
            if (endIndex < startIndex || endIndex < 0 || startIndex < 0) {
                log.warn("[DataMask] Invalid start/end. Start: [{}], end: [{}]", startIndex, endIndex);
                jsonGenerator.writeString(value);
                return;
            } else {
                jsonGenerator.writeString(DataMaskDesensitizedUtil.hide(value, startIndex, endIndex));
                return;
            }
        }
        // 未配置start/end，使用type解析
        switch (type) {
            // The cases match DataMaskingType names. CUSTOM and any other string reach default and
            // are written unmasked. Example: MOBILE_PHONE turns 13812345678 into 138****5678.
            case "USER_NAME":
                jsonGenerator.writeString(DataMaskDesensitizedUtil.userName(value));
                break;
            case "ID_CARD":
                jsonGenerator.writeString(DataMaskDesensitizedUtil.idCardNum(value));
                break;
            case "FIXED_PHONE":
                jsonGenerator.writeString(DataMaskDesensitizedUtil.fixedPhone(value));
                break;
            case "MOBILE_PHONE":
                jsonGenerator.writeString(DataMaskDesensitizedUtil.mobilePhone(value));
                break;
            case "ADDRESS":
                jsonGenerator.writeString(DataMaskDesensitizedUtil.address(value));
                break;
            case "EMAIL":
                jsonGenerator.writeString(DataMaskDesensitizedUtil.email(value));
                break;
            case "BANK_CARD":
                jsonGenerator.writeString(DataMaskDesensitizedUtil.bankCard(value));
                break;
            case "PASSWORD":
                jsonGenerator.writeString(DataMaskDesensitizedUtil.password(value));
                break;
            case "CAR_LICENSE":
                jsonGenerator.writeString(DataMaskDesensitizedUtil.carLicense(value));
                break;
            case "IPV4":
                jsonGenerator.writeString(DataMaskDesensitizedUtil.ipv4(value));
                break;
            case "IPV6":
                jsonGenerator.writeString(DataMaskDesensitizedUtil.ipv6(value));
                break;
            default:
                jsonGenerator.writeString(value);
                break;
        }
    }

    @Override
    public JsonSerializer<?> createContextual(SerializerProvider serializerProvider, BeanProperty beanProperty)
            throws JsonMappingException {
        // A null property, as for a root value, gets the provider's null-value serializer instead
        // of a masking one.
        if (!Objects.nonNull(beanProperty)) {
            return serializerProvider.findNullValueSerializer(null);
        }

        if (Objects.equals(beanProperty.getType().getRawClass(), String.class)) {
            DataMasking anno = beanProperty.getAnnotation(DataMasking.class);
            if (Objects.isNull(anno)) {
                // getContextAnnotation also looks at the class that declares the property, so an
                // annotation on that class masks its String properties with the same settings.
                anno = beanProperty.getContextAnnotation(DataMasking.class);
            }

            if (Objects.nonNull(anno)) {
                return new DataMaskingSerialize(anno.type(), anno.start(), anno.end(), anno.regex(),
                        anno.replacement());
            }
        }
        // A property that is not a String, or a String property without the annotation, gets the
        // provider's usual serializer for its type, so no masking happens.
        return serializerProvider.findValueSerializer(beanProperty.getType(), beanProperty);
    }

    /**
     * constructor
     *
     * @param type        type
     * @param start       start
     * @param end         end
     * @param regex       regex
     * @param replacement replacement
     */
    public DataMaskingSerialize(String type, Integer start, Integer end, String regex, String replacement) {
        this.type = type;
        this.start = start;
        this.end = end;
        this.regex = regex;
        this.replacement = replacement;
    }
}
