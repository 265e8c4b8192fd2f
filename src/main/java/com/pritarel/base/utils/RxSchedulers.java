/*
 * Gives callers one shared threading setup to apply with compose.
 */
package com.pritarel.base.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx线程切换
 */
public class RxSchedulers {

    /**
     * subscribeOn(io) and observeOn(main thread), for use with compose(...).
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // Builds a new transformer on each call, typed to the caller's T.
        return new SchedulerTransformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }
}
