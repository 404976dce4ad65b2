/*
 * Supplies the input fields for this import type by extending DefaultDataImport and overriding its
 * field getter. The getter builds five fields on its first call: host name, port, user name,
 * password and working directory. It caches them in a list that every later call returns
 * unchanged. Each field gets a string ID, so other code can pick out its value by ID rather than
 * by position.
 */
package com.zaldetra.ctmconvert.gui.dataimport;

import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BasePasswordField;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.base.BaseWaterMarkTextField;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;

import java.util.ArrayList;
import java.util.List;

public class AutomaticFilesDataImport extends DefaultDataImport
{
	/**
	 * Null until the first getAutomaticFields call; after that it holds the same list instance, so
	 * edits to it persist across calls.
	 */
	protected List<BaseField> automaticFields;

	protected AutomaticFilesDataImport(ImportEntryList entries)
	{
		super(entries);			
	}
	
	@Override
	public List<BaseField> getAutomaticFields()
	{
		// Building only once keeps the same component objects alive, so values the user typed are
		// not lost when the fields are asked for again.
		if (this.automaticFields == null)
		{
			this.automaticFields = new ArrayList<BaseField>();
			
			BaseTextField hostName = new BaseTextField("", new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			BaseField hostNameField = new BaseField(hostName, TextManager.instance().get("DATA_IMPORT_HOSTNAME"), true, TextManager.instance().get("HOST_NAME_DESCRIPTION"));
			hostNameField.setTooltip(TextManager.instance().get("HOST_NAME_DESCRIPTION"));
			hostNameField.setID("HostName");
						
			// Unlike the plain text fields, the port field starts filled with "22" and is checked
			// by the IS_PORT validator rather than NOT_EMPTY.
			BaseWaterMarkTextField portNumber = new BaseWaterMarkTextField("22", new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.IS_PORT));
			BaseField portNumberField = new BaseField(portNumber, TextManager.instance().get("DATA_IMPORT_PORT_NUMBER"), true, TextManager.instance().get("PORT_NUMBER_DESCRIPTION"));
			portNumberField.setTooltip(TextManager.instance().get("PORT_NUMBER_DESCRIPTION"));
			portNumberField.setID("SSHPort");
			
			BaseTextField userName = new BaseTextField("", new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			BaseField userNameField = new BaseField(userName, TextManager.instance().get("DATA_IMPORT_USERNAME"), true, TextManager.instance().get("USER_NAME_DESCRIPTION"));
			userNameField.setTooltip(TextManager.instance().get("USER_NAME_DESCRIPTION"));
			userNameField.setID("UserName");
			
			BasePasswordField password = new BasePasswordField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			BaseField passwordField = new BaseField(password, TextManager.instance().get("DATA_IMPORT_PASSWORD"), true, TextManager.instance().get("PASSWORD_DESCRIPTION"));
			passwordField.setTooltip(TextManager.instance().get("PASSWORD_DESCRIPTION"));
			passwordField.setID("Password");
						
			// The working directory field is built with no validator and false as the third
			// BaseField argument, unlike the four fields above. Its title, description and tooltip
			// are literal strings rather than TextManager lookups.
			BaseTextField workingDirectory = new BaseTextField();
			BaseField workingDirectoryField = new BaseField(workingDirectory, "Working Directory", false, "Working Directory");
			workingDirectoryField.setTooltip("If needed enter the commands working directory");
			workingDirectoryField.setID("WorkingDirectory");
			
			// The order in which fields are added here is the order of the returned list.
			this.automaticFields.add(hostNameField);
			this.automaticFields.add(portNumberField);
			this.automaticFields.add(userNameField);
			this.automaticFields.add(passwordField);
			this.automaticFields.add(workingDirectoryField);
		}
		
		return this.automaticFields;
	}
}
