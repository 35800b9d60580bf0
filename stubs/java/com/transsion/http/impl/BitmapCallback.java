// Stand-in for the maker's HTTP SDK image callback, called on the main thread.
package com.transsion.http.impl;

import android.graphics.Bitmap;

public abstract class BitmapCallback {

    public abstract void onSuccess(int statusCode, Bitmap response);

    public abstract void onFailure(int statusCode, Bitmap response, Throwable error);
}
