/*
 * Listener called with a ConversionEvent when a navigation action happens.
 */
package com.zaldetra.ctmconvert.base;

import java.util.EventListener;

public interface NavegationListener extends EventListener {
    void navegationActionPerformed(ConversionEvent event);
}
