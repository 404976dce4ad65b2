/*
 * One check run after the rules: success is reported by writing to the response, failure by
 * throwing.
 */
package com.zaldetra.ctmconvert.tester;

import com.zaldetra.ctmconvert.common.exceptions.ConversionException;

public interface RuleTester {
	void test() throws ConversionException;
}
