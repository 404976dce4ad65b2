/*
 * Adds no methods to ConversionAction; it types the step AbstractConvertor runs second.
 */
package com.zaldetra.ctmconvert.convertor.actions;

public interface JobsCreator extends ConversionAction {

}
