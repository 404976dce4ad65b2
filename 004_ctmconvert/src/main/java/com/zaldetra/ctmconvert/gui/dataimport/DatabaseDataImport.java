/*
 * Builds the database connection fields and keeps them consistent while the user changes the
 * database type and authentication choices. getAutomaticFields creates eight fields once and
 * caches them. It wires two listeners that enable or disable the authentication, user name and
 * password fields and rewrite the port. The private helpers work on fields stored by that getter,
 * so getAutomaticFields must run before any of them. Marking a disabled field valid and an empty
 * enabled field invalid keeps the validity state in step with what the user can edit.
 */
package com.zaldetra.ctmconvert.gui.dataimport;

import com.zaldetra.ctmconvert.base.BaseComboBox;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BasePasswordField;
import com.zaldetra.ctmconvert.base.BaseTextField;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;

import java.util.ArrayList;
import java.util.List;

public class DatabaseDataImport extends DefaultDataImport {
	protected List<BaseField> automaticFields;

	/**
	 * Port text saved when the type moves into the last branch of the type listener. It is read
	 * back when the type changes again and a port is restored.
	 */
	protected String oraclePort;

	private BaseField passwordField;

	private BaseField userNameField;

	private BasePasswordField password;

	private BaseTextField userName;
	
	/**
	 * Starts disabled; only the type listener's last branch turns it on.
	 */
	private BaseField authenticationField;

	protected DatabaseDataImport(ImportEntryList entries) {
		super(entries);
	}

	@Override
	public List<BaseField> getAutomaticFields() {
		if (this.automaticFields == null) {
			this.automaticFields = new ArrayList<BaseField>();

			BaseComboBox type = new BaseComboBox(new Object[] { "ORACLE", "MSSQL" }, TextManager.instance().get("COMBO_BOX_DEFAULT_OPTION"));
			String strType = String.format(TextManager.instance().get("TYPE_DESCRIPTION"), "\n", "\n");
			BaseField typeField = new BaseField(type, TextManager.instance().get("FIELD_DATABASE_TYPE"), true, strType);
			typeField.setTooltip(TextManager.instance().get("TYPE_DESCRIPTION"));
			typeField.setID("DBType");
			
			BaseComboBox authenticationDropdown = new BaseComboBox(new Object[] { "SQL Server Authentication", "Windows Authentication" },TextManager.instance().get("COMBO_BOX_DEFAULT_OPTION"));
			String strAuthentication = String.format(TextManager.instance().get("AUTHENTICATION_DESCRIPTION"),"\n","\n");
			authenticationField = new BaseField(authenticationDropdown,TextManager.instance().get("FIELD_AUTHENTICATION_TYPE"), true, strAuthentication);
			authenticationField.setTooltip(TextManager.instance().get("AUTHENTICATION_DESCRIPTION"));
			authenticationField.setID("AuthenticationType");
			// The authentication choice starts disabled and is enabled only once a type past index
			// 1 is chosen.
			authenticationField.setEnabled(false);

			BaseTextField hostName = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			BaseField hostNameField = new BaseField(hostName, TextManager.instance().get("FIELD_HOST_NAME"), true, TextManager.instance().get("HOST_NAME_DESCRIPTION"));
			hostNameField.setTooltip(TextManager.instance().get("HOST_NAME_DESCRIPTION"));
			hostNameField.setID("HostName");

			userName = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			userNameField = new BaseField(userName, TextManager.instance().get("FIELD_USER_NAME"), true, TextManager.instance().get("USER_NAME_DESCRIPTION"));
			userNameField.setTooltip(TextManager.instance().get("USER_NAME_DESCRIPTION"));
			userNameField.setID("UserName");

			password = new BasePasswordField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			passwordField = new BaseField(password, TextManager.instance().get("FIELD_PASSWORD"), true, TextManager.instance().get("PASSWORD_DESCRIPTION"));
			passwordField.setTooltip(TextManager.instance().get("PASSWORD_DESCRIPTION"));
			passwordField.setID("Password");

			BaseTextField port = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.IS_PORT));

			BaseField portField = new BaseField(port, TextManager.instance().get("FIELD_PORT"), true, TextManager.instance().get("PORT_DESCRIPTION"));
			portField.setTooltip(TextManager.instance().get("PORT_DESCRIPTION"));
			portField.setID("DBPort");
						
			BaseTextField instanceName = new BaseTextField(new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.NOT_EMPTY));
			BaseField instanceNameField = new BaseField(instanceName, TextManager.instance().get("FIELD_DATABASE_NAME"), true, TextManager.instance().get("DATA_SERVER_DESCRIPTION"));
			instanceNameField.setTooltip(TextManager.instance().get("DATA_SERVER_DESCRIPTION"));
			instanceNameField.setID("ServerName");
						
			BaseTextField schemaName = new BaseTextField();
			BaseField schemaNameField = new BaseField(schemaName, TextManager.instance().get("FIELD_SCHEMA_NAME"), false, TextManager.instance().get("SCHEMA_DESCRIPTION"));
			schemaNameField.setTooltip(TextManager.instance().get("SCHEMA_DESCRIPTION"));
			schemaNameField.setID("SchemaName");
						
			// On every type change the listener first resets authentication to disabled and user
			// name and password to enabled. Then it picks the port and the instance name title by
			// index.
			type.addActionListener(e -> 
			{
				// Trace: the user types 5000 and then picks a type past index 1, so oraclePort
				// becomes "5000" and the port becomes "1433". Picking index 1 next sees "1433" and
				// restores "5000". Picking index 0 always clears the port.
				String portStr = "";
				disableAuthenticationDropdown();
				enableUserNameAndPassword();
				
				// Restore the port that was saved before switching to MSSQL
				if (port.getText().equals("1433") || (this.oraclePort != null && ! this.oraclePort.isEmpty()))
				{
					portStr = this.oraclePort != null ? this.oraclePort : "";
				}					
				
				if (type.getSelectedIndex() == 0)
				{
					instanceNameField.setTitle(TextManager.instance().get("FIELD_TIDAL_DATABASE_NAME"));
					portStr = "";
				}
				else if (type.getSelectedIndex() == 1)
				{
					instanceNameField.setTitle(TextManager.instance().get("FIELD_TIDAL_ORACLE_INTERFACE_NAME"));
				}
				else
				{
					instanceNameField.setTitle(TextManager.instance().get("FIELD_TIDAL_MSSQL_INTERFACE_NAME"));
					// The current port is saved before it is overwritten, so a later switch back
					// can restore it.
					this.oraclePort = port.getText();
					portStr = "1433";
					// Windows Authentication selected here disables the credentials that were
					// enabled at the top of this listener.
					if (authenticationDropdown.getSelectedItem().equals("Windows Authentication")) {
						disableUserNameAndPassword();
					}
					enableAuthenticationDropdown(authenticationDropdown);
				}
				
				port.setText(portStr);
				
				// Focus moves into the port field and back to the type selector only when a port
				// value was filled in.
				if (!portStr.isEmpty())
				{
					port.getComponent().requestFocus();
					type.getComponent().requestFocus();
				}
				// After a type change, every required field that is still empty is drawn as
				// invalid, even if the user has not touched it yet.
				if(hostName.getText()==null||hostName.getText().isEmpty()) {
					hostName.setValidityLook(true);
				}
				if(isUserNameInvalid()) {
					userName.setValidityLook(true);
				}
				if(isPasswordInvalid()) {
					password.setValidityLook(true);
				}
				if(port.getText()==null||port.getText().isEmpty()) {
					port.setValidityLook(true);
				}
				if(instanceName.getText()==null||instanceName.getText().isEmpty()) {
						instanceName.setValidityLook(true);
				} 
			});
			// Credentials are re-enabled first, so switching back from Windows Authentication
			// restores them and re-flags any that are empty.
			authenticationDropdown.addActionListener(e -> {
				enableUserNameAndPassword();
				if ("Windows Authentication".equals(authenticationDropdown.getSelectedItem())) {
					disableUserNameAndPassword();
				}
			});
			
			// The list order puts the type and authentication choices first and the schema name
			// last. Schema name is the only field built with false and no validator.
			this.automaticFields.add(typeField);
			this.automaticFields.add(authenticationField);
			this.automaticFields.add(hostNameField);
			this.automaticFields.add(userNameField);
			this.automaticFields.add(passwordField);
			this.automaticFields.add(portField);
			this.automaticFields.add(instanceNameField);
			this.automaticFields.add(schemaNameField);
		}

		return this.automaticFields;
	}
	
	private boolean isPasswordInvalid() {
		return this.password.getText()==null || this.password.getText().isEmpty();
	}
	
	private boolean isUserNameInvalid() {
		return this.userName.getText()==null || this.userName.getText().isEmpty();
	}
	
	/**
	 * Disabled credentials are marked valid, so empty user name and password boxes no longer count
	 * as invalid while they cannot be edited.
	 */
	private void disableUserNameAndPassword() {
		this.passwordField.setEnabled(false);
		this.userNameField.setEnabled(false);
		this.userName.setValid(true);
		this.password.setValid(true);
	}
	
	/**
	 * Re-enabling marks a credential invalid only when it is empty. A filled value keeps whatever
	 * validity state it already had.
	 */
	private void enableUserNameAndPassword() {
		this.passwordField.setEnabled(true);
		this.userNameField.setEnabled(true);
		if(isPasswordInvalid()) {
			this.password.setValid(false);
		}
		if(isUserNameInvalid()) {
			this.userName.setValid(false);
		}
		
	}
	
	/**
	 * An authentication choice left at index 0 is flagged invalid as soon as it becomes editable.
	 */
	private void enableAuthenticationDropdown(BaseComboBox authenticationDropdown) {
		this.authenticationField.setEnabled(true);
		if(authenticationDropdown.getSelectedIndex()==0) {
			authenticationField.setValid(false);
		}
	}

	/**
	 * Disabling also clears the invalid mark, so a hidden authentication choice cannot stay
	 * flagged.
	 */
	private void disableAuthenticationDropdown() {
		this.authenticationField.setEnabled(false);
		this.authenticationField.setValid(true);
	}
}
