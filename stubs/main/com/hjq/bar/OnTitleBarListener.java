/*
 * Stand-in for the TitleBar library (com.hjq.bar), which no registry here serves: only the members
 * this app calls.
 */
package com.hjq.bar;

/**
 * Clicks on the parts of a {@link TitleBar}. Each method does nothing by default, so implementers
 * override only the parts they react to.
 */
public interface OnTitleBarListener {

    /**
     * The left (back) button was clicked.
     */
    default void onLeftClick(TitleBar titleBar) {
    }

    /**
     * The title was clicked.
     */
    default void onTitleClick(TitleBar titleBar) {
    }

    /**
     * The right text was clicked.
     */
    default void onRightClick(TitleBar titleBar) {
    }
}
