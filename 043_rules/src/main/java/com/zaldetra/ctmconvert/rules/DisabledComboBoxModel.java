/*
 * Wraps a Swing combo box model so that an item whose registered Activable reports inactive cannot
 * be selected. Items added as plain strings, or without an entry in the map, stay selectable. The
 * activity check looks up the element object passed to setSelectedItem.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.Activable;

import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;

public class DisabledComboBoxModel extends DefaultComboBoxModel {

    private HashMap<Object, Activable> Object_Active_Map = new HashMap<Object, Activable>();

    private static final long serialVersionUID = -468632359360748332L;

    
    public DisabledComboBoxModel() {
        super();
    }

    @Override
    public void setSelectedItem(Object anObject) {
        // check is active
        Activable active = Object_Active_Map.get(anObject);
        // A missing entry means no activity rule, so the item is selected; an inactive entry turns
        // the call into a silent no-op and keeps the previous selection.
        if (active != null) {
            if (active.isActive()) {
                super.setSelectedItem(anObject);
            }
        } else {
            super.setSelectedItem(anObject);
        }
    }
    
    public void addElement (String str) {
        super.addElement(str);
    }
    
    public FieldComboElement addElement (String key, String title, Activable active) {
        // A null or blank title falls back to the key so the element still shows some text.
        if (title == null || title.trim().isEmpty()) {
            title = key;
        }
        FieldComboElement toAdd = new FieldComboElement(key, title);
        super.addElement(toAdd);
        // The map is keyed by the element instance just created, which is also the object this
        // method returns.
        Object_Active_Map.put(toAdd, active);
        
        return toAdd;
    }
}
