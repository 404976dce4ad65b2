/*
 * Turns an arbitrary object into a string, as used by check-list filtering.
 */
package com.zaldetra.ctmconvert.base.table;

public interface IObjectToStringTranslator
{
	String translate(Object c);
}
