/*
 * Holds the condition-related collections gathered for a converted entity; each getter returns the
 * live final collection, so callers add to it directly instead of replacing it.
 */
package com.zaldetra.ctmconvert.zena;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ConditionData {
  private final Map<String, List<Properties>> inConditions = new HashMap<>();
  private final Map<String, List<Properties>> outConditions = new HashMap<>();
  private final Map<String, List<Properties>> onStatements = new HashMap<>();
  private final Map<String, List<Properties>> messages = new HashMap<>();
  /**
   * Each entry here is a string array, and unlike the other members this is an ordered list rather
   * than a keyed map.
   */
  private final List<String[]> zekeConditions = new ArrayList<>();

  public Map<String, List<Properties>> getInConditions() {
    return inConditions;
  }

  public Map<String, List<Properties>> getOutConditions() {
    return outConditions;
  }

  public Map<String, List<Properties>> getOnStatements() {
    return onStatements;
  }

  public Map<String, List<Properties>> getMessages() {
    return messages;
  }

  public List<String[]> getZekeConditions() {
    return zekeConditions;
  }
}
