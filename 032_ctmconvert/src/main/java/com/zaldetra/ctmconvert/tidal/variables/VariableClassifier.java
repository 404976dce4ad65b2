/*
 * Splits a reference into name, ID and format. When an ID is present, the constructor also loads
 * the reference's VARMST row and offset settings. The predicates then decide whether the reference
 * is a supported system variable or a supported date variable, and VariableFactory uses them to
 * pick the variable class.
 */
package com.zaldetra.ctmconvert.tidal.variables;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.tidal.VarMstTable;

public class VariableClassifier {
	/**
	 * Needs a dot followed by text without a lowercase p. The lazy first group also tries later
	 * dots, so "A.p.5" matches through its second dot, while "SysDate" (no dot) and "X.hh:mp" do
	 * not.
	 */
	private static final String VALID_VARIABLE_REFERENCE = "^(.*?)\\.(?!.*p)(\\d*)?\\.?(.*)$";
	/**
	 * Compared case-insensitively, and the empty entry lets a blank start type pass.
	 */
	final static String[] supportedVarMstStartTypes = { "PROD_DATE", "SCH_DATE", "" };

	private String variableReference;
	
	private VariableDetails variable;
	private IAttrHolder varmst_entry;
	private FormatHelper formatHelper;
	private OffsetHelper offsetHelper;

	
	public VariableClassifier(String variableReference) {
		this.variableReference = variableReference;
		variable = new VariableDetails(variableReference);
		formatHelper = new FormatHelper(variable.getFormat());
		// Without an ID, varmst_entry and offsetHelper stay null. isSupportedDateVariable tests
		// hasID() first, so its later terms don't touch them.
		if (hasID()) {
			initVarMstEntryOrThrowIfIdNotFound();
			
			offsetHelper = new OffsetHelper(
				varmst_entry.getAttr("VARMST_OFFSETS"));
		}
	}

	boolean hasID() {
		return variable.getId().matches("\\d+");
	}

	public static class VariableIdNotFoundException extends RuntimeException {
		private static final long serialVersionUID = 4698111361710428848L;

		public VariableIdNotFoundException(String message) {
			super(message);
		}
	}

	private void initVarMstEntryOrThrowIfIdNotFound() {
		int variableID = variable.getIdAsInt();
		AttrHolderList varMstRow = VarMstTable.instance().getJobResources(variableID);
		// An unchecked exception, so an unknown ID aborts construction and propagates out of
		// VariableFactory.makeVariable.
		if (varMstRow == null)
			throw new VariableIdNotFoundException(String.format(
					"Variable ID: '%d' was not found in VARMST table (variable reference: '%s')", variableID,
					variableReference));
		varmst_entry = varMstRow.get(0);
	}
	
	
	public boolean isValidVariable() {
		return variableReference.matches(VALID_VARIABLE_REFERENCE);
	}
	
	public boolean isUnsupportedVariable() {
		return !isSupportedVariable();
	}
	
	public boolean isSupportedVariable() {
		return isSupportedSystemVariable() || isSupportedDateVariable();
	}

	public boolean isSupportedSystemVariable() {
		boolean isSystemVariable = false;
		
		for (String systemVariablePrefix : SystemVariable.getSupportedSystemVariables()) {
			if (variable.getName().equalsIgnoreCase(systemVariablePrefix)) {
				isSystemVariable = true;
				break;
			}
		}
		
		return isSystemVariable && hasSupportedDateOrTimeFormat();
	}

	private boolean hasSupportedDateOrTimeFormat() {
		return getFormatHelper().isSupportedDateOrTimeFormat();
	}

	/**
	 * For "X.12.fmt", all of these must hold: the format is supported, the offset is DAYS or none
	 * with no OFF2, row 12 has a listed start type and type exactly "3", and a non-zero offset is
	 * not combined with a Julian format.
	 */
	public boolean isSupportedDateVariable() {
		return hasID()
		    && hasSupportedDateOrTimeFormat()
		    && offsetHelper.isOffsetSupported()
		    && isStartTypeSupported()
		    && isTidalDateTypeVariable()
		    && ( ! offsetHelper.hasOffset() || ! formatHelper.hasJulianFormat());
	}

	private boolean isStartTypeSupported() {
		return isStartTypeSupported(varmst_entry.getAttr("VARMST_STARTTYPE"));
	}

	static boolean isStartTypeSupported(String startType) {
		boolean isStartTypeSupported = false;
		for (String supportedStartType : supportedVarMstStartTypes) {
			if (startType.equalsIgnoreCase(supportedStartType)) {
				isStartTypeSupported = true;
				break;
			}
		}
		return isStartTypeSupported;
	}

	private boolean isTidalDateTypeVariable() {
		if (varmst_entry.getAttr("VARMST_TYPE").equals("3")) {
			return true;
		}
		return false;
	}

	public IAttrHolder getVarmst_entry() {
		return varmst_entry;
	}

	public FormatHelper getFormatHelper() {
		return formatHelper;
	}

	public OffsetHelper getOffsetHelper() {
		return offsetHelper;
	}

	public String getVariableReference() {
		return variableReference;
	}

	public VariableDetails getVariableDetails() {
		return variable;
	}
}
