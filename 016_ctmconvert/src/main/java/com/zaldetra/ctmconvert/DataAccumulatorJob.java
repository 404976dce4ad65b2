/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.zaldetra.ctmconvert;

public interface DataAccumulatorJob {
}
