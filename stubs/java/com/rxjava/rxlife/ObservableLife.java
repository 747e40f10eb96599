// Stand-in for the RxLife library (RxJava3 flavour): an Observable whose subscription is disposed when its LifecycleOwner is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;
    private final boolean onMain;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner, boolean onMain) {
        this.upstream = upstream;
        this.owner = owner;
        this.onMain = onMain;
    }

    /**
     * This stub offers only the onNext and onError overload. RxLife's ObservableLife, like
     * RxJava's Observable, also has subscribe overloads that take an onComplete action or a full
     * Observer.
     */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Observable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        LifeObserver life = new LifeObserver();
        Disposable disposable = source.doFinally(life::detach).subscribe(onNext, onError);
        life.attach(disposable);
        return disposable;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            new Handler(Looper.getMainLooper()).post(r);
    }

    // Lifecycle observers must be added and removed on the main thread.
    private final class LifeObserver implements LifecycleEventObserver {
        private Disposable disposable;

        void attach(Disposable d) {
            disposable = d;
            runOnMain(() -> {
                if (d.isDisposed())
                    return;
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)
                    d.dispose();
                else
                    owner.getLifecycle().addObserver(this);
            });
        }

        void detach() {
            runOnMain(() -> owner.getLifecycle().removeObserver(this));
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY)
                disposable.dispose();
        }
    }
}
