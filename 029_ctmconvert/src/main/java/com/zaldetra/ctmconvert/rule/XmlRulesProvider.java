/*
 * Reads the whole rules XML stream in the constructor. It turns each RULE element returned by the
 * root's direct-children lookup into a ConversionBuilderRule, keeping file order. Parse and I/O
 * failures become an unchecked exception. A file with no such RULE element raises
 * RuleFilesHasNoRulesException, which passes through the catch unchanged.
 */
package com.zaldetra.ctmconvert.rule;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * 
 * Extracts all <RULE> elements, create java objects from them.
 */
public class XmlRulesProvider implements RulesProvider {
	private static final String RULE_TAG = "RULE";
	private InputStream input;
	
	public class RuleFilesHasNoRulesException extends RuntimeException {
		private static final long serialVersionUID = 1L;
		private static final String message = "Conversion rules file does not contain any rules" ;
		public RuleFilesHasNoRulesException() {
			super(message);
		}
	}
	 
	/**
	 * Initialized before the constructor body runs, so the list already exists when init adds
	 * rules to it.
	 */
	private List<ConversionBuilderRule>  rules =  new ArrayList<>();

	public XmlRulesProvider(InputStream inputXml) {
		input = inputXml;
		init();
	}

	private void init() {
		XmlLoader  loader = new XmlLoader();
		try {
			loader.loadFile(input);
			XmlElement root = loader.getXmlElement();
			List <XmlElement>  nodesList = root.getDirectchildsElementbyName(RULE_TAG);
			if (nodesList.isEmpty())
				throw new RuleFilesHasNoRulesException();
			// A rule that fails to build throws out of the constructor, so no provider is ever
			// left holding only part of the rules.
			nodesList.stream().forEach(this::readConversionRule);
		} catch (SAXException |IOException  e) {
			throw new RuntimeException("Invalid input rules file - failed to parse xml file", e);
		}
	}

	private void readConversionRule(XmlElement ruleXml) {
		SelfConversionRuleHandler selfConversionRuleHandler = new SelfConversionRuleHandler();
		ConversionBuilderRule selfConversionRule =  selfConversionRuleHandler.createSelfConversionRule(ruleXml)	;
		rules.add(selfConversionRule);
	}

	@Override
	public List<ConversionBuilderRule> getRules() {
		// Returns the same list the constructor filled, not a copy.
		return rules;
	}

}
