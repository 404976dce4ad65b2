/*
 * Turns a Tidal mail task record into mail-action properties and a set of conversion messages. The
 * constructor reads the subject, internal and external recipients, and memo from the record once.
 * getMessages validates the recipients and returns a copy of the message map, while
 * getDoMailProperties builds a fresh DoMail from the same fields. Internal recipients may be an
 * unresolved variable starting with "<" or a comma list of numeric user IDs, which are looked up
 * through the supplied RecordGetter. Every field passes through the variable expander before use.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.ondo.DoMail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BiFunction;
import java.util.function.Function;

public class TidalDoMail {
	
	/**
	 * Takes a table name and a record id, as in USRMST with 12, and returns that record or null.
	 */
	public interface RecordGetter extends BiFunction<String, Integer, IAttrHolder> {}
	public interface TidalVariableExpander extends Function<String, String> {}
	
	private static final String TSKMAIL_SUBJECT = "TSKMAIL_SUBJECT";
	private static final int MAX_MESSAGE_LENGTH = 255;
	private DoMail doMail;
	/**
	 * Maps each message id to its accumulated argument strings, kept in insertion order.
	 */
	private Map<String, List<String>> messages = new LinkedHashMap<>();
	private IAttrHolder mailDetails;
	/**
	 * Defaults used when the constructor receives null: no user record is ever found, and text is
	 * left unexpanded.
	 */
	private RecordGetter userGetter = (x,y) -> null;
	private TidalVariableExpander tidalVarExpander = (x) -> x;

	private int tsk_id;
	private String tskmail_subject;
	private String tskmail_to_int;
	private String tskmail_to_ext;
	private String tskmail_memo;
	
	public TidalDoMail(IAttrHolder inputMailDetails, RecordGetter inputUserGetter,
			TidalVariableExpander expander, int tsk_id) {
		this.tsk_id = tsk_id;
		mailDetails = inputMailDetails;
		if (inputUserGetter != null) userGetter = inputUserGetter;
		if (expander != null) tidalVarExpander = expander;
		init();
	}
	
	private void init() {
		tskmail_subject = mailDetails.getAttr(TSKMAIL_SUBJECT);
		tskmail_to_int = mailDetails.getAttr("TSKMAIL_TO_INT");
		tskmail_to_ext = mailDetails.getAttr("TSKMAIL_TO_EXT");
		tskmail_memo = mailDetails.getAttr("TSKMAIL_MEMO");
	}
	
	private void validateAndIssueMessages() {
		issueEmailDestinationMeessages();
	}
	
	private void setDoMailProperties() {
		// The whole semicolon-joined destination is passed as a single array element.
		doMail = new DoMail(new String[] { calculateEmailDestination() });
		String mailSubjectCTMVariableFormat = tidalVarExpander.apply(tskmail_subject);
		doMail.setSubject(mailSubjectCTMVariableFormat);
		doMail.setMessage(calculateEmailMessage());
		doMail.setAttachSysout(DoMail.AttachSysout.NO);
		doMail.setUrgancy("R");
	}
	
	/**
	 * Appends the arguments to the list for the key, creating the list on first use, so repeated
	 * ids such as INF2010 for several users collect in one list.
	 */
	private void updateMessages(String key, String ... value ) {
		List<String> messageArgsList = messages.get(key);
		if (messageArgsList == null) {
			messageArgsList = new ArrayList<String>();
			messages.put(key, messageArgsList);
		}
		messageArgsList.addAll(Arrays.asList(value));
	}
	
	private void issueEmailDestinationMeessages() {
		String internalMailAddress = tidalVarExpander.apply(tskmail_to_int); 		// replace variables first
		String externalMailAddress = tidalVarExpander.apply(tskmail_to_ext); 		// replace variables first
		
		// INF2011 is recorded only when the two expanded addresses concatenate to an empty string;
		// calculateEmailDestination then falls back to the default address.
		if ((internalMailAddress + externalMailAddress).isEmpty()) {
			String detailedMsg = "Missing email address for DOMAIL action. TaskID - " + tsk_id + ". Using default email address - DEFAULT@DEFAULT.COM";
			updateMessages("INF2011", detailedMsg);
		}
		
		if (internalMailAddress != null && !internalMailAddress.equals("")) {
			// A leading "<" is treated as a variable the expander could not resolve.
			if (internalMailAddress.startsWith("<")) {
				String detailedMsg = "Could not resolve email address for DOMAIL action for taskID - " + tsk_id;
				updateMessages("INF2009", detailedMsg);
			} else if (isUserIdsFormat(internalMailAddress))
			{
				// Internal emails given as USER IDs: check each user has an email in the users table
				internalMailAddress = internalMailAddress.replaceAll("(^[\"]|[\"]$)", "");
				String[] userIdsArray = internalMailAddress.split("\\s*?,\\s*?");
				for (String userId : userIdsArray) {
					int userID = Integer.valueOf(userId);
					IAttrHolder user_rec = userGetter.apply("USRMST", userID);
					if (user_rec == null)
					{
						String detailedMsg = "No email address defined for userID - " + userID;
						updateMessages("INF2010", detailedMsg);
					}
					else 
					{
						String userMailAddress = user_rec.getAttr("USRMST_EMAIL");
						// A user record without USRMST_EMAIL gets the same INF2010 text as a
						// missing record.
						if (userMailAddress == null)
						{
							String detailedMsg = "No email address defined for userID - " + userID;
							updateMessages("INF2010", detailedMsg);
						}
					}
				}		
			} else {
				// internal address is neither an unresolved variable nor a list of user IDs
				updateMessages("INF2010", "");
			}
		}
	}    
	
	private String calculateEmailDestination() {
		StringBuilder sb = new StringBuilder();
		String internalMailAddress = tidalVarExpander.apply(tskmail_to_int); 		// replace variables first
		String externalMailAddress = tidalVarExpander.apply(tskmail_to_ext); 		// replace variables first
		String mailAddress = "";
		
		if (externalMailAddress != null ) sb.append(externalMailAddress);
		
		if (internalMailAddress != null) {
			if (internalMailAddress.startsWith("<")) {
				sb.append((sb.length() > 0 ? ";" : "") + internalMailAddress + "@DEFAULT.COM");
			} else if (isUserIdsFormat(internalMailAddress)) {
				// Parse Internal emails which are in USER IDs format into actual emails from USERS table in Tidal
				internalMailAddress = internalMailAddress.replaceAll("(^[\"]|[\"]$)", "");
				String[] userIdsArray = internalMailAddress.split("\\s*?,\\s*?");
				for (String userId : userIdsArray) {
					int userID = Integer.valueOf(userId);
					IAttrHolder user_rec = userGetter.apply("USRMST", userID);
					if (user_rec != null) {
						String userMailAddress = user_rec.getAttr("USRMST_EMAIL");
						if (userMailAddress != null) {
							if (sb.length() > 0) sb.append(";" + userMailAddress);
							else sb.append(userMailAddress);
						}
					}
				}		
			}
		}
		
		mailAddress = sb.toString();
		if (mailAddress.isEmpty()) mailAddress = "DEFAULT@DEFAULT.COM";
		return mailAddress;
	}
	
	/**
	 * A null memo becomes empty; a memo longer than 255 characters is cut to its first 254, so 300
	 * characters give 254.
	 */
	private String calculateEmailMessage() {
		String message = tidalVarExpander.apply(tskmail_memo); 		// replace variables first
		if (message == null) {
			message = "";
		} else if (message.length() > MAX_MESSAGE_LENGTH) {
			message = message.substring(0, MAX_MESSAGE_LENGTH - 1);
		}
		return message;
	}

	private boolean isUserIdsFormat(String internalMailAddress) {
		// Accepts digits, each optionally followed by a comma, with an optional quote at either
		// end: 12,34 and 7, match, but 12, 34 with a space does not.
		return internalMailAddress.matches("[\"]?(\\d[,]?)+[\"]?");
	}	
	
	public LinkedHashMap<String, List<String>> getMessages() {
		// Validation runs on every call and adds to the shared map before the copy is taken.
		validateAndIssueMessages();
		return new LinkedHashMap<>(messages);
	}
	
	public Properties getDoMailProperties() {
		// Builds a new DoMail on every call from the fields read at construction.
		setDoMailProperties();
		return doMail.getProperties();
	}

}
