// Stand-in for the maker's JSON SDK: parses through the served fastjson.
package com.transsion.json;

import com.alibaba.fastjson.JSON;

public class Tson {

    public static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
