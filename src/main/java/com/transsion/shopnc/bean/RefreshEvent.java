package com.transsion.shopnc.bean;

/**
 * Asks the order lists to reload.
 */
public class RefreshEvent {
}
