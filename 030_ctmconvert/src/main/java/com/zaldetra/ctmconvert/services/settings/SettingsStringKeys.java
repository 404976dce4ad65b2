/*
 * Named text settings with fixed defaults, read and written through the SettingsTable singleton
 * under the constant's name. Unlike the boolean keys, the default here never changes, so a reset
 * always restores the declared value.
 */
package com.zaldetra.ctmconvert.services.settings;

public enum SettingsStringKeys {

    UNIQUE_VALUE_SEPARATOR("#"),
    GUI_VERSION("22"),
    GUI_SERVER_NAME(""),
    DS_CONTROLM_SERVER_NAME(""),
    ZOS_CONTROLM_SERVER_NAME(""),
    PORT_NUMBER("4200"),
    OOZIE_HOSTNAME(""),
    OOZIE_PORT_NUMBER("22"),
    OOZIE_USERNAME(""),
    OOZIE_DATA_IMPORT_TYPE("AUTOMATIC"),
    SAP_LOGIN_HOSTNAME(""),
    SAP_LOGIN_SYSTEM_NUMBER(""),
    SAP_LOGIN_CLIENT_NUMBER(""),
    SAP_LOGIN_USERNAME(""),
    SAP_DATA_IMPORT_TYPE("AUTOMATIC"),
    OS_DATA_COLLECTION_PLATFORM(""),
    OS_DATA_COLLECTION_SCRIPT_LOCATION(""),
    CRON_DISCOVERY_JOBS_APPLICATION("Conversion_discovery"),
    CRON_DISCOVERY_JOBS_SUB_APPLICATION("CRON"),
    CRON_DISCOVERY_JOBS_FOLDER_NAME("Disable_Cron_Entries"),
    MS_DISCOVERY_JOBS_APPLICATION("Conversion_discovery"),
    MS_DISCOVERY_JOBS_SUB_APPLICATION("MS"),
    MS_DISCOVERY_JOBS_FOLDER_NAME("Disable_MS_Entries"),
    JP1_INPUT_FILE_ENCODING("Shift_JIS"),
    XML_ENCODING_VALUE("");

    private final String defaultValue;

    SettingsStringKeys(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public int getIntValue()  {
        // Falls back to the declared default when the table lacks the key, e.g. PORT_NUMBER gives
        // 4200.
        String settingValue = SettingsTable.instance().getProperty(this);
        // Throws NumberFormatException for non-numeric text, including keys whose default is the
        // empty string, such as OOZIE_HOSTNAME.
        return Integer.parseInt(settingValue);
    }

    /**
     * A null value is refused by SettingsTable, which logs it and leaves the entry unchanged.
     */
    void setValueForTesting(String value) {
        SettingsTable.instance().setProperty(this, value);
    }

    void resetDefaultValueForTesting() {
        SettingsTable.instance().setProperty(this, this.defaultValue);
    }

}
