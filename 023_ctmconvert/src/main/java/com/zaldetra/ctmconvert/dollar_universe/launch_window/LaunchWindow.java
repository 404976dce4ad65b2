/*
 * Launch window kind: convertLaunchWindow may fill the map getAttributes returns.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import java.util.HashMap;

public interface LaunchWindow {
    HashMap<String, String> getAttributes();
    void convertLaunchWindow();
}
