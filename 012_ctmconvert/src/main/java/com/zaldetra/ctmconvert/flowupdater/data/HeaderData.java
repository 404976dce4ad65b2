/*
 * Header record whose attributes are NAME plus one attribute per entry of the given map, with type
 * HEADER.
 */
package com.zaldetra.ctmconvert.flowupdater.data;

import com.zaldetra.ctmconvert.dataObject.AbstractData;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;

import java.util.HashMap;
import java.util.Map;

public class HeaderData extends AbstractData {


    private String name;
    private Map<String,String> headerAttributes;

    public HeaderData(String name, Map<String, String> headerAttributes) {
        this.name = name;
        this.headerAttributes = headerAttributes;

        add(Attribute.from("NAME",name));
        // Entries are added in the key-set order of the given map, and a null map throws here.
        for(String attributeName: headerAttributes.keySet()){
            String attributeValue = headerAttributes.get(attributeName);
            add(Attribute.from(attributeName,attributeValue));
        }
    }

    @Override
    public String getDataType() {
        return "HEADER";
    }

    public String getName() {
        return name;
    }

    public Map<String,String> getHeaderAttributes(){
        // Returns a copy. The field itself is the map the constructor received, not a copy of it.
        return new HashMap<>(headerAttributes);
    }
}
