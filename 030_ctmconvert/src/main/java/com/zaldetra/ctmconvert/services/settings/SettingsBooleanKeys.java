/*
 * Named yes/no settings, each with a "Y" or "N" default, whose live value comes from the shared
 * SettingsTable singleton. isEnabled looks the constant's name up in that table and falls back to
 * the current default when the name is absent. enable, disable and resetToDefaultValue rewrite the
 * default and push it into the table, so later reads in the same run see the change.
 */
package com.zaldetra.ctmconvert.services.settings;

public enum SettingsBooleanKeys implements Feature{

    SKIP_DRAFT_VALIDATION("N"),
    COMPARE_TO_LAST_VERSION_THROUGH_FTP("Y"),
    SAP_AUTOMATIC_IMPORT_TRACE("N"),
    MESSAGES_MAPPING_FOR_EM_VALIDATION("Y"),
    ENABLE_CONVERSION_BUILDER("N"),
    ENABLE_UTF8_DRAFT("Y"),
    JSON_DRAFT_FORMAT("N"),
    SAAS_DRAFT_FORMAT("N"),
    ENABLE_XML_CALENDAR_FILE("N"),
    ZENA_EMAIL_TASK_TO_ONDO("Y"),
    ZENA_CTMORDER_AS_EMBEDDED_SCRIPT("Y"),
    SHOULD_LOAD_REDWOOD_CPS("N");

    /**
     * Mutable, and because each enum constant exists once per JVM, a change made here is visible
     * everywhere until it is reset.
     */
    private String defaultValue;

    private final String originalDefaultValue;

    SettingsBooleanKeys(final String defaultValue) {
        originalDefaultValue = defaultValue;
        this.defaultValue = defaultValue;
    }

    public static boolean isOnPremise() {
        return !isSaas();
    }

    public static boolean isSaas(){
        // Both flags must be on; with their "N" defaults and no settings entry this is false, so
        // isOnPremise is true.
        return SAAS_DRAFT_FORMAT.isEnabled() && JSON_DRAFT_FORMAT.isEnabled();
    }

    public static boolean isXmlCalendarFileEnabled(){
        return ENABLE_XML_CALENDAR_FILE.isEnabled();
    }

    @Override
    public boolean getDefaultValue()
    {
       // Only the exact string "Y" counts as true; "y" or any other text gives false.
       return defaultValue.equals("Y");
    }


    @Override
    public boolean isEnabled()
    {
        return SettingsTable.instance().getProperty(this);
    }

    public void enable(){
        setValueForTesting("Y");
    }

    /**
     * Changes only the in-memory table; nothing reaches the settings file unless saveSettings is
     * called later.
     */
    private void setValueForTesting(String value){
        defaultValue = value;
        SettingsTable.instance().setProperty(this, getDefaultValue());
    }

    public void disable(){
        setValueForTesting("N");
    }

    /**
     * Restores the original default value and writes it to the settings table.
     */
    void resetToDefaultValue(){
        setValueForTesting(this.originalDefaultValue);
    }
}
