/*
 * Single-call contract for turning one parsed action into job output or a warning.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

public interface ZenaActionConvertor {
    void convertAction();
}
