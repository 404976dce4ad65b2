/*
 * Pairs a stored rule value with its shown title. Combo models find an element by value, because
 * equality ignores the title.
 */
package com.zaldetra.ctmconvert.rules;

/**
 * An item of a rule combo box: the value is what the rule stores, the title is what the combo
 * shows. Two elements with the same value are equal, so a value read back from the rules file
 * selects the element that the model holds.
 */
public class FieldComboElement {
    private String value;
    private String title;

    public FieldComboElement (String value, String title) {
        this.value = value;
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    /**
     * A JComboBox draws its items through toString, so the title is what the user sees.
     */
    @Override
    public String toString() {
        return title;
    }

    @Override
    public boolean equals(Object obj) {
        // Two elements whose values are both null are also equal.
        return (obj instanceof FieldComboElement) && java.util.Objects.equals(value, ((FieldComboElement)obj).value);
    }

    @Override
    public int hashCode() {
        // Hashes only the value, matching equals, so elements work as hash keys.
        return java.util.Objects.hashCode(value);
    }
}
