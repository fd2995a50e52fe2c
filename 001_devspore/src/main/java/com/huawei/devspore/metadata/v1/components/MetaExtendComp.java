/*
 * Groups the optional extension components of a service document, namely environment entries,
 * devuc, olc, email, timer, cts, external clients and iam, each mapped from its JSON key and
 * marked nullable. Validation does not walk these fields one by one; it checks the document's
 * extendComponent section as a whole against the schema-extendComponent.json schema.
 */
package com.huawei.devspore.metadata.v1.components;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.devspore.metadata.annotations.FrameworkPolicy;
import com.huawei.devspore.metadata.annotations.MetaConfigurable;
import com.huawei.devspore.metadata.perspective.PolicyType;
import com.huawei.devspore.metadata.util.MetaValidator;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.components.devuc.MetaDevUC;
import com.huawei.devspore.metadata.v1.components.hccts.MetaCTS;
import com.huawei.devspore.metadata.v1.components.hciam.MetaIAM;
import com.huawei.devspore.metadata.v1.components.olc.MetaOLC;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.service.Framework;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaExtendComp implements MetaNode {

    /**
     * Unlike the other fields, envs has package visibility; Lombok still generates its getter and
     * chained setter.
     */
    @MetaConfigurable(nullable = true)
    @JsonProperty("envs")
    List<EnvConf> envs;

    /**
     * Tagged ADHESIVE for the DEVSPORE and DEVSPORE_SPRING3 frameworks, while the iam field below
     * carries the same policy for the two WUSHAN frameworks.
     */
    @FrameworkPolicy(policy = PolicyType.ADHESIVE, frameworks = {Framework.DEVSPORE, Framework.DEVSPORE_SPRING3})
    @MetaConfigurable(nullable = true)
    @JsonProperty("devuc")
    private MetaDevUC devuc;

    @MetaConfigurable(nullable = true)
    @JsonProperty("olc")
    private MetaOLC olc;

    @MetaConfigurable(nullable = true)
    @JsonProperty("email")
    private EmailComp emailComp;

    @MetaConfigurable(nullable = true)
    @JsonProperty("timer")
    private MetaExtSupported timerComp;

    @MetaConfigurable(nullable = true)
    @JsonProperty("cts")
    private MetaCTS metaCTS;

    @MetaConfigurable(nullable = true)
    @JsonProperty("metaExtClients")
    private List<MetaExtClient> metaExtClients;

    @FrameworkPolicy(policy = PolicyType.ADHESIVE, frameworks = {Framework.WUSHAN, Framework.WUSHAN_SPRING3})
    @MetaConfigurable(nullable = true)
    @JsonProperty("huaweicloud_iam")
    private MetaIAM metaIAM;

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        // The schema check reads doc.getExtendComponent() rather than this instance, so nested
        // components are not validated here, and a mismatch adds one fixed message with no detail
        // from the validator.
        if (!MetaValidator.valid(doc.getExtendComponent(), "schema-extendComponent.json")) {
            errors.add(new MetaSchemeError("extendComponent is not correct"));
        }
    }
}
