/*
 * Attributable on-statement that holds do items, added through addDo and read back through getDos.
 */
package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.workspace.entities.Attributable;
import com.zaldetra.ctmconvert.workspace.entities.IDo;

import java.util.List;

/**
 * Interface which declares 'on' statement. 
 *
 */
public interface IOnStatement 
		extends Attributable
{

	public void addDo(IDo doItem);
	
	public List<IDo> getDos();
	
}
