/*
 * One step of a conversion; being functional, a lambda can implement it.
 */
package com.zaldetra.ctmconvert.convertor.actions;

@FunctionalInterface
public interface ConversionAction {

    void act();

}
