package com.zaldetra.ctmconvert.os;

import com.zaldetra.ctmconvert.bmcdiscovery.DiscoveryDefinitionsGetter;
import com.zaldetra.ctmconvert.bmcdiscovery.DiscoveryExceptionInterpreter;
import com.zaldetra.ctmconvert.bmcdiscovery.DiscoveryIntegrationException;
import com.zaldetra.ctmconvert.bmcdiscovery.OSDiscoveryDefinitionsParser;
import com.zaldetra.ctmconvert.bmcdiscovery.OSDiscoveryFilesWriter;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.util.Map;

import org.json.JSONArray;

/**
 * Collects OS scheduling definitions from BMC Discovery, parses them and writes them out as OS
 * files.
 */
public class DiscoveryCollectionHandler {

	protected String destinationDirectory;
	/**
	 * Constructor
	 * @param destinationDir
	 */
	public DiscoveryCollectionHandler(String destinationDir){
		this.destinationDirectory = destinationDir;
	}
	/**
	 * The main flow of collecting Discovery files
	 * 
	 * @param discoveryIP
	 * @param discoveryUsername
	 * @param discoveryPassword
	 * @param osType
	 * @return SUCCESS if the flow succeeded.
	 * @throws DiscoveryIntegrationException
	 */
	public FlowGlobals.COMPLETION_MODE handleDiscoveryCollection(String discoveryIP, String discoveryUsername, String discoveryPassword, DISCOVERY_OS_TYPE osType, OSDiscoveryDefinitionsParser discoveryDefParser, OSDiscoveryFilesWriter osFilesWriter) throws DiscoveryIntegrationException{		
		// Catches Throwable, so parse and write failures are also reported as
		// DiscoveryIntegrationException. The full trace goes to the exception file, and callers
		// get only the interpreted message.
		try {
			DiscoveryDefinitionsGetter definitionsDiscovery = new DiscoveryDefinitionsGetter(discoveryIP, discoveryUsername, discoveryPassword, osType);		
			JSONArray cronDefinitions = definitionsDiscovery.getOSTypeDefinitions();
			// Parse the cron definitions.
			discoveryDefParser.parse(cronDefinitions);
			// Valid only after parse has run on this same parser.
			Map parsedCronDefinitions = discoveryDefParser.getParsedDefinitions();
			//write the cron files
			osFilesWriter.writeOSfiles(parsedCronDefinitions);

			// Returned only when the fetch, parse and write steps all finished without throwing.
			return FlowGlobals.COMPLETION_MODE.SUCCESS;
		} catch (Throwable e) {
			// We got some exception from the Discovery API level
			ExceptionHandler.writeToExceptionFile(new Exception(e));
			DiscoveryExceptionInterpreter interpreter = new DiscoveryExceptionInterpreter();			
			String message = interpreter.interpretException(e);
			throw new DiscoveryIntegrationException(message);			
		}
	}

}
