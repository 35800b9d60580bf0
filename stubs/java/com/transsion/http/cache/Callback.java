// Stand-in for the maker's HTTP SDK cache callback type that Cache.put takes.
package com.transsion.http.cache;

public interface Callback {
}
