/*
 * Listener called with a ConversionEvent when a validity action is performed.
 */
package com.zaldetra.ctmconvert.base;

import java.util.EventListener;

public interface ValidityListener extends EventListener {
    public void validityActionPerformed(ConversionEvent event);
}
