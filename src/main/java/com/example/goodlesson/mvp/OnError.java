package com.example.goodlesson.mvp;

import com.example.goodlesson.parser.ErrorInfo;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error consumer that hands the callback an ErrorInfo built from the Throwable.
 */
public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Throwable {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo error) throws Throwable;
}
