package com.huawei.devspore.datasource;

import com.huawei.devspore.mas.password.Decipher;

/**
 * Test decipher: the cipher text is the password reversed.
 */
public class ReversingDecipher implements Decipher {

    @Override
    public String decode(String encryptedText) {
        // Reversal undoes itself, so the stored text is just the expected password reversed.
        return new StringBuilder(encryptedText).reverse().toString();
    }
}
