/*
 * Keeps, for each of four condition kinds (IN, OUT, ON_STATEMENT, MESSAGES), a map from a key to a
 * list of Properties, and merges new maps into it. Each add method forwards to one merge routine,
 * which skips null or empty input and keeps one copy of each Properties with equal content per
 * key. The getters return the stored map for a kind, or an empty map if nothing was added.
 */
package com.zaldetra.ctmconvert.zena;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ProcessConditions {
    public enum CONDITION_TYPE { IN, OUT, ON_STATEMENT, MESSAGES };

    /**
     * Per-kind maps are created only when the first non-empty map of that kind is added.
     */
    private final Map<CONDITION_TYPE, Map<String, List<Properties>>> conditions = new HashMap<>();

    public Map<String, List<Properties>> getInConditions() {
        return getMap(CONDITION_TYPE.IN);
    }

    public Map<String, List<Properties>> getOutConditions() {
        return getMap(CONDITION_TYPE.OUT);
    }

    public Map<String, List<Properties>> getOnStatementsConditions() {
        return getMap(CONDITION_TYPE.ON_STATEMENT);
    }

    public Map<String, List<Properties>> getConditionsMessages() {
        return getMap(CONDITION_TYPE.MESSAGES);
    }

    private Map<String, List<Properties>> getMap(CONDITION_TYPE type) {
        // When a kind is absent, the new empty map returned is not stored, so anything put into it
        // is lost.
        return conditions.containsKey(type) ? conditions.get(type) : new HashMap<>();
    }

    public void addInConditions(Map<String, List<Properties>> conditions) {
        addMap(CONDITION_TYPE.IN, conditions);
    }

    public void addOutConditions(Map<String, List<Properties>> conditions) {
        addMap(CONDITION_TYPE.OUT, conditions);
    }

    public void addOnStatementsConditions(Map<String, List<Properties>> onStatements) {
        addMap(CONDITION_TYPE.ON_STATEMENT, onStatements);
    }

    public void addConditionsMessages(Map<String, List<Properties>> messages) {
        addMap(CONDITION_TYPE.MESSAGES, messages);
    }

    /**
     * Merges key by key: for example, adding {A: [p1, p2]} to {A: [p1]} leaves A with [p1, p2],
     * because contains() compares Properties by content.
     */
    private void addMap(CONDITION_TYPE type, Map<String, List<Properties>> map) {
        if(map == null || map.isEmpty())
            return;
        if(!conditions.containsKey(type))
            conditions.put(type, new HashMap<>());
        Map<String, List<Properties>> typedMap = conditions.get(type);
        for(String key : map.keySet()) {
            if(!typedMap.containsKey(key))
                typedMap.put(key, new ArrayList<>());
            List<Properties> list = typedMap.get(key);
            for(Properties prop : map.get(key)) {
                if(!list.contains(prop))
                    list.add(prop);
            }
        }
    }
}
