/*
 * A single-method callback: implementers put their action in act().
 */
package com.zaldetra.ctmconvert.base;

public interface Actionable
{
    void act();
}
