package com.zaldetra.ctmconvert.workspace;

/**
 * An abstract implementation of <code>OrderableEntity</code> defining the
 * attributes and behavior all orderable entity implementations all have in
 * common.
 * 
 *
 */
public abstract class AbstractSchedEntity implements OrderableEntity 
{
	

}
