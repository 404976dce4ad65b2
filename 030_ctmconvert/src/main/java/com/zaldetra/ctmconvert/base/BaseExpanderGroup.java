/*
 * Listens to its expanders' validity events. When one reports true, it collapses every other
 * expander whose name differs from the event's action command. It has no Swing component of its
 * own, and getExpandedItems returns a new list of the expanders that are currently open.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class BaseExpanderGroup extends BaseComponent {

    private List<BaseExpander> expandersList = new ArrayList<>();

    public void add(BaseExpander expander) {
        expander.addValidityListener(this);
        expandersList.add(expander);
    }

    public Component getComponent() {
        return null;
    }

    public List<BaseExpander> getExpandedItems() {
        List<BaseExpander> toRet = new ArrayList<>();
        for(BaseExpander expander : expandersList) {
            if (expander.isExpande()) {
                toRet.add(expander);
            }
        }
        return toRet;
    }

    @Override
    public void validityActionPerformed(ConversionEvent e) {
        super.validityActionPerformed(e);
        // Only true events collapse the others; false events get just the base handling.
        if (e.getValue()) {
            for (BaseExpander expander : expandersList) {
                if (expander.getName().equals(e.getActionCommand())) {
                    continue;
                }
                expander.toggle(false);
            }
        }
    }
}
