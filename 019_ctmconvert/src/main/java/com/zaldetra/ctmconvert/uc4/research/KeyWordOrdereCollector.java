package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.uc4.research.handlers.KeyWord;
import com.zaldetra.ctmconvert.uc4.research.handlers.KeyWordHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Class collect UC4 key words from  handleKeyword line
 * @see KeyWordHandler
 *
 */
public class KeyWordOrdereCollector implements KeyWordHandler {

	private List<KeyWord> keyWords = new ArrayList<>();
	private KeyWordGetter setPattern = new SetPattern();

	@Override
	public void handleKeyword(String keyWordLine) {
		// Lines that SetPattern does not recognise are skipped.
		Optional<KeyWord> keyWord = setPattern.getKeyWord(keyWordLine);
		if (keyWord.isPresent()) {
			// Keywords keep the order of their lines, and duplicates are kept.
			keyWords.add(keyWord.get());
		}
	}

	/**
	 * Return UC4 keyword as Arraylist
	 * @return UC4 keyword as Arraylist
	 */
	public List<KeyWord> toList() {
		// A copy is returned, so callers cannot change the collected list.
		return new ArrayList<>(keyWords);
	}

}
