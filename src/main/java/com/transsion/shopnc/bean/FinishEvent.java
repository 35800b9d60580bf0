package com.transsion.shopnc.bean;

/**
 * Asks the goods detail screens to close.
 */
public class FinishEvent {
}
