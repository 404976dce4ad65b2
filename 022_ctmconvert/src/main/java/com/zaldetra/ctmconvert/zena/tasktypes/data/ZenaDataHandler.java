/*
 * Abstract step that applies grouped data rows to a job. NULL is a shared no-op instance, so
 * callers can always invoke handle without null checks.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.data;

import com.zaldetra.ctmconvert.zena.ZenaJob;

public abstract class ZenaDataHandler {
    public abstract void handle(ZenaJob job);

    public static final ZenaDataHandler NULL = new NullZenaDataHandler();

    private static class NullZenaDataHandler extends ZenaDataHandler{
        @Override
        public void handle(ZenaJob job) {
            // do nothing by intention
        }
    }
}
