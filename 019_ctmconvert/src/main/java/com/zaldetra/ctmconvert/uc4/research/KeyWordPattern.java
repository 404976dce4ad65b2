/*
 * Wraps an ordered list of KeyWord objects so a keyword sequence can serve as a map key, with
 * equality and hash taken from that list.
 */
package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.uc4.research.handlers.KeyWord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class KeyWordPattern {
	
	private List<KeyWord> keyWords;

	public KeyWordPattern(List<KeyWord> keyWords) {
		this.keyWords = keyWords;
	}

	@Override
	public String toString() {
		return "KeyWordPattern [keyWords=" + keyWords + "]";
	}

	/**
	 * Returns the keyword names in list order.
	 */
	public List<String> getKeyWords() {
		return new ArrayList<>(keyWords)
				.stream()
				.map(keyword -> keyword.getKeyWordName())
				.collect(Collectors.toList());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Equals 31 + keyWords.hashCode(), or 31 for a null list, which keeps it consistent with
		// equals.
		result = prime * result + ((keyWords == null) ? 0 : keyWords.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		KeyWordPattern other = (KeyWordPattern) obj;
		if (keyWords == null) {
			if (other.keyWords != null)
				return false;
		} else if (!keyWords.equals(other.keyWords))
			return false;
		return true;
	}

	public static KeyWordPattern createPattern(List<String> asList) {
		return new KeyWordPattern(  asList.stream()
																		.map( str -> new KeyWord(str))
																		.collect(Collectors.toList()) );
	
	}


	/**
	 * Each string becomes one KeyWord, in argument order.
	 */
	public static KeyWordPattern from(String... keyWord ) {
		return createPattern(Arrays.asList(keyWord)); 
	}
}
