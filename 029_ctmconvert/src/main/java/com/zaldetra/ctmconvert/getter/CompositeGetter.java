package com.zaldetra.ctmconvert.getter;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.exception.EmptyCompositeGetterException;

import java.util.List;

/**
 * Runs the getters in list order. Each getter checks its own input type, so each getter's output
 * must suit the next one.
 */
public class CompositeGetter extends AbstractFromXmlGetter {
    private List<Getter> getters;

    public CompositeGetter(List<Getter> getters) {
        this.getters = getters;
    }

    @Override
    public Object getValueImplementation(XmlElement element) {
        // An empty chain is an error; the element is not returned unchanged.
        if (getters.isEmpty()) {
            throw new EmptyCompositeGetterException();
        }

        // Each getter receives the previous getter's result; the type of the final result
        // depends on the last Getter in the "getters" list.
        Object result = element;
        for (Getter getter : getters) {
            result = getter.getValue(result);
        }

        return result;
    }
}
