/*
 * Wraps an uproc's attribute holder and groups its variable parameter holders by id, with each id
 * collecting a list in insertion order.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.HashMap;

public class DollarUniverseUprAttributes
{
	private IAttrHolder attributes;
	private HashMap<String, AttrHolderList> variableParameters;

	public DollarUniverseUprAttributes(IAttrHolder upr)
	{
		attributes = upr;
	}

	public IAttrHolder getAttributes()
	{
		return attributes;
	}

	/**
	 * The map is created on the first add; repeated calls with the same id append to one list.
	 */
	public void addVariableParameters(String id, IAttrHolder variableAttributes)
	{
		if (variableParameters == null)
		{
			variableParameters = new HashMap<String, AttrHolderList>();
		}

		if (!variableParameters.containsKey(id))
		{
			variableParameters.put(id, new AttrHolderList());
		}

		variableParameters.get(id).add(variableAttributes);
	}

	/**
	 * Returns null when nothing has been added for this id.
	 */
	public AttrHolderList getVariableParameters(String id)
	{
		if (variableParameters == null)
		{
			return null;
		}

		if (variableParameters.containsKey(id))
		{
			return (variableParameters.get(id));
		}

		return null;
	}
}
