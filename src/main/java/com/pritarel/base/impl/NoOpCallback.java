/*
 * Implements the AppDelegate foreground and background callbacks with empty bodies, for places
 * that need a delegate but want no reaction.
 */
package com.pritarel.base.impl;

import app.ui.view.AppDelegate;

/**
 * AppDelegate 的空实现
 */
public class NoOpCallback implements AppDelegate {
    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }
}
