/*
 * Checks a text value against one rule chosen at construction and keeps a localized error message
 * for the last failed check. isValid clears errorMessage, exempts an exact match of the optional
 * valid constraint, trims the text and sends it to one helper per VALIDATOR_TYPE. Each helper sets
 * errorMessage only on failure and returns whether it is still empty, so getErrorMessage describes
 * the most recent isValid call. The name and path rules also check the file system, so their
 * result can change between calls.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.File;

public class BaseFieldValidator
{
	/**
	 * Each constant selects one helper in isValid; every constant currently has its own case.
	 */
	public enum VALIDATOR_TYPE
	{
					NOT_EMPTY, NOT_EMPTY_SAP, DATASOURCE_NAME, FILE_PATH, FILE_PATH_OR_EMPTY,
					DIRECTORY_PATH, DIRECTORY_PATH_OR_EMPTY, CONVERSION_NAME, IS_PORT, ENVIRONMENT_NAME, MAIL_ADDRESS, VENDORS_LIST
	}
	
	private VALIDATOR_TYPE type;
	private String validConstrain;
	private String errorMessage = "";
	
	public BaseFieldValidator(VALIDATOR_TYPE type)
	{
		this.type = type;
	}
	
	/*
	 ** Gets field's error message corresponding to the type
	 */
	public String getErrorMessage()
	{
		return errorMessage;
	}
	
	/*
	 ** Checks text validity
	 */
	public boolean isValid(String text)
	{
		boolean isValid = false;

		// Clearing the message here is what lets each helper report success simply as
		// errorMessage.isEmpty().
		errorMessage = "";
		// The text must not be null. The exemption is compared before trimming, so with a
		// constraint "ABC" the text " ABC" is not exempt and goes on to the normal rule.
		if (validConstrain != null && text.equals(validConstrain))
			isValid = true;
		else
		{
			text = text.trim();
			switch (type)
			{
				case NOT_EMPTY:
					isValid = notEmpty(text);
					break;
				case NOT_EMPTY_SAP: 
					isValid = notEmpty(text);
					// Same emptiness check as NOT_EMPTY, but a failure replaces the generic
					// message with one specific to this type.
					if (!isValid) errorMessage = TextManager.instance().get("VALIDATOR_EMPTY_SAP");
					break;
					
				case DATASOURCE_NAME:
					isValid = datasourceName(text);
					break;
					
				case FILE_PATH:
					isValid = filePath(text, false, false);
					break;
									
				case FILE_PATH_OR_EMPTY:
					isValid = filePath(text, false, true);
					break;
									
				case DIRECTORY_PATH:
					isValid = filePath(text, true, false);
					break;
					
				case DIRECTORY_PATH_OR_EMPTY:
					isValid = filePath(text, true, true);
					break;
					
				case CONVERSION_NAME:
					isValid = conversionName(text);
					break;
				case IS_PORT:
					isValid = isPort(text);
					break;
					
				case ENVIRONMENT_NAME:
					isValid = environmentName(text);
					break;
				case MAIL_ADDRESS:
					isValid = mailAddress(text);
					break;
				case VENDORS_LIST:
					isValid = listValidity(text);
					break;
				// Reached only for a constant that has no case of its own, which then passes
				// unchecked.
				default:
					isValid = true;
					break;
			}
		}
		return isValid;
	}
	
	/*
	 ** Sets an exception to validity check for a specific content
	 */
	public void setValidConstrain(String constrain)
	{
		validConstrain = constrain;
	}
	
	/*
	 ** The field is not empty
	 */
	private boolean notEmpty(String text)
	{
		if (text == null || text.isEmpty())
			errorMessage = TextManager.instance().get("VALIDATOR_EMPTY");
		return errorMessage.isEmpty();
	}	
	
	/*
	 ** The datasource name is valid
	 */
	private boolean datasourceName(String text)
	{
		// The name must be non-empty, use only letters, digits, '-' and '_', and not already have
		// a project directory; "proj_1" passes if no such folder exists, while "my proj" fails on
		// the space.
		File datasourceDirectory = new File(ConversionEntitiesService.getProjectDirectory(text));
		
		if (text == null || text.isEmpty())
			errorMessage = TextManager.instance().get("VALIDATOR_DATASOURCE_NAME_EMPTY");
		else if (!text.matches("^[0-9a-zA-Z-_]+$"))
			errorMessage = TextManager.instance().get("VALIDATOR_DATASOURCE_NAME_ILLEGAL_CHARACTERS");
		else if (datasourceDirectory.exists())
			errorMessage = TextManager.instance().get("VALIDATOR_DATASOURCE_NAME_EXISTING");
		return errorMessage.isEmpty();		
	}	
	
	/*
	 ** The directory/file path is valid
	 */
	private boolean filePath(String text, boolean directory, boolean canBeEmpty)
	{
		File file = new File(text);
		
		// Checks run in this order: allowed empty, empty, missing, a file where a directory is
		// required, a directory where a file is required. For example, FILE_PATH_OR_EMPTY accepts
		// "", and DIRECTORY_PATH rejects an existing file.
		if (canBeEmpty && (text == null || text.isEmpty()))
			errorMessage = "";
		else if (text == null || text.isEmpty())
			errorMessage = TextManager.instance().get("VALIDATOR_EMPTY");
		else if (!file.exists())
			errorMessage = TextManager.instance().get("VALIDATOR_PATH_NOT_EXIST");
		else if (file.isFile() && directory)
			errorMessage = TextManager.instance().get("VALIDATOR_PATH_NOT_DIRECTORY");
		else if (file.isDirectory() && !directory)
			errorMessage = TextManager.instance().get("VALIDATOR_PATH_NOT_FILE");
		return errorMessage.isEmpty();
	}
	
	/*
	 ** The conversion name is valid
	 */
	private boolean conversionName(String text)
	{
		// Same rules as a datasource name, but the existing-name check looks for a conversion
		// directory under the datasource currently held in Params.
		File conversionsDirectory = new File(ConversionEntitiesService.getConversionDirectory(Params.instance().getDatasourceName(), text));
		
		if (text == null || text.isEmpty())
			errorMessage = TextManager.instance().get("VALIDATOR_CONVERSION_NAME_EMPTY");
		else if (!text.matches("^[0-9a-zA-Z-_]+$"))
			errorMessage = TextManager.instance().get("VALIDATOR_CONVERSION_NAME_ILLEGAL_CHARACTERS");
		else if (conversionsDirectory.exists())
			errorMessage = TextManager.instance().get("VALIDATOR_CONVERSION_NAME_EXISTING");
		return errorMessage.isEmpty();		
	}	
	
	
	/*
	 ** The environment name is valid
	 */
	private boolean environmentName(String text)
	{


		// Only emptiness and allowed characters are checked; no directory lookup is made.
		if (text == null || text.isEmpty())
			errorMessage = TextManager.instance().get("VALIDATOR_ENVIRONMENT_NAME_EMPTY");
		else if (!text.matches("^[0-9a-zA-Z-_]+$"))
			errorMessage = TextManager.instance().get("VALIDATOR_ENVIRONMENT_NAME_ILLEGAL_CHARACTERS");
		
		return errorMessage.isEmpty();		
	}	
	
	
	/*
	 * Checks if port is valid
	 */
	private boolean isPort(String text)
	{

		// Accepts whole numbers from 1 to 65535; "0" and "70000" fail with the same not-numeric
		// message as "abc", which fails through the caught NumberFormatException.
		if (text == null || text.isEmpty())
				errorMessage = TextManager.instance().get("VALIDATOR_EMPTY");
		else
		{

			try {

				int port = Integer.valueOf(text.trim());
						
				if (port < 1 || port > 65535) {
					errorMessage = TextManager.instance().get("VALIDATOR_NOT_NUMERIC");
				}
			}
			catch (NumberFormatException e)
			{
				errorMessage = TextManager.instance().get("VALIDATOR_NOT_NUMERIC");
			}
		}
		return errorMessage.isEmpty();
	}	
	
	private boolean mailAddress(String text)
	{
		String emailRegex = "\\S+@\\S+\\.\\S+";
		
		if (text == null || text.isEmpty())
			errorMessage = TextManager.instance().get("VALIDATOR_EMPTY");
		else if (!(text.replaceAll("\\{.+?\\}", "TEST_FIELD").matches(emailRegex)))
				errorMessage = TextManager.instance().get("VALIDATOR_EMAIL_ADDRESS_NOT_VALID");
		
		return errorMessage.isEmpty();
	}
	
	 /*
	 * Checks the list of vendors
	 */
	private boolean listValidity(String text) 
	{if(text.equals("NO"))
		errorMessage = "Please select vendor";
	
	return errorMessage.isEmpty();
	}
	
}
