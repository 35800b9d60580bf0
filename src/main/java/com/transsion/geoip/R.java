package com.transsion.geoip;

public final class R {
}
