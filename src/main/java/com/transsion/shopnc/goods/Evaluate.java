package com.transsion.shopnc.goods;

/**
 * One tag of a tag cloud: its id and the text shown.
 */
public class Evaluate {
    private String id;
    private String name;

    public Evaluate(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
