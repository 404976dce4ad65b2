/*
 * Supplies the list of conversion rules that GenericCreator is built from.
 */
package com.zaldetra.ctmconvert.rule;

import java.util.List;

public interface RulesProvider {
    List<ConversionBuilderRule> getRules();
}
