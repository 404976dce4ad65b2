/*
 * Process-wide key/value store for the converter's settings, loaded once from Globs.SETTINGS_FILE
 * into a Properties object. Both key enums read through getProperty, which returns the stored text
 * or the caller's default when the key is absent. setProperty changes only memory; saveSettings
 * must be called to persist. destroy and setTestingInstance swap the singleton, so the next
 * instance() call either reloads from disk or returns the injected table.
 */
package com.zaldetra.ctmconvert.services.settings;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Properties;
import java.util.function.BiConsumer;

public class SettingsTable {

    /**
     * Created on the first instance() call and reused until destroy or setTestingInstance replaces
     * it.
     */
    private static SettingsTable instance;

    private Properties settings;

    public static SettingsTable instance() {
        if (instance == null) {
            instance = new SettingsTable();
        }
        return instance;
    }

    /**
     * Unsaved changes are dropped; the next instance() call rereads the file.
     */
    public static void destroy() {
        instance = null;
    }

    private SettingsTable() {
        settings = loadSettings();
    }

    /**
     * A missing or unreadable file is only logged and yields an empty table, so every lookup then
     * falls back to its key's default.
     */
    private Properties loadSettings() {
        Properties settingsProperties = new Properties();
        try (Reader reader = new FileReader(Globs.SETTINGS_FILE)) {
            settingsProperties.load(reader);
        } catch (FileNotFoundException e) {
            ConversionLogger.getLogger().info("Setting file not exist. " + Globs.SETTINGS_FILE);
        } catch (IOException e) {
            ConversionLogger.getLogger().info("Setting file found, but conversion was unable to open " + Globs.SETTINGS_FILE + "\n" + e.getMessage());
        }
        return settingsProperties;
    }

    public String getProperty(SettingsStringKeys key) {
        return getProperty(key, key.getDefaultValue());
    }

    public String getProperty(SettingsStringKeys key, String defaultValue) {
        return getProperty(key.toString(), defaultValue);
    }

    public boolean getProperty(Feature feature)
    {

        // The key is the feature's toString, the enum constant name for SettingsBooleanKeys; a
        // stored value other than exactly "Y" reads as false even if the default is true.
        return getProperty(feature.toString(), feature.getDefaultValue() ? "Y" : "N").equals("Y");
    }

    private String getProperty(String key, String defaultValue)
    {
        String toRet = settings.getProperty(key);
        if (toRet == null)
        {
            //key is not in the settings, fall back to the given default value
            toRet = defaultValue;
        }

        return toRet;
    }

    public boolean setProperty(Feature feature, boolean value)
    {
         return setProperty(feature.toString(), value?"Y":"N");
    }

    public boolean setProperty(SettingsStringKeys key, String value) {
        return setProperty(key.toString(), value);
    }

    /**
     * Properties rejects null keys and values, so nulls are caught here, logged and reported by
     * returning false instead of throwing.
     */
    private boolean setProperty(String key, String value){
        boolean seccess = true;
        if ((key != null) && (value != null)) {
            settings.setProperty(key, value);
        } else {
            ConversionLogger.getLogger().info(() -> "Unable to update setting file:" + '\n' +
                    "Key: " + key + '\n' +
                    "Value: " + value);
            seccess = false;
        }
        return seccess;
    }

    public void saveSettings() {
        // An empty table is never written, so a missing settings file stays missing instead of
        // being created empty.
        if (!settings.isEmpty()) {
            try (OutputStream settingsFile = new FileOutputStream(Globs.SETTINGS_FILE)) {
                // The empty comment argument still makes Properties write a header comment line
                // before the entries.
                settings.store(settingsFile, "");
            } catch (IOException e) {
                ConversionLogger.getLogger().info("Unable to write setting file" + '\n' + e.getMessage());
            }
        }
    }

    /**
     * Later instance() calls return this object until destroy is called.
     */
    public static void setTestingInstance(SettingsTable settingsTableMock) {
        instance = settingsTableMock;
    }

    /**
     * Hands over every raw key/value pair, including keys that match no enum constant.
     */
    public void consumeSettings(BiConsumer<Object, Object> consumer){
        settings.forEach(consumer);
    }
}
