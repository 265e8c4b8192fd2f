package com.pritarel.base.utils;

import io.reactivex.e0_2;
import io.reactivex.f0_2;
import io.reactivex.h0_2;
import io.reactivex.i0_2;
import io.reactivex.o0_2;
import io.reactivex.p0_2;
import io.reactivex.p_2;

import org.jetbrains.annotations.NotNull;

/**
 * One class implements every transformer interface listed, so the same scheduler pair applies to
 * each stream type.
 */
class SchedulerTransformer<T> implements f0_2<T,T>, p0_2<T,T>, io.reactivex.x_2<T,T>, io.reactivex.h_2, p_2<T,T>{
    private final h0_2 subscribeScheduler;
    private final h0_2 observeScheduler;

    /**
     * In every method, subscribeScheduler goes to the first call and observeScheduler to the
     * second. Swapping the arguments swaps them for all stream types.
     */
    public SchedulerTransformer(h0_2 subscribeScheduler, h0_2 observeScheduler) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    @NotNull
    @Override
    public o0_2<T> a(@NotNull i0_2<T> upstream) {
        return upstream.c1(subscribeScheduler).H0(observeScheduler);
    }

    @NotNull
    @Override
    public org.reactivestreams.u_2<T> b(@NotNull io.reactivex.j_2<T> upstream) {
        return upstream.j6(subscribeScheduler).j4(observeScheduler);
    }

    @NotNull
    @Override
    public io.reactivex.g_2 c(@NotNull io.reactivex.a_2 upstream) {
        return upstream.J0(subscribeScheduler).n0(observeScheduler);
    }

    @NotNull
    @Override
    public io.reactivex.w_2<T> d(@NotNull io.reactivex.q_2<T> upstream) {
        return upstream.r1(subscribeScheduler).P0(observeScheduler);
    }

    @NotNull
    @Override
    public e0_2<T> e(@NotNull io.reactivex.z_2<T> upstream) {
        return upstream.H5(subscribeScheduler).Z3(observeScheduler);
    }
}
