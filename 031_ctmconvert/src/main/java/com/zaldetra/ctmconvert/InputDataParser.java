/*
 * Wraps the whole input string, encoded as UTF-8, as one in-memory stream in a single-element
 * list. Nothing is split, and a null input throws NullPointerException.
 */
package com.zaldetra.ctmconvert;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class InputDataParser {

    public List<InputStream> parse (String inputData){
        List<InputStream> result = new ArrayList<>();
        result.add(new ByteArrayInputStream(inputData.getBytes(StandardCharsets.UTF_8)));
        return result;
    }
}
