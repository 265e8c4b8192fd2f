/*
 * Returns a new android.util.CloseGuard on each call; nothing is cached or shared.
 */
package app.lifecycle;

import android.util.CloseGuard;

public final class CloseGuardFactory {

    public static CloseGuard create(){
        return new CloseGuard();
    }

}
