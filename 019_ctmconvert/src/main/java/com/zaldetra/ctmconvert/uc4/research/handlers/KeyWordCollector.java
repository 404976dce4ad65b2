/*
 * Gathers the distinct lower-cased key words from the lines passed in, in first-seen order. toList
 * returns the live list, so later handleKeyword calls keep growing it.
 */
package com.zaldetra.ctmconvert.uc4.research.handlers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collect any found key words, eliminate duplicates and save
 *
 */
public class KeyWordCollector implements KeyWordHandler {
  private final List<String> keyWords = new ArrayList<>();
  private static final String KEY_WORD_GROUP = "keyword";
  /**
   * find() starts at the first colon, skips whitespace and keeps the shortest text before more
   * whitespace: ":SET &A = 1" gives "set", while ":STOP" with nothing after it is ignored.
   */
  private static final Pattern keyWordPattern =  Pattern.compile(":\\s*(?<" + KEY_WORD_GROUP + ">.*?)\\s+.*");

  @Override
  public void handleKeyword(String keyWordLine) {
    Matcher matcher = keyWordPattern.matcher(keyWordLine);
    if (matcher.find( ) ) {
      String keyWordName = matcher.group(KEY_WORD_GROUP);

      //Force conversion of key words to lower case.
      keyWordName = keyWordName.toLowerCase();
      if (!keyWords.contains(keyWordName)) {
        keyWords.add(keyWordName);
      }

    }
  }

  public List<String> toList() {
    return keyWords;

  }


}
