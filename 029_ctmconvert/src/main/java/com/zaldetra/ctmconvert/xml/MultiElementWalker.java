package com.zaldetra.ctmconvert.xml;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The underlying XML sources are other {@link XmlWalker}s, which are walked one after another.
 *
 */
public class MultiElementWalker implements XmlWalker {

    private List<XmlWalker> xmlWalkers;

    /**
     * Constructor
     * @param walkers the other XmlWalkers
     */
    public MultiElementWalker(List<XmlWalker> walkers) {
        // The list is kept as given, not copied, so later changes to it change which walkers run.
        xmlWalkers = walkers;
    }

    /**
     * Alternative constructor
     * @param walkers the other XmlWalkers
     */
    public MultiElementWalker(Stream<XmlWalker> walkers) {
        this(walkers.collect(Collectors.toList()));
    }

    /*
     * @see com.zaldetra.ctmconvert.xml.XmlWalker#walkXml(java.util.function.Consumer)
     */
    @Override
    public void walkXml(Consumer<XmlElement> consumer) {
        // Walkers run in list order with the same consumer. An exception from one stops the rest,
        // and an empty list visits nothing.
        xmlWalkers.forEach((w) -> w.walkXml(consumer));
    }

}
