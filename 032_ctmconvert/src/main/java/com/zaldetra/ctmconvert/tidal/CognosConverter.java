/*
 * Fills a Cognos job wrapper from the XML in a job detail record's JOBDTL_EXTINFO attribute, then
 * adds some XML values to the job as variables. convertCmValues parses the XML once and reads the
 * search path, formats and save location from it. It rewrites angle-bracket references into %%
 * form and adds the eaddr, subject, printer and body values as %%-prefixed job variables.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.cognos.CognosWrapper;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;

import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CognosConverter extends AbstractTidalCmConvertor {

    private final CognosWrapper wrapper;
    private final TidalJob job;

    public CognosConverter(TidalJob job) {
        this.job = job;
        this.wrapper = new CognosWrapper(job);
    }

    @Override
    public void convertCmValues(IAttrHolder jobDtlRecord) {
        XmlElement adapterXml = XmlLoader.from(jobDtlRecord.getAttr("JOBDTL_EXTINFO"));
        // Search path and location pass through translateVariablesToControlM, while the selected
        // formats value is passed on exactly as read.
        wrapper.convertDefaults()
                .setConnectionProfile("DEFAULT_CONNECTION")
                .setSearchPath(translateVariablesToControlM(getSearchPathFrom(adapterXml)))
                .setBurstResport("N")
                .setSelectedFormats(getSelectedFormatFrom(adapterXml))
                .setLocation(translateVariablesToControlM(getLocationFrom(adapterXml)));
        convertVariables(job, adapterXml);
    }

    private String getLocationFrom(XmlElement adapterXml) {
        return getVariableFrom(adapterXml, "savelocal").orElse("");
    }

    private void convertVariables(TidalJob job, XmlElement adapterXml) {
        // Each name is looked up as a child element. A name with no element, no var.compound child
        // or a blank value adds no variable, because getVariableFrom yields empty for all three.
        var variables = List.of("eaddr", "subject", "printer", "body");
        variables.forEach(variableName -> getVariableFrom(adapterXml, variableName)
                                .ifPresent(value -> job.addVariable("%%" + variableName, translateVariablesToControlM(value))));
    }

    private static Optional<String> getVariableFrom(XmlElement adapterXml, String elementName) {
        return Optional.ofNullable(adapterXml.getFirstChildElementByName(elementName))
                .flatMap(x -> Optional.ofNullable(x.getFirstChildElementByName("var.compound")))
                .map(XmlElement::getValue)
                .filter(s -> !s.isBlank());
    }

    private String getSelectedFormatFrom(XmlElement adapterXml) {
        return adapterXml.getValueOfFirstChildElementByName("format");
    }

    private String escapeConcatenationCharacterIfNeeded(String value) {
        var hasVariableDeceleration = ".*?<.+>.*?";
        if (value.matches(hasVariableDeceleration)) {
            return value.replace(".", "..");
        } else {
            return value;
        }
    }

    /**
     * Dots are doubled only when the whole value matches a '<', at least one character, then a
     * '>'. Example: "<Dir>.out" becomes "<Dir>..out", then "%%Dir>..out", then "%%Dir...out".
     * "a.b" has no brackets and comes back unchanged.
     */
    private String translateVariablesToControlM(String value) {
        return escapeConcatenationCharacterIfNeeded(value)
                .replace("<", "%%")
                .replace(">", ".");
    }

    private static final Pattern SEARCH_PATH_FOLDER_PARTS = Pattern.compile("@name='([^']+)'");

    private String getSearchPathFrom(XmlElement xml) {
        String cmd = xml.getValueOfFirstChildElementByName("cmd");
        String cmdPrefix = cmd.isBlank() ? "" : "/" + cmd;
        String folderValue = xml.getValueOfFirstChildElementByName("folder");
        Matcher matcher = SEARCH_PATH_FOLDER_PARTS.matcher(folderValue);
        return matcher.results()
                .map(r -> r.group(1))
                .collect(Collectors.joining("/", "/", cmdPrefix));
    }
}
