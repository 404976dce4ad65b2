package com.zaldetra.ctmconvert.workspace;

/**
 * An abstract implementation of <code>IOnStatement</code> defining the
 * attributes and behavior all on statements implementations. 
 * 
 */
public abstract class AbstractOnStatement implements IOnStatement 
{

}
