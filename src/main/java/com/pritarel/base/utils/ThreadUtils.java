/*
 * Hands Runnables to one process-wide cached thread pool for background work.
 */
package com.pritarel.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程工具类
 */
public class ThreadUtils {

    /**
     * One pool shared by all callers; idle threads are reused, so short tasks do not wait behind a
     * running one.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        // Returns at once; the task runs on a pool thread, never on the caller's thread.
        EXECUTOR.execute(runnable);
    }
}
