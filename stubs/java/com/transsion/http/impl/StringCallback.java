// Stand-in for the maker's HTTP SDK text callback, called on the main thread.
package com.transsion.http.impl;

public abstract class StringCallback {

    public abstract void onSuccess(int statusCode, String responseString);

    public abstract void onFailure(int statusCode, String responseString, Throwable throwable);
}
