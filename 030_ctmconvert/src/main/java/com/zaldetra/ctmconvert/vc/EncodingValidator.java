/*
 * Tests whether text or a single character fits ISO-8859-1, through one encoder built at
 * construction.
 */
package com.zaldetra.ctmconvert.vc;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

public class EncodingValidator {
	
	private Charset latin1 = StandardCharsets.ISO_8859_1;
	private CharsetEncoder encoder;
	
	public EncodingValidator() {
		this.encoder = this.latin1.newEncoder();
	}
	
	/**
	 * False when any character lies above U+00FF.
	 */
	public boolean isValidLatin1(String text) {
		return encoder.canEncode(text);
	}
	
	public boolean isValidLatin1(char theCharacter) {
		return encoder.canEncode(theCharacter);
	}
	
}
