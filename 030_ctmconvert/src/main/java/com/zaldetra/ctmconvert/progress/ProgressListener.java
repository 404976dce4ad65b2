/*
 * Receives each ProgressEvent a Progressable fires, called directly on the firing thread.
 */
package com.zaldetra.ctmconvert.progress;

import java.util.EventListener;

public interface ProgressListener extends EventListener {

    public void updateProgress(ProgressEvent evt);
}
