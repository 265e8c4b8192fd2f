/*
 * Stores and returns an Android Context, and both the setter and getter allow null.
 */
package app.lifecycle;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

public interface ContextProvider {

    void setContext(@Nullable  Context context);

    @Nullable
    Context getContext();
}
