package com.transsion.shopnc.goods.discover;

/**
 * 首页
 *
 * */
public class HomeFragment {}
