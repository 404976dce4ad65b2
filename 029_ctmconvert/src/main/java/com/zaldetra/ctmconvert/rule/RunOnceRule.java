/*
 * Wraps another rule and forwards each activate call to it unchanged, adding no behavior of its
 * own.
 */
package com.zaldetra.ctmconvert.rule;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class RunOnceRule implements ConversionBuilderRule {

    private ConversionBuilderRule rule;

    public RunOnceRule(ConversionBuilderRule rule) {
        this.rule = rule;
    }

    @Override
    public void activate(XmlElement xml) {
        rule.activate(xml);
    }
}
