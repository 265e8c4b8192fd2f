/*
 * Pairs a LiveData value with a separate LiveData of State, which observers read through
 * getStateLiveData. The set methods must run on the main thread, while the post methods may run on
 * any thread. Both skip a state equal to the last one recorded, so observers see only changes. The
 * value and the state change independently.
 */
package com.pritarel.air_doctor.ble;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class LiveDataWithState<T> extends LiveData<T> {
    private MutableLiveData<State> mStateLiveData;
    // The state last set or posted, including a post still pending.
    private volatile State mState = State.IDLE;

    public LiveDataWithState() {
        // Starts at IDLE to match mState.
        mStateLiveData = new MutableLiveData<>(State.IDLE);
    }

    public LiveData<State> getStateLiveData() {
        return mStateLiveData;
    }

    public void postError() {
        postState(State.ERROR);
    }

    public void postLoading() {
        postState(State.LOADING);
    }

    public void postState(State state) {
        // Compares with the state last set or posted, so a post still pending counts.
        if (state != mState) {
            mState = state;
            mStateLiveData.postValue(state);
        }
    }

    public void postSuccess() {
        postState(State.SUCCESS);
    }

    /**
     * Overridden only to make LiveData's protected postValue and setValue public.
     */
    @Override
    public void postValue(T t) {
        super.postValue(t);
    }

    public void setError() {
        setState(State.ERROR);
    }

    public void setLoading() {
        setState(State.LOADING);
    }

    public void setState(State state) {
        if (state != mState) {
            mState = state;
            mStateLiveData.setValue(state);
        }
    }

    public void setSuccess() {
        setState(State.SUCCESS);
    }

    @Override
    public void setValue(T t) {
        super.setValue(t);
    }

    public enum State {
        IDLE, SUCCESS, LOADING, ERROR
    }
}
