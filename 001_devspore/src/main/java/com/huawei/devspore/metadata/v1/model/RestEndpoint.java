/*
 * Builds REST paths for a resource from its name and the document's service. The post path joins
 * the API version, an optional project prefix, the parent path supplied by the subclass and the
 * pluralised resource name, then lower-cases the whole string. The put path appends an {id}
 * placeholder to it.
 */
package com.huawei.devspore.metadata.v1.model;

import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.service.TenantModel;

import java.util.Locale;

public abstract class RestEndpoint {

    public abstract String getName();

    public String getRestBasePath(MetaDocument doc) {
        return "/" + doc.getService().getName().toLowerCase(Locale.ROOT);
    }

    /**
     * Adds a prefix only under TENANT_PROJECT, when a rooted BO exists and is not this resource
     * itself. For a rooted BO named project, the prefix is /projects/{project_id}.
     */
    private String getProjectBoPath(MetaDocument doc) {
        if (doc.getService().getTenantModel() == TenantModel.TENANT_PROJECT) {
            MetaBO projectBo = doc.getService().getRootedBO(doc);
            if (projectBo != null && projectBo.getName().equals(getName())) {
                return "";
            }

            if (projectBo != null) {
                return String.format("/%ss/{%s_id}", projectBo.getName(), projectBo.getName());
            }
        }
        return "";
    }

    protected abstract String getSuperBoPath(MetaDocument doc);

    protected String astMiddlePath() {
        return String.format("/%ss/{%s_id}", this.getName(), this.getName());
    }

    public String getRestPostPath(MetaDocument doc) {
        // For example, version v1, no prefix, an empty parent path and name Order give /v1/orders.
        // Lower-casing applies to the placeholders as well.
        return String.format("/%s%s%s/%ss",
                doc.getService().getApiVersion(),
                getProjectBoPath(doc),
                getSuperBoPath(doc),
                this.getName()).toLowerCase(Locale.ROOT);
    }

    public String getRestPutPath(MetaDocument doc) {
        return String.format("%s/{id}", getRestPostPath(doc));
    }
}
