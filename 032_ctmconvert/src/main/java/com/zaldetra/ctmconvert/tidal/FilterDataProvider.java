/*
 * A Function that takes an Integer and returns a pair of strings.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.utils.Pair;

import java.util.function.Function;

public interface FilterDataProvider extends Function<Integer, Pair<String, String>> {
}
