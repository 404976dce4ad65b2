/*
 * Reads a UC4 XML export and passes every script of the accepted job elements to one
 * ScriptreaderHandler. read builds a UC4XmlReader filtered to tags accepted by either the JOBI or
 * the JOBS_ TagPredicate, registers the nested ScriptReader on it and streams the input. The
 * reader then calls handleElement for each element, which turns each MSCRI descendant into a
 * ScriptDetails for the handler. Each read call makes a new reader and ScriptReader, but the
 * handler is shared across calls and so accumulates results.
 */
package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.xmlJobs.TagPredicate;
import com.zaldetra.ctmconvert.uc4.xmlJobs.UC4XmlReader;
import com.zaldetra.ctmconvert.uc4.xmlJobs.XmlElementHandler;

import java.io.InputStream;
import java.util.List;
import java.util.function.Predicate;

public class ScriptreaderAnalyze {

    private final ScriptreaderHandler scriptContainserHandler;

    /**
     * ScriptreaderJobIAnalyze.ScriptJobIReader subclasses this and runs its own step before this
     * handleElement.
     */
    public static class ScriptReader implements XmlElementHandler {

        private static final String MSCRI = "MSCRI";
        private final ScriptreaderHandler scriptHandler;

        public ScriptReader(ScriptreaderHandler scriptHandler) {
            this.scriptHandler = scriptHandler;
        }

        @Override
        public void handleElement(XmlElement jobsElement) {
            String tag = jobsElement.getTagName();
           if(tag.equals("JOBS_MVS"))return;
            String name = jobsElement.getAttribute("name");
            List<XmlElement> scripts = jobsElement.getAllDecnedElementByName(MSCRI);
            for (XmlElement script : scripts) {
                String scriptValue = script.getCData();
                ScriptDetails scriptDetails = ScriptDetails.of(name, tag,scriptValue);
                scriptHandler.handleScript(scriptDetails);
            }
        }
    }

    public ScriptreaderAnalyze(ScriptreaderHandler allHandlersContainer) {
        this.scriptContainserHandler = allHandlersContainer;
    }

    public void read(InputStream input){
        TagPredicate jobIPredicate = new TagPredicate("JOBI");
        TagPredicate jobSPredicate = new TagPredicate("JOBS_");
        Predicate<String> multiPredcate = t -> jobIPredicate.test(t) || jobSPredicate.test(t);
        UC4XmlReader reader = new UC4XmlReader(multiPredcate);
        ScriptReader scriptHanlder = new ScriptReader(scriptContainserHandler);
        reader.addHandler(scriptHanlder);
        reader.read(input);
    }
}
