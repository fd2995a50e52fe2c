/*
 * Project kinds checked by MetaDevUC; a null kind becomes DEFAULT_PROJECT.
 */
package com.huawei.devspore.metadata.v1.components.devuc;

public enum DevUCProjectType {
    DEFAULT_PROJECT,
    ROOT_BO,
    CUSTOMIZATION,
}
