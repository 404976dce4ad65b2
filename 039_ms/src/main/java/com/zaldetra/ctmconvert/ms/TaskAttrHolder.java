/*
 * Answers attribute lookups for one task from the machine name and starting path fixed at
 * construction, not from the parent holder's storage, which gets null and an empty map.
 */
package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.AttrHolder;

import java.util.HashMap;

public class TaskAttrHolder extends AttrHolder
{
    private final String mMachineName;
    private final String mStartingPath;

    public TaskAttrHolder(String machineName, String startPath)
    {
        super(null, new HashMap<String, Integer>());
        this.mStartingPath = startPath;
        this.mMachineName = machineName;
    }

    @Override
	public String getAttr(String attrName)
    {
        if (attrName.equalsIgnoreCase("FilePath"))
            return this.mStartingPath + "Data" + MSGlobals.FILESEPARATOR + this.mMachineName;
        else
        {
            if (attrName.equalsIgnoreCase("Machine"))
                return this.mMachineName;
            else
            {
                if (attrName.equalsIgnoreCase("StartPath"))
                    return this.mStartingPath;
            }
        }
        return null;
    }
}
