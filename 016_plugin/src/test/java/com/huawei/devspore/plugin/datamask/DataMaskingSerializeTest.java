/*
 * Serializes one Customer with a plain ObjectMapper and reads the JSON back. This checks each way
 * @DataMasking chooses a mask: by type name, by start and end index, and by regex. It also checks
 * the unconfigured default, a non-String field and an unannotated field.
 */
package com.huawei.devspore.plugin.datamask;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.devspore.plugin.annotation.DataMasking;

import lombok.Data;

import org.junit.jupiter.api.Test;

class DataMaskingSerializeTest {
    @Data
    public static class Customer {
        @DataMasking(type = "MOBILE_PHONE")
        private String mobile = "13812345678";

        @DataMasking(type = "EMAIL")
        private String email = "alice@example.com";

        @DataMasking(type = "ID_CARD")
        private String idCard = "110101199001011234";

        /**
         * Start 1 inclusive to end 3 exclusive masks b and c, so abcdef becomes a**def.
         */
        @DataMasking(start = 1, end = 3)
        private String code = "abcdef";

        /**
         * With only start set, masking runs from index 3 to the end: abc***.
         */
        @DataMasking(start = 3)
        private String tail = "abcdef";

        /**
         * With only end set, masking runs from index 0 up to 2: **cdef.
         */
        @DataMasking(end = 2)
        private String head = "abcdef";

        /**
         * Start after end masks nothing, and the value comes out as abcdef.
         */
        @DataMasking(start = 4, end = 2)
        private String invalid = "abcdef";

        /**
         * Regex and replacement take priority over the indexes: each digit becomes #, giving
         * ab##c# rather than *b12c3.
         */
        @DataMasking(regex = "\\d", replacement = "#", start = 0, end = 1)
        private String reference = "ab12c3";

        /**
         * With no attribute set, the type is CUSTOM with no indexes or regex, and the value is
         * written unchanged.
         */
        @DataMasking
        private String custom = "kept";

        /**
         * The field is an Integer, so the PASSWORD type leaves it as the number 1234.
         */
        @DataMasking(type = "PASSWORD")
        private Integer pin = 1234;

        private String plain = "13812345678";
    }

    @Test
    void annotatedStringsAreMaskedByTypeIndexesOrRegex() throws Exception {
        String text = new ObjectMapper().writeValueAsString(new Customer());
        JsonNode written = new ObjectMapper().readTree(text);

        assertEquals("138****5678", written.get("mobile").asText());
        assertEquals("ali****@example.com", written.get("email").asText());
        assertEquals("1101****1234", written.get("idCard").asText());
        assertEquals("a**def", written.get("code").asText());
        assertEquals("abc***", written.get("tail").asText());
        assertEquals("**cdef", written.get("head").asText());
        assertEquals("abcdef", written.get("invalid").asText());
        assertEquals("ab##c#", written.get("reference").asText());
        assertEquals("kept", written.get("custom").asText());
        assertEquals(1234, written.get("pin").asInt());
        assertEquals("13812345678", written.get("plain").asText());
    }
}
