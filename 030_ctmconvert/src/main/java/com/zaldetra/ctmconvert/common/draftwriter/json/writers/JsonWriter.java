/*
 * Contract for writing any object as JSON text to a Writer.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.writers;

import java.io.IOException;
import java.io.Writer;

public interface JsonWriter {
    void toJson(Object src, Writer writer) throws IOException;
}
