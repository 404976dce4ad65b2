/*
 * Reads every CIT component of a job into an xmlName-to-value map once in the constructor, then
 * picks a handler from the command stored under prompt_0_command. The copy handler receives that
 * same map for its parameter lookups, while the no-command handler only gets the raw command text
 * for its message.
 */
package com.zaldetra.ctmconvert.uc4.cm.cit;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.UC4Job;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FTPCommandHandlerFactory {

    private UC4Job uc4job;
    private Map<String, String> citComponentXmlName2Value;

    public FTPCommandHandlerFactory(UC4Job uc4job)
    {
        this.uc4job = uc4job;

        citComponentXmlName2Value = new HashMap<>();

        XmlElement element = uc4job.getJobXmlElement();
        // The first CIT descendant is required; a repeated xmlName keeps the value read last.
        XmlElement citElement = element.getAllDecnedElementByName("CIT").get(0);

        List<XmlElement> citComponentElements = citElement.getAllDecnedElementByName("component");
        for (XmlElement citComponentElement : citComponentElements) {
            String xmlName = citComponentElement.getAttribute("xmlName");
            String value = citComponentElement.getAttribute("value");

            citComponentXmlName2Value.put(xmlName, value);
        }

    }

    public String getCommand()
    {
        // Only the first prompt, index 0, is read, so the lookup key is always prompt_0_command.
        int commandIndex = 0;
        String prefixString = String.format("prompt_%d_", commandIndex);

        String command = citComponentXmlName2Value.get(prefixString + "command");
        if ( (command != null) && (! command.isEmpty()))
        {
            return command;
        }

        return "";
    }

    public BaseFTPCommandHandler getHandler()
    {
        UC4Globals.FTP_COMMANDS command = UC4Globals.FTP_COMMANDS.getCommandByName(getCommand());

        switch (command)
        {
            case COPY: return new FTPCopyCommandHandler(this.uc4job, citComponentXmlName2Value);
            // Every command other than COPY gets the no-command handler, which is given the raw
            // command text for its warning message.
            default: return new FTPNoCommandHandler(this.uc4job, getCommand());
        }
    }
}
