/*
 * Checks any object against a JSON Schema resource. The object is serialized to JSON and parsed
 * into a tree, and the schema file is read and parsed the same way. A JsonSchemaFactory chosen
 * from the schema's detected spec version then builds the validator. Each violation is logged, and
 * the result is true only when there are none.
 */
package com.huawei.devspore.metadata.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.coral.util.FileTools;
import com.huawei.coral.util.JsonTools;
import com.networknt.schema.JsonSchema;
import com.networknt.schema.JsonSchemaFactory;
import com.networknt.schema.SpecVersionDetector;
import com.networknt.schema.ValidationMessage;

import java.io.IOException;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

/*
    基于JSON Schema文件的metadata校验工具
*/
@Slf4j
public class MetaValidator {
    /**
     * One shared mapper serves both conversions and is only used to read trees.
     */
    static ObjectMapper  mapper = new ObjectMapper();

    /*
        通用校验函数
        obj为校验对象
        schema文件位于resources目录
    */
    public static boolean valid(Object obj, String schemaName) {
        JsonNode jsonNode = objToJsonNode(obj);
        JsonNode jsonSchemaNode = schemaToJsonNode(schemaName);
        JsonSchema schema= getJsonSchemaFromJsonNodeAutomaticVersion(jsonSchemaNode);
        schema.initializeValidators();
        Set<ValidationMessage> errors = schema.validate(jsonNode);
        errors.forEach(e -> log.error("schema {} valid error {}", schemaName, e.getMessage()));
        return errors.size() == 0;
    }
    public static JsonSchema getJsonSchemaFromJsonNodeAutomaticVersion(JsonNode jsonNode) {
        // SpecVersionDetector reads the schema's $schema keyword to pick the draft version.
        JsonSchemaFactory factory = JsonSchemaFactory.getInstance(SpecVersionDetector.detect(jsonNode));
        return factory.getSchema(jsonNode);
    }
    private static JsonNode schemaToJsonNode(String schemaName){
        JsonNode jsonSchemaNode = null;
        try{
            // An IOException while reading or parsing is logged and null is returned, so the
            // caller receives a null node.
            String jsonSchema = FileTools.readResourceFile(schemaName);
            jsonSchemaNode= mapper.readTree(jsonSchema);
        }
        catch(IOException e) {
            log.error("schema to jsonNode occur error {}", e.getMessage());
        }
        return jsonSchemaNode;
    }
    private static JsonNode objToJsonNode(Object obj){
        JsonNode jsonNode =null;
        try{
             // obj goes through JsonTools.obj2json to a string and is parsed again, so the tree
             // reflects that serializer's output.
             jsonNode= mapper.readTree(JsonTools.obj2json(obj));
        }
        catch(IOException e) {
            log.error("object to jsonNode occur error {}", e.getMessage());
        }
        return jsonNode;
    }
}
