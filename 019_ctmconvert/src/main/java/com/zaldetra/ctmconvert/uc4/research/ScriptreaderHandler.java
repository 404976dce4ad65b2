/*
 * Callback for each extracted script; getResults defaults to toString.
 */
package com.zaldetra.ctmconvert.uc4.research;

public interface ScriptreaderHandler {

    public void handleScript(ScriptDetails script);

    public default String getResults() {
        return toString();
    }
}
