/*
 * Shared state and entry point for FTP command handlers; subclass constructors fill the two
 * fields, and callers invoke only handle().
 */
package com.zaldetra.ctmconvert.uc4.cm.cit;

import com.zaldetra.ctmconvert.uc4.UC4Job;

import java.util.Map;

public abstract class BaseFTPCommandHandler {
    protected UC4Job uc4job;
    protected Map<String, String> citComponentXmlName2Value;

    public abstract void handle();
    public abstract void addFTPAttributes();
    public abstract void addFTPVariables();

    /**
     * Replaces every single space, e.g. "My Host" becomes "My_Host".
     */
    protected String replaceSpaceWithUnderscore(String text)
    {
        return text.replaceAll(" ", "_");
    }
}
