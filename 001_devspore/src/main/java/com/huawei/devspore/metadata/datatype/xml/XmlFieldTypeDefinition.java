/*
 * Exposes one field-type element of a parsed XML file as a FieldTypeDefinition, reading each
 * attribute from the dom4j element on every call rather than caching values. The attribute names
 * come from XmlConstant, and the factory creates one instance per child element of the root.
 */
package com.huawei.devspore.metadata.datatype.xml;

import static com.huawei.devspore.metadata.datatype.xml.XmlConstant.ATTR_JAVA_TYPE;
import static com.huawei.devspore.metadata.datatype.xml.XmlConstant.ATTR_META_TYPE;
import static com.huawei.devspore.metadata.datatype.xml.XmlConstant.ATTR_SWAGGER_FORMAT;
import static com.huawei.devspore.metadata.datatype.xml.XmlConstant.ATTR_SWAGGER_TYPE;
import static com.huawei.devspore.metadata.datatype.xml.XmlConstant.SQL_TYPE_ATTR;

import com.huawei.devspore.metadata.datatype.FieldTypeDefinition;

import java.util.Objects;
import java.util.Optional;

import org.dom4j.Attribute;
import org.dom4j.Element;

/**
 * XML data type.
 *
 */
public class XmlFieldTypeDefinition implements FieldTypeDefinition {
    /**
     * Definition of field type for XML.
     */
    private final Element fieldTypeDefinition;

    public XmlFieldTypeDefinition(Element fieldTypeDefinition) {
        this.fieldTypeDefinition = fieldTypeDefinition;
    }

    @Override
    public String metaType() {
        // Element.attribute returns null when the attribute is absent, so this getter and the next
        // three need their attribute present or they throw NullPointerException.
        return fieldTypeDefinition.attribute(ATTR_META_TYPE).getValue();
    }

    @Override
    public String javaType() {
        return fieldTypeDefinition.attribute(ATTR_JAVA_TYPE).getValue();
    }

    @Override
    public String sqlType() {
        return fieldTypeDefinition.attribute(SQL_TYPE_ATTR).getValue();
    }

    @Override
    public String swaggerType() {
        return fieldTypeDefinition.attribute(ATTR_SWAGGER_TYPE).getValue();
    }

    @Override
    public Optional<String> swaggerFormat() {
        // swagger-format is the only attribute treated as optional here; when it is absent the
        // result is Optional.empty() instead of an exception.
        Attribute swaggerFormat = fieldTypeDefinition.attribute(ATTR_SWAGGER_FORMAT);
        if (Objects.nonNull(swaggerFormat)) {
            return Optional.of(swaggerFormat.getValue());
        }
        return Optional.empty();
    }
}
