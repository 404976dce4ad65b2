package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Defaults that subclasses may override: no previous panel, no size, not complex, always eligible
 * for the next step, updateData always succeeds, and no changes are reported.
 */
public abstract class DataImportVendor
{
	public enum ImportPosition { START, MIDDLE, END, DEFAULT }

	protected BaseContentPanel importPanel;
	
	public abstract FlowGlobals.COMPLETION_MODE performDataImport(String logFileName, BaseProgressBar progressBar);
	
	public abstract BaseContentPanel getNextPanel();
	public BaseContentPanel getPrevPanel() { return null; }
	
	public abstract String getFieldsData();

	public abstract String getHelpTitle();
	
	public abstract Component getDefaultFocusedComponent();
	
	public ImportPosition getImportPosition() { return ImportPosition.DEFAULT; };

	public Dimension getSize() { return null; }
	
	public boolean isComplexPanel() { return false; }
	
	public boolean eligibleForNext() { return true; }

	public void cleanPanels() { return; }
	
	public boolean updateData() { return true; }

	public boolean checkForChanges() { return false; }
}
