/*
 * Feeds the scripts of non-plugin job elements to a PatternKeyWordFinder. As an XmlElementHandler,
 * handleElement is called once per job element. It reads the CDATA of every MSCRI descendant,
 * wraps it with the job's name and tag in a ScriptDetails and hands it to the finder.
 * forEachScript later exposes what the finder has grouped by KeyWordPattern.
 */
package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.research.group_key_words.PatternKeyWordFinder;
import com.zaldetra.ctmconvert.uc4.xmlJobs.XmlElementHandler;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

public class ScriptReader implements XmlElementHandler {

    private static final String MSCRI = "MSCRI";
    private final PatternKeyWordFinder scriptHandler;
    /**
     * Tag names to skip, built from the toString of each plugin job type constant; an element
     * whose tag equals one of them produces no scripts.
     */
    List<String> pluginTypes = Stream.of(
                    UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_OS400,
                    UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_SQL,
                    UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_MVS,
                    UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_PS,
                    UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_R3,
                    UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_CIT)
            .map(Object::toString).toList();

    public ScriptReader(PatternKeyWordFinder scriptHandler) {
        this.scriptHandler = scriptHandler;
    }

    @Override
    public void handleElement(XmlElement jobsElement) {
        String jobType = jobsElement.getTagName();
        String jobName = jobsElement.getAttribute("name");
        if (pluginTypes.contains(jobType)) return;

        List<XmlElement> scripts = jobsElement.getAllDecnedElementByName(MSCRI);
        for (XmlElement script : scripts) {
            String scriptValue = script.getCData();
            ScriptDetails scriptDetails = ScriptDetails.of(jobName, jobType, scriptValue);
            scriptHandler.handleScript(scriptDetails);
        }
    }


    /**
     * Delegates straight to the finder, so it reflects only the scripts handled so far.
     */
    public void forEachScript(BiConsumer<KeyWordPattern, List<ScriptDetails>> multiConsumer) {
        scriptHandler.forEachScript(multiConsumer);
    }
}
