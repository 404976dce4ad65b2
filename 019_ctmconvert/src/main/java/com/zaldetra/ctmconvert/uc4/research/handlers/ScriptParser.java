package com.zaldetra.ctmconvert.uc4.research.handlers;

import com.zaldetra.ctmconvert.uc4.research.handlers.line_predicates.AnyKeyWordPredicate;
import com.zaldetra.ctmconvert.uc4.research.handlers.line_predicates.PredicatekeyWordMatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;

/**
 * ScriptParser
 *  Get UC4 command parser
 *  fills a private member variable and applies specific parsing operations on it
 *
 */
public class ScriptParser {
  /**
   * Every method rescans this text from the start; nothing is cached between calls.
   */
  private String scriptValue;

  //Internal Handler of line indicating a script was found
  private final class HasScriptIndicator implements KeyWordHandler {
    /**
     * Only records that at least one line was delivered; the line itself is ignored.
     */
    private  boolean matchedOnce = false;

    @Override
    public void handleKeyword(String keyWrod) {
      matchedOnce = true;
    }

    public boolean found() {
      return matchedOnce;
    }

  }

  /*
    Collets keys values in a list and returns the list
   */
  public class KeyWordLineCollector implements KeyWordHandler {
    /**
     * Keeps whole matching lines in scan order, duplicates included.
     */
    private List<String> keyWordsLine = new ArrayList<>();

    @Override
    public void handleKeyword(String keyWrod) {
      keyWordsLine.add(keyWrod);

    }
    public List<String> toList() {
      return keyWordsLine;

    }
  }

  /*
    Internal counter
   */
  private final class KeyWordCounter implements KeyWordHandler {
    int counter = 0;

    @Override
    public void handleKeyword(String internalKeyWord) {
      counter++;
    }

    public int getNumber() {
      return counter;
    }
  }

  public ScriptParser(String scriptValue) {
    this.scriptValue = scriptValue;
  }

  /**
   * Count the key words that indicates OS Script pattern
   */
  public int getNumberOfScriptKeyWordsLine() {
    // Only a ':' in the first column counts; " :SET" with a leading space is not counted. An empty
    // script gives 0.
    int counterJobsWithUc4Cmds = 0;
    String searchFor = ":";
    // nextLine splits on any line terminator, so scripts with "\r\n" endings are read line by line
    // too.
    Scanner scanner = new Scanner(scriptValue);

    //now read the script line by line...
    while(scanner.hasNextLine()){
      String line = scanner.nextLine();
      if(line.startsWith(searchFor)){
        counterJobsWithUc4Cmds++;
      }
    }
    scanner.close();
    return counterJobsWithUc4Cmds;
  }

  /**
   * Check for a spcific key word
   */
  public boolean hasKeyWord(String keyWord) {
    // Stops at the first matching line. The keyword is inserted into a regex, so regex
    // metacharacters in it are interpreted, and matching is case-insensitive.
    PredicatekeyWordMatch matchOne = new PredicatekeyWordMatch(keyWord);
    boolean ret = false;
    Scanner scanner = new Scanner(scriptValue);
    //now read the script line by line...
    while(scanner.hasNextLine()){
      String line = scanner.nextLine();
      if(matchOne.test(line)){
        ret = true;
        break;
      }
    }
    scanner.close();
    return ret;
  }

  /**
   * Apply regex match and counts no of occurances
   */
  public int countKeyWord(String keyWord) {
    // Counts matching lines, not occurrences within a line; a keyword twice on one line counts
    // once.
    KeyWordCounter handler = new KeyWordCounter();
    PredicatekeyWordMatch matchOne = new PredicatekeyWordMatch(keyWord);
    ScriptScanner scanner = new ScriptScanner(matchOne, handler);
    scanner.scan(scriptValue);
    return handler.getNumber();

  }

  //True if script a valid keyword
  public boolean hasKeyWord() {
    // True if any line starts with ':' in the first column, whatever follows it.
    Predicate<String> anykeyWordPredicate = new AnyKeyWordPredicate();
    HasScriptIndicator hasScriptInidicator = new HasScriptIndicator();
    ScriptScanner scanner = new ScriptScanner(anykeyWordPredicate, hasScriptInidicator);
    scanner.scan(scriptValue);
    return hasScriptInidicator.found();
  }

  /**
   * return the full lines that match the given key word
   */
  public List<String> getKeyWordsValues(String keyWord) {
    // Returns full lines, colon included, in script order.
    KeyWordLineCollector collector = new KeyWordLineCollector();
    PredicatekeyWordMatch matchOne = new PredicatekeyWordMatch(keyWord);
    ScriptScanner scanner = new ScriptScanner(matchOne, collector);
    scanner.scan(scriptValue);
    return collector.toList();
  }



  /**
   * return just the key words and not the values!
   */
  public List<String> getKeyWordsKeys() {
    // Returns distinct lowercased keyword names only; keywords with nothing after them on the line
    // are left out.
    KeyWordCollector collector = new KeyWordCollector();
    Predicate<String> anykeyWordPredicate = new AnyKeyWordPredicate();
    ScriptScanner scanner = new ScriptScanner(anykeyWordPredicate, collector);
    scanner.scan(scriptValue);
    return collector.toList();
  }

}
