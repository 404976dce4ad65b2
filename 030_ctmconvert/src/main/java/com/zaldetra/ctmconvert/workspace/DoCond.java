package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.workspace.entities.IDo;

/**
 * An interface that defines a DOCOND statement in a job. Basically a simplified version of the
 * IF statement.    
 *
 */
public interface DoCond extends IDo
{	
	/**
	 * Name of the condition; DoCondImp reports it under the NAME attribute.
	 */
	public String getName();
	


}
