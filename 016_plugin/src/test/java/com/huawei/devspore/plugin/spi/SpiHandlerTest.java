/*
 * Checks that SpiHandler loads the UserInfoHandler provider listed in the test's META-INF/services
 * file. getTenantId, which FixedUserInfoHandler does not override, comes back null.
 */
package com.huawei.devspore.plugin.spi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class SpiHandlerTest {
    @Test
    void loadsTheUserInfoHandlerNamedInMetaInfServices() {
        UserInfoHandler handler = SpiHandler.getUserInfoHandler();

        assertInstanceOf(FixedUserInfoHandler.class, handler);
        assertEquals("u-1", handler.getUserId());
        assertNull(handler.getTenantId());
    }
}
