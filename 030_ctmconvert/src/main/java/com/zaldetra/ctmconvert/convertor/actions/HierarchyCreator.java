/*
 * Adds no methods to ConversionAction; it types the step AbstractConvertor runs last.
 */
package com.zaldetra.ctmconvert.convertor.actions;

public interface HierarchyCreator extends ConversionAction {

}
