/*
 * Splits the command on every hyphen and keeps the trimmed key and value of each piece the
 * key-value matcher accepts, so getArg can look them up by exact key.
 */
package com.zaldetra.ctmconvert.tws;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ArgumentsParser {

    private String command;
    private Map<String, String> argsMap;

    public ArgumentsParser(String command) {
        this.command = command.trim();
        argsMap = getArgumentsMap(this.command);
    }


    private Map<String, String> getArgumentsMap(String command) {

        Map<String, String> ret = new HashMap<>();
        // A value that contains a hyphen is cut into separate pieces here, and if a key repeats,
        // its last value wins.
        String[] args = command.split("-");

        for (String arg : args) {
            KeyValMAtcher matcher = KeyValMAtcher.to(arg);
            if (matcher.find())
            {
                String key = matcher.getKey().trim();
                String value = matcher.getValue().trim();
                ret.put(key, value);
            }
        }

        return ret;
    }

    public Optional<String> getArg(String arg) {
        if (!argsMap.containsKey(arg)) return Optional.empty();
        return Optional.of(argsMap.get(arg));
    }

}
