/*
 * Matches a whole line made of a colon, optional whitespace and then the key word in any letter
 * case, so ": SET &A" matches "set".
 */
package com.zaldetra.ctmconvert.uc4.research.handlers.line_predicates;

import java.util.function.Predicate;

public class PredicatekeyWordMatch implements Predicate<String> {
  private final String keyWord;

  public PredicatekeyWordMatch(String keyWord) {
   this.keyWord = keyWord;
  }

  @Override
  public boolean test(String line) {
    String regExpression = ":\\s*(?i)" + keyWord + ".*";
    return line.matches(regExpression);
  }
}
