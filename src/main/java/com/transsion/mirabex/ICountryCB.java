/*
 * Abstract callback for a country lookup that receives either a country code through onResult or a
 * negative error code through onFail; MiraBex.init sends REPEAT_INIT when setup is already under
 * way.
 */
package com.transsion.mirabex;

public abstract class ICountryCB {

    public static final int NET_ERR = -1;
    public static final int SERVER_ERR = -2;
    public static final int NOT_IN_PROFILE = -3;
    public static final int CP_DATA_ERR = -4;
    public static final int REPEAT_INIT = -5;

    public abstract void onResult(String countryCode);

    public abstract void onFail(int errorCode);

}
