package com.transsion.crypto;

public final class R {
    public R()
    {
    }

    public static final class string {
        public static final int app_name=2131297007;

        public string()
        {
        }
    }

}
