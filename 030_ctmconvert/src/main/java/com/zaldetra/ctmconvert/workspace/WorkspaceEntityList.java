package com.zaldetra.ctmconvert.workspace;

/**
 * A typed entity list type.
 * @param <T> The type of entities the list can contain.
 * 
 */
public class WorkspaceEntityList<T> 
{
}
