/*
 * Produces the user-facing titles for the OS data-import view and its progress bar, based on the
 * import method currently set in Params. The constructor fills a map whose keys join a type tag to
 * a DataImportMethod name. getDataImportTitle looks up that key and formats the matching pattern
 * with the vendor name. When no method is set, it falls back to a default title.
 */
package com.zaldetra.ctmconvert.os;

import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;
import java.util.Map;

public class OsDataImportMethodGetter {       
    private final String assessmentType = "Assessment";
    private final String progressBarType = "ProgressBar";
    /**
     * Each key is the type tag followed directly by the method name, so "Assessment" plus
     * "MANUALLY" gives "AssessmentMANUALLY".
     */
    private  Map<String, String> methodAndTypeToTitleMap = new HashMap<String, String>();

   
    public OsDataImportMethodGetter(){
        methodAndTypeToTitleMap.put(assessmentType + OsGlobals.DataImportMethod.FromDiscovery.getName(), OsGlobals.DATA_IMPORT_FROM_DISCOVERY_PATTERN);
        methodAndTypeToTitleMap.put(assessmentType + OsGlobals.DataImportMethod.Automatic.getName(), OsGlobals.DATA_IMPORT_FROM_CONTROLM_PATTERN);
        methodAndTypeToTitleMap.put(assessmentType + OsGlobals.DataImportMethod.Manually.getName(), OsGlobals.DATA_IMPORT_MANUALLY_PATTERN);
        methodAndTypeToTitleMap.put(progressBarType + OsGlobals.DataImportMethod.FromDiscovery.getName(), OsGlobals.PROGRESS_BAR_FROM_DISCOVERY_PATTERN);
        methodAndTypeToTitleMap.put(progressBarType + OsGlobals.DataImportMethod.Automatic.getName(), OsGlobals.PROGRESS_BAR_FROM_CONTROLM_PATTERN);
        methodAndTypeToTitleMap.put(progressBarType + OsGlobals.DataImportMethod.Manually.getName(), OsGlobals.PROGRESS_BAR_MANUALLY_PATTERN);

    }

      public String getDataImportMethodTitle(String osVendorName){ 
        return getDataImportTitle(osVendorName, assessmentType);
      }
      
      public String getDataImportProgressBarTitle(String osVendorName){
          return getDataImportTitle(osVendorName, progressBarType);
      }

    private String getDataImportTitle(String osVendorName, String type) {

        String dataImportTitle = setDefaultTitle(osVendorName, type);

        // An empty method keeps the default title. Otherwise the key is rebuilt from type and
        // method: with type "ProgressBar", method "DISCOVERY" and vendor "cron", the result is
        // "Importing cron definitions from BMC Discovery".
        String dataImportMethod = Params.instance().getDataImportMethod();
        if (!"".equals(dataImportMethod)){
            dataImportTitle = String.format(methodAndTypeToTitleMap.get(type + dataImportMethod), osVendorName);
        }

        return dataImportTitle;

    }
    
    private String setDefaultTitle(String osVendorName, String type){
        // An assessment title defaults to an empty string, while a progress-bar title defaults to
        // the manual-files wording.
        String titlePattern = type.equals(assessmentType) ? "" : OsGlobals.PROGRESS_BAR_MANUALLY_PATTERN;
        return String.format(titlePattern, osVendorName);
    }

}
