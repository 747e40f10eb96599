/*
 * A callback with no parameters for a checked-state change; the new state is not passed.
 */
package com.example.goodlesson.Interface;

public interface OnCheckedChangeListener {
    void onCheckedChanged();
}
