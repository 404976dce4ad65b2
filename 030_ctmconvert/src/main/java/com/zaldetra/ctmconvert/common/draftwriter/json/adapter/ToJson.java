/*
 * Contract for objects that render themselves as optional JSON and have a name.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import java.util.Optional;

public interface ToJson {
    Optional<Object> toJson();
    String getName();
}
