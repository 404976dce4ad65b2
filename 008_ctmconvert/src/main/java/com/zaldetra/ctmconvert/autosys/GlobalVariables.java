/*
 * Parses a fixed-width listing of global variables into name/value pairs and turns each pair into
 * an action row. Separator lines starting with "___", empty lines and the "Global Name" header are
 * dropped. Each remaining line is matched against a 64-character name column and a 100-character
 * value column. Lines that fail to match map to the EMPTY sentinel and are then filtered out. The
 * list is built once in the constructor, and a null stream gives an empty list.
 */
package com.zaldetra.ctmconvert.autosys;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class GlobalVariables
{
    /**
     * The name and value columns have exact widths and are separated by one whitespace character,
     * so a line shorter than 165 characters never matches. Text after the value column is ignored,
     * and both columns are trimmed.
     */
    private static final Pattern GLOBAL_VARIABLE_PATTERN = Pattern.compile("(?<name>.{64})\\s(?<value>.{100}).*");
    private final List<GlobalVariable> variables;

    public GlobalVariables(InputStream input)
    {
        this.variables = load(input);
    }

    private List<GlobalVariable> load(InputStream input)
    {
        if (input != null)
        {
            // The reader uses the platform default charset.
            return new BufferedReader(new InputStreamReader(input)).lines()
                    .filter(line -> !line.startsWith("___") && !line.isEmpty() && !line.startsWith("Global Name"))
                    .map(this::toGlobalVariable)
                    .filter(GlobalVariable::isNotEmpty)
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    private GlobalVariable toGlobalVariable(String line)
    {
        Matcher matcher = GLOBAL_VARIABLE_PATTERN.matcher(line);
        if (matcher.matches())
        {
            return new GlobalVariable(matcher.group("name").trim(), matcher.group("value").trim());
        }
        return GlobalVariable.EMPTY;
    }

    public List<GlobalVariable> getVariables()
    {
        return variables;
    }

    public static class GlobalVariable
    {
        /**
         * isNotEmpty compares against this sentinel by reference, so a separately built variable
         * with a blank name and value still counts as not empty.
         */
        public static final GlobalVariable EMPTY = new GlobalVariable("", "");
        private final String name;
        private final String value;

        public static boolean isNotEmpty(GlobalVariable globalVariable)
        {
            return globalVariable != EMPTY;
        }

        public GlobalVariable(String name, String value)
        {
            this.name = name;
            this.value = value;
        }

        public String getName()
        {
            return name;
        }

        public String getValue()
        {
            return value;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }
            GlobalVariable that = (GlobalVariable) o;
            return getName().equals(that.getName()) &&
                    getValue().equals(that.getValue());
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(getName(), getValue());
        }

        @Override
        public String toString()
        {
            return "GlobalVariable{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Builds one unmodifiable map per variable and puts the value in both ACTDESC and ACTENTQTY.
     */
    public List<Map<String, String>> toActions()
    {
        return variables.stream().
                map(variable -> Map.of(
                        "ACTENTTYPE", "GLOBALVAR",
                        "JOBID", "Global",
                        "ACTENTNAME", variable.getName(),
                        "ACTDESC", variable.getValue(),
                        "ACTENTQTY", variable.getValue(),
                        "ACTSTATUS", "0")).
                collect(Collectors.toList());
    }

}
