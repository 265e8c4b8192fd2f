/*
 * Declares a messenger for values of type T and for Runnables. It can send now, after a delay in
 * milliseconds or at an uptime, replace a pending value, and remove one value or all.
 */
package app.ui.view;

public interface DelayedMessenger<T> {
           void sendDelayed(T t , long delayMillis);
           void send(T t);

           void postDelayed(Runnable runnable ,long delayMillis);

           void sendEmpty(int what);

           void sendEmptyDelayed(int what , long delayMillis);

           void replaceDelayed(T t,long delayMillis);

           void remove(T t);

           void removeAll();

           void postAtTime(Runnable runnable ,long uptimeMillis);

           void post(Runnable runnable);

}
