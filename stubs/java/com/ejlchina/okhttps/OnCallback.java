// Stand-in for okhttps 2.x's OnCallback on okhttps 3.5.3 (whose callbacks take java.util.function.Consumer): a named callback that is also a Consumer.
package com.ejlchina.okhttps;

public interface OnCallback<T> extends java.util.function.Consumer<T> {
    void on(T data);

    @Override
    default void accept(T t) {
        on(t);
    }
}
