/*
 * Holds a DTO declared in the model: its name, its type and the BOs it includes. valid() reports
 * schema problems into a shared error list instead of throwing.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;

/**
 * 模型里面配置的对外声明的DTO
 */
@Accessors(chain = true)
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class DTODefinition extends RestEndpoint implements MetaNode {

    private String name;

    /**
     * When the model gives no type, it defaults to NESTED.
     */
    private DTOType type = DTOType.NESTED;

    private DatabaseVersion databaseVersion;

    private List<MetaBORef> include;

    // 当前DTO是否暴露内部Dto
    private boolean isExposeDTO;

    // 当前DTO是否允许只读属性对外暴露
    private boolean isExposeReadOnly;

    // 当前DTO是否允许普通属性对外暴露
    private boolean isExposeReadWrite;

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        // An empty name is recorded, but validation goes on so that include errors are still
        // collected.
        if (StringUtils.isEmpty(name)) {
            addError(errors, "Name cannot be empty");
        }

        // An absent include list has nothing to check; otherwise each reference validates itself
        // before its name is checked against the document's BOs.
        if (include == null) {
            return;
        }
        // Each reference validates itself first, so one bad reference can add both its own errors
        // and a "does not exist" error.
        include.forEach(i -> i.valid(doc, errors));
        Set<String> boNames = doc.getBoNames();
        for(MetaBORef metaBORef : include){
            if(!boNames.contains(metaBORef.getName())){
                addError(errors, "BO %s in DTO %s does not exist", metaBORef.getName(), name);
            }
        }
    }

    @Override
    protected String getSuperBoPath(MetaDocument doc) {
        return "";
    }
}
