/*
 * Hooks that a view calls when it pauses and when it is destroyed.
 */
package com.example.goodlesson.mvp;

public interface VDelegate {
    void pause();

    void destory();
}
