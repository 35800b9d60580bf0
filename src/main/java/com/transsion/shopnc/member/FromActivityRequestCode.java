/*
 * Holds one shared int constant, fromSelectArea, set to 10001.
 */
package com.transsion.shopnc.member;

public class FromActivityRequestCode {

    public static final int fromSelectArea = 10001;
}
