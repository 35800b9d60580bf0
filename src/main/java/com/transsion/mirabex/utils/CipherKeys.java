package com.transsion.mirabex.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a channel key string into the AES key bytes of SecureHttpClient.
 */
public class CipherKeys {

    /**
     * The SHA-256 digest of the key's UTF-8 bytes: always 32 bytes, an AES-256 key.
     */
    public static byte[] toKeyBytes(String key) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
