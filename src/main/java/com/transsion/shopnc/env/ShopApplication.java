/*
 * Starts the app through Tinker's TinkerApplication, naming ShopApplicationLike as the delegate
 * and TinkerLoader as the loader.
 */
package com.transsion.shopnc.env;

import com.tencent.tinker.loader.app.TinkerApplication;

public class ShopApplication extends TinkerApplication {

    public ShopApplication() {
        super(  7,
                "com.transsion.shopnc.env.ShopApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
