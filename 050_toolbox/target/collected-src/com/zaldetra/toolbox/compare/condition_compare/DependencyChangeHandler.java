package com.zaldetra.toolbox.compare.condition_compare;

/**
 * Declares no methods; the comparator's callbacks are on DependencyChanghHandler.
 */
public interface DependencyChangeHandler {

}
