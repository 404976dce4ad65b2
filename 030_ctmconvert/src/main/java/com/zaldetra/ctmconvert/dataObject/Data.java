/*
 * Exposes a set of attributes and a type string for stored data.
 */
package com.zaldetra.ctmconvert.dataObject;

public interface Data {

    Attributes getAttributes();

    String getDataType();

}
