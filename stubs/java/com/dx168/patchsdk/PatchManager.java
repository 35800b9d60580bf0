// Stand-in for the hot-patch SDK's manager: its patch server can't be had, so a query finds no patch.
package com.dx168.patchsdk;

import android.util.Log;

public class PatchManager {
    private static final PatchManager INSTANCE = new PatchManager();

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public void queryAndPatch() {
        Log.i("PatchManager", "no patch server: no patch found");
    }
}
