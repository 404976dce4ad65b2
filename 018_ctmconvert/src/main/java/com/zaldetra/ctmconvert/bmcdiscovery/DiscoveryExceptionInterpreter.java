/*
 * Turns a Throwable into a user-facing message. It checks whether the exception's toString text
 * contains any known key: an exception class name, connection-refused text, an HTTP status code,
 * or one of the message texts itself. Keys are tried in insertion order, and the first match
 * selects the message. If nothing matches, DEFAULT_ERROR_MESSAGE is returned.
 */
package com.zaldetra.ctmconvert.bmcdiscovery;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class DiscoveryExceptionInterpreter
{	
	/**
	 * Package-private. Keys are substrings to look for in the exception text; values are the
	 * messages to show.
	 */
	Map<String, String> code2errorMessageMap; 
	static final String CONNECTION_REFUSED_CODE                   = "Connection refused";
	static final String CONNECTION_REFUSED_ERROR_MESSAGE          = "Failed to connect to the BMC Discovery Server. Please ensure that the BMC Discovery Server host "
			                                                        + "is configured to \"HTTPS Enabled\"."+ "\n";
	static final String PERMISSION_DENAID_ERROR_MESSAGE           = "Failed to retrieve data from the BMC Discovery Server. Please ensure that the user has "
			                                                        + "api-access permission." + "\n";
	static final String PERMISSION_DENIAD_STATUS_CODE             = "403";
	static final String CONNECT_RETRY_INSTRUCTIONS                = "Click \"Load data\" button to reconnect to BMC Discovery again.";
	static final String UNKNOWN_HOST_EXCEPTION                    = "UnknownHostException";
	static final String HOSTNAME_ERROR_MESSAGE                    = "Failed to connect to the BMC Discovery Server. Please ensure that the host name is correct."
			                                                        + "\n";
	static final String UNAUTOHARIZED_STATUS_CODE                 = "401";
	static final String USER_NAME_OR_PASSWORD_ERROR_MESSAGE       = "Failed to connect to the BMC Discovery Server. Please ensure that the username and password are correct."
			                                                        + "\n";
	public static final String DEFAULT_ERROR_MESSAGE              = "Failed to retrieve data from the BMC Discovery "
			                                                        + "Server. Please contact BMC Support for assistance.";
	static final String EMPTY_RESPONSE_ERROR_CRON                 = "No Cron job definitions were found by "
			                                                        + "BMC Discovery.";
	public static final String EMPTY_RESPONSE_ERROR_MS            = "No MS Task Scheduler job definitions were found by "
			                                                        + "BMC Discovery.";
	public static final String FAILED_TO_PARSE_RESPONSE_CRON      = "Failed to parse the Cron data that was retrieved from "
			                                                        + "BMC Discovery Server. Please contact BMC Support for further assistance.";
	
	public DiscoveryExceptionInterpreter()
	{
		initCodeToMessageMap();
	}
	
	private void initCodeToMessageMap()
	{
		
		// Insertion order decides which key wins when several match. For example, text containing
		// both "UnknownHostException" and "401" yields the host-name message, because that key was
		// put first.
		code2errorMessageMap = new LinkedHashMap<String, String>();
		code2errorMessageMap.put(UNKNOWN_HOST_EXCEPTION, HOSTNAME_ERROR_MESSAGE + CONNECT_RETRY_INSTRUCTIONS); 
		code2errorMessageMap.put(CONNECTION_REFUSED_CODE, CONNECTION_REFUSED_ERROR_MESSAGE);
		code2errorMessageMap.put(UNAUTOHARIZED_STATUS_CODE, USER_NAME_OR_PASSWORD_ERROR_MESSAGE + 
				                                            CONNECT_RETRY_INSTRUCTIONS);
		code2errorMessageMap.put(PERMISSION_DENIAD_STATUS_CODE, PERMISSION_DENAID_ERROR_MESSAGE);
		// These three entries map a message to itself. An exception carrying one of these texts is
		// therefore shown to the user unchanged.
		code2errorMessageMap.put(EMPTY_RESPONSE_ERROR_CRON,EMPTY_RESPONSE_ERROR_CRON);
		code2errorMessageMap.put(EMPTY_RESPONSE_ERROR_MS,EMPTY_RESPONSE_ERROR_MS);
		code2errorMessageMap.put(FAILED_TO_PARSE_RESPONSE_CRON, FAILED_TO_PARSE_RESPONSE_CRON);
		
	}

	public String interpretException(Throwable e)
	{
		// toString gives the class name, then ": " and the message, so both parts are searched. An
		// Exception("403") from DiscoveryDefinitionsGetter becomes "java.lang.Exception: 403" and
		// maps to the permission message.
		String cause = e.toString();
		// This is a plain substring test, so a status key such as "401" matches any text that
		// contains those digits anywhere.
		Optional<String> statusCode = code2errorMessageMap.keySet().stream().
				                      filter(key -> cause.contains(key)).findFirst();
		return statusCode.isPresent() ? code2errorMessageMap.get(statusCode.get()) : DEFAULT_ERROR_MESSAGE;
	}
	
}
