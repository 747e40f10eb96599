/*
 * A presenter that stores its view in attachV and gives it back through getV. hasV never throws,
 * while getV throws IllegalStateException when no view is attached or the view has been collected.
 * Callbacks that can run after the view is gone should check hasV first.
 */
package com.example.goodlesson.mvp;

import java.lang.ref.WeakReference;

/**
 * Base presenter. The view is held weakly and cleared in detachV.
 */
public class XPresent<V extends IView> implements IPresent<V> {
    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        v = new WeakReference<>(view);
    }

    @Override
    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    @Override
    public boolean hasV() {
        // Returns false after detachV, before any attachV, and after the view has been
        // garbage-collected.
        return v != null && v.get() != null;
    }

    public V getV() {
        if (v == null || v.get() == null) {
            throw new IllegalStateException("v can not be null");
        }
        return v.get();
    }
}
