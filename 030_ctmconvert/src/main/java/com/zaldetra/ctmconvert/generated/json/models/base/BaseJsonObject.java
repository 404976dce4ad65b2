/*
 * Declares the two accessors that callers use to read and add the keys a model keeps beyond its
 * declared properties.
 */
package com.zaldetra.ctmconvert.generated.json.models.base;

import java.util.Map;

/**
 * A model object that keeps the JSON keys it does not declare. Folders and jobs are built as this type
 * so that callers can add named sub-objects (jobs, sub folders, If blocks, notifications) beside the
 * declared properties.
 */
public interface BaseJsonObject {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
