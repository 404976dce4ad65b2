/*
 * Holds one job's attributes as a string map. The constructor and the setter store a shallow clone
 * of the given map, so later changes to the caller's map are not seen. getJobDefinition, however,
 * returns the live map, which callers fill directly. getValue gives the same result as a lookup by
 * key, and toString prints one key=value line per entry in hash order.
 */
package com.zaldetra.ctmconvert.autosys;

import java.util.HashMap;

/**
 * Data structure that holds a single job definition
 */
public class Jil
{

    public Jil()
    {

        this.jobDefinition = new HashMap<String, String>();
    }

    @SuppressWarnings("unchecked")
    public Jil(HashMap<String, String> jilAttributes)
    {
        this.jobDefinition = (HashMap<String, String>) jilAttributes.clone();
    }

    public HashMap<String, String> getJobDefinition()
    {
        return this.jobDefinition;
    }

    @SuppressWarnings("unchecked")
    public void setJobDefinition(HashMap<String, String> jobDefinition)
    {
        this.jobDefinition = (HashMap<String, String>) jobDefinition.clone();
    }

    @Override
    public String toString()
    {
        String tmp = "";
        for (String key : jobDefinition.keySet())
        {

            String value = jobDefinition.get(key);
            tmp += key + "=" + value + "\n";
        }
        return tmp;
    }

    public String getValue(String key)
    {
        for (String k : jobDefinition.keySet())
        {
            if (k.equals(key))
            {
                return jobDefinition.get(key);
            }
        }
        return null;
    }

    private HashMap<String, String> jobDefinition = null;
}
