/*
 * Adds no methods to ConversionAction; it types the step AbstractConvertor runs first.
 */
package com.zaldetra.ctmconvert.convertor.actions;

public interface FoldersCreator extends ConversionAction {

}
