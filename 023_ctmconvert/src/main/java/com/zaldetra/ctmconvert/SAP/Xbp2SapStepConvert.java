/*
 * Builds one Step from a step's attribute group plus the print and archive groups at the same
 * position, copying each source attribute to the matching Step setter. Yes/no print flags become
 * "X" markers, a zero copy count becomes 1, and an archive-mode digit becomes a mode name. Four
 * print attributes that have no Step counterpart are handed to SapJob as unsupported. The
 * constructor parses the step number from Step_Nb, so a group where it is missing or not numeric
 * throws NumberFormatException there.
 */
package com.zaldetra.ctmconvert.SAP;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.sap.Step;

public class Xbp2SapStepConvert {
	/**
	 * Key under which each step group holds its numeric step number.
	 */
	static final String SAP_STEP_NUMBER = "Step_Nb";
	
	// stepAttributes
	static final String SAP_VARIANT = "variant";
	static final String SAP_PROGRAM = "program";
	static final String SAP_USER = "user";
	public static final String SAP_LANGUAGE = "language";
	
	// prnAttributes
	static final String SAP_OUTDEV = "outdev";
	static final String SAP_PRINT_COPIES = "prcop";
	static final String SAP_PRREQ = "prreq";
	static final String SAP_PRTITL = "prtitl";
	static final String SAP_PRIM = "prim";
	static final String SAP_PRREL = "prrel";
	static final String SAP_PRNEW = "prnew";
	static final String SAP_PRRET = "prret";
	static final String SAP_PRLIN = "prlin";
	static final String SAP_PRCOL = "prcol";
	static final String SAP_PRFORM = "prform";
	static final String SAP_PRCOVSEL = "prcovsel";
	static final String SAP_PRCOVSAP = "prcovsap";
	static final String SAP_PRREC = "prrec";
	static final String SAP_PRDEP = "prdep";
	static final String SAP_PRAUT = "praut";
	static final String SAP_PRDSN = "prdsn";
	static final String SAP_PRTYP = "prtyp";
	static final String SAP_ARCMOD = "arcmod";
	static final String SAP_PRFOOTL = "prfootl";
	static final String SAP_PRPRI = "prpri";
	static final String SAP_PRCOVSYS = "prcovsys";
	
	// archiveAttributes
	
	static final String SAP_ARCOBJ = "arcobj";
	static final String SAP_ARCDOC = "arcdoc";
	static final String SAP_ARCINFO = "arcinfo";
	static final String SAP_ARCTEXT = "arctext";
	
	/**
	 * Stays null when no step group is given; convertSapStepParameters then returns null unless
	 * setStep supplied a step.
	 */
	private Step step = null;
	private SapJob sapJob;
	private IAttrHolder stepAttributes;
	private IAttrHolder stepPrintAttributes;
	private IAttrHolder stepArchiveAttributes;

	public Xbp2SapStepConvert(SapJob sapJob, IAttrHolder stepAttributes, IAttrHolder stepPrAttributes, IAttrHolder stepArchiveAttributes) {
		this.sapJob = sapJob;
		this.stepAttributes = stepAttributes;
		this.stepPrintAttributes = stepPrAttributes;
		this.stepArchiveAttributes = stepArchiveAttributes;
		if (stepAttributes != null)
			this.step = new Step(Integer.parseInt(stepAttributes.getAttr(SAP_STEP_NUMBER)));
	}

	public void setStep(Step step) {
		this.step = step;
		
	}

	public Step convertSapStepParameters() {
		// Print and archive groups are read only when a step group exists; without one, they are
		// ignored.
		if (stepAttributes != null) {
			step.setProgram(stepAttributes.getAttr(SAP_PROGRAM));
			step.setVariant(stepAttributes.getAttr(SAP_VARIANT));
			step.setOwner(stepAttributes.getAttr(SAP_USER));
			
			String lang = stepAttributes.getAttr(SAP_LANGUAGE);
			// Keeps only the first character, so "EN" becomes "E"; an empty string throws
			// StringIndexOutOfBoundsException.
			if (lang != null)
				step.setLang(lang.substring(0, 1));
			
			if (stepPrintAttributes != null) {
				step.setPrintDest(stepPrintAttributes.getAttr(SAP_OUTDEV));
				step.setRecipient(stepPrintAttributes.getAttr(SAP_PRREC));
				step.setListText(stepPrintAttributes.getAttr(SAP_PRTITL));
				
				step.setPrintNumLines(stepPrintAttributes.getAttr(SAP_PRLIN));
				step.setPrintNumColumns(stepPrintAttributes.getAttr(SAP_PRCOL));
				step.setPrintLayout(stepPrintAttributes.getAttr(SAP_PRFORM));				
				step.setPrintBanner(stepPrintAttributes.getAttr(SAP_PRCOVSAP));				
				step.setListName(stepPrintAttributes.getAttr(SAP_PRREQ));
				step.setDept(stepPrintAttributes.getAttr(SAP_PRDEP));
				step.setPrintAuth(stepPrintAttributes.getAttr(SAP_PRAUT));
				step.setPrintHostBanner(stepPrintAttributes.getAttr(SAP_PRCOVSYS));

				step.setPrintExpiration(stepPrintAttributes.getAttr(SAP_PRRET));
				
				String printImmed = stepPrintAttributes.getAttr(SAP_PRIM);
				// "Y" becomes "X"; any other value, including "N", is passed on unchanged.
				if(printImmed != null && printImmed.equals("Y"))
					printImmed="X";
				if(printImmed != null && printImmed.equals("N"))
					printImmed="N";
				step.setPrintImmed(printImmed);
				
				String printRelease = stepPrintAttributes.getAttr(SAP_PRREL);
				// As with prim, only "Y" is rewritten to "X" here and for the two flags below.
				if(printRelease != null && printRelease.equals("Y"))
					printRelease="X";
				step.setPrintRelease(printRelease);
				
				String newListId = stepPrintAttributes.getAttr(SAP_PRNEW);
				if(newListId != null && newListId.equals("Y"))
					newListId="X";
				step.setNewListId(newListId);
				
				String printBannerPage = stepPrintAttributes.getAttr(SAP_PRCOVSEL);
				if(printBannerPage != null && printBannerPage.equals("Y"))
					printBannerPage="X";
				step.setPrintBannerPage(printBannerPage);
				
				String printCopies = stepPrintAttributes.getAttr(SAP_PRINT_COPIES);
				// A copy count of "0" becomes "1" and other numbers pass through; a non-numeric
				// value throws NumberFormatException.
				if(printCopies != null && Integer.parseInt(printCopies)==0)
					printCopies="1";
				step.setPrintCopies(printCopies);

				String printArchmode = stepPrintAttributes.getAttr(SAP_ARCMOD);
				if (printArchmode != null) {
					// Maps "1", "2" and "3" to the three mode names; any other value leaves the
					// archive mode unset on the step.
					switch(printArchmode) {
					
					case "1":
						step.setPrintArchmode("Print");
						break;
					case "2":
						step.setPrintArchmode("ARCHIVE");
						break;
					case "3":
						step.setPrintArchmode("PRINT_ARCHIVE");
						break;
					}
					
				}
					
				String printDsn = stepPrintAttributes.getAttr(SAP_PRDSN);
				// These four attributes have no Step setter; their raw values go only to SapJob's
				// unsupported-attribute hook.
				if(printDsn != null) 
					sapJob.addUnsupportedStepAttrMessage(SAP_PRDSN, printDsn);

				String printType = stepPrintAttributes.getAttr(SAP_PRTYP);
				if(printType != null) 
					sapJob.addUnsupportedStepAttrMessage(SAP_PRTYP, printType);
				
				String printFoot = stepPrintAttributes.getAttr(SAP_PRFOOTL);
				if(printFoot != null) 
					sapJob.addUnsupportedStepAttrMessage(SAP_PRFOOTL, printFoot);

				String printPriority = stepPrintAttributes.getAttr(SAP_PRPRI);
				if(printPriority != null) 
					sapJob.addUnsupportedStepAttrMessage(SAP_PRPRI, printPriority);
				
			}

			if (stepArchiveAttributes != null) {
				// Archive object, document, info and text are copied across without conversion.
				step.setArchiveSapObject(stepArchiveAttributes.getAttr(SAP_ARCOBJ));
				step.setArchiveObject(stepArchiveAttributes.getAttr(SAP_ARCDOC));
				step.setArchiveInfo(stepArchiveAttributes.getAttr(SAP_ARCINFO));
				step.setArchiveText(stepArchiveAttributes.getAttr(SAP_ARCTEXT));
			}
			
		}
		return step;
	}

}
