/*
 * Callers register an Activable per item through addActiveToElement before the list is drawn.
 * Activity is read again each time a cell is painted, so a change in isActive shows at the next
 * repaint without registering again.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.Activable;
import com.zaldetra.ctmconvert.base.BaseListCellRenderer;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JList;

/**
 * Draws a combo item greyed while the Activable registered for it is not active. An item is looked
 * up as itself, then by its text; an item with no Activable is drawn enabled.
 */
public class EnabledJComboBoxRenderer extends BaseListCellRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Keys match by equals and hashCode. Adding again under the same key replaces the earlier
     * Activable.
     */
    private HashMap<Object, Activable> element_Active_Map = new HashMap<Object, Activable>();

    public void addActiveToElement (Object element, Activable active) {
        element_Active_Map.put(element, active);
    }

    @Override
    public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected,
                                                   boolean cellHasFocus) {
        Activable active = element_Active_Map.get(value);
        if (active == null && value != null) {
            active = element_Active_Map.get(value.toString());
        }
        // One renderer component serves every cell, so the enabled state is set on each call.
        // Otherwise a greyed item's state would carry over to the next cell.
        setEnabled(active == null || active.isActive());
        // A null item is drawn as the empty string.
        return super.getListCellRendererComponent(list, value == null ? "" : value, index, isSelected, cellHasFocus);
    }
}
