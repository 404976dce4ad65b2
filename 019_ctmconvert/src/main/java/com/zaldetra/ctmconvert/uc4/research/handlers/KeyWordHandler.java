package com.zaldetra.ctmconvert.uc4.research.handlers;

/**
 * Key specific line recived in the keyword line scanner handler
 *
 */
@FunctionalInterface
public interface KeyWordHandler {

  /**
   * Called once for each line the scanner's predicate accepted, with the whole line.
   */
  void handleKeyword(String keyWrod);
}
