/*
 * Two positions a DTO can take, with no extra data.
 */
package com.huawei.devspore.metadata.v1.model;

public enum DTOPosition {

        
    DOMAIN_DTO,
        
    APP_DTO
}
