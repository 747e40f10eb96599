// Stand-in for the RxLife library (RxJava3 flavour): turns an Observable into a lifecycle-bound ObservableLife.
package com.rxjava.rxlife;

import io.reactivex.rxjava3.core.ObservableConverter;

public interface RxConverter<T> extends ObservableConverter<T, ObservableLife<T>> {
}
