/*
 * A rule that is applied to one XML element per call.
 */
package com.zaldetra.ctmconvert.rule;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public interface ConversionBuilderRule {
    void activate(XmlElement xml);
}
