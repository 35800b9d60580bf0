package com.transsion.shopnc.bean;

/**
 * Posted when the member's data changed, so the headers and lists reload it.
 */
public class HeaderEvent {
}
