package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.uc4.research.handlers.KeyWord;

import java.util.Optional;

/**
 * Return key word from line string
 *
 */
public interface KeyWordGetter {

	/**
	 * Return Optional of key word if found otherwise return empty Optional
	 * @param keyWordLine line from script
	 * @return Key word Optional
	 */
	Optional<KeyWord> getKeyWord(String keyWordLine);
}
