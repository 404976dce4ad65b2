/*
 * Unchecked error for a conversion rule element that lacks a mandatory attribute; the message
 * takes the rule's ClassName attribute and the reflected parameter's name.
 */
package com.zaldetra.ctmconvert.exception;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.lang.reflect.Parameter;

public class FailedToCreateStringParameterException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;
	
	public FailedToCreateStringParameterException(Parameter parameter, XmlElement ruleElement) {
		super("Conversion Rules file is not valid, class: " + ruleElement.getAttribute("ClassName") + " is missing mandatory attribute: " + parameter.getName() + ". Please add it to the rule.");
	}
}
