/*
 * Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves: only the
 * members this app calls.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast factory.
 */
public final class Toasty {

    private Toasty() {
    }

    /**
     * A plain toast with the message and a short duration; the caller may change the duration and
     * shows it.
     */
    public static Toast normal(Context context, CharSequence message) {
        // Plain Toast.makeText, not Toasty's own styled toast layout.
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
