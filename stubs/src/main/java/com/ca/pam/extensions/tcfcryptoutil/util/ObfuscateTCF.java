/*
 * STAND-IN: the separate crypto library that provides ObfuscateTCF is not served by any
 * registry. This file replaces it with the one member the core calls, doing real AES
 * encryption with the key it is given: AES/GCM with a fresh random 12-byte IV placed before
 * the cipher text, the whole written as Base64 text.
 */
package com.ca.pam.extensions.tcfcryptoutil.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public final class ObfuscateTCF {

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private ObfuscateTCF() {
    }

    /**
     * Encrypts the JSON text with the key and answers Base64(IV + cipher text).
     */
    public static String encryptJSONPayload(String json, Key key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
        byte[] cipherText = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
        byte[] payload = new byte[IV_LENGTH + cipherText.length];
        System.arraycopy(iv, 0, payload, 0, IV_LENGTH);
        System.arraycopy(cipherText, 0, payload, IV_LENGTH, cipherText.length);
        return Base64.getEncoder().encodeToString(payload);
    }
}
