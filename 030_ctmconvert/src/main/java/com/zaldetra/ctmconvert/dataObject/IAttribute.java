/*
 * A name and a string value, the element type of Attributes.
 */
package com.zaldetra.ctmconvert.dataObject;

public interface IAttribute {

    String getName();

    String getValue();
}
