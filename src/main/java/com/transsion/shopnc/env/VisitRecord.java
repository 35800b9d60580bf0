/*
 * Holds a visited page's name and its visit time in milliseconds; both are set once in the
 * constructor and never change.
 */
package com.transsion.shopnc.env;

/**
 * A page visited and when (ms).
 */
public class VisitRecord {
    private final long time;
    private final String name;

    public VisitRecord(long time, String name) {
        this.time = time;
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public String getName() {
        return name;
    }
}
