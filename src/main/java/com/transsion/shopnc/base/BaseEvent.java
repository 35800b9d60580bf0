package com.transsion.shopnc.base;

/**
 * Common type of the events the base fragments subscribe to.
 */
public class BaseEvent {
}
