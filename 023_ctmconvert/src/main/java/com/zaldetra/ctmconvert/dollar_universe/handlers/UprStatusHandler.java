/*
 * Converts a uproc's "upr_status" text into On/Do actions. The text is split into parenthesised
 * blocks of "key: value" lines, each block becoming a map. Enabled maps become either a
 * completion-code check, when they have "retcode", or a log-string search. Each action is paired
 * with Do OK or Do NOT OK according to "set". The result is built once in the constructor and
 * returned as is.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.OnStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UprStatusHandler {
    private List<OnStatement> onDoActions;

    public UprStatusHandler(IAttrHolder upr) {
        String uprStatus = upr.getAttr("upr_status");
        List<Map<String, String>> uprStatusMaps = analyzeUprStatus(uprStatus);
        this.onDoActions = createOnDoAction(uprStatusMaps);
    }

    private List<Map<String, String>> analyzeUprStatus(String uprStatus) {
        List<Map<String, String>> mapList = new ArrayList<>();
        if (isNotEmptyUprStatus(uprStatus)) {
            // Splits between ")" and "(" with optional commas and whitespace. "(a:1\nb:2), (c:3)"
            // yields "(a:1\nb:2" and "c:3)". The next line removes the first block's leading "(".
            String[] blocks = uprStatus.split("\\)(,*)\\s*(,*)\\s*\\(");
            blocks[0] = blocks[0].substring(1);
            for (String block : blocks) {
                block = block.trim();
                String[] lines = block.split("\n");
                Map<String, String> map = new HashMap<>();
                for (String line : lines) {
                    line = line.trim();
                    if (!line.isEmpty()) {
                        // Only lines with exactly one colon are kept, so "string: a:b" splits into
                        // three parts and is dropped. A closing ")" on its own line has no colon
                        // and is skipped the same way.
                        String[] parts = line.split(":");
                        if (parts.length == 2) {
                            String key = parts[0].trim();
                            String value = parts[1].trim();
                            map.put(key, value);
                        }
                    }
                }
                mapList.add(map);
            }
        }
        return mapList;
    }

    private static boolean isNotEmptyUprStatus(String uprStatus) {
        if (uprStatus == null || uprStatus.isEmpty()) {
            return false;
        }
        // A status made only of "(" and ")" with whitespace or line breaks between them counts as
        // empty.
        return !uprStatus.trim().matches("^\\(\\s*\\R*\\s*\\)$");
    }

    private List<OnStatement> createOnDoAction(List<Map<String, String>> uprStatusList) {
        // Only entries whose "enable" starts with "Y" are converted. Entries that yield no
        // statement are filtered out, and toList returns an unmodifiable list.
        return uprStatusList.stream()
                .filter(uprStatus -> uprStatus.getOrDefault("enable", "").trim().startsWith("Y"))
                .map(uprStatus -> {
                    if (uprStatus.containsKey("retcode")) {
                        return getOnDoReturnCode(uprStatus);
                    }
                    return getOnDoSearchStringInLogFile(uprStatus);
                })
                .filter(Objects::nonNull)
                .toList();
    }

    private OnStatement getOnDoSearchStringInLogFile(Map<String, String> uprStatus) {
        OnStatement onStatement = null;
        // A string search is built only when "string" is present and "search_file" is absent or
        // mentions "job log". The text is wrapped in "*" wildcards, so "ERR" becomes "*ERR*".
        if (uprStatus.containsKey("string") && ((uprStatus.containsKey("search_file") &&
                uprStatus.get("search_file").contains("job log")) || !uprStatus.containsKey("search_file"))) {
            onStatement = new OnStatement.OnSpecificStatement("*", "*" + uprStatus.get("string") + "*");
            onStatement.addDo(getDoAction(uprStatus));
        }
        return onStatement;
    }

    private OnStatement getOnDoReturnCode(Map<String, String> uprStatus) {
        OnStatement onStatement = null;
        // "4,LO" gives exit code 4 compared with "LT". Any other count of comma parts yields null.
        // A non-numeric code makes Integer.parseInt throw NumberFormatException.
        String[] retcode = uprStatus.get("retcode").split(",");
        if (retcode.length == 2) {
            String compareStatus = retcode[1].trim().toUpperCase();
            int exitCode = Integer.parseInt(retcode[0].trim());
            if (compareStatus.equals("LO")) {
                compareStatus = "LT";
            }
            onStatement = OnStatement.createOnCompletionStatus(exitCode, compareStatus);
            onStatement.addDo(getDoAction(uprStatus));
        }
        return onStatement;
    }

    private Do getDoAction(Map<String, String> uprStatus) {
        Do onDo;
        // Every converted entry must have a "set" key, since its value is trimmed directly. "A"
        // maps to Do NOT OK; any other value maps to Do OK.
        if (uprStatus.get("set").trim().equalsIgnoreCase("A")) {
            onDo = Do.createDoNotOk();
        } else {
            onDo = Do.createDoOk();
        }
        return onDo;
    }

    public List<OnStatement> getOnDoActions() {
        return onDoActions;
    }
}
