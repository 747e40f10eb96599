/*
 * The default VDelegate: pause does nothing, and destory drops the stored Context.
 */
package com.example.goodlesson.mvp;

import android.content.Context;

public class VDelegateBase implements VDelegate {
    private Context context;

    private VDelegateBase(Context context) {
        this.context = context;
    }

    public static VDelegate create(Context context) {
        return new VDelegateBase(context);
    }

    @Override
    public void pause() {
    }

    @Override
    public void destory() {
        // Releases the Context so this delegate no longer keeps it reachable.
        context = null;
    }
}
