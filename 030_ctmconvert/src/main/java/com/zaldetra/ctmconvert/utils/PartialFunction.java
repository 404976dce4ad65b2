/*
 * Binds a fixed first argument to a BiFunction, yielding a Function of the remaining second
 * argument.
 */
package com.zaldetra.ctmconvert.utils;

import java.util.function.BiFunction;
import java.util.function.Function;

public class PartialFunction {

	public static <LEFT,RIGHT,RESULT> Function<RIGHT,RESULT> partial(BiFunction<LEFT, RIGHT, RESULT> function, LEFT leftValue) {

	    return (RIGHT rightValue) -> function.apply(leftValue, rightValue);

	}

}
