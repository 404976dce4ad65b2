/*
 * Parses a SAP command line of "-key value" options into general options and numbered step
 * options. The constructor parses once. Keys of the form "s" plus digits go into StepArgs and into
 * a per-step map, and every other key gets its value appended to a list. Repeated options, such as
 * several -flag values, therefore keep their order. The getters only read these structures.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.sap.StepArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class TWSSAPArgumentsParser {

	public static class Truncator {

		/**
		 * Drops the text before the first beginChar: with '-' on "r3batch -job X" it gives "-job
		 * X", and text without a '-' comes back whole.
		 */
		public static String truncate(char beginChar, String command) {

			int indexOfDash = command.indexOf(beginChar);
			if (indexOfDash == -1) {
				return command;
			}

			return command.substring(indexOfDash);
		}
	}

	private String command;

	private Map<String, List<String>> generalArgsMap;

	private StepArgs stepArgs;

	private Map<Integer, Map<Optional<String>, Optional<String>>> stepToArgsMap = new HashMap<>();

	public TWSSAPArgumentsParser(String command) {
		this.command = command;
		this.stepArgs = new StepArgs();
		generalArgsMap = getArgumentsMap(this.command);
	}

	private Map<String, List<String>> getArgumentsMap(String command) {

		Map<String, List<String>> ret = new HashMap<>();
		command = Truncator.truncate('-', command);
		// Splits at a leading "-" or at whitespace followed by "-", so "-job A -c B" gives "",
		// "job A" and "c B", while a dash inside a word stays.
		String[] args = command.split("^-|\\s-");

		for (String arg : args) {
			KeyValMAtcher matcher = KeyValMAtcher.to(arg);
			// A piece the matcher cannot split into a key and a value, such as the empty first
			// piece, is dropped.
			if (matcher.find()) {

				String key = matcher.getKey().trim();
				String value = matcher.getValue().trim();

				if (StepParser.isStepArg(key)) {
					StepParser parser = StepParser.from(key, value);
					Integer stepNumber = parser.getStepNumber();
					Optional<String> stepKey = parser.getKey();
					Optional<String> stepValue = parser.getValue();

					// Step 0 and pieces with no step key stay out of StepArgs but still go into
					// stepToArgsMap.
					if ((stepNumber > 0) && stepKey.isPresent()) {
						stepArgs.put(stepNumber, stepKey.get(), stepValue);
					}

					if (stepToArgsMap.containsKey(stepNumber)) {
						stepToArgsMap.get(stepNumber).put(stepKey, stepValue);
					} else {
						Map<Optional<String>, Optional<String>> valueHM = new HashMap<>();
						valueHM.put(stepKey, stepValue);
						stepToArgsMap.put(stepNumber, valueHM);
					}

				} else {

					// A repeated general key adds to its existing list instead of replacing it.
					if (!ret.containsKey(key)) {
						List<String> valueList = new ArrayList<>();
						ret.put(key, valueList);
					}

					ret.get(key).add(value);
				}
			}
		}

		return ret;
	}

	public Optional<String> getGeneralArg(String key) {

		if (!generalArgsMap.containsKey(key)) {
			return Optional.empty();
		}

		// Only the first value is returned, so with two -job options the earlier one wins.
		return Optional.of(this.generalArgsMap.get(key).get(0));
	}

	public Optional<List<String>> getGeneralArgList(String key) {

		if (!generalArgsMap.containsKey(key)) {
			return Optional.empty();
		}

		return Optional.of(this.generalArgsMap.get(key));
	}

	public Optional<String> getStepArgs(int step, String stepArgkey) {

		return stepArgs.get(step, stepArgkey);
	}

	public Map<Integer, Map<Optional<String>, Optional<String>>> getStepsArgsMap() {

		Map<Integer, Map<Optional<String>, Optional<String>>> retVal = new HashMap<>();
		// Only the outer map is copied; the inner per-step maps are the same objects the parser
		// holds.
		retVal.putAll(stepToArgsMap);
		return retVal;
	}
	
	public List<Integer> getStepsNumber(){
		return stepArgs.getNumbers();
	}
}
