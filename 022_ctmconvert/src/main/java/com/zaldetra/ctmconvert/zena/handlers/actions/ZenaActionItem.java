/*
 * One item within an action: its attributes return "" for absent keys, so the convertors read them
 * without null checks.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

import java.util.Map;

import org.apache.commons.collections4.map.DefaultedMap;

public class ZenaActionItem {
    public String actionType;
    public Map<String, String> attributes = new DefaultedMap<>("");
}
