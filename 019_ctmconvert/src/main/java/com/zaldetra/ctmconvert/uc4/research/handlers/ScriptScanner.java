package com.zaldetra.ctmconvert.uc4.research.handlers;

import java.util.Scanner;
import java.util.function.Predicate;

/*
ScriptScanner - scanns the script line by line
It has a match interface to match any
 key word desired

 There are implementation of the handler in the handler folder and predicate
 (match function) in the line_predicates folder

 key word handler handles the found key
 */

public class ScriptScanner {
  private KeyWordHandler handler;
  private Predicate<String> matchOne;

  public ScriptScanner(Predicate<String> keyWordmatch, KeyWordHandler handler) {
    this.handler = handler;
    this.matchOne = keyWordmatch;
  }

  /**
   * Lines are tested in order and the handler is called for each match before the next line is
   * read. Each call opens its own Scanner, so one instance can scan several scripts.
   */
  public void scan(String scriptValue) {
    Scanner scanner = new Scanner(scriptValue);
    //now read the script line by line...
    while(scanner.hasNextLine()){
      String line = scanner.nextLine();
      if(matchOne.test(line)){
        handler.handleKeyword(line);
      }
    }
    scanner.close();

  }
}
