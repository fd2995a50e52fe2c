/*
 * Loads Decipher implementations by class name through DecipherLoader and checks that each decodes
 * as expected. A second request for the same name must return the same instance, and an unknown
 * name must surface ClassNotFoundException itself.
 */
package com.huawei.devspore.mas.password;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class DecipherLoaderTest {

    /**
     * Static, so it can be created by name with its no-argument constructor and no enclosing
     * instance; decode reverses the text.
     */
    public static class ReverseDecipher implements Decipher {
        @Override
        public String decode(String encryptedText) {
            return new StringBuilder(encryptedText).reverse().toString();
        }
    }

    @Test
    void loadsAndCachesTheNamedDecipher() {
        Decipher byDefault = DecipherLoader.getInstance(DefaultDecipher.class.getName());
        assertEquals("secret", byDefault.decode("secret"));
        assertSame(byDefault, DecipherLoader.getInstance(DefaultDecipher.class.getName()));

        Decipher reverse = DecipherLoader.getInstance(ReverseDecipher.class.getName());
        assertEquals("terces", reverse.decode("secret"));
        assertSame(reverse, DecipherLoader.getInstance(ReverseDecipher.class.getName()));
    }

    @Test
    void unknownClassThrowsItsOwnException() {
        assertThrows(ClassNotFoundException.class, () -> DecipherLoader.getInstance("no.such.Decipher"));
    }
}
