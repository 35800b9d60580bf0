// Stand-in for the maker's HTTP SDK cache contract that DiskCache implements.
package com.transsion.http.cache;

import com.transsion.http.Request;

import java.io.File;

public interface Cache {

    File getFile(Request request);

    void put(Request request, Callback callback);

    void close();
}
