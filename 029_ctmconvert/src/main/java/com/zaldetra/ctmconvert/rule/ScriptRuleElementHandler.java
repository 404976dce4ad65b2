/*
 * Builds a ScriptRule from a rule XML element, taking the script text from the element's CDATA and
 * giving each rule its own new CtmEntityMapper.
 */
package com.zaldetra.ctmconvert.rule;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.getter.CtmEntityMapper;

public class ScriptRuleElementHandler {
public ScriptRule getObject(XmlElement ruleElement)  {
	String script = getScript(ruleElement);
	CtmEntityMapper ctmEntityMapper = new CtmEntityMapper();
	return new ScriptRule(script, ctmEntityMapper);
}



private String getScript(XmlElement scrpitElement) {
	String  scriptData =  scrpitElement.getCData();
	return scriptData;
}


/**
 * Matches the simple name ScriptRule without regard to case, so "scriptrule" and "SCRIPTRULE" both
 * return true.
 */
public static boolean isBelong(String className) {
	String scriptRuleClassName =  ScriptRule.class.getSimpleName().toLowerCase();
	className = className.toLowerCase();
	return className.equals(scriptRuleClassName);
}
}
