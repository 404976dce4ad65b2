/*
 * Stores optional argument values per step number and creates a step's inner map on its first put.
 * get returns an empty Optional when either the step or the key is absent.
 */
package com.zaldetra.ctmconvert.sap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class StepArgs {
    private Map<Integer, Map<String, Optional<String>>> map = new HashMap<>(); //StepNo : < Key : Value >

    public void put(int stepNumber, String key, Optional<String> stepValue) {
        if(!map.containsKey(stepNumber))
            map.put(stepNumber, new HashMap<>());
        Map<String, Optional<String>> stepaArgs = map.get(stepNumber);
        stepaArgs.put(key, stepValue);
    }

    public Optional<String> get(int stepNumber, String stepArgkey)
    {
        if(!map.containsKey(stepNumber))
            return Optional.empty();
        Map<String, Optional<String>> stepaArgs = map.get(stepNumber);
        if(!stepaArgs.containsKey(stepArgkey)) {
            return Optional.empty();
        }
        return stepaArgs.get(stepArgkey);
    }
    /**
     * Returns a new list in HashMap key order, which is unspecified, so sort it if steps must be
     * handled in number order.
     */
    public List<Integer> getNumbers() {
        return new ArrayList<>(this.map.keySet());

    }
}
