/*
 * Fills a script-type task's properties from an AppWorx entity. The two setters look up the
 * entity's command-path record and read either the Unix or the Windows column, depending on the
 * platform name. getScriptMapping then writes TASKTYPE, MEMLIB and MEMNAME into the same
 * Properties object passed to the constructor, overwriting any earlier values. Both setters must
 * run before getScriptMapping; otherwise MEMLIB and MEMNAME are written as empty strings.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.Properties;

public class AppWorxTaskTypeFieldsMapping {

    private Properties properties;
    // There are many different places where ‘Program’ or ‘Script’ file can
    // have different names.
    private String filePath = "";
    private String fileName = "";

    public AppWorxTaskTypeFieldsMapping(Properties properties) {
        this.properties = properties;
    }

    public Properties getScriptMapping() {
        properties.setProperty("TASKTYPE", "Job");
        properties.setProperty("MEMLIB", filePath);
        properties.setProperty("MEMNAME", fileName);
        return properties;
    }

    // FILEPATH.
    public void setFilePath(String nodePlatform, AppWorxEntity entityData) {
        String retVal = "";

        retVal = resolveValue(nodePlatform, entityData, AppWorxGlobals.EXP_HEADERS_COMMAND_PATHS_UNIX_TYPE, AppWorxGlobals.EXP_HEADERS_COMMAND_PATHS_WINDOWS_TYPE);
        filePath = retVal == null ? "" : retVal;

    }

    // FILENAME
    public void setFileName(String nodePlatform, AppWorxEntity entityData) {
        String retVal = "";
        retVal = resolveValue(nodePlatform, entityData, AppWorxGlobals.EXP_HEADERS_COMMAND_PATHS_COMMAND_UNIX, AppWorxGlobals.EXP_HEADERS_COMMAND_PATHS_COMMAND_WINDOWS);

        fileName = retVal == null ? "" : retVal;
    }


    /**
     * Returns "" when the entity has no command-path record. For a platform other than Unix or
     * Windows, the column name stays "" and that empty name is what gets looked up. A null
     * nodePlatform throws on equals.
     */
    private String resolveValue(String nodePlatform, AppWorxEntity entityData, String unixValue, String ntValue) {
        String retVal = "";
        IAttrHolder commandPathRecord = entityData.getCommandRecord(EntityTableManager.get(EntityTableManager.EntityType.so_command_paths));
        if (commandPathRecord != null) {
            String appworxPlatormDependentPath = "";
            if (nodePlatform.equals(AppWorxGlobals.NODE_PLATFORM_UNIX))
                appworxPlatormDependentPath = unixValue;
            else if (nodePlatform.equals(AppWorxGlobals.NODE_PLATFORM_WINDOWS))
                appworxPlatormDependentPath = ntValue;
            retVal = commandPathRecord.getAttr(appworxPlatormDependentPath);
        }
        return retVal;
    }

    public boolean isFilePathEmpty() {
        return filePath.isEmpty();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
