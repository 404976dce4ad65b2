/*
 * Runs an ordered list of conversion rules over the XML input that a walker supplies, and resets
 * EntityMapper when constructed.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.convertor.Convertor;
import com.zaldetra.ctmconvert.rule.ConversionBuilderRule;
import com.zaldetra.ctmconvert.rule.RunOnceRule;
import com.zaldetra.ctmconvert.xml.XmlWalker;

import java.util.ArrayList;
import java.util.List;

public class GenericConvertor implements Convertor{

	private List<ConversionBuilderRule> rules;
	private XmlWalker xmlWalker;

	public GenericConvertor(XmlWalker walker) {
		EntityMapper.init();
		rules = new ArrayList<>();
		xmlWalker = walker;
	}

	public void addRule(ConversionBuilderRule rule) {
		rules.add(rule);
	}

	public List<ConversionBuilderRule> getRules() {
		return new ArrayList<>(rules);
	}

	public void convert() {
		// Rules run in insertion order. A RunOnceRule is activated once with a null root; any
		// other rule runs once per root the walker yields, so the input is walked once per such
		// rule.
		for (ConversionBuilderRule rule : rules) {
			if(rule instanceof RunOnceRule){
				rule.activate(null);
			}else{
				xmlWalker.walkXml(root -> rule.activate(root));
			}
			
		}
	}
}
