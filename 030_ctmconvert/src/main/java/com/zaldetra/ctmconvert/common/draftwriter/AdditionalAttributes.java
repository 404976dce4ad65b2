package com.zaldetra.ctmconvert.common.draftwriter;

import java.util.Properties;

/**
 * Holds two property sets, underride and override, where a null value is stored as NULL_VALUE so
 * the key still counts as present.
 */
public class AdditionalAttributes {

    // needs to handle null value where there is no value defined in property files
    // using NULL_VALUE helps avoid trouble managing nulls
    // when reading using getter consumers (e.g. getProperty()) they will
    // receive null values when either there is no value in property file 
    // or when null value was set.
    private static final String NULL_VALUE = "NULL";

    // On the other hand Mapping file and Control-M defined attributes do support
    // null values. We needed an indicator for null values with that list. 
    // null values are replaced by an empty string in the list, and we need a way to indicate
    // that we really wanted an empty value as value of that attribute, even though property file
    // uses this value as null
    // this is why EMPTY_VALUE was introduced.
    static final String EMPTY_VALUE = "<EMPTY_ATTRIBUTE_VALUE>";

    private Properties underride;
    private Properties override;

    public AdditionalAttributes() {
        super();

        underride = new Properties();
        override  = new Properties();

    }

    // helper function to handle NULL_VALUE default
    private String getProperty(Properties p, String key) {
        String toRet = p.getProperty(key);

        // return null when no value could be found or when null value was set
        return (null == toRet || toRet.equals(NULL_VALUE)) ? null : toRet;
    }

    /**
     * A real value of "NULL" cannot be told apart from null and reads back as null.
     */
    public void setUnderrideProperty(String key, String val) {
        // use NULL_VALUE if null value was passed
        underride.setProperty(key, (null == val ? NULL_VALUE : val));
    }

    public String getUnderrideProperty(String key) {
        return getProperty(underride, key);
    }

    public String removeUnderrideProperty(String key) {
        // Returns the raw stored string, so a key set to null gives NULL_VALUE here, unlike the
        // getter.
        return (String) underride.remove(key);
    }

    public boolean containsUnderrideKey(String key) {
        // Also true for keys set to null, because null is stored as NULL_VALUE.
        return underride.containsKey(key);
    }

    public void setOverrideProperty(String key, String val) {
        override.setProperty(key, (null == val ? NULL_VALUE : val));
    }

    public String getOverrideProperty(String key) {
        return getProperty(override, key);
    }

    public String removeOverrideProperty(String key) {
        return (String) override.remove(key);
    }

    public boolean containsOverrideKey(String key) {
        return override.containsKey(key);
    }
}
