/*
 * Encrypts strings and decrypts bytes with AES in CBC mode with PKCS5 padding, using one key given
 * at construction. Both ciphers are set up once and reused. After each doFinal, a Java Cipher
 * returns to its initialized state, so every call starts from the same key and IV.
 */
package com.transsion.mirabex.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    public AesCipher(byte[] aesKey) {
        try {
            SecretKeySpec encryptKeySpec = new SecretKeySpec(aesKey, "AES");
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The decrypt cipher uses the same IV bytes, so output from encrypt can be fed back to
            // decrypt.
            encryptCipher.init(Cipher.ENCRYPT_MODE, encryptKeySpec,new IvParameterSpec("abcdefghijk1mnop".getBytes()));

            SecretKeySpec decryptKeySpec = new SecretKeySpec(aesKey, "AES");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, decryptKeySpec,new IvParameterSpec("abcdefghijk1mnop".getBytes()));
        } catch (Exception e) {
            // If setup fails, for example because the key has an invalid length, the ciphers stay
            // null and both methods return null.
            e.printStackTrace();
        }
    }

    /**
     * Encodes the text as UTF-8 before encrypting, and returns null when setup or encryption
     * fails.
     */
    public byte[] encrypt(String content) {
        byte[] result = null;
        if (encryptCipher != null) {
            try {
                result = encryptCipher.doFinal(content.getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public byte[] decrypt(byte[] data) {
        byte[] result = null;
        if (decryptCipher != null) {
            try {
                result = decryptCipher.doFinal(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
