/*
 * True only when the line's very first character is a colon; a leading space makes it false.
 */
package com.zaldetra.ctmconvert.uc4.research.handlers.line_predicates;

import java.util.function.Predicate;

public class AnyKeyWordPredicate implements Predicate<String> {

  @Override
  public boolean test(String line) {
        boolean matches = line.startsWith(":");
        return matches;
  }

}
