/*
 * Builds a process-wide registry from every classpath XML file matching XML_PATTERN, mapping each
 * database type to the field-type definitions listed in its file. The private constructor, run
 * once through getInstance(), first loads the SAX feature identifiers from a properties file. It
 * then validates and parses each file into an XmlDbSupportFields, stored in a static map keyed by
 * DbTypeName constant name. The two lookup methods only read that map.
 */
package com.huawei.devspore.metadata.datatype.xml;

import static com.huawei.devspore.metadata.datatype.xml.XmlConstant.ATTR_DATABASE_TYPE;
import static com.huawei.devspore.metadata.datatype.xml.XmlConstant.XML_PATTERN;
import static com.huawei.devspore.metadata.datatype.xml.XmlConstant.XML_SCHEMA_DEFINITION_PATH;

import com.huawei.devspore.metadata.datatype.DbSupportFields;
import com.huawei.devspore.metadata.datatype.DbTypeName;
import com.huawei.devspore.metadata.datatype.FieldTypeDefinition;
import com.huawei.devspore.metadata.datatype.FieldTypeDefinitionFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Based on the XML file provider, XML format validation is used. The XML file is parsed
 * to obtain the DB name and data table field type corresponding to the DB.
 * Singleton mode.
 *
 */
public class XmlFieldTypeDefinitionFactory implements FieldTypeDefinitionFactory {
    /**
     * Log tool.
     */
    private static final Logger log = LoggerFactory.getLogger(XmlFieldTypeDefinitionFactory.class);

    /**
     * Mapping for database names and supported field types.
     */
    private static final Map<String, DbSupportFields> dbSupportFieldsMap = new HashMap<>();

    /**
     * Volatile so that a thread taking the unsynchronized fast path in getInstance() sees a fully
     * constructed factory.
     */
    private static volatile XmlFieldTypeDefinitionFactory instance;

    /**
     * loadAllProperties merges every classpath resource with this name; its values are the feature
     * identifiers used when parsing.
     */
    private static final String XML_FIELD_TYPE_DEFINITION_FACTORY_PROPERTIES =
            "xmlFieldTypeDefinitionFactory.properties";

    /**
     * Replaced in the constructor before the parse loop, because parseFieldTypeResource reads its
     * feature identifiers.
     */
    private static Properties properties = new Properties();

    private XmlFieldTypeDefinitionFactory() {
        log.info("start loading field type definition.");
        ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        try {
            //  match XML file resources
            Resource[] resources = resolver.getResources(XML_PATTERN);
            // load properties
            properties = PropertiesLoaderUtils.loadAllProperties(XML_FIELD_TYPE_DEFINITION_FACTORY_PROPERTIES);
            //  analytical model
            for (Resource resource : resources) {
                // Keyed by the enum constant name, such as POSTGRESQL, not the display name; if
                // two files resolve to the same database type, the one parsed later replaces the
                // earlier entry.
                DbSupportFields dbSupportFields = parseFieldTypeResource(resource);
                dbSupportFieldsMap.put(dbSupportFields.dbTypeName().name(), dbSupportFields);
            }
        } catch (IOException e) {
            // An IOException ends the scan, but entries already stored stay in the map. An invalid
            // file instead raises IllegalArgumentException, which is not caught here, so
            // getInstance() throws and leaves instance null for a later attempt.
            log.error("load field type definition failed:", e);
        }
        log.info("load field type definition success.");
    }

    public static XmlFieldTypeDefinitionFactory getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from building two factories.
        if (instance == null) {
            synchronized (XmlFieldTypeDefinitionFactory.class) {
                if (instance == null) {
                    instance = new XmlFieldTypeDefinitionFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Entity resolver that serves the field type schema from the classpath
     * and resolves any other entity to an empty input source.
     */
    public static class ValidateEntityResolver implements EntityResolver {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
            if (publicId != null && publicId.equals(XML_SCHEMA_DEFINITION_PATH)) {
                return new InputSource(XML_SCHEMA_DEFINITION_PATH);
            } else if (systemId != null && systemId.endsWith(XML_SCHEMA_DEFINITION_PATH)) {
                // A system id ending in the schema file name is served from the classpath copy of
                // the XSD instead of the location the id names.
                InputStream inputStream = XmlFieldTypeDefinitionFactory.class
                        .getClassLoader().getResourceAsStream(XML_SCHEMA_DEFINITION_PATH);
                return new InputSource(inputStream);
            } else {
                // Any other entity resolves to an empty input source, so its content is never
                // read.
                return new InputSource();
            }
        }
    }

    /**
     * The XML file corresponding to the resource is parsed.
     *
     * @param resource resource to be parsed.
     *
     * @return XmlFieldTypes
     * @throws IOException resolve issue.
     */
    private DbSupportFields parseFieldTypeResource(Resource resource) throws IOException {
        log.info("start validate and parse field type definition file:{}.", resource.getFilename());
        // Verify the parser of the XSD using a true parameter.
        SAXReader reader = new SAXReader(true);
        reader.setEntityResolver(new ValidateEntityResolver());
        Document document = null;
        try (InputStream inputStream = resource.getInputStream()) {
            // Each feature identifier is looked up in the loaded properties under the key shown;
            // the keys name validation and schema-checking features, which are switched on, and
            // DOCTYPE and external DTD or entity features.
            reader.setFeature(
                    properties.getProperty("features.validation"), true);
            reader.setFeature(
                    properties.getProperty("features.validation.schema"), true);
            reader.setFeature(
                    properties.getProperty("features.validation.schema-full-checking"), true);
            reader.setFeature(
                    properties.getProperty("features.disallow-doctype-decl"), true);
            reader.setFeature(
                    properties.getProperty("features.nonvalidating.load-external-dtd"), false);
            reader.setFeature(
                    properties.getProperty("features.external-general-entities"), false);
            reader.setFeature(
                    properties.getProperty("features.external-parameter-entities"), false);

            // Parse or validation errors are only logged, leaving document null.
            document = reader.read(inputStream);
        } catch (DocumentException | SAXException e) {
            log.error("validate or parse file:{} error.", resource.getFilename(), e);
        }
        if (document == null) {
            // Turns any parse or validation failure into an unchecked exception that propagates
            // out of the constructor.
            throw new IllegalArgumentException("document cannot be null");
        }
        Element fieldTypeModel = document.getRootElement();

        Attribute dataTypeAttr = fieldTypeModel.attribute(ATTR_DATABASE_TYPE);
        // The root's database-type value is mapped by DbTypeName.getDbTypeName: PostgreSQL, or a
        // case-sensitive prefix such as Postgre, selects POSTGRESQL, while any other value, for
        // example Oracle, falls back to MYSQL.
        log.debug("parsed DB name:{}", dataTypeAttr.getValue());
        // Attach the specific field to the database field type.
        XmlDbSupportFields xmlDbSupportFields = new XmlDbSupportFields(dataTypeAttr.getValue());
        // Cycle parsing of field type definitions for each DB.
        for (Element fieldTypeDefinition : fieldTypeModel.elements()) {
            // Each direct child of the root becomes one definition, kept in document order; its
            // attributes are read only later, when the getters are called.
            xmlDbSupportFields.addFieldTypeDefinition(
                    new XmlFieldTypeDefinition(fieldTypeDefinition));
        }

        log.info("validate and parse field type definition file:{} success.", resource.getFilename());
        return xmlDbSupportFields;
    }

    @Override
    public boolean isSupportDbType(DbTypeName dbTypeName) {
        return dbSupportFieldsMap.containsKey(dbTypeName.name());
    }

    @Override
    public Optional<List<FieldTypeDefinition>> supportFieldTypeDefinitions(DbTypeName dbTypeName) {
        if (!isSupportDbType(dbTypeName)) {
            return Optional.empty();
        }

        // Returns the list held by the stored XmlDbSupportFields itself, not a copy, so a caller's
        // changes to it are seen by later lookups; a file with no child elements yields an empty
        // list, not Optional.empty().
        DbSupportFields databaseFieldType = dbSupportFieldsMap.get(dbTypeName.name());
        if (Objects.nonNull(databaseFieldType.supportedFields())) {
            return Optional.of(databaseFieldType.supportedFields());
        }
        return Optional.empty();
    }
}
