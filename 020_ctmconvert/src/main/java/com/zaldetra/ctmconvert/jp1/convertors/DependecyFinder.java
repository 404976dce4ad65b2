/*
 * Parses one dependency value into a source job name, a target job name and a relation type, then
 * resolves each name to a child of the given entity in the data object. Parsing happens once, in
 * the constructor; the getters return the parsed strings, and getJobAId and getJobBId look up
 * children whose UNIT_NAME equals the name.
 */
package com.zaldetra.ctmconvert.jp1.convertors;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DependecyFinder {
    private final DataObject dataobject;
    private final String value;
    private final int entityId;

    private String jobAName;
    private String relationType;
    private String jobBName;

    public String getJobAName() {
        return jobAName;
    }

    public String getJobBName() {
        return jobBName;
    }

    public String getRelationType() {
        return relationType;
    }

    public DependecyFinder(DataObject dataobject, int entityId, String arValue) {

        this.dataobject = dataobject;
        this.entityId = entityId;
        this.value = arValue;
        parseArValue();
    }

    private void parseArValue() {
        // Expects a value of the form (f=<jobA>, t=<jobB>,<relationType>)
        String pattern = "\\(f=(.*?),\\s*t=(.*?),(.*?)\\)";
        // Groups are non-greedy, so "(f=LOAD, t=SEND,x)" yields "LOAD", "SEND" and "x", and the
        // relation type stops at the first ")" that follows.
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(value);
        // If no match is found, group() throws IllegalStateException, which the catch below writes
        // to the exception file; the three fields then stay null.
        matcher.find();
        try {
            jobAName = matcher.group(1).trim();
            jobBName = matcher.group(2).trim();
            relationType = matcher.group(3).trim();
        } catch (IllegalStateException | IndexOutOfBoundsException | NullPointerException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    public Integer getJobAId() {
        // When several children share the name, the first id returned is used; with none, the
        // method logs at info level and returns null.
        List<Integer> childrenIds = dataobject.getChildrenIds(entityId, "UNIT_NAME", jobAName);
        if (childrenIds == null || childrenIds.isEmpty()) {
            ConversionLogger.getLogger().info(() -> "No job by name: " + jobAName + " found in the data.");
            return null;
        }
        return childrenIds.get(0);
    }

    public Integer getJobBId() {
        List<Integer> childrenIds = dataobject.getChildrenIds(entityId, "UNIT_NAME", jobBName);
        if (childrenIds == null || childrenIds.isEmpty()) {
            ConversionLogger.getLogger().info(() -> "No job by name: " + jobBName + " found in the data.");
            return null;
        }
        return childrenIds.get(0);
    }

}
