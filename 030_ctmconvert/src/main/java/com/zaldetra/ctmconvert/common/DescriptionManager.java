/*
 * Turns a help key used by the screens into a documentation address and opens it in the system
 * browser. The table from key to page is built once, in a single instance created on first use.
 * Keys that are unknown or mapped to an empty string fall back to the introduction page. One of
 * two base addresses is chosen by the SaaS setting at each call and put in front of the page.
 * Errors while building or opening the address are logged and written to the exception file, not
 * thrown. Nothing happens when the desktop cannot browse.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import static java.util.Map.entry;

public class DescriptionManager {

	/**
	 * Page names are relative to the base address. NUMBER_SIGN joins a page to an anchor inside
	 * it, so a settings key resolves to the conversion page followed by "#ConversionSettings".
	 */
	private static final String CONVERTING_TO_CONTROL_M = "Converting_to_Control-M.htm";
	private static final String NUMBER_SIGN = "#";
	private static final String SOURCE_DATA_EXTRACTION = "Source_Data_Extraction.htm";
	private static final String ADDITIONAL_SETTINGS = "Additional_Settings.htm";
	private static final String CONVERSION_SETTINGS = "ConversionSettings";
	private static final String TWSADDITIONAL_CONVERSION_SETTINGS = "TWSAdditionalConversionSettings";
	/**
	 * Both base addresses end with a slash so that a page name can be appended directly. Which one
	 * is used is decided afresh in getFullHelpLink on every call.
	 */
	private static final String ONLINE_DOCUMENTATION_LINK ="https://documentation.example/supportu/9.0.22/en-US/Documentation/Conversion/";
	private static final String ONLINE_SAAS_DOCUMENTATION_LINK ="https://documentation.example/supportu/controlm-saas/en-US/Documentation/Conversion/";
	/**
	 * Default page, returned for any key missing from the table and for any key mapped to "".
	 */
	private static final String INTRODUCTION_TO_CONTROL_M_CONVERSION = "Introduction_to_Control-M_Conversion.htm";
	
	/**
	 * Created on the first call to instance() and reused after that.
	 */
	private static DescriptionManager instance = null;


	/**
	 * Holds the unmodifiable map returned by Map.ofEntries. Entries cannot be added at runtime;
	 * new keys have to go into getTitleToLinkMapping.
	 */
	private final Map<String, String> titleToLinkFile;

	/**
	 * Private, so instances are only obtained through instance().
	 */
	private DescriptionManager() {
		titleToLinkFile = getTitleToLinkMapping();
	}

	public static DescriptionManager instance() {
		if (instance == null) {
			instance = new DescriptionManager();
		}
		return instance;
	}

	/**
	 * Resolves the key and hands the address to the browser. This code shows no dialog of its own.
	 */
	public void showDescriptionDialog(String key) {
		openInBrowser(getFullHelpLink(key));
	}

	/**
	 * Package-visible. For example, "RULES_CRON" gives the base address plus
	 * "Additional_Settings.htm#CronAdditionalConversionSettings", and an unknown key gives the
	 * base address plus the introduction page.
	 */
	String getFullHelpLink(String key) {
		String link = getLinkBy(key);
		String onlineDocumentationLink;
		// The SaaS setting is read on every call, so changing it affects the next link without
		// rebuilding the table.
		if(SettingsBooleanKeys.isSaas()){
			onlineDocumentationLink=ONLINE_SAAS_DOCUMENTATION_LINK;
		}
		else{
			onlineDocumentationLink=ONLINE_DOCUMENTATION_LINK;
		}
		return onlineDocumentationLink + link;
	}

	private String getLinkBy(String key) {
		// getOrDefault covers keys missing from the table.
		String link = titleToLinkFile.getOrDefault(key, INTRODUCTION_TO_CONTROL_M_CONVERSION);
		// This second check covers keys mapped to "" on purpose, such as the validation screens,
		// which getOrDefault returns unchanged.
		return "".equals(link) ? INTRODUCTION_TO_CONTROL_M_CONVERSION : link;
	}

	private void openInBrowser(String path) {

		// When browsing is not supported, for example on a headless system, the method returns
		// silently and logs nothing.
		if( Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
			try {
				// new URI throws URISyntaxException if the joined address is not valid URI syntax,
				// such as a page name containing a space.
				Desktop.getDesktop().browse(new URI(path));
			} catch (IOException | URISyntaxException e) {
				// Both a malformed address and a browser launch failure end here. They are logged
				// and recorded but not rethrown, so the calling screen keeps running.
				ConversionLogger.getLogger().info("Unable to open help files: " + e.getMessage());
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
	}

	/**
	 * Builds a new table on every call; the constructor keeps the one it receives. Several keys
	 * deliberately share a target, for example all four cron load keys point to the same anchor.
	 * Keys mapped to "" fall back to the introduction page.
	 */
	static Map<String, String> getTitleToLinkMapping() {
		// Map.ofEntries throws IllegalArgumentException when a key appears twice, so a duplicated
		// entry fails when the instance is first created. A null key or value fails the same way.
		return Map.ofEntries(
					entry("PROJECTS_PANEL", 																	    INTRODUCTION_TO_CONTROL_M_CONVERSION),
					entry("NEW_PROJECT_DIALOG",																      	CONVERTING_TO_CONTROL_M),
					entry("EVALUATE_DATA",																			"Data_Evaluation.htm"),
					entry("LOAD_DATA_APPWORX", 																	SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "BroadcomAppWorxDataExtraction"),
					entry("LOAD_DATA_AUTOSYS",     																	SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "Converti"),
					entry("LOAD_DATA_CRON_MANUAL_OR_AUTOMATIC", 									SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "CronDataExtraction"),
					entry("LOAD_DATA_CRON_AUTOMATIC",  																SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "CronDataExtraction"),
					entry("LOAD_DATA_CRON_MANUAL",  																	SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "CronDataExtraction"),
					entry("LOAD_DATA_CRON_MANUAL_DIALOG",  														SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "CronDataExtraction"),
					entry("LOAD_DATA_DOLLAR_UNIVERSE",			  								SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "ExtractingBroadcomDollarUniverseData"),
					entry("LOAD_DATA_OOZIE_MANUAL_OR_AUTOMATIC",            			SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "HadoopOozieDataExtraction"),
					entry("LOAD_DATA_OOZIE_AUTOMATIC",            									SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "HadoopOozieDataExtraction"),
					entry("LOAD_DATA_OOZIE_MANUAL",            											SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "Extracti9"),
					entry("LOAD_DATA_JOBTRAC_NEW_OR_EXISTING",    												SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "Broadcom3"),
					entry("LOAD_DATA_JOBTRAC_JCL",    																		SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "Broadcom3"),
					entry("LOAD_DATA_JOBTRAC_ENVIRONMENT",    												SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "Broadcom3"),
					entry("LOAD_DATA_JOBTRAC_EXISTING",    																SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "Broadcom3"),
					entry("LOAD_DATA_MS_MANUAL_OR_AUTOMATIC",  											    SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "MSTaskSchedulerDataExtraction"),
					entry("LOAD_DATA_MS_AUTOMATIC",  															SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "Configuring"),
					entry("LOAD_DATA_MS_MANUAL",  																SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "MSTaskSchedulerDataExtraction"),
					entry("LOAD_DATA_MS_MANUAL_DIALOG", 												SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "MSTaskSchedulerDataExtraction"),
					entry("LOAD_DATA_REDWOOD",        				                  SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "RedwoodBPACPSDataExtraction"),
					entry("LOAD_DATA_REDWOOD_AUTOMATIC",            				  SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "RedwoodBPACPSDataExtraction"),
					entry("LOAD_DATA_REDWOOD_MANUAL",            				      SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "RedwoodBPACPSDataExtraction"),
					entry("LOAD_DATA_SAP_MANUAL_OR_AUTOMATIC",   									SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "SAPDataExtraction"),
					entry("LOAD_DATA_SAP_AUTOMATIC",    															SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "Download"),
					entry("LOAD_DATA_SAP_MANUAL",    																	SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "Manually"),
					entry("LOAD_DATA_TIDAL", 																		SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "TidalCPSDataExtraction"),
					entry("LOAD_DATA_TIDAL_AUTOMATIC",            									SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "TidalCPSDataExtraction"),
					entry("LOAD_DATA_TIDAL_MANUAL",            											SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "TidalCPSDataExtraction"),
					entry("LOAD_DATA_TWS",    																	 SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "IBMTivoliWorkloadSchedulerTWSDataExtraction"),
					entry("LOAD_DATA_UC4",     																		SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "BroadcomAutomicUC4DataExtraction"),
					entry("LOAD_DATA_TNG",        																SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "ExtractingBroadcomUnicenterWLMTNGData"),
					entry("LOAD_DATA_ZENA",             															SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "ASGZenaDataExtraction"),
					entry("LOAD_DATA_ZENA_AUTOMATIC",             										SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "ASGZenaDataExtraction"),
					entry("LOAD_DATA_ZENA_MANUAL",             													SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "ASGZenaDataExtraction"),
					entry("LOAD_DATA_DSERIES",             												SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "ExtractingBroadcomWorkloadAutomationDEDatainBatchMode"),
					entry("LOAD_DATA_VALIDATION",             											""),

					entry("LOAD_DATA_JP1",						       											SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "JP1AutomaticJobSchedulerDataExtraction"),
					entry("LOAD_DATA_CD",														      SOURCE_DATA_EXTRACTION + NUMBER_SIGN + "ExtractingIBMSterlingConnectDirectData"),
					entry("LOAD_DATA_FLOWUPDATER",														"Control-M_OS_to_Application_Jobs.htm"),
					entry("CONVERSION_PANEL",															   	CONVERTING_TO_CONTROL_M),
					entry("CONVERSION_SETTINGS",															CONVERTING_TO_CONTROL_M + NUMBER_SIGN + CONVERSION_SETTINGS),
					entry("RULES_GENERAL",																	CONVERTING_TO_CONTROL_M + NUMBER_SIGN + CONVERSION_SETTINGS),
					entry("RULES_FIELD_EDITOR",  																CONVERTING_TO_CONTROL_M + NUMBER_SIGN + CONVERSION_SETTINGS),
					entry("RULES_APPWORX",   							     	ADDITIONAL_SETTINGS + NUMBER_SIGN + "BroadcomAppworxAdditionalConversionSettings"),
					entry("RULES_AUTOSYS",																ADDITIONAL_SETTINGS + NUMBER_SIGN + "BroadcomAutoSysAdditionalConversionSettings"),
					entry("RULES_CRON",				       															ADDITIONAL_SETTINGS + NUMBER_SIGN + "CronAdditionalConversionSettings"),
					entry("RULES_DOLLAR_UNIVERSE",				       					ADDITIONAL_SETTINGS + NUMBER_SIGN + "BroadcomDollarUniverseAdditionalConversionSettings"),
					entry("RULES_UC4",			       																ADDITIONAL_SETTINGS + NUMBER_SIGN + "BroadcomAutomicUC4AdditionalConversionSettings" ),
					entry("RULES_MS",				       															ADDITIONAL_SETTINGS + NUMBER_SIGN + "TaskSchedulerAdditionalConversionSettings"),
					entry("RULES_JOBTRAC",				      														ADDITIONAL_SETTINGS + NUMBER_SIGN + "BroadcomJOBTRACAdditionalConversionSettings"),
					entry("RULES_TIDAL",				       															ADDITIONAL_SETTINGS + NUMBER_SIGN + "TidalCPSAdditionalConversionSettings"),
					entry("RULES_TWS",				       																ADDITIONAL_SETTINGS + NUMBER_SIGN + TWSADDITIONAL_CONVERSION_SETTINGS),
					entry("RULES_TWS_SAP",				       														ADDITIONAL_SETTINGS + NUMBER_SIGN + TWSADDITIONAL_CONVERSION_SETTINGS),
					entry("RULES_TWS_PS",				       														ADDITIONAL_SETTINGS + NUMBER_SIGN + TWSADDITIONAL_CONVERSION_SETTINGS),
					entry("RULES_TWS_OS400",				       													ADDITIONAL_SETTINGS + NUMBER_SIGN + TWSADDITIONAL_CONVERSION_SETTINGS),
					entry("RULES_TNG",				       				   										ADDITIONAL_SETTINGS + NUMBER_SIGN + "BroadcomUnicenterWLMTNGAdditionalConversionSettings"),
					entry("RULES_SAP",				       															ADDITIONAL_SETTINGS + NUMBER_SIGN + "SAPAdditionalConversionSettings"),
					entry("RULES_OOZIE",				       															ADDITIONAL_SETTINGS + NUMBER_SIGN + "HadoopOozieAdditionalConversionSettings"),
					entry("RULES_ZENA",				       															ADDITIONAL_SETTINGS + NUMBER_SIGN + "ZenaAdditionalConversionSettings"),
					entry("RULES_REDWOOD",				     														ADDITIONAL_SETTINGS + NUMBER_SIGN + "RedwoodCPSAdditionalConversionSettings"),
					entry("RULES_JP1",				       															ADDITIONAL_SETTINGS + NUMBER_SIGN + "JP1AdditionalConversionSettings"),
					entry("RULES_ADDITIONAL_DSERIES",				       									ADDITIONAL_SETTINGS + NUMBER_SIGN + "BroadcomWorkloadAutomationDEdSeriesAdditionalConversionSettings"),
					entry("RULES_Flow_Updater",								"Control-M_OS_to_Application_Jobs.htm" + NUMBER_SIGN + "SettingAdditionalControlMOStoApplicationJobsRules"),

					entry("CONVERSION_RESULTS_PANEL",				   										"Post_Processing.htm"),
					entry("POST_CONVERSION_SCRIPTS",															CONVERTING_TO_CONTROL_M + NUMBER_SIGN + "GeneratingScriptsforControlMServer"),
					entry("VALIDATION_PANEL",				   															""),
					entry("VALIDATION_REPORT",				   														""),

					entry("LOAD_TO_EM_PANEL",				   															CONVERTING_TO_CONTROL_M),
					entry("SUMMARY",				   																CONVERTING_TO_CONTROL_M)
				);
	}
}
