/*
 * Holds a table from two-letter uppercase keys to one-character codes, filled once when the class
 * loads.
 */
package com.zaldetra.ctmconvert.sap;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class SapR3CreateStepLanguageMapper {

	/**
	 * Loads forty-one entries, one to one, and case matters on both sides: "AF" maps to "a" but
	 * "AR" maps to "A", and "af" finds nothing. Every stored value is a present Optional, but an
	 * unknown key returns null from get, not Optional.empty. Use getOrDefault(key,
	 * Optional.empty()) when a result must always be present.
	 */
	public static final java.util.Map<String, Optional<String>> stepLanguageMap = new HashMap<>();

	static {
		stepLanguageMap.put("AF", Optional.of("a"));
		stepLanguageMap.put("AR", Optional.of("A"));
		stepLanguageMap.put("BG", Optional.of("W"));
		stepLanguageMap.put("CA", Optional.of("c"));
		stepLanguageMap.put("ZH", Optional.of("1"));
		stepLanguageMap.put("ZF", Optional.of("M"));
		stepLanguageMap.put("HR", Optional.of("6"));
		stepLanguageMap.put("CS", Optional.of("C"));
		stepLanguageMap.put("DA", Optional.of("K"));
		stepLanguageMap.put("NL", Optional.of("N"));
		stepLanguageMap.put("EN", Optional.of("E"));
		stepLanguageMap.put("ET", Optional.of("9"));
		stepLanguageMap.put("FI", Optional.of("U"));
		stepLanguageMap.put("FR", Optional.of("F"));
		stepLanguageMap.put("DE", Optional.of("D"));
		stepLanguageMap.put("EL", Optional.of("G"));
		stepLanguageMap.put("HE", Optional.of("B"));
		stepLanguageMap.put("HU", Optional.of("H"));
		stepLanguageMap.put("IS", Optional.of("b"));
		stepLanguageMap.put("ID", Optional.of("i"));
		stepLanguageMap.put("IT", Optional.of("I"));
		stepLanguageMap.put("JA", Optional.of("J"));
		stepLanguageMap.put("KO", Optional.of("3"));
		stepLanguageMap.put("LV", Optional.of("Y"));
		stepLanguageMap.put("LT", Optional.of("X"));
		stepLanguageMap.put("MS", Optional.of("7"));
		stepLanguageMap.put("NO", Optional.of("O"));
		stepLanguageMap.put("PL", Optional.of("L"));
		stepLanguageMap.put("PT", Optional.of("P"));
		stepLanguageMap.put("Z1", Optional.of("Z"));
		stepLanguageMap.put("RO", Optional.of("4"));
		stepLanguageMap.put("RU", Optional.of("R"));
		stepLanguageMap.put("SR", Optional.of("0"));
		stepLanguageMap.put("SH", Optional.of("d"));
		stepLanguageMap.put("SK", Optional.of("Q"));
		stepLanguageMap.put("SL", Optional.of("5"));
		stepLanguageMap.put("ES", Optional.of("S"));
		stepLanguageMap.put("SV", Optional.of("V"));
		stepLanguageMap.put("TH", Optional.of("2"));
		stepLanguageMap.put("TR", Optional.of("T"));
		stepLanguageMap.put("UK", Optional.of("8"));

	}
}
