/*
 * Single-method interface, so ActionItemConvertorFactory can supply its no-op convertor as a
 * lambda.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

@FunctionalInterface
public interface ZenaActionItemConvertor {
    void convert();
}
