/*
 * Lets one object be passed to compose() on Observable, Flowable, Single, Maybe and Completable
 * alike, applying the same thread switch to each. Every apply adds subscribeOn with the first
 * scheduler and then observeOn with the second, so upstream work starts on one scheduler and
 * downstream callbacks arrive on the other.
 */
package com.pritarel.base.utils;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.FlowableTransformer;

import org.jetbrains.annotations.NotNull;

class SchedulerTransformer<T> implements ObservableTransformer<T,T>, SingleTransformer<T,T>, io.reactivex.MaybeTransformer<T,T>, io.reactivex.CompletableTransformer, FlowableTransformer<T,T>{
    /**
     * Decides the thread on which subscription, and so the upstream's work, starts.
     */
    private final Scheduler subscribeScheduler;
    /**
     * Downstream onNext, onSuccess, onError and onComplete calls are delivered on this scheduler.
     */
    private final Scheduler observeScheduler;

    public SchedulerTransformer(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    @NotNull
    @Override
    public SingleSource<T> apply(@NotNull Single<T> upstream) {
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }

    @NotNull
    @Override
    public org.reactivestreams.Publisher<T> apply(@NotNull io.reactivex.Flowable<T> upstream) {
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }

    @NotNull
    @Override
    public io.reactivex.CompletableSource apply(@NotNull io.reactivex.Completable upstream) {
        // A Completable carries no items, so this variant only moves its terminal events.
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }

    @NotNull
    @Override
    public io.reactivex.MaybeSource<T> apply(@NotNull io.reactivex.Maybe<T> upstream) {
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }

    @NotNull
    @Override
    public ObservableSource<T> apply(@NotNull io.reactivex.Observable<T> upstream) {
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }
}
