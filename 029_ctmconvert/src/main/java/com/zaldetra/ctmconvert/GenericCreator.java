/*
 * Builds a GenericConvertor for the given walker and adds every rule from the provider in the
 * order getRules returns them. Each call makes a new convertor, which also resets EntityMapper.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.rule.ConversionBuilderRule;
import com.zaldetra.ctmconvert.rule.RulesProvider;
import com.zaldetra.ctmconvert.xml.XmlWalker;

import java.util.List;

public class GenericCreator {

	private RulesProvider rulesProvider;

	public GenericCreator(RulesProvider rulesProvider) {
		this.rulesProvider = rulesProvider;
	}

	public GenericConvertor createConvertor(XmlWalker walker) {

		GenericConvertor convertor = new GenericConvertor(walker);
		List<ConversionBuilderRule> selfConversionRules = rulesProvider
				.getRules();

		for (ConversionBuilderRule rule : selfConversionRules) {
			convertor.addRule(rule);
		}

		return convertor;
	}

}
