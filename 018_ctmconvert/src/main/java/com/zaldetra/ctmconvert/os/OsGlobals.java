/*
 * Holds the shared constants for importing OS schedule definitions. These cover the data-import
 * method names, the file-name formatting, the keys used to read BMC Discovery query results, the
 * user-facing title patterns and the Discovery search query template.
 */
package com.zaldetra.ctmconvert.os;

public class OsGlobals {
	
	/**
	 * Different OS Data Import methods
	 *
	 */
	public enum DataImportMethod {
		/**
		 * OsDataImportMethodGetter appends these string names, not the constant names, to its type
		 * tags to build its lookup keys.
		 */
		Automatic("AUTOMATIC"),
		Manually("MANUALLY"),
		FromDiscovery("DISCOVERY");
		
		private final String name;

		private DataImportMethod(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
	
	public static final String FILE_NAME_SEPARATOR = "%";
	public static final String FILE_NAME_SEPARATOR_FOR_FORMAT = "%%";
	public static final String FILE_NAME_SUFFIX = ".txt";
	/**
	 * The separator is doubled because the result is itself a format string: formatting it with
	 * "host" and "cron" yields "host%cron.txt", with a single FILE_NAME_SEPARATOR between the two
	 * parts.
	 */
	public static final String FILE_NAME_FORMAT = "%s" + FILE_NAME_SEPARATOR_FOR_FORMAT + "%s" + FILE_NAME_SUFFIX;
	public static final String FORMAT_MAP_FILE =  "dateMap.txt";
	/**
	 * Matches the first column named in the show clause of OS_DISCOVERY_QUERY_TEMPLATE, just as
	 * DISCOVERY_RESULT_KEY matches the second.
	 */
	public static final String DISCOVERY_HOST_NAME_KEY = "#DiscoveryResult:DiscoveryAccessResult:DiscoveryAccess:DiscoveryAccess.#Associate:Inference:InferredElement:Host.name";
	public static final String DISCOVERY_RESULT_KEY = "result";
	public static final String DISCOVERY_SEPARATOR = "SEPARATOR";
	
	public static final String OS_AUTOMATIC_NO_AGENT_TOOLTIP = "OS_AUTOMATIC_NO_AGENT_TOOLTIP";
	
	//"Data Import method" labels and formats names:
	public static final String DATA_IMPORT_FROM_DISCOVERY_PATTERN =  "The following %s retrieved from BMC Discovery:\n\n";
	/**
	 * Each title pattern takes exactly one %s, which OsDataImportMethodGetter fills with the OS
	 * vendor name.
	 */
	public static final String DATA_IMPORT_FROM_CONTROLM_PATTERN =  "The following %s retrieved from the Control-M Agents used for discovery:\n\n";
	public static final String DATA_IMPORT_MANUALLY_PATTERN =  "The following %s loaded manually:\n\n";

	
	public static final String PROGRESS_BAR_FROM_DISCOVERY_PATTERN =  "Importing %s definitions from BMC Discovery";
	public static final String PROGRESS_BAR_FROM_CONTROLM_PATTERN =  "Importing %s definitions using Control-M";
	public static final String PROGRESS_BAR_MANUALLY_PATTERN =  "Importing manual files from %s";

	
	public static final String CRON_DATA_NAME = "crontab data";
	public static final String MS_DATA_NAME = "MS Scheduling Tasks data";
	
	/**
	 * Takes two %s arguments in order: a hostname pattern, then a command pattern. The
	 * method_success filter accepts "run command" or "runcommand" in any letter case.
	 */
	public static final String OS_DISCOVERY_QUERY_TEMPLATE =  "   Search Host \r\n "
	  															+ "  where hostname matches \"%s\"\t" 
	  															+ "traverse InferredElement:Inference:Primary:HostInfo \r\n\t"	
	  															+ "traverse DiscoveryResult:DiscoveryAccessResult:DiscoveryAccess:DiscoveryAccess \r\n\t" 
	  															+ "traverse DiscoveryAccess:DiscoveryAccessResult:DiscoveryResult:DiscoveredCommandResult "
	  															+ "\r\n\t" + "where " 
	  															+ "\r\n\t\t" + "cmd matches \"%s\" "
	  															+ "\r\n\t" + "and " 															
	  															+ "\r\n\t\t" + "method_success matches \"(?i)run\\s?command\" "	  															
	  															+ "\r\n\t" + "show "	
	  															+ "\r\n\t\t" + "#DiscoveryResult:DiscoveryAccessResult:DiscoveryAccess:DiscoveryAccess.#Associate:Inference:InferredElement:Host.name,"
	  															+ "\r\n\t\t"  + "result";
	
	
	public static final String REGEX_MATCH_ALL = ".*";

}
