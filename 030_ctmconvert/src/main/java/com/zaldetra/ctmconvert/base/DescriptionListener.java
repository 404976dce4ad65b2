/*
 * Callback receiving a ConversionEvent that carries an action command and a boolean.
 */
package com.zaldetra.ctmconvert.base;

import java.util.EventListener;

public interface DescriptionListener extends EventListener
{
    public void descriptionActionPerformed(ConversionEvent e);
}
