package com.pritarel.base.impl;

import ui.ViewCallback;

/**
 * ViewCallback 的空实现
 */
public class NoOpCallback implements ViewCallback {
    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }
}
