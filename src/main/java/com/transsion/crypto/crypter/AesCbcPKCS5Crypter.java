/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using a key and IV
 * fixed at construction. Both constructors check the lengths up front. The Cipher objects are
 * built lazily on the first encrypt or decrypt call and then reused. String input to encrypt is
 * taken as UTF-8 text, while string input to decrypt first goes through the inherited
 * base64DecodeNoWrap helper.
 */
package com.transsion.crypto.crypter;

import android.annotation.SuppressLint;

import com.transsion.crypto.base.BaseCryper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesCbcPKCS5Crypter
 * simple AES encryption based on symmetric scheme
 * KEY & IV must not leak out
 *
 */
public class AesCbcPKCS5Crypter extends BaseCryper {

    private final byte[] mPassword;
    private final byte[] mIv;


    private Cipher mEncrypter, mDecrypter;

    public AesCbcPKCS5Crypter(byte[] password, byte[] iv) throws IOException {
        mPassword = password;
        mIv = iv;
        // Only 16, 24 or 32 bytes (AES-128, -192 or -256) pass; any other length, including an
        // empty array, throws an IOException with no message.
        if (mPassword.length != 16 && mPassword.length != 24 && mPassword.length != 32)
        {
            throw new IOException();
        }
        // AES blocks are 16 bytes, so CBC needs an IV of exactly 16 bytes.
        if (mIv.length != 16)
        {
            throw new IOException();
        }
    }

    public AesCbcPKCS5Crypter(String password, String iv) throws IOException {
        // Lengths are checked on UTF-8 bytes, not characters: a 16-character password containing
        // one "é" encodes to 17 bytes and is rejected.
        mPassword = password.getBytes(StandardCharsets.UTF_8);
        mIv = iv.getBytes(StandardCharsets.UTF_8);
        if (mPassword.length != 16 && mPassword.length != 24 && mPassword.length != 32)
        {
            throw new IOException();
        }
        if (mIv.length != 16)
        {
            throw new IOException();
        }
    }

    @SuppressLint("TrulyRandom")
    private void ensureEncrypter() throws Exception {
        if (mEncrypter == null) {
            SecretKeySpec key = new SecretKeySpec(mPassword, "AES");
            AlgorithmParameterSpec iv = new IvParameterSpec(mIv);
            Cipher ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ecipher.init(Cipher.ENCRYPT_MODE, key, iv);
            mEncrypter = ecipher;
        }
    }

    private void ensureDecrypter() throws Exception {
        if (mDecrypter == null) {
            SecretKeySpec key = new SecretKeySpec(mPassword, "AES");
            AlgorithmParameterSpec iv = new IvParameterSpec(mIv);
            Cipher ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ecipher.init(Cipher.DECRYPT_MODE, key, iv);
            mDecrypter = ecipher;
        }
    }

    @Override
    public byte[] encrypt(byte[] buffer) throws Exception
    {
        ensureEncrypter();
        // doFinal returns the cipher to its initialized state, so the cached instance can serve
        // later calls. Padding rounds the output up to the next 16-byte block: 5 bytes in gives 16
        // out, and 16 bytes in gives 32.
        return mEncrypter.doFinal(buffer);
    }

    @Override
    public byte[] encrypt(String buffer) throws Exception
    {
        return encrypt(buffer.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public byte[] decrypt(byte[] buffer) throws Exception
    {
        ensureDecrypter();
        // Throws if the input length is not a multiple of 16, or if the padding is invalid after
        // decryption, for example when the key is wrong.
        return mDecrypter.doFinal(buffer);
    }

    @Override
    public byte[] decrypt(String buffer) throws Exception
    {
        return decrypt(base64DecodeNoWrap(buffer));
    }
}
