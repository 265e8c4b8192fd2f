/*
 * Routes Handler messages and runnables to a BaseFragment held through a weak reference,
 * forwarding every call to one static Handler subclass. Unlike the activity dispatcher, the
 * handler is final and never nulled. removeAll cancels pending work and clears the reference, but
 * later calls still enqueue on the handler. Delivery checks only that the fragment is still
 * reachable, with no lifecycle check.
 */
package com.pritarel.base.impl;

import android.os.Handler;
import android.os.Message;

import com.pritarel.base.base.BaseFragment;

import java.lang.ref.WeakReference;

import app.ui.view.DelayedMessenger;

/**
 * Fragment 消息调度器，实现 DelayedMessenger 接口
 * <p>
 * 内部使用 FragmentHandler 处理消息回调，
 * 弱引用 Fragment 防止内存泄漏。
 */
public class FragmentMessageDispatcher implements DelayedMessenger<Message> {
    /**
     * The field is final and set in the constructor, so the methods below need no null checks. It
     * is public, so callers can reach the Handler directly.
     */
    public final FragmentHandler handler;

    public FragmentMessageDispatcher(BaseFragment fragment) {
        handler = new FragmentHandler(fragment);
    }

    /**
     * Fragment 内部消息处理器，弱引用 Fragment 避免泄漏
     */
    public static class FragmentHandler extends Handler {
        WeakReference<BaseFragment> fragmentRef;

        FragmentHandler(BaseFragment baseFragment) {
            fragmentRef = new WeakReference<>(baseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // After removeAll clears the reference, get() returns null. Any message handled later
            // is silently dropped here.
            if (fragmentRef.get() != null) {
                fragmentRef.get().handleMessage(msg);
            }
        }
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void sendEmpty(int what) {
        handler.sendEmptyMessage(what);
    }

    @Override
    public void sendEmptyDelayed(int what, long delayMillis) {
        handler.sendMessageDelayed(handler.obtainMessage(what), delayMillis);
    }

    @Override
    public void removeAll() {
        // The handler stays usable after this. Only queued work and the fragment reference are
        // cleared.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.fragmentRef.clear();
        }
    }

    @Override
    public void postAtTime(Runnable runnable, long uptimeMillis) {
        handler.postAtTime(runnable, uptimeMillis);
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void send(Message msg) {
        throw new RuntimeException("这个不能调用，要在本Fragment里面实现回调");
    }

    @Override
    public void remove(Message msg) {
        // This removes all pending messages with the same what code, not only this instance.
        handler.removeMessages(msg.what);
    }

    @Override
    public void sendDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);

    }

    @Override
    public void replaceDelayed(Message msg, long delayMillis) {
        // This behaves exactly like sendDelayed. Nothing with the same what is removed first.
        handler.sendMessageDelayed(msg, delayMillis);
    }

}
