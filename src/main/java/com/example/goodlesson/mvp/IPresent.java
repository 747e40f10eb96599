/*
 * Presenter lifecycle: attach a view, detach it, and ask whether one is still held.
 */
package com.example.goodlesson.mvp;

public interface IPresent<V> {
    void attachV(V view);

    void detachV();

    boolean hasV();
}
