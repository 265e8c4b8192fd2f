/*
 * Narrows Android's CountDownTimer to an abstract base whose subclasses must supply both the
 * per-tick and the finish callbacks.
 */
package com.pritarel.air_doctor.utils;

import android.os.CountDownTimer;

public abstract class AbstractCountdownTimer extends CountDownTimer {

    public AbstractCountdownTimer(final long total, final long interval){
        super(total, interval);
    }

    @Override
    public abstract void onTick(long millisUntilFinished);

    @Override
    public abstract void onFinish();
}
