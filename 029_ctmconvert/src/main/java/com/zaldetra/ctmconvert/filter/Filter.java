/*
 * Common type for XML element predicates, usable wherever a Predicate<XmlElement> is expected.
 */
package com.zaldetra.ctmconvert.filter;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.function.Predicate;

public interface Filter extends Predicate<XmlElement> {

}
