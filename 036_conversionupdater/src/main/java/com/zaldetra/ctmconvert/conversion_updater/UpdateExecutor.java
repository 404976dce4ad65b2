/*
 * Shows the progress window, then runs the whole update on the calling thread.
 */
package com.zaldetra.ctmconvert.conversion_updater;

public class UpdateExecutor {

    public void startUpdate() {
        UpdateIndicatorWindow updateIndicator = new UpdateIndicatorWindow();
        updateIndicator.show();
        updateIndicator.startUpdate();
    }
}
