package com.example.goodlesson.mvp;

import android.os.Bundle;
import android.view.View;

/**
 * View side of MVP. P is left unbounded so raw subclasses may declare {@code Object newP()}.
 */
public interface IView<P> {
    void bindUI(View rootView);

    boolean useEventBus();

    void bindEvent();

    int getOptionsMenuId();

    int getLayoutId();

    void initData(Bundle savedInstanceState);

    void initListener();

    P newP();
}
