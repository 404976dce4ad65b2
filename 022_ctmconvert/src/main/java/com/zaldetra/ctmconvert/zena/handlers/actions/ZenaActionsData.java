/*
 * Parsed form of one action: its type, event, optional uid and process name, items and variables.
 * The Optional and collection fields start empty rather than null, while actionType and eventType
 * start null.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ZenaActionsData {
    public String actionType;
    public String eventType;
    public Optional<String> uid = Optional.empty();
    public List<ZenaActionItem> actionItems = new ArrayList<>();
    public Map<String, String> variables = new HashMap<>();
    public Optional<String> processName = Optional.empty();
}
