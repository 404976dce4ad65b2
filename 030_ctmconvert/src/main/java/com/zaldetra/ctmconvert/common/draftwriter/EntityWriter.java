/*
 * Serializes a tree of scheduling entities into an indented, tag-based draft, one element per
 * entity, recursing depth first through children. writeEntity takes each entity's layout from the
 * DraftFormat given to init. It writes the opening tag with its attributes, then the entity's
 * non-entity sub-elements (INCOND, OUTCOND, TAG, ON_STMT, AUTOEDIT and the like), then child
 * entities and the closing tag, and finally reports the entity to the DataAccumulator. Indentation
 * and serial numbers live in static fields shared by every call, so init must run before the first
 * write and resets both. Attribute values come from per-call override and underride maps layered
 * around each attribute's own value.
 */
package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.DuplicationRemoverSchedEntityDecorator;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.VariableListArranger;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.ondo.Capture;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

public class EntityWriter {
    private static DraftFormat draftFormat;

    /**
     * Current nesting level: writeElement emits this many tabs before a tag, and each written
     * entity raises it by one while its body is written and lowers it afterwards.
     */
    private static int indentDepth = 0;
    /**
     * Handed out by writeEntity, one per call including invalid entities and assisting jobs,
     * starting at 1 after init; the same number is passed to attribute values and to the
     * accumulator update for that entity.
     */
    private static int entitySerial = 0;

    public static void init(DraftFormat draftFormat) {
        EntityWriter.draftFormat = draftFormat;
        indentDepth = 0;
        entitySerial = 0;
    }


    public static void writeEntity(SchedEntity entity, SchedEntity parent, Writer output, DataAccumulator dataAccumulator) throws IOException, ConvertorCancelClickException {
        writeEntity(entity, parent, output, null, dataAccumulator);
    }

    /**
     * For a SMART_TABLE, an AdditionalAttributes object passed by the caller is modified in place.
     */
    public static void writeEntity(SchedEntity entity, SchedEntity parent, Writer output, AdditionalAttributes addtionalAttrs, DataAccumulator dataAccumulator) throws IOException, ConvertorCancelClickException {
        int currentEntitySerial = ++EntityWriter.entitySerial;

        // Invalid entities use up a serial and are reported, but write no output and none of their
        // children are visited.
        if (!entity.isValid()) {
            dataAccumulator.update(entity, currentEntitySerial);
            return;
        }

        // Smart tables get forced attributes; the set is created here when the caller passed none,
        // and the same object is reused for the mainframe element below.
        if (entity.type() == SchedEntity.TYPE.SMART_TABLE) {
            if (addtionalAttrs == null) {
                addtionalAttrs = new AdditionalAttributes();
            }
            String dataCenter = entity.getAttr("DATACENTER") != null ? entity.getAttr("DATACENTER") : Params.instance()
                    .getDatacenterName();
            VersionControl versionControl = new VersionControl();
            String version = versionControl.getVersionForXml();
            // Plain string comparison: a version such as "920" sorts after "900" and is emitted,
            // while "900" itself is not.
            if (version.compareTo("900") > 0) {
                addtionalAttrs.setOverrideProperty("VERSION", version);
            }
            addtionalAttrs.setOverrideProperty("DATACENTER", dataCenter);
            // The sentinel makes writeElement drop TABLE_DSN from this element rather than write
            // an empty value.
            addtionalAttrs.setOverrideProperty("TABLE_DSN", "<EMPTY_ATTRIBUTE_VALUE>");
            addtionalAttrs.setOverrideProperty("PLATFORM", "UNIX");
        }

        // A null child list is treated as empty; entities other than JOB also gain their assisting
        // jobs as children.
        List<SchedEntity> allChildren = Optional.ofNullable(entity.getChildren())
                .orElse(new ArrayList<>());
        if (entity.type() != SchedEntity.TYPE.JOB) {
            allChildren.addAll(AssistingJobUtils.getChildrenAssistingJobs(entity));
        }
        // Children are split by isDSJob: DS children go under the entity's own element and the
        // rest only under the mainframe copy of a smart table, so under any other entity type
        // non-DS children are not written.
        ArrayList<SchedEntity> zosChildren = new ArrayList<>();
        ArrayList<SchedEntity> dsChildren = new ArrayList<>();
        if (!allChildren.isEmpty()) {
            for (SchedEntity childEntity : allChildren) {
                if (childEntity.isDSJob()) {
                    dsChildren.add(childEntity);
                } else {
                    zosChildren.add(childEntity);
                }
            }
        }
        ElementDescriptor entityElement = getDraftFormat().getEntityElement(entity);
        // For a SMART_TABLE, only DS children or no children gives one element, only non-DS
        // children gives just the mainframe element, and both gives two elements with the same
        // name and serial. Every other type always takes this path.
        if (isDsEntity(entity, zosChildren, dsChildren)) {
            writeDsEntities(entity, parent, output, addtionalAttrs, dataAccumulator, currentEntitySerial, dsChildren,
                    entityElement);

        }
        // The mainframe element reuses addtionalAttrs, so DATACENTER, PLATFORM and TABLE_DSN from
        // above are replaced while VERSION carries over; removing TABLE_DSN lets the attribute's
        // own value be used again.
        if (entity.type() == SchedEntity.TYPE.SMART_TABLE && (!zosChildren.isEmpty())) {
            addtionalAttrs.setOverrideProperty("DATACENTER", Params.instance().getMFDatacenterName());
            addtionalAttrs.removeOverrideProperty("TABLE_DSN");
            addtionalAttrs.setOverrideProperty("PLATFORM", "MVS");
            String mfShortFolderName = entity.getAttr("FOLDER_MF_NAME");
            if (mfShortFolderName != null) {
                entity.addAttribute("MAINFRAME_FOLDER", "");
            }
            // Parent is passed as null, so the cyclic-parent INTERVAL rule never applies to this
            // element.
            writeElement(entity, null, entityElement, output, currentEntitySerial, addtionalAttrs);
            indentDepth++;
            for (ElementDescriptor child : entityElement.getChildElements()) {
                writeElement(entity, child, output, currentEntitySerial);
            }
            for (SchedEntity childEntity : zosChildren) {
                EntityWriter.writeEntity(childEntity, entity, output, dataAccumulator);
            }
            // Writes indentDepth-1 tabs, which after the increment equals the tabs before the
            // opening tag: opening at depth 1 writes one tab, depth becomes 2, closing writes one
            // tab.
            int i = 0;
            while (i++ < EntityWriter.indentDepth - 1) {
                output.write('\t');
            }
            output.write(String.format("</%s>\n", entityElement.getDraftName()));
            // When the DS element was also written, the entity is reported a second time with the
            // same serial.
            dataAccumulator.update(entity, currentEntitySerial);
            indentDepth--;
        }

    }

    /**
     * False only for a SMART_TABLE that has non-DS children and no DS children; that case is
     * written solely as the mainframe element.
     */
    private static boolean isDsEntity(SchedEntity entity, ArrayList<SchedEntity> zosChildren,
                                      ArrayList<SchedEntity> dsChildren) {
        return entity.type() != SchedEntity.TYPE.SMART_TABLE || !dsChildren.isEmpty() || zosChildren.isEmpty();
    }

    /**
     * Writes the entity's main element: opening tag, then sub-elements and DS children one level
     * deeper, then the closing tag. Sibling assisting jobs follow the closing tag, except for
     * smart folders, and are written while indentDepth is still raised, so they sit one tab deeper
     * than this entity's tag.
     */
    private static void writeDsEntities(SchedEntity entity, SchedEntity parent, Writer output,
                                        AdditionalAttributes addtionalAttrs, DataAccumulator dataAccumulator, int currentEntitySerial,
                                        ArrayList<SchedEntity> dsChildren, ElementDescriptor entityElement) throws IOException {
        writeElement(entity, parent, entityElement, output, currentEntitySerial, addtionalAttrs);
        indentDepth++;
        for (ElementDescriptor child : entityElement.getChildElements()) {
            writeElement(entity, child, output, currentEntitySerial);
        }
        if (!dsChildren.isEmpty()) {
            for (SchedEntity childEntity : dsChildren) {
                // Each child receives its own serial and starts from the depth already raised
                // above.
                EntityWriter.writeEntity(childEntity, entity, output, dataAccumulator);
            }
        }
        int i = 0;
        while (i++ < indentDepth - 1) {
            output.write('\t');
        }
        output.write(String.format("</%s>\n", entityElement.getDraftName()));
        if (!GlobalFunctions.isSmartFolder(entity)) {
            for (AssistingJob assJob : AssistingJobUtils.getSiblingAssistingJobs(entity)) {
                writeEntity(assJob, null, output, dataAccumulator);
            }
        }
        // The update comes after all children and sibling assisting jobs, so children are reported
        // before their parent.
        dataAccumulator.update(entity, currentEntitySerial);
        indentDepth--;
    }

    private static DraftFormat getDraftFormat() {
        return draftFormat;
    }

    /**
     * Sub-element form: no parent and no extra attributes, so only each attribute's own value is
     * used.
     */
    private static void writeElement(SchedEntity entity, ElementDescriptor elem, Writer output, int currentEntitySerial)
            throws IOException {
        writeElement(entity, null, elem, output, currentEntitySerial, null);
    }

    private static void writeElement(SchedEntity entity, SchedEntity parent, ElementDescriptor elem, Writer output,
                                     int currentEntitySerial, AdditionalAttributes addtionalAttrs) throws IOException {
        // The loop body runs once per level, e.g. depth 2 gives two tabs.
        String indentStr = "";
        for (int i = 0; i++ < indentDepth; ) {
            indentStr = "\t" + indentStr;
        }

        // Entity elements are written as an opening tag spread over lines, one attribute per line
        // indented one level further, then a lone '>'; the caller writes the closing tag after the
        // children.
        if (elem.isSchedEnt()) {
            output.write(String.format("%s<%s%n", indentStr, elem.getDraftName()));
            for (AttributeDescriptor attr : elem.getAttrs()) {
                if (attr.isSkipped(entity)) {
                    continue;
                }
                // Under a cyclic parent, INTERVAL is always written as "0000M", regardless of the
                // entity's value or any override.
                if (attr.getDraftName().equalsIgnoreCase("INTERVAL") && parentIsCyclic(parent)) {
                    output.write(String.format("%s%s", indentStr + "\t", attr.toString("0000M")));
                    continue;
                }
                String value = getValue(entity, currentEntitySerial, addtionalAttrs, attr);
                // The sentinel suppresses the attribute, and so does an empty rendering from
                // attr.toString.
                if (!"<EMPTY_ATTRIBUTE_VALUE>".equals(value)) {
                    String attrStr = attr.toString(value);
                    if (!attrStr.isEmpty()) {
                        output.write(String.format("%s%s", indentStr + "\t", attrStr));
                    }
                }
            }
            output.write(indentStr);
            output.write(">\n");
        } else {
            String internalName = elem.getInternalName();
            // AUTOEDIT and ON_STMT need custom layouts; every other sub-element becomes one
            // complete tag per value row.
            if (internalName.equals("AUTOEDIT")) {
                convertAutoEdits(entity, elem, output, indentStr);
            } else if (internalName.equals("ON_STMT")) {
                List<Properties> elementValues = new ArrayList<>();

                // If the entity has ON/DO pairs, their ON keys drive the loop and each maps to its
                // DO list; otherwise the flat ON list from the de-duplicating view is used.
                Map<Properties, List<Properties>> complexElementValue =
                        getComplexElementProperties(internalName, entity);
                if (complexElementValue != null && !complexElementValue.isEmpty()) {
                    for (Properties prop : complexElementValue.keySet()) {
                        elementValues.add(prop);
                    }
                } else {
                    elementValues = getElementProperties(internalName, entity);
                }
                // With no ON values, nothing is written, not even an empty ON element.
                if (elementValues == null || elementValues.isEmpty()) {
                    return;
                }
                for (Properties on : elementValues) {
                    List<Properties> elementChildValues = new ArrayList<>();
                    // With no pair map, each ON row doubles as its single DO row; when the map
                    // exists but has no entry for this ON, as when it was empty and the flat list
                    // was used, the ON element gets no DO children.
                    if (complexElementValue == null) {
                        elementChildValues.add(on);
                    } else {
                        List<Properties> doList = complexElementValue.get(on);
                        if (doList != null) {
                            elementChildValues = doList;
                        }

                    }
                    output.write(indentStr);
                    output.write(elem.openElementTag(on, false, " "));
                    output.write('\n');
                    for (Properties doStatement : elementChildValues) {
                        // The DO sub-element is chosen by the row's ACTION value, falling back to
                        // the one named DO when none matches.
                        ElementDescriptor doElement = elem.getSubElementByName(doStatement.getProperty("ACTION"));
                        if (doElement == null) {
                            doElement = elem.getSubElementByName("DO");
                        }
                        output.write(indentStr + "\t");
                        // A DO descriptor without children is one complete tag; one with children
                        // gets an open tag, nested VARIABLE lines and a close tag.
                        if (!doElement.hasChildElements()) {
                            output.write(doElement.openElementTag(doStatement, true, " "));
                            output.write('\n');
                        } else {
                            convertDoChildElements(output, indentStr, doStatement, doElement);
                        }
                    }
                    output.write(indentStr);
                    output.write(elem.closeElementTag());
                }
            } else {
                List<Properties> elementValues = getElementProperties(internalName, entity);
                // A null list writes nothing; unknown names get an empty list from
                // getElementProperties and also write nothing.
                if (elementValues == null) {
                    return;
                }
                for (Properties currentValues : elementValues) {

                    output.write(indentStr);
                    output.write(elem.openElementTag(currentValues, true, " "));
                    output.write('\n');
                }
            }
        }
    }

    private static boolean parentIsCyclic(SchedEntity parent) {
        return Optional.ofNullable(parent).map(SchedEntity::isCyclic).orElse(false);
    }


    /**
     * Precedence is override, then the attribute's own value for this entity and serial, then
     * underride, else null. A standalone job's tag copied as an underride therefore appears only
     * when neither an override nor the attribute yields a value.
     */
    private static String getValue(SchedEntity entity, int currentEntitySerial, AdditionalAttributes addtionalAttrs,
                                   AttributeDescriptor attr) {
        Optional<AdditionalAttributes> attrsOp = Optional.ofNullable(addtionalAttrs);
        Optional<String> overridePropertyOrDefault = attrsOp.map(attrs -> attrs.getOverrideProperty(attr.getInternalName()))
                .or(() ->  Optional.ofNullable(attr.getValue(entity, currentEntitySerial)));
        return overridePropertyOrDefault
                .or(() -> attrsOp.map(attrs -> attrs.getUnderrideProperty(attr.getInternalName())))
                .orElse(null);
    }

    /**
     * Writes one tag per autoedit. Entries whose value contains "%%" and whose name is not
     * contained in any other name are moved after the rest, keeping map order within each group,
     * then VariableListArranger reorders the list for the job's APPL_TYPE. E.g. names A and AB,
     * both with "%%" values: AB contains A, so A stays in the first group while AB moves to the
     * end.
     */
    private static void convertAutoEdits(SchedEntity entity, ElementDescriptor elem, Writer output, String indentStr)
            throws IOException {
        LinkedHashMap<String, String> allAutoedits = entity.getAutoedits();
        // An entity with no autoedit map writes nothing for this element.
        if (allAutoedits == null) {
            return;
        }
        List<Properties> autoEditProps = new ArrayList<>();
        List<Properties> autoEditsWithReference = new ArrayList<>();
        for (Map.Entry<String, String> autoedits : allAutoedits.entrySet()) {
            Properties currAutoedit = new Properties();
            String autoEditName = autoedits.getKey();
            String autoEditValue = autoedits.getValue();
            boolean hasReference = allAutoedits.keySet().stream()
                    .anyMatch(name -> !name.equals(autoEditName) && name.contains(autoEditName));
            currAutoedit.setProperty("NAME", autoEditName);
            // A null value stops the whole write with an exception naming the variable.
            if (autoEditValue == null) {
                throw new NullPointerException(autoEditName + " is null");
            }
            currAutoedit.setProperty("VALUE", autoEditValue);
            if (allAutoedits.get(autoEditName).contains("%%") && !hasReference) {
                autoEditsWithReference.add(currAutoedit);
            } else {
                autoEditProps.add(currAutoedit);
            }

        }
        autoEditProps.addAll(autoEditsWithReference);
        String jobType = entity.getAttr("APPL_TYPE");
        VariableListArranger listArranger = VariableListArranger.getInstance();
        autoEditProps = listArranger.arrangeList(autoEditProps, jobType);
        for (Properties autoedit : autoEditProps) {
            output.write(indentStr);
            output.write(elem.openElementTag(autoedit, true, " "));
            output.write('\n');
        }
    }

    /**
     * The caller indents the DO tag one tab past indentStr; its variables go two tabs in and its
     * close tag one tab in.
     */
    private static void convertDoChildElements(Writer output, String indentStr, Properties doStatement,
                                               ElementDescriptor doElement) throws IOException {
        output.write(doElement.openElementTag(doStatement, false, " "));
        output.write('\n');
        // Only VARIABLE child descriptors produce output; others are ignored.
        for (ElementDescriptor childElement : doElement.getChildElements()) {
            if (childElement.getInternalName().equals("VARIABLE")) {
                writeDoVariabels(output, indentStr, doStatement, childElement);
            }
        }
        output.write(indentStr + "\t");
        output.write(doElement.closeElementTag());
    }

    /**
     * The row stores variables as a Map under the descriptor's internal name, and a missing map
     * writes nothing. One Properties object is reused, with NAME and VALUE overwritten for each
     * entry before its tag is written.
     */
    private static void writeDoVariabels(Writer output, String indentStr, Properties doStatement,
                                         ElementDescriptor childElement) throws IOException {
        Map<String, String> childProperties = Optional
                .ofNullable((Map<String, String>) doStatement.get(childElement.getInternalName()))
                .orElse(Collections.emptyMap());
        Properties variableProperties = new Properties();
        for (Map.Entry<String, String> ent : childProperties.entrySet()) {
            variableProperties.put("NAME", ent.getKey());
            variableProperties.put("VALUE", ent.getValue());
            output.write(indentStr + "\t\t");
            output.write(childElement.openElementTag(variableProperties, true, " "));
            output.write('\n');

        }
    }

    /**
     * Maps a sub-element name to the entity's value rows, read through the de-duplicating
     * decorator for every name except CAPTURES, which reads the entity directly; unknown names
     * give an empty list.
     */
    @SuppressWarnings("unchecked")
    private static List<Properties> getElementProperties(String internalName, SchedEntity entity) {
        DuplicationRemoverSchedEntityDecorator entityWithoutDuplicates = new DuplicationRemoverSchedEntityDecorator(entity);
        List<?> toRet;
        switch (internalName) {
            case "INCOND":
                toRet = entityWithoutDuplicates.getInConds();
                break;
            case "OUTCOND":
                toRet = entityWithoutDuplicates.getOutConds();
                break;
            case "TAG":
                toRet = entityWithoutDuplicates.getTags();
                break;
            case "QUANTITATIVE":
                toRet = entityWithoutDuplicates.getQuantResources();
                break;
            case "CONTROL":
                toRet = entityWithoutDuplicates.getCtrlResources();
                break;
            case "ON_STMT":
                toRet = entityWithoutDuplicates.getOnStmt();
                break;
            case "SHOUTS":
                toRet = entityWithoutDuplicates.getShouts();
                break;
            case "CAPTURES":
                toRet = getCapture(entity);
                break;
            default:
                toRet = Collections.emptyList();
                break;
        }
        return (List<Properties>) toRet;
    }

    /**
     * Null when the entity has no captures, so writeElement writes nothing; otherwise one
     * Properties per Capture, in an unmodifiable list.
     */
    private static List<Properties> getCapture(SchedEntity entity) {
        if (entity.getCaptures() != null) {
            return entity.getCaptures().stream()
                    .map(Capture::toProperties)
                    .toList();
        }
        return null;
    }


    /**
     * Only ON_STMT has paired ON/DO data; every other name gives null.
     */
    private static Map<Properties, List<Properties>> getComplexElementProperties(String internalName, SchedEntity entity) {
        Map<Properties, List<Properties>> toRet = null;
        if (internalName.equals("ON_STMT")) {
            toRet = entity.getOnDoStmt();
        }
        return toRet;
    }


    /**
     * Writes a job that sits outside any table as if nested in one: indentDepth is raised around
     * the call, and PARENT_TABLE is forced to the given table name. Every key of every tag row
     * becomes an underride, with later rows winning on a repeated key, and the job's tag list is
     * then cleared.
     */
    public static void writeStandAloneJob(SchedEntity job, Writer output, String standaloneJobsTablename,
                                          DataAccumulator dataAccumulator) throws IOException, ConvertorCancelClickException {
        AdditionalAttributes moreAttrs = new AdditionalAttributes();
        // An invalid job gets no extra attributes; writeEntity will only report it.
        if (job.isValid()) {
            if (job.getTags() != null) {
                for (Properties rbc : job.getTags()) {
                    Enumeration<Object> em = rbc.keys();
                    while (em.hasMoreElements()) {
                        String name = String.valueOf(em.nextElement());
                        String value = rbc.getProperty(name);
                        moreAttrs.setUnderrideProperty(name, value);
                    }
                }
                job.getTags().clear();
            }
            moreAttrs.setOverrideProperty("PARENT_TABLE", standaloneJobsTablename);
        }
        indentDepth++;
        EntityWriter.writeEntity(job, null, output, moreAttrs, dataAccumulator);
        indentDepth--;
    }

}
