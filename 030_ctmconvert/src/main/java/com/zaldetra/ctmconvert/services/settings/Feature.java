/*
 * Contract for a yes/no setting: its current state and its fallback value.
 */
package com.zaldetra.ctmconvert.services.settings;

public interface Feature {

    boolean isEnabled();

    boolean getDefaultValue();
}
