/*
 * Configures a Micro Focus integration job from one dSeries job's XML. It reads jclcontent, in
 * prefixed or unprefixed form, and splits it into directory and file name at the last slash or
 * backslash. Both parts, and the microfocususer connection profile, pass through the job's
 * variable resolution before being given to the wrapper.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.integration_factory.wrapper.MicroFocusIntegrationJobWrapper;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.Optional;
import java.util.function.BiFunction;

public class MicroFocusJobConverter {
    private final XmlElement jobXml;
    private final DSeriesJob dSeriesJob;

    public MicroFocusJobConverter(DSeriesJob dSeriesJob) {
        this.dSeriesJob = dSeriesJob;
        // A job with no root element uses the shared null element, so the lookups below run
        // without a null check.
        this.jobXml = Optional.ofNullable(dSeriesJob.getRootElement()).orElse(XmlElement.nullXmlElement);
    }

    public void convert() {
        JClPath jclPath = getFullJClPathFrom(jobXml);
        // The wrapper is given the job when it is built, and the result of the chain is not kept.
        new MicroFocusIntegrationJobWrapper(dSeriesJob, jclPath.isLinux())
                .convertDefaults()
                .withJCLFileName(jclPath.fileName())
                .withJCLFilePath(jclPath.path())
                .withConnectionProfile(getConnectionProfileNameFrom(jobXml));

    }

    private String[] addAppTo(String attributeName) {
        // Supplies both the unprefixed and the "app:"-prefixed element names to the lookup.
        return new String[]{attributeName, "app:" + attributeName};
    }

    private String getConnectionProfileNameFrom(XmlElement jobXml) {
        String connectionProfileName = jobXml.getValueOfFirstChildElementByName(addAppTo("microfocususer"));
        return resolveVariable(connectionProfileName, "Connection Profile Name");
    }

    private String resolveVariable(String field, String usageForMessages) {
        return Optional.ofNullable(field)
                .map(f -> dSeriesJob.resolveStrings(f, "Micro Focus " + usageForMessages))
                .orElse(field);
    }


    record JClPath(String path, String fileName, boolean isLinux) {
        public JClPath withResolvedVariables(BiFunction<String, String, String> variableResolver) {
            return new JClPath(variableResolver.apply(this.path, "JCL Path"),
                    variableResolver.apply(this.fileName, "JCL File Name"),
                    isLinux);
        }
    }

    private JClPath getFullJClPathFrom(XmlElement jobXml) {
        String jclFullPath = jobXml.getValueOfFirstChildElementByName(addAppTo("jclcontent"));
        // Any forward slash marks the path as Linux, even if it also has backslashes.
        boolean isLinux = jclFullPath.contains("/");
        int indexOfLastSeparator = indexOfLastSeparator(jclFullPath);

        String fileName = jclFullPath.substring(indexOfLastSeparator + 1);
        // "/data/jcl/JOB1.jcl" gives path "/data/jcl" and file "JOB1.jcl"; with no separator,
        // index -1 gives an empty path and the whole string as the file name.
        String path = jclFullPath.substring(0, Math.max(indexOfLastSeparator, 0));

        return new JClPath(path, fileName, isLinux).withResolvedVariables(this::resolveVariable);
    }

    private static int indexOfLastSeparator(String filename) {
        // Returns -1 when neither separator is present.
        return Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
    }
}
