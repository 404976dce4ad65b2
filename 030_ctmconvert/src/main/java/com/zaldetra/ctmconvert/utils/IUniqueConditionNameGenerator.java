/*
 * Declares mappings from in-condition and out-condition names to unique names.
 */
package com.zaldetra.ctmconvert.utils;

public interface IUniqueConditionNameGenerator {

	public String getUniqueInConditionName(String inConditionName);

	public String getUniqueOutConditionName(String outConditionName);

}
