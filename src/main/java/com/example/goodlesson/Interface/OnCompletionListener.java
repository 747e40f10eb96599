/*
 * A callback with no parameters that signals completion; no result or source is passed.
 */
package com.example.goodlesson.Interface;

public interface OnCompletionListener {
    void onCompletion();
}
