/*
 * Process-wide singleton that gathers the conversion settings used by the GUI dialogs. A few
 * values live in its own fields. Most are read from and written to the current project or
 * conversion `Properties` held by `ConversionEntitiesService`, or to `SettingsTable`. The
 * datacenter and GUI-version getters fall back in order: conversion details if present, otherwise
 * settings, then a built-in default. `instance()` creates the object lazily, and `setParams` can
 * swap it out.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Optional;
import java.util.Properties;

/**
 * Used to have single place for all variables defined in GUI dialogs
 */
public class Params
{
    /**
     * Datacenter name returned by `getDatacenterName` when nothing is configured and
     * `SettingsBooleanKeys.isSaas()` is true.
     */
    public static final String HELIX_SERVER_NAME = "IN01";
    private boolean duplicatedJobNames = false;
    private boolean duplicatedResourceNames = false;

    /**
     * Created on first `instance()` call and replaced by `setParams`. Setting it to null makes the
     * next `instance()` build a fresh one.
     */
    private static Params m_params = null;
    
    private String   hostName;
    private boolean isNewConversion;
    private boolean isZos = false;
    private String conversionDescription;
    private String defaultDatacenterName;
    private String firstDayOfTheWeek = "Monday";
    /**
     * Stays null until the first `addToCleanup` call creates it.
     */
    private ArrayList<File> toCleanup;

    private Params()
    {
        try
        {
            hostName = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            // If the host lookup fails, the error is logged and an empty host name is kept. The
            // default datacenter then becomes "DATACENTER" instead of the host name.
            ExceptionHandler.writeToExceptionFile(e);
            hostName = "";
        }
        // The `defaultMFDatacenterName` field is declared further down the class but must be set
        // here, because `getMFDatacenterName` falls back to it.
        defaultMFDatacenterName = "MVS_DATACENTER";
        defaultDatacenterName = hostName.isEmpty() ? "DATACENTER" : hostName;
    }

    public static Params instance()
    {
        if(m_params == null)
        {
            m_params = new Params();
        }
        return m_params;
    }

    public static String getWorkingDir()
    {
        return Globs.HOME_DIR;
    }

    /**
     * project creation/import stage properties
     */
    public Properties getProjectProperties()
    {
        return ConversionEntitiesService.getCurrentProjectDetails();
    }

    public void saveProjectProperties()
    {
        ConversionEntitiesService.saveCurrentProjectDetails();
    }

    /**
     * Returns current machine host name, or "" if it is not possible
     */
    public String getHostname()
    {
        return hostName;
    }

    public void enableDuplicatedJobNames()
    {
        duplicatedJobNames = true;
    }
    
    public void enableDuplicatedResourceNames()
    {
        duplicatedResourceNames = true;
    }
    
    /**
     * Resets the duplicated job names flag to its default value.
     */
    public void disableDuplicatedJobNames()
    {
        duplicatedJobNames = false;
    }
    
    /**
     * Resets the duplicated resource names flag to its default value.
     */
    public void disableDuplicatedResourceNames()
    {
        duplicatedResourceNames = false;
    }
    
    public boolean isThereDuplicatedJobNames()
    {
        return duplicatedJobNames;
    }
    
    public boolean isThereDuplicatedResourceNames()
    {
        return duplicatedResourceNames;
    }
    
    public void setGUIVersion(String version) 
    {
        if (version != null)
        {
			// The version is written both to the current conversion, when one exists, and to the
			// settings table. This way `getGUIVersion` finds it whether or not a conversion is
			// open. A null version changes nothing.
			Properties details = ConversionEntitiesService.getCurrentConversionDetails();
			if (details != null)
			{
				details.setProperty("OUTPUT_VERSION", version);
			}
			setPropertyFromSettings(SettingsStringKeys.GUI_VERSION, version);
        }
    }
    
    public String getGUIVersion() 
    {
        String version = null;

        Properties details = ConversionEntitiesService.getCurrentConversionDetails();
        if (details != null)
        {
            version = details.getProperty("OUTPUT_VERSION");
        }

        // An empty conversion value counts as missing, so the settings value is used. The result
        // may still be null if the settings table has none.
        if (version == null || version.isEmpty())
        {
            version = SettingsTable.instance().getProperty(SettingsStringKeys.GUI_VERSION);
        }

        return version;
    }

    public boolean isImportComplete()
    {
        // Only the exact value "Y" means complete; "N", any other text or a missing property gives
        // false.
        return "Y".equals(ConversionEntitiesService.getCurrentProjectDetails().getProperty("IMPORT_COMPLETE"));
    }

    public void setIsImportComplete(boolean importComplete)
    {
        ConversionEntitiesService.getCurrentProjectDetails().setProperty("IMPORT_COMPLETE", importComplete ? "Y" : "N");
    }

    public boolean isNewConversion()
    {
        return isNewConversion;
    }

    public void setIsNewConversion(boolean isNewConversion)
    {
        this.isNewConversion = isNewConversion;
    }

    public String getVendorName() 
    {
        // With no current project, or no VENDOR property, the result is "unknownVendorName".
        return Optional.ofNullable(ConversionEntitiesService.getCurrentProjectDetails())
                .map(projectDetails -> projectDetails.getProperty("VENDOR"))
                .orElse("unknownVendorName");
    }

    public boolean isValidationProject() 
    {
        // Resolves the vendor's data by name and checks whether its own name is
        // VALIDATION_PROJECT. It relies on `getVendorData` returning an object even for an unknown
        // vendor name.
        return VendorDataManager.instance().getVendorData(getVendorName()).getName().equals("VALIDATION_PROJECT");
    }

    public boolean isZOS()
    {
        return this.isZos;
    }

    public void setIsZOS(boolean isZos)
    {
        this.isZos = isZos;
    }

    /**
     * Return the current selected project name
     */
    public String getDatasourceName()
    {
        return ConversionEntitiesService.getCurrentProjectName();
    }

	public String getDatasourcePath() 
	{
        return ConversionEntitiesService.getCurrentProjectDataDirectory();
	}
	
    public String getConversionName()
    {
        return ConversionEntitiesService.getCurrentConversionName();
    }

    public void setConversionName(String conversionName)
    {
        ConversionEntitiesService.setCurrentConversionName(conversionName);
    }

    public String getConversionDescription()
    {
        return conversionDescription;
    }

    public void setConversionDescription(String description)
    {
        this.conversionDescription = description;
    }

    public void setDatacenterName(String datacenterName) {
        if(datacenterName != null) {
            // Same dual write as `setGUIVersion`, under the conversion key DS_CONTROL_M and the
            // settings key for the distributed-systems server name.
            Properties details = ConversionEntitiesService.getCurrentConversionDetails();
            if (details != null) {
                details.setProperty("DS_CONTROL_M", datacenterName);
            }
            setPropertyFromSettings(SettingsStringKeys.DS_CONTROLM_SERVER_NAME, datacenterName);
        }
    }

    /**
     * Returns the name of the global datacenter, that is either set by the user
     * (setDatacenterName()), or HELIX_SERVER_NAME if it is saas environment, or
     * the default datacenter name otherwise.
     */
    public String getDatacenterName() {
        Properties details = ConversionEntitiesService.getCurrentConversionDetails();
        String datacenter;
        // When a conversion is open, the settings table is not consulted, even if DS_CONTROL_M is
        // missing there. Example: the property is absent, SaaS is off and the host is "build7", so
        // the result is "build7".
        if (details != null) {
            datacenter = details.getProperty("DS_CONTROL_M");
        }
        else {
            datacenter = getPropertyFromSettings(SettingsStringKeys.DS_CONTROLM_SERVER_NAME);
        }

        // An empty string is treated like null, so a blank stored name still falls through to the
        // SaaS or host-based default.
        return (datacenter != null && !datacenter.isEmpty()) ? datacenter :
                SettingsBooleanKeys.isSaas() ? HELIX_SERVER_NAME : defaultDatacenterName;
    }

    public String getDataImportMethod() {
        String dataImportMethod = "";
        Properties details = ConversionEntitiesService.getCurrentProjectDetails();

        if (details != null) {
            dataImportMethod = details.getProperty("DATA_IMPORT_METHOD");
        }

        // Returns "" rather than null when no project is open or the property is unset.
        return dataImportMethod != null ? dataImportMethod : "";
    }
    
    public void setDataImportMethod(String dataImportMethod) {
        Properties details = ConversionEntitiesService.getCurrentProjectDetails();

        // With no current project, the value is silently dropped.
        if (details != null) 
        {
            details.setProperty("DATA_IMPORT_METHOD", dataImportMethod);
        }
    }

    public void setMFDatacenterName(String datacenterName) {
        if(datacenterName != null) {
            Properties details = ConversionEntitiesService.getCurrentConversionDetails();
            if (details != null) {
                // Mirrors `setDatacenterName`, but uses the z/OS keys ZOS_CONTROL_M and the z/OS
                // server-name setting.
                details.setProperty("ZOS_CONTROL_M", datacenterName);
            }
            setPropertyFromSettings(SettingsStringKeys.ZOS_CONTROLM_SERVER_NAME, datacenterName);
        }
    }

    /**
     * Set to MVS_DATACENTER in the constructor; it is the last fallback of `getMFDatacenterName`.
     */
    private String defaultMFDatacenterName;

    /**
     * Returns the name of the global z/OS datacenter, that is either set by the
     * user (setMFDatacenterName()), or the default z/OS datacenter name.
     */
    public String getMFDatacenterName() 
    {
        Properties details = ConversionEntitiesService.getCurrentConversionDetails();
        String datacenter;
        if (details != null) 
        {
            datacenter = details.getProperty("ZOS_CONTROL_M");
        }
        else 
        {
            datacenter = getPropertyFromSettings(SettingsStringKeys.ZOS_CONTROLM_SERVER_NAME);
        }

        // Unlike `getDatacenterName`, there is no SaaS branch here: a blank or missing value
        // always yields `defaultMFDatacenterName`.
        return (datacenter != null && !datacenter.isEmpty()) ? datacenter : defaultMFDatacenterName;
    }
    
    /**
     * This output file and file-name pair, and the Zeke and mainframe pairs below, are plain
     * holders. Nothing in this class reads or checks them.
     */
    private File jobTracOutputFile;
    
    private String jobTracFileNameData;
    
    public void setJobTracFileNameData(String intFile)
    {
        this.jobTracFileNameData = intFile;
    }
    
    public String getJobTracFileNameData()
    {
        return this.jobTracFileNameData;
    }
    
    public void setJobTracOutputFile(File outFile)
    {
        this.jobTracOutputFile = outFile;
    }
    
    public File getJobTracOutputFile()
    {
        return this.jobTracOutputFile;
    }
    
    private File zekeOutputFile;
    
    private String zekeFileNameData;
    
    public void setZekeFileNameData(String intFile)
    {
        this.zekeFileNameData = intFile;
    }
    
    public String getZekeFileNameData()
    {
        return this.zekeFileNameData;
    }
    
    public void setZekeOutputFile(File outFile)
    {
        this.zekeOutputFile = outFile;
    }
    
    public File getZekeOutputFile()
    {        
        return this.zekeOutputFile;
    }
    
    private File mainFrameOutputFile;
    
    private String mainFrameFileNameData;
    
    public void setMainFrameFileNameData(String intFile)
    {
        this.mainFrameFileNameData = intFile;
    }
    
    public String getMainFrameFileNameData()
    {
        return this.mainFrameFileNameData;
    }
    
    public void setMainFrameOutputFile(File outFile)
    {
        this.mainFrameOutputFile = outFile;
    }
    
    public File getMainFrameOutputFile()
    {        
        return this.mainFrameOutputFile;
    }

    public void setFirstDayOfTheWeek(String firstDayOfTheWeek)
    {
        this.firstDayOfTheWeek = firstDayOfTheWeek;
    }

    public String getFirstDayOfTheWeek()
    {
        return firstDayOfTheWeek;
    }

    public boolean isCaptureCleanupNeeded()
    {
        // True only after at least one `addToCleanup` call. Nothing in this class removes entries
        // from the list.
        return this.toCleanup != null && this.toCleanup.size() > 0;
    }

    public void addToCleanup(File file)
    {
        if(toCleanup == null)
        {
            toCleanup = new ArrayList<>();
        }
        toCleanup.add(file);
    }

    public ArrayList<File> getToCleanup()
    {
        // Returns the live list, or null if nothing has been added, so callers should check
        // `isCaptureCleanupNeeded` first.
        return toCleanup;
    }

    /**
     * Both helpers delegate to the `SettingsTable` singleton, the fallback store for the
     * datacenter names.
     */
    private String getPropertyFromSettings(SettingsStringKeys key) {
        return SettingsTable.instance().getProperty(key);
    }

    private void setPropertyFromSettings(SettingsStringKeys key, String value) {
        SettingsTable.instance().setProperty(key, value);
    }
    //Replaces the singleton instance
    public static void setParams (Params instance) {
        m_params = instance;
    }

    //Resets firstDayOfTheWeek to its default value
    public void initFirstDayOfTheWeek () {
        this.setFirstDayOfTheWeek("Monday");
    }
}
