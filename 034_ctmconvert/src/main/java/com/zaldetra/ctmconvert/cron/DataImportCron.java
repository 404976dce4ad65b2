/*
 * Cron variant of the OS data import screen: it picks a help topic for each import panel, adds no
 * custom components, and for automatic collection connects the cron discovery parser and file
 * writer to a DiscoveryCollectionHandler for the Unix discovery tool. The text shown for manual
 * import comes from TextManager.
 */
package com.zaldetra.ctmconvert.cron;

import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseRadioButton;
import com.zaldetra.ctmconvert.bmcdiscovery.DiscoveryIntegrationException;
import com.zaldetra.ctmconvert.bmcdiscovery.OSDiscoveryDefinitionsParser;
import com.zaldetra.ctmconvert.bmcdiscovery.OSDiscoveryFilesWriter;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.cron.bmcdiscovery.CronDiscoveryDefinitionsParser;
import com.zaldetra.ctmconvert.cron.bmcdiscovery.CronDiscoveryFilesWriter;
import com.zaldetra.ctmconvert.os.DISCOVERY_OS_TYPE;
import com.zaldetra.ctmconvert.os.DataImportOS;
import com.zaldetra.ctmconvert.os.DiscoveryCollectionHandler;

import java.util.HashMap;
import java.util.Map;

public class DataImportCron extends DataImportOS {

	@Override
	public String getHelpTitle() {
		// Both discovery panels share the automatic help topic; a panel not listed here gets an
		// empty key.
		switch(importPanels) {
		case DATA_IMPORT:
			return "LOAD_DATA_CRON_MANUAL_OR_AUTOMATIC";
		case DISCOVERY_AGENTS_LIST:
		case DISCOVERY_RESULT_LIST:
			return "LOAD_DATA_CRON_AUTOMATIC";
		case MANUAL_DATA_IMPORT:
			return "LOAD_DATA_CRON_MANUAL";
		}
		return "";
	}

	@Override
	protected Map<BaseRadioButton, BaseField> getCustomComponents() {
		return new HashMap<BaseRadioButton, BaseField>();
	}
	
	@Override
	public FlowGlobals.COMPLETION_MODE getHandleDiscoveryCollection(String destinationFolderPath, String hostname, String username, String password) throws DiscoveryIntegrationException {
		OSDiscoveryDefinitionsParser cronDefParser = new CronDiscoveryDefinitionsParser();
		OSDiscoveryFilesWriter cronFilesWriter = new CronDiscoveryFilesWriter(destinationFolderPath);
		DiscoveryCollectionHandler discoveryCollectionHandler = new DiscoveryCollectionHandler(destinationFolderPath);

		return discoveryCollectionHandler.handleDiscoveryCollection(
			hostname,
			username,
			password,
			DISCOVERY_OS_TYPE.DISCOVERY_TOOL_UNIX,
			cronDefParser,
			cronFilesWriter
		);

	}

	@Override
	protected String getManualDataImportInstructions()
	{
		// The four newline arguments fill the placeholders in the localized description.
		return String.format(TextManager.instance().get("CRON_DATA_IMPORT_MANUAL_DESCRIPTION"),
			"\n","\n","\n","\n");
	}
}
