/*
 * Reads a task definition once, in the constructor, and answers path and operation queries from
 * that snapshot. parseParameters collects every VARIABLE descendant and keeps those whose NAME
 * starts with LOCALDIR or REMOTEDIR as two lists sorted by ORDER. It also reads the first OP_COUNT
 * value. The getters then only join or inspect those lists.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SftpParametersConverter {
    public static final String CTM_HOME_FOLDER = "/";
    public static final String OP_COUNT = "OP_COUNT";
    private final XmlElement definition;

    private List<XmlElement> localDirVariables;
    private List<XmlElement> remoteDirVariables;
    private int operationCount;

    public SftpParametersConverter(XmlElement definition) {
        this.definition = definition;
        parseParameters();
    }

    public boolean isSupported ()
    {
        // Zero, one or two operations are supported; a missing OP_COUNT counts as zero.
        return operationCount < 3;
    }
    public String getLocalPath() {
        // Joins the non-empty texts in ORDER sequence with "/", so "data", "", "in" gives
        // "data/in"; if nothing is left, the result is empty.
        return localDirVariables.stream()
                .map(XmlElement::getText)
                .filter(localDir -> !localDir.isEmpty())
                .collect(Collectors.joining("/"));
    }

    public String getRemotePath() {
        String remotePath = remoteDirVariables.stream()
                .map(XmlElement::getText)
                .filter(remoteDir -> !remoteDir.isEmpty())
                .collect(Collectors.joining("/"));
        // Unlike the local path, an empty remote path becomes the root folder "/".
        return remotePath.isEmpty() ? CTM_HOME_FOLDER : remotePath;
    }

    private void parseParameters() {
        List<XmlElement> variables = getVariables();

        localDirVariables = getSortedVariablesBy(variables, "LOCALDIR");
        remoteDirVariables = getSortedVariablesBy(variables, "REMOTEDIR");
        operationCount = getOperationCount();
    }

    private List<XmlElement> getSortedVariablesBy(List<XmlElement> variables, String xmlTag) {
        return variables.stream()
                .filter(startsWith(xmlTag))
                .sorted(Comparator.comparing(variable -> variable.getAttribute("ORDER")))
                .collect(Collectors.toList());
    }

    private int getOperationCount() {
        List<XmlElement> op = definition.getAllDecnedElementByName(OP_COUNT);

        // Only the first OP_COUNT element is parsed; non-numeric text throws
        // NumberFormatException.
        return op.stream()
                .map(XmlElement::getText)
                .map(Integer::parseInt)
                .findFirst()
                .orElse(0);
    }

    private Predicate<XmlElement> startsWith(String type) {
        return variable -> variable.getAttribute("NAME").startsWith(type);
    }

    private List<XmlElement> getVariables() {
        return definition.getAllDecnedElementByName("VARIABLE");
    }

    public Optional<String> getOperation()
    {
        // Returns the OPERATION of the last REMOTEDIR variable in ORDER sequence, or empty when
        // there is none.
        return remoteDirVariables.stream()
                .map(variable -> variable.getAttribute("OPERATION"))
                .reduce((left,right)->right) ;
    }
}
