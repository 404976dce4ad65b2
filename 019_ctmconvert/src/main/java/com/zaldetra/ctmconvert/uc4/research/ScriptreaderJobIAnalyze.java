/*
 * Runs the same JOBI/JOBS_ filtered scan as ScriptreaderAnalyze, but also tells the handler the
 * name attribute of each element before that element's scripts arrive. ScriptJobIReader stores the
 * name and calls setIncludeName. It then lets the inherited handleElement emit one handleScript
 * per MSCRI script, so a handler can attribute every script to the element named last. Handlers
 * that do not need the name can rely on the empty default of setIncludeName.
 */
package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.xmlJobs.TagPredicate;
import com.zaldetra.ctmconvert.uc4.xmlJobs.UC4XmlReader;

import java.io.InputStream;
import java.util.function.Predicate;

public class ScriptreaderJobIAnalyze {

    public static interface ScriptreaderJobIHandler extends ScriptreaderHandler {

        default public void setIncludeName(String includeName) {
        }
    }

    public static class ScriptJobIReader extends ScriptreaderAnalyze.ScriptReader {

        private String includeElementName = "None";
        private ScriptreaderJobIHandler scriptJobIHandler;

        public ScriptJobIReader(ScriptreaderJobIHandler scriptHandler) {
            super(scriptHandler);
            this.scriptJobIHandler = scriptHandler;
        }

        @Override
        public void handleElement(XmlElement jobsElement) {
            // Set before super.handleElement so the name is current when the handler sees this
            // element's scripts. This step also runs for JOBS_MVS elements, whose scripts the
            // parent skips.
            this.includeElementName = jobsElement.getAttribute("name");
            scriptJobIHandler.setIncludeName(includeElementName);
            super.handleElement(jobsElement);
        }

    }

    private UC4XmlReader reader;

    private ScriptreaderJobIHandler scriptContainserHandler;

    public ScriptreaderJobIAnalyze(ScriptreaderJobIHandler allHandlersContainer) {
        this.scriptContainserHandler = allHandlersContainer;
    }

    public void read(InputStream input){
        TagPredicate jobIPredicate = new TagPredicate("JOBI");
        TagPredicate jobSPredicate = new TagPredicate("JOBS_");
        Predicate<String> multiPredcate = new Predicate<String>() {

            @Override
            public boolean test(String t) {
                return jobIPredicate.test(t) || jobSPredicate.test(t);
            }

        };
        reader = new UC4XmlReader(multiPredcate);
        ScriptJobIReader scriptHanlder = new ScriptJobIReader(scriptContainserHandler);
        reader.addHandler(scriptHanlder);
        reader.read(input);
    }
}
