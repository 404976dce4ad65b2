/*
 * Converts one entry, held as a map from attribute names to string values, into an ordered list of
 * fixed-format card records (char arrays). buildCardsFromEntry picks a builder by entry type: ADR,
 * AMR or SCS. Each builder appends cards in a fixed order: a D card with the owner and an
 * end-of-month flag, a W card with a seven-position day mask, and usually a G card with a time
 * window and interval. Type-specific event, description and action cards follow. A value the
 * builders cannot express becomes a pair of TW cards with an error text at that point in the list,
 * plus a warning appended to the caller's errorMessagesList.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.rules.RuleManager;

import java.util.ArrayList;
import java.util.HashMap;

public class CardBuilderControlO {

	private static final String sEOM = "EOM";
	private static final String sDAILY = "DAILY";
	private static final String sSUNDAY = "SUNDAY";
	private static final String sMONDAY = "MONDAY";
	private static final String sTUESDAY = "TUESDAY";
	private static final String sWEDNESDAY = "WEDNESDAY";
	private static final String sTHURSDAY = "THURSDAY";
	private static final String sFRIDAY = "FRIDAY";
	private static final String sSATURDAY = "SATURDAY";
	private static final String sAstrik = "*";
	/**
	 * The original AMR message text is compared with this marker before it goes on the H card. A
	 * match gives an empty description instead.
	 */
	private static final String sBlanks = "%%$BLANK";

	private static final String sDSNTRIG = "DSNTRIG";
	private static final String sACT_RUN = "RUN";
	private static final String sACT_ADD = "ADD";
	private static final String sACT_DCNT = "DCNT";
	private static final String sACT_NOND = "NOND";
	private static final String sACT_ALTR = "ALTR";
	private static final String sACT_RPLY = "RPLY";
	private static final String sACT_SUPP= "SUPP";
	private static final String sACT_CMD = "CMD";

	private static final String sErrorACT = "RULE HAS AN UNSUPPORTED ACT: ";
	private static final String sErrorPROCESSPE = "RULE HAS AN UNSUPPORTED PROCESS PE: ";
	private static final String sErrorCMDTOOLONG = "RULE HAS A TOO LONG ";
	private static final String sErrorEXTENDED = "RULE HAS AN UNSOPPRTED EXTENDED VALUE: ";

	/**
	 * Replaces any interval above 999 in createGCard, which also raises a WRN5004 warning.
	 */
	private static final  String sUnsupportedInterval = "999";

	/**
	 * Upper bound for the SCS CMD plus CMDCONT length and for the AMR CMD-action reply. For
	 * example, 38 characters pass and 39 produce error cards.
	 */
	public static final int iMaxCMDLen = 38;
	/**
	 * Checked against the AMR message with XMSG appended when it has no "//". When the message
	 * does contain "//", each separated segment is checked against it instead.
	 */
	public static final int iMaxMSGLen = 47;

	/**
	 * Monday comes first, so index i is mask position i: MONDAY sets position 0 and SUNDAY sets
	 * position 6.
	 */
	private static final String[] weekDays = new String [] {sMONDAY, sTUESDAY,
		  sWEDNESDAY, sTHURSDAY, sFRIDAY, sSATURDAY, sSUNDAY};

	//The card builder for O
	public static String getProcessPeriodMask(
			String sProcessPE, boolean bSupportedProcessPE) {
		// Every position starts at '0', so an unsupported period returns "0000000" without looking
		// at the text.
		char chDays[] = new char[7];
		// The default for OCTM process period
		for(int i = 0; i < chDays.length; i++)
			chDays[i] = '0';

		if(!bSupportedProcessPE)
			return new String(chDays);

		// In the '=' form, each character after '=' maps to the day at the same position, and any
		// character other than '.' marks that day. For example, "=X.X.X.." gives "1010100".
		if(!sProcessPE.isEmpty() && sProcessPE.charAt(0) == '=') {
			String sDays = sProcessPE.substring(1, sProcessPE.length());
			for(int i = 0; i < sDays.length(); i++) {
				if(sDays.charAt(i) != '.')
					chDays[i] = '1';
			}
		}
		else if(sProcessPE.equalsIgnoreCase(sDAILY) || sProcessPE.isEmpty()) {
			// An empty period is treated like DAILY and gives "1111111".
			for(int i = 0; i < chDays.length; i++)
				chDays[i] = '1';
		}
		else {
			// A single day name sets only its own position, so "FRIDAY" gives "0000100". Any other
			// value leaves the mask all zeros.
			for(int i = 0; i < weekDays.length; i++) {
				if(sProcessPE.equalsIgnoreCase(weekDays[i])) {
					chDays[i] = '1'; break;
				}
			}
		}

		return new String(chDays);
	}

	/**
	 * Accepts the same forms that getProcessPeriodMask understands: empty, any text starting with
	 * '=', DAILY, or one weekday name, case-insensitive. Anything else, such as EOM, returns
	 * false, and the builders then append an unsupported-period error after their other cards.
	 */
	private static boolean isSupportedProcessPE(String sProcessPE) {

		if(sProcessPE.isEmpty())
			return true;

		if(sProcessPE.charAt(0) == '=')
			return true;

		if(sProcessPE.equalsIgnoreCase(sDAILY))
			return true;

		for(int i = 0; i < weekDays.length; i++) {
			if(sProcessPE.equalsIgnoreCase(weekDays[i]))
				return true;
		}

		return false;
	}

	/**
	 * The type match ignores case. An unrecognised type returns null rather than an empty list, so
	 * callers must check for null before using the result.
	 */
	public static ArrayList<char[]> buildCardsFromEntry(
			HashMap<String,String> entryAttributes,
			String entryType,
			String sOwner,
			String sJCLLibrary,
			String sIOAENV,
			ArrayList<String> errorMessagesList) {

		if(entryType.equalsIgnoreCase("ADR"))
			return buildCardsForADR(entryAttributes, sOwner, sJCLLibrary,sIOAENV, errorMessagesList);
		if(entryType.equalsIgnoreCase("AMR"))
			return buildCardsForAMR(entryAttributes, sOwner, sJCLLibrary,sIOAENV, errorMessagesList);
		if(entryType.equalsIgnoreCase("SCS"))
			return buildCardsForSCS(entryAttributes, sOwner, errorMessagesList);
		return null;
	}

	/**
	 * ADR takes its period from TRIGGERPROCESSPE. The card order is D, W, G, OD, OA, H, then the
	 * action cards, then any trailing period error.
	 */
	static private ArrayList<char[]> buildCardsForADR(
			HashMap<String,String> entryAttributes,
			String sOwner,String sJCLLibrary,String sIOAENV,
			ArrayList<String> errorMessagesList) {

		String sDays = entryAttributes.get("TRIGGERPROCESSPE");
		boolean bSupportedProcessPE = isSupportedProcessPE(sDays);
		// Stays " " unless ACT is RUN or ADD. ADD sets "Y" and RUN sets "N", and a trigger event
		// starting with "0" resets it to " ".
		String addManualCond=" ";

		ArrayList<char[]> cardsList = new ArrayList<char[]>();

		char dCard[] = createDCard(sOwner, sDays, "ADR"); // Mandatory - Added Owner value
		cardsList.add(dCard);

		char wCard[] = CardCreatorGlobal.setWCard(
				getProcessPeriodMask(
						sDays, bSupportedProcessPE)); // Mandatory - Added OCTM default
		cardsList.add(wCard);

		// The type passed is "ADR", so createGCard does not strip colons or turn spaces into '-'.
		// TODTHRESHOLD must therefore already look like "0800-1700".
		char gCard[] = createGCard(
				entryAttributes.get("TODTHRESHOLD"),"","ADR",errorMessagesList,"") ; // Mandatory - Added a validity
		cardsList.add(gCard);

		String eventName = entryAttributes.get("CREATEEVENT");
		// A missing or empty CREATEEVENT becomes "*" before it is placed on the OD card.
		if(null == eventName || eventName.isEmpty())
			eventName = sAstrik;

		String dsName = entryAttributes.get("DSN");
		char odCard[] = CardCreatorGlobal.setODCard(
				eventName,dsName); // Mandatory
		cardsList.add(odCard);

		String sCPU = entryAttributes.get("CPU");
		char oaCard[] = CardCreatorGlobal.setOACard(sCPU); // Optional
		cardsList.add(oaCard);


		String sAction = entryAttributes.get("ACT");
		// The description is the dataset name padded to 44 characters, then a space and the
		// action. For example, "A.B" with RUN gives "A.B", 41 spaces, then " RUN".
		String desc = "";

		//Adding a value in the description
		if(null != dsName)
			desc = String.format("%-44s",dsName);
		if(null != sAction)
			desc = desc + " " + sAction;

		char hCard[] = CardCreatorGlobal.setHCard(desc);	// Optional
		cardsList.add(hCard);

		String sInfo = "DSN : " + dsName;
		// Each action branch adds all its cards except the last one itself. The last card stays
		// here and is appended after the branch. An unknown ACT leaves this null, so no extra card
		// is added.
		char[] actionCard = null;

		if(null != sAction) {
			if(sAction.equalsIgnoreCase(sACT_RUN) || sAction.equalsIgnoreCase(sACT_ADD)) {
				// The override library comes from the current rules under "Mainframe"/"OVERLIB".
				// Only the branch where the trigger event does not start with "0" uses it.
				String sOverLib = RuleManager.instance().getCurrentRules().getStringRule("Mainframe", new String[]{"OVERLIB"});
				String sTriggerEvent = entryAttributes.get("TRIGGEREVENT");
				if(sAction.equalsIgnoreCase(sACT_ADD))
					addManualCond="Y";
				else
					addManualCond="N";
				// A leading "0" is stripped from the event before it goes on the TSN card, so
				// "0JOBA" is passed as "JOBA". The manual-condition flag is blanked, and the fixed
				// TSN2, TSN3, TSN4 and TE1 cards follow.
				if(sTriggerEvent.startsWith("0")) {
					addManualCond = " ";
					actionCard = CardCreatorGlobal.setTSNCard(sJCLLibrary,sTriggerEvent.substring(1),addManualCond); // Mandatory
					cardsList.add(actionCard);
					actionCard = CardCreatorGlobal.setTSNCard2(); // Mandatory
					cardsList.add(actionCard);

					actionCard = CardCreatorGlobal.setTSNCard3(); // Mandatory
					cardsList.add(actionCard);

					actionCard = CardCreatorGlobal.setTSNCard4(); // Mandatory
					cardsList.add(actionCard);

					actionCard = CardCreatorGlobal.setTECard1(); // Mandatory
				}
				else {
					// Otherwise the full event name goes on the TSN card with the Y/N flag,
					// followed by TSN1 carrying the override library and a closing TE card.
					actionCard = CardCreatorGlobal.setTSNCard(sJCLLibrary,sTriggerEvent,addManualCond); // Mandatory
					cardsList.add(actionCard);
					actionCard = CardCreatorGlobal.setTSNCard1(sOverLib);
					cardsList.add(actionCard);
					actionCard = CardCreatorGlobal.setTECard(); // Mandatory
				}
			}
			else if(sAction.equalsIgnoreCase(sACT_DCNT)) {

				String sTriggerEvent = entryAttributes.get("TRIGGEREVENT");
				actionCard = CardCreatorGlobal.setTSNCard5(sTriggerEvent); // Mandatory
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTUPCard1(); // Mandatory
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTULCard(sIOAENV); // Mandatory
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTSNCard6(); // Mandatory
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTUPCard2(); // Mandatory
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTULCard(sIOAENV); // Mandatory
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTICard(); // Mandatory
				cardsList.add(actionCard);
				// The condition name joins the fixed prefix and the trigger event, so event "JOBA"
				// gives "DSNTRIG_JOBA".
				actionCard = CardCreatorGlobal.setTCCard(sDSNTRIG+ "_" +sTriggerEvent); // Mandatory
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTFCard(); // Mandatory
			}
			else {
				// An unsupported ACT adds error cards and a WRN5001 warning but no action cards. A
				// null ACT skips the whole action block with no warning.
				cardsList.addAll(
					buildCardsForShoutError(sErrorACT + sAction));
				sInfo += " . Unsupported - ACT : " + sAction;
				Reporter.addMessage(errorMessagesList, "WRN5001", "$$$_ADR", new String[] {"ADR",sAction, sInfo});
			}
		}

		if(null != actionCard)
			cardsList.add(actionCard);

		// The period error comes last, after any action cards. The W card above has already
		// received an all-zero mask in this case.
		if(!bSupportedProcessPE) {
			cardsList.addAll(
					buildCardsForShoutError(sErrorPROCESSPE + sDays));
			sInfo += " . Unsupported - " + sDays;
			Reporter.addMessage(errorMessagesList, "WRN5003", "$$$_ADR", new String[] {"ADR",sDays, sInfo});
		}

		return cardsList;
	}

	/**
	 * AMR builds D, W and G cards, then one or more message-selection cards, each followed by the
	 * ON card. An H card with the raw message comes next, then action cards chosen by TRGACT.
	 */
	static private ArrayList<char[]> buildCardsForAMR(
		HashMap<String,String> entryAttributes,
		String sOwner,String sJCLLibrary,String sIOAENV,
		ArrayList<String> errorMessagesList) {

		ArrayList<char[]> cardsList = new ArrayList<char[]>();

		String sEventName = entryAttributes.get("CREATEEVENT");
		// Only an empty CREATEEVENT becomes "*". Unlike ADR, a null value is passed to the ON card
		// as null.
		if(null != sEventName && sEventName.isEmpty())
			sEventName = sAstrik;

		String sDays = entryAttributes.get("PROCESSPE");

		// The type passed is "AMR", so createDCard never sets the end-of-month flag for these
		// entries.
		char dCard[] = createDCard(sOwner, sDays, "AMR");
		cardsList.add(dCard);

		boolean bSupportedProcessPE  = isSupportedProcessPE(sDays);
		char wCard[] = CardCreatorGlobal.setWCard(
				getProcessPeriodMask(
						sDays,bSupportedProcessPE)); // Mandatory - Added default as per OCTM
		cardsList.add(wCard);

		char gCard[] = createGCard(
				entryAttributes.get("TODTHRESHOLD"),"","ADR",errorMessagesList,"") ; // Mandatory - Added a default
		cardsList.add(gCard);

		boolean bOSCard1 = false;
		String[] substringsOfMSGTXT  = null;
		char osCard1[] = null;

		// One ON card array is built here and the same reference is added after every selection
		// card.
		char onCard[] = CardCreatorGlobal.setONCard(sEventName); // Mandatory

		String sOFFSET = entryAttributes.get("OFFSET1");

		String sMSGTEXT = entryAttributes.get("MSGTEXT");
		// Keeps the text as read, before XMSG is appended and before quotes are stripped. The H
		// card uses this copy.
		String sOriginalMSGTXT = sMSGTEXT;

		if(null != sMSGTEXT) {
		// The blank test removes quotes and all whitespace first, so a value like "' '" counts as
		// no message.
		String sTemp = sMSGTEXT.replaceAll("\'", "");
		sTemp = sTemp.replaceAll("\\s+","");

		if(sTemp.isEmpty()) {
			//This case has to be handled separately
			sMSGTEXT = null;
		}
		else {
		 String sXMSG = entryAttributes.get("XMSG");
		 if(null != sXMSG && !sXMSG.isEmpty()) {
			 // XMSG is appended directly to the message. If the joined text has no "//" and
			 // exceeds 47 characters (for example 40 + 10 = 50), error cards and a warning are
			 // added, but the long text is still used below.
			 sMSGTEXT += sXMSG;
			 if(sMSGTEXT.length() > iMaxMSGLen && !sMSGTEXT.contains("//")) {
				 cardsList.addAll(buildCardsForShoutError(sErrorEXTENDED + "XMSG too long"));
				String sInfo = "MSGTEXT : " + sMSGTEXT + "XMSG is too long";
				Reporter.addMessage(errorMessagesList,"WRN5001", "$$$_AMR", new String[] {"AMR", "XMSG",sInfo});
			 }
		 }
		}

		}
		//Handle  null in MSGTEXT or XMSG
		if(null == sMSGTEXT) {
			// A placeholder keyword fills both the selection text and the H description. A warning
			// asks for manual handling.
			sMSGTEXT = "Blank_Message"; // Use a keyword to put as MSG Text
			sOriginalMSGTXT = sMSGTEXT;
			Reporter.addMessage(errorMessagesList, "WRN5001", "$$$_AMR", new String[] {"AMR", "Triggering Message", "Blank Message. Manual manipulation of the rule is required"});
		}
		else {
			// One leading and one trailing quote are removed, then doubled quotes collapse to one.
			// For example, "'IT''S UP'" becomes "IT'S UP".
			if(sMSGTEXT.startsWith("\'"))
				sMSGTEXT =	sMSGTEXT.substring(1, sMSGTEXT.length());
			if(sMSGTEXT.endsWith("\'"))
				sMSGTEXT =	sMSGTEXT.substring(0, sMSGTEXT.length() - 1);
			sMSGTEXT = sMSGTEXT.replaceAll("\'\'", "\'");

			//Depending on if MSGTEXT starts with slash then deal with that
			if(sMSGTEXT.startsWith("//")) {
				// A leading "//" is dropped and the rest goes on a single OS card. Any later "//"
				// in that text is not split.
				sMSGTEXT = sMSGTEXT.substring(2, sMSGTEXT.length());
				bOSCard1 = true;
			}
			else {
				if(sMSGTEXT.contains("//")) {
					// An inner "//" splits the text into segments, so "AAA//BBB" gives
					// ["AAA","BBB"]. String.split drops trailing empty segments, so "AAA//" gives
					// one segment. Each segment longer than 47 characters raises its own error.
					substringsOfMSGTXT = sMSGTEXT.split("//");
					if(substringsOfMSGTXT != null)  {
						bOSCard1 = true;
						for(String subString: substringsOfMSGTXT)  {
							 if(subString.length() > iMaxMSGLen) {
						 cardsList.addAll(buildCardsForShoutError(sErrorEXTENDED + "XMSG substring too long"));
						String sInfo = "MSGTEXT : " + sMSGTEXT +  "XMSG , " + subString  + " : substring is too long";
						Reporter.addMessage(errorMessagesList,"WRN5001", "$$$_AMR", new String[] {"AMR", "XMSG",sInfo});
							}
						}

					}
				}
				else {
					// Case when we need a simple OM card
					if(null != sMSGTEXT && (sMSGTEXT.length() > 10 || sMSGTEXT.contains(" ")))
						bOSCard1 = true;
					// A non-default OFFSET also forces the OS path, because only the OS card call
					// takes column bounds.
					if(null != sOFFSET && !sOFFSET.equalsIgnoreCase("000"))
						bOSCard1 = true;
				}
			}
		}

		// The OS path is taken when the text starts with or contains "//", is longer than 10
		// characters, contains a space, or has an OFFSET other than "000". For example, "IEF404I"
		// with OFFSET "000" takes the OM path.
		if(bOSCard1)  {
			//Create OSSO1S1 card for this
			ArrayList<char[]>  osCardsList = null;
			String sANDCOL = "";
			String sFROMCOL = "";
			String sTOCOL = "";

			if(null != sOFFSET && !sOFFSET.equalsIgnoreCase("000")) {
				// The offset plus one becomes the start column and the end column is fixed at 128.
				// For example, "005" gives columns 6 to 128.
				int iOffset = Integer.parseInt(sOFFSET);
				iOffset++;
				sFROMCOL = Integer.toString(iOffset);
				sTOCOL = "128";
			}

			if(null != substringsOfMSGTXT)  {
				// With split segments, every card except the last carries "A" in the AND column
				// and the last carries none. Offset columns are not applied to segment cards.
				sANDCOL =  substringsOfMSGTXT.length > 1 ? "A" : "";
				osCardsList = new ArrayList<char[]>();
				int iLen = substringsOfMSGTXT.length;

				for(int i = 0; i < iLen - 1; i++) {
					osCardsList.add(CardCreatorGlobal.setOSCard1(	sANDCOL,"","",substringsOfMSGTXT[i] )); // Mandatory
				}
				osCardsList.add(CardCreatorGlobal.setOSCard1(	"","","",substringsOfMSGTXT[iLen -1]));
			}

			if(null == osCardsList)  {
				osCard1 = CardCreatorGlobal.setOSCard1(	sANDCOL,sFROMCOL,sTOCOL,sMSGTEXT); // Mandatory
				cardsList.add(osCard1);
				cardsList.add(onCard);
			}
			else {
				// The segment cards interleave with the shared ON card: OS1, ON, OS2, ON.
				for(char[] osCard: osCardsList) {
					cardsList.add(osCard);
					cardsList.add(onCard);
				}

			}

		}
		else {
			//Add O card here.
			char omCard[] = CardCreatorGlobal.setOMCard(sMSGTEXT); // Mandatory
			cardsList.add(omCard);
			cardsList.add(onCard);
		}

		char hCard[] = CardCreatorGlobal.setHCard((sOriginalMSGTXT.equals(sBlanks) ? "" : sOriginalMSGTXT));	// Optional
		cardsList.add(hCard);

		String sReply = entryAttributes.get("COMMANDREPLY");


		// Parentheses and spaces are removed from TRGACT, so "( RUN )" becomes "RUN".
		String sACT = entryAttributes.get("TRGACT");
		if(null != sACT) {
			sACT = sACT.replaceAll("\\(", "");
			sACT = sACT.replaceAll(" ", "");
			sACT = sACT.replaceAll("\\)", "");
			//Remove the parenthesis
		}
		// NOND takes the ALTR branch below, with descriptor "02" instead of an empty one.
		boolean bADesciptorIsSet = sACT.equalsIgnoreCase(sACT_NOND) ? true : false;

		String sInfo = "MSGTEXT : " + sMSGTEXT;
		char[] actionCard = null;
		if(sACT.equalsIgnoreCase(sACT_RUN) || sACT.equalsIgnoreCase(sACT_ADD)) {
			String addManualCond=" ";
			String sOverLib = RuleManager.instance().getCurrentRules().getStringRule("Mainframe", new String[]{"OVERLIB"});
			String sTriggerEvent = entryAttributes.get("TRIGGEREVENT");

			// RUN and ADD share a prefix of TSN5M with the event, then TUP1, TUL with the
			// environment, and TI1.
			actionCard = CardCreatorGlobal.setTSNCard5M(sTriggerEvent); // Mandatory
			cardsList.add(actionCard);
			actionCard = CardCreatorGlobal.setTUPCard1(); // Mandatory
			cardsList.add(actionCard);
			actionCard = CardCreatorGlobal.setTULCard(sIOAENV); // Mandatory
			cardsList.add(actionCard);
			actionCard = CardCreatorGlobal.setTICard1(); // Mandatory
			cardsList.add(actionCard);
			// RUN adds a TC card naming "MANUAL-DEP_" plus the event and sets the flag to "N". ADD
			// adds a T3 card and sets "Y".
			if(sACT.equalsIgnoreCase(sACT_RUN)) {
				addManualCond="N";

				actionCard = CardCreatorGlobal.setTCCard("MANUAL-DEP_"+sTriggerEvent); // Mandatory
			}
			if(sACT.equalsIgnoreCase(sACT_ADD)) {
				addManualCond="Y";
				actionCard = CardCreatorGlobal.setT3Card(); // Mandatory
			}
			cardsList.add(actionCard);
			actionCard = CardCreatorGlobal.setTOCard(); // Mandatory
			cardsList.add(actionCard);
			// The same leading-"0" rule as ADR applies here, with TSN7 inserted and the TSN4M
			// variant used. The other branch puts the override library on TSN8.
			if(sTriggerEvent.startsWith("0")) {
				addManualCond = " ";
				actionCard = CardCreatorGlobal.setTSNCard(sJCLLibrary,sTriggerEvent.substring(1),addManualCond); // Mandatory
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTSNCard7(); // Mandatory
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTSNCard2(); // Mandatory
				cardsList.add(actionCard);

				actionCard = CardCreatorGlobal.setTSNCard3(); // Mandatory
				cardsList.add(actionCard);

				actionCard = CardCreatorGlobal.setTSNCard4M(); // Mandatory
				cardsList.add(actionCard);

				actionCard = CardCreatorGlobal.setTECard1(); // Mandatory
				cardsList.add(actionCard);

			}
			else {
				actionCard = CardCreatorGlobal.setTSNCard(sJCLLibrary,sTriggerEvent,addManualCond); // Mandatory
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTSNCard7(); // Mandatory
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTSNCard8(sOverLib);
				cardsList.add(actionCard);
				actionCard = CardCreatorGlobal.setTECard(); // Mandatory
				cardsList.add(actionCard);
			}
					// Both branches end with TSN9, TUP3 and TUL. The TF card is left in actionCard
					// for the final append.
					actionCard = CardCreatorGlobal.setTSNCard9(); // Mandatory
					cardsList.add(actionCard);
					actionCard = CardCreatorGlobal.setTUPCard3(); // Mandatory
					cardsList.add(actionCard);
					actionCard = CardCreatorGlobal.setTULCard(sIOAENV); // Mandatory
					cardsList.add(actionCard);
					actionCard = CardCreatorGlobal.setTFCard(); // Mandatory
		}
		else if(sACT.equalsIgnoreCase(sACT_ALTR) || bADesciptorIsSet) {
			// A non-empty XALT cannot be converted and only produces error cards. Otherwise a TD
			// card carries the descriptor and ALTEREDTEXT.
			String sXALTTEXT = entryAttributes.get("XALT");
			if(null != sXALTTEXT && !sXALTTEXT.isEmpty()) {
			cardsList .addAll( buildCardsForShoutError(sErrorEXTENDED + "XALT"));
			sInfo += " . Unsupported - ACT : XALT";
			Reporter.addMessage(errorMessagesList,"WRN5001", "$$$_AMR", new String[] {"AMR", "XALT",sInfo});
			}
			else {
				String sDESC = (bADesciptorIsSet) ? "02" : "";
				String sALTTEXT = entryAttributes.get("ALTEREDTEXT");
				actionCard = CardCreatorGlobal.setTDCard1(sDESC,sALTTEXT); // Mandatory
			}
		}
		else if(sACT.equalsIgnoreCase(sACT_RPLY)) {
			// RPLY puts COMMANDREPLY on a TY card unless XCMD is present, in which case only error
			// cards are added.
			String sXCMD = entryAttributes.get("XCMD");
			if(null != sXCMD && !sXCMD.isEmpty()) {
				cardsList.addAll( buildCardsForShoutError(sErrorEXTENDED + "XCMD"));
				sInfo += " . Unsupported - ACT : RPLY . XCMD";
				Reporter.addMessage(errorMessagesList,"WRN5001", "$$$_AMR", new String[] {"AMR", "XCMD",sInfo});
			}
			else {
				actionCard = CardCreatorGlobal.setTYCard(sReply); // Mandatory
			}
		}
		else if(sACT.equalsIgnoreCase(sACT_SUPP)) {
			// SUPP needs a single TD2 card and nothing from the entry.
			actionCard = CardCreatorGlobal.setTDCard2();
		}
		else if(sACT.equalsIgnoreCase(sACT_CMD)) {
			// For CMD the command text comes from COMMANDREPLY. If it is longer than 38
			// characters, WRN5002 and error cards replace the TP card. Otherwise the TP card gets
			// an empty system id.
			String sXCMD = entryAttributes.get("XCMD");
			if(null != sXCMD && !sXCMD.isEmpty()) {
				cardsList.addAll( buildCardsForShoutError(sErrorEXTENDED + "XCMD"));
				sInfo += " . Unsupported - ACT : CMD . XCMD";
				Reporter.addMessage(errorMessagesList,"WRN5001", "$$$_AMR", new String[] {"AMR", "XCMD",sInfo});
			}
			else {
				if(null != sReply && sReply.length() > iMaxCMDLen) {
					cardsList.addAll(buildCardsForShoutError(sErrorCMDTOOLONG + "XCMD"));
					sInfo += " . Too large : " + sReply;
					Reporter.addMessage(errorMessagesList,"WRN5002", "$$$_AMR", new String[] {"AMR",sInfo});
				}
				else {
					actionCard = CardCreatorGlobal.setTPCard(sReply,""); // Mandatory
				}
			}
		}
		else {
			// An unrecognised action adds error cards and a warning, and actionCard stays null.
			cardsList.addAll(
				buildCardsForShoutError(sErrorACT + sACT));
			sInfo += " . Unsupported - ACT : " + sACT;
			Reporter.addMessage(errorMessagesList, "WRN5001", "$$$_AMR", new String[] {"AMR",sACT, sInfo});
		}

		if(null != actionCard)
			cardsList.add(actionCard);

		// As in ADR, the period error goes after the action cards.
		if(!bSupportedProcessPE) {
			cardsList.addAll(
					buildCardsForShoutError(sErrorPROCESSPE + sDays));
			sInfo += " . Unsupported - " + sDays;
			Reporter.addMessage(errorMessagesList, "WRN5003", "$$$_AMR", new String[] {"AMR",sDays, sInfo});
		}

		return cardsList;
	}

	/**
	 * SCS builds D, W, a G card from RANGE and INTV, an OE card with TABLE, an H card with CMD,
	 * and a TP card carrying the command.
	 */
	static private ArrayList<char[]> buildCardsForSCS(
			HashMap<String,String> entryAttributes,
			String sOwner,
			ArrayList<String> errorMessagesList) {

		ArrayList<char[]> cardsList = new ArrayList<char[]>();

		String sDays = entryAttributes.get("PROCESSPE");

		char dCard[] = createDCard(sOwner, sDays, "SCS");
		cardsList.add(dCard);

		boolean bSupportedProcessPE  = isSupportedProcessPE(sDays);

		char wCard[] = CardCreatorGlobal.setWCard(
				getProcessPeriodMask(
						sDays,bSupportedProcessPE)); // Mandatory
		cardsList.add(wCard);

		String sCMD = entryAttributes.get("CMD");
		String sCMDCNT = entryAttributes.get("CMDCONT");
		String sRange = entryAttributes.get("RANGE");
		String sInterval = entryAttributes.get("INTV");
		// The joined CMD and CMDCONT text is used only as context in the interval warning inside
		// createGCard.
		char gCard[] = createGCard(
				sRange,
				sInterval,
				"SCS",
				errorMessagesList,
				sCMD + sCMDCNT) ; // Mandatory - Added a default

		cardsList.add(gCard);

		String sTableName = entryAttributes.get("TABLE");
		char oeCard[] = CardCreatorGlobal.setOECard(sTableName); // Mandatory
		cardsList.add(oeCard);

		//Adding a value in the description
		String sInfo = "CMD : " + sCMD + " . RANGE : " + sRange + " . PROCESSPE : " + sDays;
		char[] actionCard = null;

		char hCard[] = CardCreatorGlobal.setHCard(sCMD);	// Optional
		cardsList.add(hCard);

		// Null parts count as zero. For example, 30 + 8 = 38 still fits on the TP card, while 39
		// does not.
		int iCMDLen = 0;
		if(null != sCMD)
			iCMDLen += sCMD.length();

		if(null != sCMDCNT)
			iCMDLen += sCMDCNT.length();

		if (iCMDLen <= iMaxCMDLen) {
			String sSYSID = entryAttributes.get("SYSID");
		    // CMD and CMDCONT go on the TP card together, as one command.
		    String sFullCMD = (null != sCMDCNT) ? ((null != sCMD ? sCMD : "") + sCMDCNT) : sCMD;
		    // SYSID is passed through as read and may be null.
		    actionCard = CardCreatorGlobal.setTPCard(sFullCMD,sSYSID); // Mandatory
			cardsList.add(actionCard);
		}
		else {
			// When the command is too long, only error cards and a WRN5002 warning are added, with
			// no TP card.
			cardsList.addAll(buildCardsForShoutError(sErrorEXTENDED + "CMD OR CMD(CONT)"));
			sInfo += " . Too large : " + sCMD;
			Reporter.addMessage(errorMessagesList,"WRN5002", "$$$_SCS", new String[] {"SCS",sInfo});
		}

		if(!bSupportedProcessPE) {
			cardsList.addAll(
					buildCardsForShoutError(sErrorPROCESSPE + sDays));
			sInfo += " . Unsupported - " + sDays;
			Reporter.addMessage(errorMessagesList, "WRN5003", "$$$_SCS",new String[] {"SCS",sDays, sInfo});
		}

		return cardsList;
	}

	/**
	 * Returns a TW1 card followed by a TW2 card carrying the message. Callers add the pair where
	 * the problem was found, so the error sits next to the card it affects.
	 */
	static private ArrayList<char[]> buildCardsForShoutError(String sErrorMessage) {

		ArrayList<char[]> cardsList = new ArrayList<char[]>();
		char twCard1[] = CardCreatorGlobal.setTWCard1(); // Mandatory
		char twCard2[] = CardCreatorGlobal.setTWCard2(sErrorMessage); // Mandatory

		cardsList.add(twCard1);
		cardsList.add(twCard2);
		return cardsList;
	}

	/**
	 * The end-of-month flag is set only for ADR or SCS with a period equal to "EOM", ignoring
	 * case. A null period or any other type gives false.
	 */
	static private char[] createDCard(
			String sOwner,String sProcessPE,String sType) {

		boolean bEOM = false;
		if(null != sProcessPE) {
			if(sType.equalsIgnoreCase("ADR") || sType.equalsIgnoreCase("SCS"))
				if(sProcessPE.equalsIgnoreCase(sEOM))
					bEOM = true;
		}
		return CardCreatorGlobal.setDCard(sOwner,bEOM);
	}

	/**
	 * Turns a range and an interval into the from, until and interval strings for the G card. Any
	 * part that is absent stays an empty string.
	 */
	static private char[] createGCard(
			String sRange,
			String sInterval, // Interval is actually in DDDD format but we use HHMM
			String sType,
			ArrayList<String> errorMessagesList,
			String sCMD) {


		String splitter = "-";
		// Only SCS input is normalised. Colons are removed and spaces in the range become '-', so
		// "08:00 17:00" becomes "0800-1700" and interval "00:30" becomes "0030".
		if(sType.equalsIgnoreCase("SCS")) {
			if(null != sInterval)
				sInterval = sInterval.replaceAll(":", "");
			if(null != sRange) {
				sRange = sRange.replaceAll(":", "");
				sRange = sRange.replaceAll(" ", splitter);
			}
		}

		String sFrom = "";
		String sUntil = "";
		String sModifiedInterval = "";
		//Convert HHMM to say DDDD
		if(null != sInterval && !sInterval.isEmpty()) {
			// Parsing drops leading zeros, so "0030" becomes "30". A value above 999, such as
			// "1200", becomes "999" and raises WRN5004.
			int iInterval = Integer.parseInt(sInterval);
			if(iInterval > 999) {
				sModifiedInterval = sUnsupportedInterval;
				String sInfo = "CMD and CMD(CONT) : "  + sCMD + " Original Interval: " + sInterval;
				Reporter.addMessage(errorMessagesList, "WRN5004", "$$$_SCS", new String[] {"SCS",sModifiedInterval,sInfo});
			}
			else {
					// This is actually in DDDD format but we use HHMM
					sModifiedInterval = Integer.toString(iInterval);
					// Handling old hhmm format
				    if(null != sModifiedInterval && sModifiedInterval.length() > 3)
				    	sModifiedInterval = sModifiedInterval.substring(0,4);
			}
		}

		//Covert RANGE
		if(null != sRange && !sRange.isEmpty()) {
			boolean timeFrom24 = false;
			boolean timeUntil24 = false;

			// From is the first part, and until is taken only when the range splits into exactly
			// two parts.
			String[] ranges = sRange.split(splitter);
			sFrom = ranges[0];
			if(ranges.length == 2)
				sUntil = ranges[1];

			if(!sFrom.isEmpty() && sFrom.equals("0000"))
				timeFrom24 = true;
			if(!sUntil.isEmpty() && sUntil.equals("2359"))
				timeUntil24 = true;

			// A missing until defaults to "2359". For example, "0800" gives 0800 to 2359.
			if(sUntil.isEmpty()) {
				sUntil = "2359";
				timeUntil24 = true;
			}

			// A full-day window is sent as blanks. For example, "0000" alone becomes 0000 to 2359,
			// and then both are cleared to "".
			if(timeFrom24 && timeUntil24) {
				sFrom = "";
				sUntil = "";
			}
		}

		return CardCreatorGlobal.setGCard(sFrom,sUntil, sModifiedInterval);
	}
}
