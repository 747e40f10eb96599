/*
 * Receives a download's progress updates and its outcome: a path or a throwable.
 */
package com.example.goodlesson.Interface;

import rxhttp.wrapper.entity.Progress;

public interface DownCallBack {
    void progress(Progress progress);

    void succeed(String path);

    void fail(Throwable throwable);
}
