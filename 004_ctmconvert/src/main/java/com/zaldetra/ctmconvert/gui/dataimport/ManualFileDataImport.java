/*
 * Import step for manually listed files. Supplying no automatic fields makes the parent show only
 * the Manual entries panel, and no component receives default focus.
 */
package com.zaldetra.ctmconvert.gui.dataimport;

import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;

import java.awt.Component;
import java.util.List;

public class ManualFileDataImport extends DefaultDataImport
{
	protected ManualFileDataImport(ImportEntryList entries) 
	{
		super(entries);
	}

	@Override
	public List<BaseField> getAutomaticFields() 
	{
		return null;
	}

	@Override
	public Component getDefaultFocusedComponent() 
	{
		return null;
	}
}
