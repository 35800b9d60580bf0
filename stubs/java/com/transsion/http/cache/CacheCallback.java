// Stand-in for the maker's HTTP SDK cache writer: fills the entry's file, true to keep it.
package com.transsion.http.cache;

import java.io.File;
import java.io.IOException;

public interface CacheCallback extends Callback {

    boolean write(File file) throws IOException;
}
