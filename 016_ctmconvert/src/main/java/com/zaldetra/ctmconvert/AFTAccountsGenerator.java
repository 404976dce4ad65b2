package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.Globs;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * AFT Connection Profiles Generator
 */
public class AFTAccountsGenerator extends ConnectionProfileGenerator {

	/**
	 * Generates AFT Connection Profile based on some parameters received
	 * 
	 * @param dirPath directory path to write AFT Connection Profile files
	 * @param matchingAttrs Map with attributes selected during the extraction
	 *                      process
	 * @param nodeGroupMap name of NodeGroup as Map key and 
	 * 				name of Agents as the Values
	 * @return List of Path(s) of Connection Profile files created
	 * @throws IOException
	 */
	public List<String> writeAFTAccountsJSON(Path dirPath, Map<String, String> matchingAttrs,
			Map<String, Set<String>> nodeGroupMap) throws IOException {

		// Keyed by account name, so a name used by more than one entry keeps only the profile put
		// last.
		Map<String, JSONObject> aftObjects = new HashMap<String, JSONObject>();

		// Each value is a ';'-separated list of name=value attributes, parsed into an AttrHolder
		// below.
		matchingAttrs.forEach((key, value) -> {
			AttrHolder attrHolder = getAsAttrHolder(value);
			String cpType = attrHolder.getAttr("AFTCPTYPE");

			// Keys without '+' produce no profile. The key splits at the first '+': "L1+R1" gives
			// local account "L1" and remote account "R1".
			if (key.contains("+")) {
				String accountLName = key.substring(0, key.indexOf('+'));
				String accountRName = key.substring(key.indexOf('+') + 1);

				try {
					// Types are matched by enum constant name, and a type that matches none of the
					// three adds nothing.
					if (cpType.equals(Globs.AFT_ACCOUNT_TYPES.LOCAL_TO_LOCAL.name())) {
						// Local-to-local uses only the left account name; the right name is
						// ignored.
						addLocalToLocalAccounts(aftObjects, accountLName, attrHolder);
					}
					else if (cpType.equals(Globs.AFT_ACCOUNT_TYPES.LOCAL_TO_FTP.name())) {
						addLocalToFtpAccounts(aftObjects, accountLName, accountRName, attrHolder);
					} 
					else if (cpType.equals(Globs.AFT_ACCOUNT_TYPES.FTP_TO_FTP.name())) {
						addFtpToFtpAccounts(aftObjects, accountLName, accountRName, attrHolder);
					} 
				} catch (NoSuchFieldException | IllegalAccessException e) {
				}
			}
		});

		List<String> filesPath = createJsonFiles(dirPath, aftObjects, nodeGroupMap);
		return filesPath;
	}

	/**
	 * Adds LocalToLocal Accounts to the 'aftObjects' HashMap
	 * 
	 * @param aftObjects
	 * @param accountLName
	 * @param attrHolder
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	private void addLocalToLocalAccounts(Map<String, JSONObject> aftObjects, String accountLName,
			AttrHolder attrHolder) throws NoSuchFieldException, IllegalAccessException {
		// The local side is read from the AFTL* attributes.
		aftObjects.put(accountLName, getlocalAFTAccount(attrHolder.getAttr("AFTLUSER"), attrHolder.getAttr("AFTLOSTYPE"),
				attrHolder.getAttr("AFTLTARGETAGENT"), attrHolder.getAttr("SERVER")));
	}

	/**
	 * Adds FtpToFtp Accounts to the 'aftObjects' HashMap
	 * 
	 * @param aftObjects
	 * @param accountLName
	 * @param accountRName
	 * @param attrHolder
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	private void addFtpToFtpAccounts(Map<String, JSONObject> aftObjects, String accountLName, String accountRName,
			AttrHolder attrHolder) throws NoSuchFieldException, IllegalAccessException {
		aftObjects.put(accountLName, getRemoteAFTAccount(attrHolder.getAttr("AFTLUSER"), attrHolder.getAttr("AFTLOSTYPE"),
				attrHolder.getAttr("AFTLHOST"), attrHolder.getAttr("AFTLTARGETAGENT"), attrHolder.getAttr("SERVER")));

		// The remote side uses the AFTR* attributes but the same SERVER as the local side.
		aftObjects.put(accountRName, getRemoteAFTAccount(attrHolder.getAttr("AFTRUSER"), attrHolder.getAttr("AFTROSTYPE"),
				attrHolder.getAttr("AFTRHOST"), attrHolder.getAttr("AFTRARGETAGENT"), attrHolder.getAttr("SERVER")));
	}

	/**
	 * Adds LocalToFTP Accounts to the 'aftObjects' HashMap
	 * 
	 * @param aftObjects
	 * @param accountLName
	 * @param accountRName
	 * @param attrHolder
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	private void addLocalToFtpAccounts(Map<String, JSONObject> aftObjects, String accountLName, String accountRName,
			AttrHolder attrHolder) throws NoSuchFieldException, IllegalAccessException {
		aftObjects.put(accountLName, getlocalAFTAccount(attrHolder.getAttr("AFTLUSER"), attrHolder.getAttr("AFTLOSTYPE"),
				attrHolder.getAttr("AFTLTARGETAGENT"), attrHolder.getAttr("SERVER")));

		aftObjects.put(accountRName, getRemoteAFTAccount(attrHolder.getAttr("AFTRUSER"), attrHolder.getAttr("AFTROSTYPE"),
				attrHolder.getAttr("AFTRHOST"), attrHolder.getAttr("AFTRARGETAGENT"), attrHolder.getAttr("SERVER")));
	}

	/**
	 * Generates a Local AFT Account JSONObject based on received parameters
	 * 
	 * @param user AFT User
	 * @param osType AFT OSType
	 * @param targetAgent AFT AgentName
	 * @param server AFT Server
	 * @return {@link JSONObject}
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	private JSONObject getlocalAFTAccount(String user, String osType, String targetAgent, String server)
			throws NoSuchFieldException, IllegalAccessException {

		JSONObject password;
		// Order-preserving, so the written file lists keys in the order they are put below.
		JSONObject objAftAccount = getJsonObject_PreserveOrder();

		password = new JSONObject();
		// The secret is the user and target agent joined by '_', e.g. user "ctm" and agent "agt1"
		// give "ctm_agt1".
		password.put("Secret", String.format("%s_%s", user, targetAgent));

		objAftAccount.put("Type", "ConnectionProfile:FileTransfer:Local");
		// append on an absent key stores a one-element array, so this is written as [""].
		objAftAccount.append("WorkloadAutomationUsers", "");
		objAftAccount.put("User", user);
		objAftAccount.put("OsType", osType);
		objAftAccount.put("Port", "0");
		objAftAccount.put("HostName", "Local");
		objAftAccount.put("Password", password);
		// TargetAgent is read by createJsonFiles to choose the output files; it and TargetCTM are
		// removed before writing.
		objAftAccount.put("TargetAgent", targetAgent);
		objAftAccount.put("TargetCTM", server);

		return objAftAccount;
	}

	/**
	 * 
	 * Generates a Remote AFT Account JSONObject based on received parameters
	 * 
	 * @param user     AFT Username
	 * @param osType   AFT Remote OSType
	 * @param host     AFT Remote Host
	 * @param targetAgent AFT Local Agent
	 * @param server   AFT Server
	 * @return {@link JSONObject}
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	private JSONObject getRemoteAFTAccount(String user, String osType, String host, String targetAgent, String server)
			throws NoSuchFieldException, IllegalAccessException {

		JSONObject password;
		JSONObject objAftAccount = getJsonObject_PreserveOrder();

		password = new JSONObject();
		// Remote secrets use the host instead of the agent, e.g. user "ctm" and host "h1" give
		// "ctm_h1".
		password.put("Secret", String.format("%s_%s", user, host));

		objAftAccount.put("Type", "ConnectionProfile:FileTransfer:FTP");
		objAftAccount.append("WorkloadAutomationUsers", "");
		objAftAccount.put("User", user);
		// Only remote profiles carry a Passive mode; local ones get Port "0" and host "Local"
		// instead.
		objAftAccount.put("Passive", "noSubstituteIP");
		objAftAccount.put("OsType", osType);
		objAftAccount.put("HostName", host);
		objAftAccount.put("Password", password);
		objAftAccount.put("TargetAgent", targetAgent);
		objAftAccount.put("TargetCTM", server);

		return objAftAccount;
	}
}
