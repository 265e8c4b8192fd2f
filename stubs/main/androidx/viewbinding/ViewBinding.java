/*
 * Stand-in for androidx.viewbinding (ViewBinding), which no registry here serves: only the members
 * this app calls.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A class bound to one inflated layout; the binding classes implement it.
 */
public interface ViewBinding {

    /**
     * @return the top view of the bound layout
     */
    @NonNull
    View getRoot();
}
