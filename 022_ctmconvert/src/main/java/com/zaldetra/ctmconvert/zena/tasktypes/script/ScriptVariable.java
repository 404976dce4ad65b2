/*
 * Holds one variable found in a script together with the pattern that found it. Whether the script
 * sets the variable is read from that pattern's regex text, and its kind from the type string,
 * compared ignoring case.
 */
package com.zaldetra.ctmconvert.zena.tasktypes.script;

import java.util.regex.Pattern;

/**
 * A Zena variable found in a script by one of the {@link ScriptReplacer} patterns: its name, its type (PROCESS,
 * SYSTEM or TASK, the type the replacer gives it) and whether the script sets it (a SetVariableValue call) or only
 * reads it.
 */
public class ScriptVariable {
    private final Pattern pattern;
    private final String name;
    private final String type;

    public ScriptVariable(Pattern pattern, String name, String type) {
        this.pattern = pattern;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * True when the source text of the matching pattern contains SetVariableValue, whatever the
     * pattern actually matched.
     */
    public boolean isVariableSet() {
        return pattern.pattern().contains("SetVariableValue");
    }

    public boolean isProcessVariable() {
        return "PROCESS".equalsIgnoreCase(type);
    }

    public boolean isSystemVariable() {
        return "SYSTEM".equalsIgnoreCase(type);
    }

    public boolean isLocalVariable() {
        return "TASK".equalsIgnoreCase(type);
    }
}
