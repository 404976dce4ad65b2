/*
 * Writes a DAILY file of mainframe ORDER statements, one for each user daily name, into the
 * current conversion post directory. generateScripts returns false for a null or empty map.
 * Otherwise it returns true, even when writing fails, after logging the error and sending it to
 * the exception file. Only the map's keys are used; its values are never read.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Map.Entry;

public class UserDailyScriptGenerator {

    private Map<Object, Object> userDailyList;
    private FileSystem fileSystem;

    public UserDailyScriptGenerator(Map<Object, Object> userDailyList) {
        this(FileSystems.getDefault(), userDailyList);
    }

    public UserDailyScriptGenerator(FileSystem fileSystem, Map<Object, Object> userDailyList) {
        this.fileSystem = fileSystem;
        this.userDailyList = userDailyList;
    }

	public boolean generateScripts(){
        if (userDailyList == null || userDailyList.isEmpty()){
            return false;
        }
        
        Path path = getPostConversionScriptsPath();
        GenerateScripts.createFolder(path);

        try {
            if (SettingsBooleanKeys.isSaas()) {
                generateSaaSScripts(path);
            } else {
                generateOnPremScripts(path);
            }

        } catch (IOException e) {
        	ConversionLogger.getLogger().info(e.getMessage());
            ExceptionHandler.writeToExceptionFile(e);
        }
        
        return true;
	}

	private void generateSaaSScripts(Path path) throws IOException {
	}

	private void generateOnPremScripts(Path path) throws IOException {
		// The file name is fixed, so each run replaces the DAILY file, since newBufferedWriter
		// truncates an existing file.
		Path file = fileSystem.getPath(path + Globs.DIRSEP + "DAILY");
		RulesDataSet m_rules = RuleManager.instance().getCurrentRules();
        // The schedule table data set comes from the Mainframe SCHEDTAB rule and falls back to
        // SITE.SCHEDULE when the rule returns null.
        String schedtab = m_rules.getStringRule( "Mainframe", new String[] { "SCHEDTAB" } );
		if(schedtab == null)
			schedtab = "SITE.SCHEDULE";

    	try (BufferedWriter output = Files.newBufferedWriter(file)){
    		for (Entry<Object, Object> entry : userDailyList.entrySet()) {
    			String userDailyName = (String) entry.getKey();
    	        // Each line starts with a tab: key UD1 with the default table yields "\tORDER
    	        // DSN=SITE.SCHEDULE MEMBER=UD1". Names are written without quoting or escaping.
    	        output.write("	ORDER DSN=" + schedtab + " MEMBER=" + userDailyName + "\n");
    	    }
    	}
    }
		

	public Path getPostConversionScriptsPath() {
		return fileSystem.getPath(ConversionEntitiesService.getCurrentConversionPostDirectory());
	}
}
