/*
 * Converts an HTTP entity into a web-service Job in three steps that convertTaskType runs in
 * order, all writing to the shared job. First it sets fixed application attributes. Next it adds
 * auto-edit variables built from the URL and OPERATION children. Finally it adds a warning that
 * lists any other children. The URL is variable-annotated and split at its first path slash into a
 * base part for %%WS-WSDL and the remaining path for %%WS-OPERATION.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.w3c.dom.Element;

public class HttpTask extends ZenaTask {
    /**
     * A zero-width lookbehind that rejects a position preceded by ':' or '/', so the slashes of
     * "://" never match.
     */
    public static final String NOT_PART_OF_PROTOCOL = "(?<![:/])";

    public static final String POSITION_BEFORE_SLASH = "(?=/)";
    public static final String FIRST_URL_SLASH = NOT_PART_OF_PROTOCOL + POSITION_BEFORE_SLASH;

    /**
     * Field initializers run after the superclass constructor returns, so getEntityAttributes is
     * called once super(...) has finished.
     */
    private final XmlElement attributes = new XmlElement(getEntityAttributes());

    public HttpTask(Element entityDefinition, ZenaJob job) {
        super(entityDefinition, job);
    }

    @Override
    public String getControlMTaskType() {
        return "Job";
    }

    @Override
    protected void convertTaskType() {
        convertWebServiceJobAttributes();
        convertWebServiceJobVariables();
        issueMessageForUnsupportedAttributes();
    }

    private void convertWebServiceJobAttributes() {
        job.addAttribute("APPL_TYPE", "WS");
        job.addAttribute("APPL_FORM", "WS");
        job.addAttribute("APPL_VER", "9.0.18.200");
        job.addAttribute("CM_VER", "N/A");
    }

    private void convertWebServiceJobVariables() {
        job.addAutoEdits("%%WS-ACCOUNT", "LOCAL_SERVER");
        job.addAutoEdits("%%WS-WSDL", extractBaseUrl());
        job.addAutoEdits("%%WS-TYPE", "REST");
        job.addAutoEdits("%%WS-SERVICE", extractServiceMethod());
        job.addAutoEdits("%%WS-OPERATION", extractUrl());
        job.addAutoEdits("%%WS-REQTYPE", "EDITSOAP");
        job.addAutoEdits("%%WS-NOSYSOUTBANNER", "N");
        job.addAutoEdits("%%WS-SYSOUTSKIP", "N");
    }

    private String extractBaseUrl() {
        return getResolvedUrl()
                .map(url -> url.split(FIRST_URL_SLASH)[0])
                .orElse("");
    }

    private String extractUrl() {
        return getResolvedUrl()
                .map(url -> url.split(FIRST_URL_SLASH, 2))
                .filter(splittedUrl -> splittedUrl.length > 1)
                .map(splittedUrl -> splittedUrl[1])
                .orElse("");
    }

    private Optional<String> getResolvedUrl() {
        return getFirstChildElementText("URL")
                .map(job.getZenaVariablesHandler()::annotateVariables);
    }

    /**
     * If getFirstChildElementByName yields null, the Optional becomes empty and callers fall back
     * to "".
     */
    private Optional<String> getFirstChildElementText(String xmlAttributeUrl) {
        return Optional.ofNullable(attributes)
                .map(attributes -> attributes.getFirstChildElementByName(xmlAttributeUrl))
                .map(urlElement -> urlElement.getText());
    }

    private String extractServiceMethod() {
        return getFirstChildElementText("OPERATION").orElse("");
    }

    private void issueMessageForUnsupportedAttributes() {
        job.addMessageWithJobNameAndOriginalJobName("WRN15048", getUnsupportedAttributes());
    }

    /**
     * Collects the tag names of all direct children except URL and OPERATION. For children URL,
     * OPERATION, TIMEOUT and HEADERS it returns "TIMEOUT, HEADERS", and it returns "" when only
     * those two are present.
     */
    private String getUnsupportedAttributes() {
        List<String> supportedAttributes = Arrays.asList("URL", "OPERATION");

        return Optional.ofNullable(attributes)
                .map(XmlElement::getAllDirectchildsElement)
                .stream()
                .flatMap(Collection::stream)
                .map(XmlElement::getTagName)
                .filter(Predicate.not(supportedAttributes::contains))
                .collect(Collectors.joining(", "));
    }
}
