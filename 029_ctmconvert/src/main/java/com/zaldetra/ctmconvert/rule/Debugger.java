/*
 * Holds a single no-argument pause method with an empty body.
 */
package com.zaldetra.ctmconvert.rule;

public class Debugger {

    public void pause() {
    }

}
