/*
 * Reads lines of key=value text into a map.
 */
package com.zaldetra.ctmconvert.common;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class KeyValueFileReader {
    public Map<String, String> convertFileToMap(InputStream inputStream) {
        // Bytes are decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        Map<String, String> toRet = new HashMap<>();
        try (Stream<String> stream = reader.lines()) {
            stream.forEach(
                    line -> {
                        // Only lines that split into exactly two parts are kept: a=b is stored,
                        // while a=b=c and lines without = are skipped. a= is also skipped, because
                        // split drops trailing empty strings. Keys and values are not trimmed, and
                        // a later duplicate key replaces the earlier value.
                        String[] split = line.split("=");
                        if(split.length == 2){
                           toRet.put(split[0], split[1]);
                        }
                    }
            );
        }
        return toRet;
    }
}
