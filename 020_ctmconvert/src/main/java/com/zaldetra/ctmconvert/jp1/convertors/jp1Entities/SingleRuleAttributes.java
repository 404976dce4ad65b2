/*
 * Holds one rule's number and its attribute-name-to-value map, as built by RulesAttributesList,
 * with value-based equality over both fields.
 */
package com.zaldetra.ctmconvert.jp1.convertors.jp1Entities;

import java.util.HashMap;
import java.util.Map;

public class SingleRuleAttributes {
    private Map<String, String> ruleAttributes;
    private int ruleNumber;

    public SingleRuleAttributes(int ruleNumber, Map<String, String> attributesList) {
        // The map is stored as given, not copied, so later changes made through the caller's
        // reference show through here.
        this.ruleAttributes = attributesList;
        this.ruleNumber = ruleNumber;
    }

    /**
     * 
     * @return a new {@link HashMap} containing this rule's attributes
     */
    public Map<String, String> getAttributes() {
        return new HashMap<>(this.ruleAttributes);
    }

    public int getRuleNumber() {
        return ruleNumber;
    }

    @Override
    public int hashCode() {
        // hashCode and equals use the same two fields, map and rule number, so equal objects
        // always hash alike and work as set members and map keys. A null map hashes as 0 and
        // equals only another null map.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((ruleAttributes == null) ? 0 : ruleAttributes.hashCode());
        result = prime * result + ruleNumber;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SingleRuleAttributes other = (SingleRuleAttributes) obj;
        if (ruleAttributes == null) {
            if (other.ruleAttributes != null)
                return false;
        } else if (!ruleAttributes.equals(other.ruleAttributes))
            return false;
        if (ruleNumber != other.ruleNumber)
            return false;
        return true;
    }
}
