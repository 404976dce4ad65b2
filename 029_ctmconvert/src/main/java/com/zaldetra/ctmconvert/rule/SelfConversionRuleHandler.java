/*
 * Turns one rule XML element into a ConversionBuilderRule through a RuleElementHandler that is
 * created along with this handler.
 */
package com.zaldetra.ctmconvert.rule;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class SelfConversionRuleHandler {
	
	private RuleElementHandler ruleElementHandler ;
	
	public SelfConversionRuleHandler()	{
		ruleElementHandler = new RuleElementHandler();
	}
	

	public ConversionBuilderRule createSelfConversionRule(XmlElement ruleRoot)	{
		Object object = null;
		ConversionBuilderRule conversionBuilderRule = null;
		try {
			// Any failure is written to the exception file and rethrown unchecked with the same
			// message and cause, including a ClassCastException when the created object is not a
			// ConversionBuilderRule.
			object = ruleElementHandler.createObjectFromXml(ruleRoot);
			conversionBuilderRule = (ConversionBuilderRule)object;
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
			throw new RuntimeException(e.getMessage(),e);
		}

		
		return conversionBuilderRule;
	}
}
