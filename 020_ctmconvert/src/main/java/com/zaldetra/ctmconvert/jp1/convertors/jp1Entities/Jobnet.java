/*
 * Holds one jobnet's attributes and the rules built from them by RuleCreator during construction;
 * afterwards the rules are only read, either by number or as a copied list.
 */
package com.zaldetra.ctmconvert.jp1.convertors.jp1Entities;

import com.zaldetra.ctmconvert.common.dataObject.Attributes;
import com.zaldetra.ctmconvert.common.message.MessageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class Jobnet  {

	
	
	@FunctionalInterface
	public interface ErrorHandler {
		void handleError(String str);
	}
	
	private Attributes jobnetAttributes;
	private List<JobnetRule> rules;
	
	public Jobnet(Attributes attributes) {
		this.jobnetAttributes = attributes;
		RuleCreator rulesCreator = new RuleCreator();
		rules = rulesCreator.createRules(attributes);
	}
	
	/**
	 * Builds the rules the same way, but warnings raised along the way go to messageHandler; the
	 * other constructor's RuleCreator keeps its NullMessageHandler.
	 */
	public Jobnet(Attributes attributes, MessageHandler messageHandler) {
		this.jobnetAttributes = attributes;
		RuleCreator rulesCreator = new RuleCreator(messageHandler);
		rules = rulesCreator.createRules(attributes);
	}

	
	@Override
	public String toString() {
		return "Jobnet [jobnetAttributes=" + jobnetAttributes + ", rules=" + rules + "]";
	}
	
	/**
	 * Linear scan that returns the first rule whose number equals ruleNumber, or empty when none
	 * does.
	 */
	public Optional<JobnetRule> getRule(Integer ruleNumber) {
		for ( JobnetRule rule : rules ) {
			if ( rule.getRuleNumber().equals( ruleNumber)) {
				return Optional.of(rule);
			}
		}
		return Optional.empty();
	}
	
	public List<JobnetRule> getRules() {
		// Returns a new list on each call, so callers can add or remove without touching this
		// jobnet; the JobnetRule objects themselves are shared.
		List<JobnetRule> ret = new ArrayList<>();
		ret.addAll(rules);
		return ret;
	}

}
