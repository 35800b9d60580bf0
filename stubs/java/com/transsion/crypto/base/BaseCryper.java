// Stand-in for the maker's crypto SDK base that the crypters in com.transsion.crypto.crypter extend.
package com.transsion.crypto.base;

import android.util.Base64;

public abstract class BaseCryper {

    public abstract byte[] encrypt(byte[] buffer) throws Exception;

    public abstract byte[] encrypt(String buffer) throws Exception;

    public abstract byte[] decrypt(byte[] buffer) throws Exception;

    public abstract byte[] decrypt(String buffer) throws Exception;

    protected byte[] base64DecodeNoWrap(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
