/*
 * Routes immediate and delayed Handler messages and runnables to a BaseActivity, which is held
 * only through a weak reference inside a static Handler subclass. Every public method forwards to
 * that one handler. removeAll cancels pending work, clears the reference and nulls the handler.
 * After that, every other call except send returns without doing anything. A message reaches the
 * activity's handleMessage only while the activity is still reachable and not finishing.
 */
package com.pritarel.base.impl;

import android.os.Handler;
import android.os.Message;

import com.pritarel.base.base.BaseActivity;

import java.lang.ref.WeakReference;

import app.ui.view.DelayedMessenger;

/**
 * Activity 消息调度器，实现 DelayedMessenger 接口
 * <p>
 * 内部使用 ActivityHandler 处理消息回调，
 * 弱引用 Activity 防止内存泄漏。
 */
public class ActivityMessageDispatcher implements DelayedMessenger<Message> {

    /**
     * This field is not final so that removeAll can null it. That is why each method checks it for
     * null first: calls that arrive after teardown must become no-ops.
     */
    private ActivityHandler handler;

    public ActivityMessageDispatcher(BaseActivity activity) {
        handler = new ActivityHandler(activity);
    }

    /**
     * Activity 内部消息处理器，弱引用 Activity 避免泄漏
     */
    public static class ActivityHandler extends Handler {
        WeakReference<BaseActivity> activityRef;

        ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Both checks are needed. If the activity has been collected or is finishing, the
            // message is dropped instead of being delivered.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                activityRef.get().handleMessage(msg);
            }
        }
    }


    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        if (handler == null) {
            return;
        }
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void sendEmpty(int what) {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(what);
    }

    @Override
    public void sendEmptyDelayed(int what, long delayMillis) {
        if (handler == null) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(what), delayMillis);
    }

    @Override
    public void removeAll() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.activityRef.clear();
            handler = null;
        }
    }

    @Override
    public void postAtTime(Runnable runnable, long uptimeMillis) {
        if (handler == null) {
            return;
        }
        handler.postAtTime(runnable, uptimeMillis);
    }

    @Override
    public void post(Runnable runnable) {
        if (handler == null) {
            return;
        }
        handler.post(runnable);
    }

    @Override
    public void send(Message msg) {
        // This method always throws, whatever it is given. Messages must go through sendEmpty,
        // sendDelayed or the other methods so that they arrive via the handler callback.
        throw new RuntimeException("这个这里不能调用，要在本Activity里面实现回调");
    }

    @Override
    public void remove(Message msg) {
        if (handler == null) {
            return;
        }
        // This removes every pending message with the same what code, not just this Message
        // instance.
        handler.removeMessages(msg.what);
    }

    @Override
    public void sendDelayed(Message msg, long delayMillis) {
        if (handler == null) {
            return;
        }
        handler.sendMessageDelayed(msg, delayMillis);

    }

    @Override
    public void replaceDelayed(Message msg, long delayMillis) {
        if (handler == null) {
            return;
        }
        // This does the same as sendDelayed. Earlier messages with the same what are not removed,
        // so each call adds another queued entry.
        handler.sendMessageDelayed(msg, delayMillis);
    }

}
