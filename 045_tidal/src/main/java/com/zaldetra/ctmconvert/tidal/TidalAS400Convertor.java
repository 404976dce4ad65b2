/*
 * Fills in a converted job: fixed application attributes and variables are set first, then adapter
 * settings stored as XML in the detail record's JOBDTL_EXTINFO are copied into job variables. The
 * command line and job name are always added, even when their element is absent. Job description,
 * job queue, library list and message reply are added only when they have a non-empty value.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TidalAS400Convertor extends AbstractTidalCmConvertor {

    private final TidalJob job;

    public TidalAS400Convertor(TidalJob job) {
        this.job = job;
    }

    @Override
    public void convertCmValues(IAttrHolder jobDtlRecord) {
        convertDefaults(job);
        XmlElement adapterXml = XmlLoader.from(jobDtlRecord.getAttr("JOBDTL_EXTINFO"));
        // Only the first element named CMD is read, and it becomes the single first command-line
        // variable.
        job.addVariable("%%OS400-CMDLINE1", getCommandLineFrom(adapterXml));
        job.addVariable("%%OS400-JOB_NAME", getOS400JobNameFrom(adapterXml));
        getOS400JobDescriptionAndLibraryFrom(adapterXml).ifPresent(v -> job.addVariable("%%OS400-JOBD", v));
        getOS400JobQueueAndLibraryFrom(adapterXml).ifPresent(v -> job.addVariable("%%OS400-JOBQ", v));
        getLibraryListFrom(adapterXml).ifPresent(v -> job.addVariable("%%OS400-INLLIBL1", v));
        getInqueryMessageFrom(adapterXml).ifPresent(v -> job.addVariable("%%OS400-INQMSGRPY", v));
    }

    private Optional<String> getInqueryMessageFrom(XmlElement adapterXml) {
        return nullOrEmpty(adapterXml.getValueOfFirstChildElementByName("IMR"));
    }

    private Optional<String> getLibraryListFrom(XmlElement adapterXml) {
        return nullOrEmpty(adapterXml.getValueOfFirstChildElementByName("ILIB"));
    }

    private Optional<String> getOS400JobQueueAndLibraryFrom(XmlElement adapterXml) {
        return getMultipleValuesFrom(adapterXml, "JQLIB", "JQ");

    }

    private Optional<String> getMultipleValuesFrom(XmlElement adapterXml, String... names) {
        // Values are joined with "/" in the order the names are given, skipping null and empty
        // ones. JDLIB="LIBA" with JD="DESC" gives "LIBA/DESC", JD alone gives "DESC", and neither
        // gives an empty Optional.
        String result = Stream.of(names)
                .map(adapterXml::getValueOfFirstChildElementByName)
                .filter(Objects::nonNull)
                .filter(x -> !x.isEmpty())
                .collect(Collectors.joining("/"));
        return nullOrEmpty(result);
    }

    private static Optional<String> nullOrEmpty(String result) {
        // Maps both null and "" to an empty Optional, so the ifPresent callers skip absent and
        // blank elements alike.
        return Optional.ofNullable(result)
                .filter(x -> !x.isEmpty());
    }

    private Optional<String> getOS400JobDescriptionAndLibraryFrom(XmlElement adapterXml) {
        return getMultipleValuesFrom(adapterXml, "JDLIB", "JD");
    }

    private String getOS400JobNameFrom(XmlElement adapterXml) {
        return adapterXml.getValueOfFirstChildElementByName("JN");
    }

    private void convertDefaults(TidalJob job) {
        // Fixed values written for every job, whatever the XML holds.
        job.setAttribute("APPL_TYPE", "OS400");
        job.setAttribute("APPL_VER", "9.0.19");
        job.setAttribute("APPL_FORM", "OS/400 Full");
        job.setAttribute("CM_VER", "N/A");
        job.setAttribute("MULTY_AGENT", "N");
        job.addVariable("%%OS400-AEV_LEN", "4000");
        job.addVariable("%%OS400-OBJTYP", "*MULTICMD");
        // The owner is read from the job, so it must already be set before conversion starts.
        job.addVariable("%%OS400-JOB_OWNER", job.getOwner());
    }

    private static String getCommandLineFrom(XmlElement adapterXml) {
        return adapterXml.getValueOfFirstChildElementByName("CMD");
    }

}
