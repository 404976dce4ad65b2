/*
 * Translates Zena variable references, written as names inside square brackets, into CTM variable
 * syntax. Text enters through annotateVariables or replaceZenaVariableWithItsValue, both of which
 * scan it with variablePattern. replaceZenaVariableWithCtmVariable then picks a conversion by
 * prefix: item variables go to ItemVariablesHandler, event attributes and dependency variables
 * become local %% variables, TASK.NAME and PROCESS.NAME map to built-ins, SYSTEM.VARIABLE names
 * become pool variables, and the rest become local variables. Every generated name is stripped by
 * shortenVariableName and then checked by validateVariableName. The job may be null; the warning,
 * the global autoedit action and the job's messages are then skipped.
 */
package com.zaldetra.ctmconvert.zena.handlers;

import com.zaldetra.ctmconvert.common.AutoEditsConcatenator;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.interfaces.VariableResolver;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaDefs;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.folders.FolderPath;
import com.zaldetra.ctmconvert.zena.folders.ZenaFolderHierarchy;

import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * Encapsulates the behavior for handling variables
 */
public class ZenaVariablesHandler {
    /**
     * Names with this prefix are routed by tryConvertingSystemVariable to a pool variable instead
     * of the scope-specific convertor.
     */
    public static final String SYSTEM_VARIABLE_PREFIX = "SYSTEM.VARIABLE.";
    /**
     * Prefix for smart folder variables
     **/
    private static final String SMART_FOLDER_VARIABLE_PREFIX = "%%\\\\"; // %%\\

    /**
     * Receives this during field initialisation, before the constructor body has assigned job,
     * entityProcessData and entitiesDefinitionsManager.
     */
    private final ItemVariablesHandler itemVariablesHandler = new ItemVariablesHandler(this);

    // Matches a variable reference enclosed in [], capturing the name between the brackets
    public static final Pattern variablePattern = Pattern.compile("\\[([^\\[\\]]+)\\]");

    private final UnsupportedZenaVariables variablesChecker = new UnsupportedZenaVariables();
    private final ZenaJob job;
    private final XmlElement entityProcessData;
    private final EntitiesDefinitionsManager entitiesDefinitionsManager;

    /**
     * Built with Map.of, so it is immutable; lookups happen only after a containsKey check, so get
     * never yields null here.
     */
    private Map<String, String> zenaBuiltInVariablesMapping;

    public ZenaVariablesHandler(EntitiesDefinitionsManager entitiesDefinitionsManager) {
        // Handler with no job or process data: warnings and global actions are skipped, and pool
        // names fall back unless a folder can be found.
        this(null, null, entitiesDefinitionsManager);
    }

    /**
     * Creates a handler for the given job and its process data, both of which may be null.
     */
    public ZenaVariablesHandler(ZenaJob job, Element entityProcessData, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        this.job = job;
        this.entityProcessData = XmlElement.ofNullable(entityProcessData);
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
        this.zenaBuiltInVariablesMapping = createZenaBuiltInVariableMap();
    }

    private Map<String, String> createZenaBuiltInVariableMap() {
        return Map.of(
                "TASK.NAME", "%%JOBNAME",
                "PROCESS.NAME", "%%SCHEDTAB"
        );
    }

    /**
     * This method replaces a Zena variable with its value resolved via the given resolver.
     *
     * @param text          to be used for the replacement
     * @param valueResolver which is used to resolve a variable value
     * @return the text representing the resolved variables
     */
    public String replaceZenaVariableWithItsValue(String text, VariableResolver valueResolver) {
        // Zena variables may be contained in segments enclosed by []
        // and may look like
        // [SYSTEM.VARIABLE.FEBDATE]
        // [TASK.VARIABLE.VAR3]
        // [PROCESS.VARIABLE.PROCESS_VAR_ZENA]

        String result = text;
        // Matching runs on the original text while replacements go into result, so values that
        // contain brackets are not rescanned.
        Matcher m = variablePattern.matcher(text);
        while (m.find()) {
            String matchVarName = m.group(1);
            String resolvedVar = valueResolver.resolve(matchVarName);
            // A resolver that returns the name unchanged leaves the bracketed reference in place.
            if (!matchVarName.equals(resolvedVar)) {
                // String.replace swaps every occurrence at once; for "[A]/[A]" with A resolved to
                // x, the first match gives "x/x" and the second finds nothing left to replace.
                result = result.replace(m.group(0), resolvedVar);
            }
        }
        return result;
    }

    /**
     * This method changes variables in ZENA syntax into their equivalents in CTM autoedit syntax.
     *
     * @param stringWithVariableReferences Some characters
     * @return A string which is autoedit ready
     */
    public String annotateVariables(String stringWithVariableReferences) {
        AutoEditsConcatenator autoEditsConcatenator = new AutoEditsConcatenator(variablePattern);
        // [TASK.OUTPUT] is removed before scanning, so it never reaches the variable conversion.
        return autoEditsConcatenator.concat(removeTaskOutputVariable(stringWithVariableReferences), this::replaceZenaVariableWithCtmVariable);
    }

    private String removeTaskOutputVariable(String stringWithVariableReferences) {
        return stringWithVariableReferences.replace("[TASK.OUTPUT]", "");
    }

    public String replaceZenaVariableWithCtmVariable(String zenaVariableName) {
        String ctmVarName = zenaVariableName;
        // Only names with a known Zena prefix, checked in upper case, are converted; anything else
        // is returned exactly as given.
        if (variablesChecker.isStartingWithZenaVariablePrefix(zenaVariableName.toUpperCase())) {
            // This startsWith check is case-sensitive, unlike the prefix check above; the global
            // action records the pool-converted name with its prefix removed, under the job's
            // table path.
            if (zenaVariableName.startsWith("SYSTEM") && (job != null))
                addGlobalVariableAction(job.getTablePathForSons(),
                        GlobalFunctions.removeVariablePrefix(convertToCtmVariableName(zenaVariableName)));
            // Order matters: item variables are tried first, then event attributes, dependency
            // variables and built-ins, and only then the generic conversion.
            if (itemVariablesHandler.isItemsVariable(zenaVariableName))
                ctmVarName = itemVariablesHandler.convertToItemsVariableReference(zenaVariableName, Optional.empty(), Optional.empty());
            else if (isEventAttribute(zenaVariableName)) {
                String trimmedZenaVariableName = zenaVariableName.trim();
                ctmVarName = convertEventAttributeVariable(trimmedZenaVariableName);
            } else if (variablesChecker.isDependencyVariable(zenaVariableName.trim())) {
                    // Strips DEPENDENCY.VARIABLE. and makes a local variable, so
                    // DEPENDENCY.VARIABLE.X becomes %%X once shortened and validated.
                    ctmVarName = convertToLocalVariable(ctmVarName.replaceFirst("^DEPENDENCY\\.VARIABLE\\.", ""));
            } else if (isZenaBuiltInVariable(zenaVariableName)) {
                // Built-in names must match exactly, with no trimming or case folding.
                ctmVarName = zenaBuiltInVariablesMapping.get(zenaVariableName);
            } else
                ctmVarName = convertToCtmVariableName(zenaVariableName);
            // The warning is raised even though a converted name was produced, and it reports both
            // the Zena and the CTM name.
            if (!variablesChecker.isSupportedVariable(zenaVariableName) && job != null)
                job.addMessage("WRN15031", job.getJobName(), job.getOriginalJobName(), zenaVariableName, ctmVarName);

        }
        return ctmVarName;
    }

    private boolean isZenaBuiltInVariable(String zenaVariableName) {
        return zenaBuiltInVariablesMapping.containsKey(zenaVariableName);
    }

    private String convertEventAttributeVariable(String zenaVariableName) {
        String ctmEventVariable = convertToLocalVariable(zenaVariableName);
        // The pattern is tested on the Zena name; when it matches, the whole result, %% included,
        // is upper-cased.
        boolean isSupportedEventVariable = UnsupportedZenaVariables.SUPPORTED_EVENT_VARIABLE_PATTERN.matcher(zenaVariableName).matches();
        if (isSupportedEventVariable)
            return ctmEventVariable.toUpperCase();
        else
            return ctmEventVariable;
    }

    private boolean isEventAttribute(String zenaVariableName) {
        return zenaVariableName.startsWith("EVENT.ATTRIBUTE.");
    }

    /**
     * Renames the variable for use in CTM: with the item UID when the job has a parent,
     * otherwise as a local variable.
     *
     * @param taskVariableName Name of variable
     * @param job ZenaJob
     * @return Returns modified variable name
     */
    public String convertToFolderLevelVariableName(String taskVariableName, ZenaJob job) {
        // Requires a non-null job; jobs with a parent get item-UID scoped names, the others plain
        // local names.
        if (job.hasParent())
            return convertToFolderLevelVariableNameWithItemUID(taskVariableName, job);
        else
            return convertToLocalVariable(taskVariableName);
    }

    public String convertToCtmVariableName(String zenaVariableName) {
        return convertToCtmVariableName(zenaVariableName, this::convertToLocalVariable);
    }

    public String convertToFolderLevelVariableNameWithItemUID(String zenaVariableName) {
        return convertToFolderLevelVariableNameWithItemUID(zenaVariableName, job);
    }

    private String convertToFolderLevelVariableNameWithItemUID(String zenaVariableName, ZenaJob job) {

        String variableWithOutItemUid = convertToCtmVariableName(zenaVariableName, this::convertToLocalVariable);

        // When the rules add the item UID only when needed and the smart folder has no autoedit
        // with the plain name yet, the plain name is kept and the job-to-variable link is recorded
        // in the smart folder's mapping.
        if (ZenaDefs.addZenaItemUidOnlyWhenNeeded(job.getRules())
                && !smartFolderContainsVariable(job, variableWithOutItemUid)) {
            String jobName = job.getAlias();
            job.getSmartFolder().getVariablesMapping().setJobWithVariable(jobName, zenaVariableName);
            return variableWithOutItemUid;
        } else {
            // Otherwise the name carries the item UID: TASK.VARIABLE.V for item UID 17 becomes
            // %%17_V before validation. SYSTEM.VARIABLE names still become pool variables in both
            // branches.
            return convertToCtmVariableName(zenaVariableName,
                    (variableName) -> convertToFolderLevelVariableWithItemUID(job, variableName));
        }
    }

    private boolean smartFolderContainsVariable(ZenaJob job, String variableWithOutItemUid) {
        return job.getSmartFolder().getAutoedits().containsKey(variableWithOutItemUid);
    }

    /**
     * This method converts prefixed SYSTEM variables to pool variables, otherwise applies
     * the given convertor.
     *
     * @param zenaVariableName input variable name
     * @param variableNameConvertor strategy to convert variable name depending on the scope
     * @return ctm variable name (Localized, Folder or Pool)
     */
    private String convertToCtmVariableName(String zenaVariableName,
                                            UnaryOperator<String> variableNameConvertor) {
        // Trimming happens once here, so both the system check and the convertor see the trimmed
        // name.
        String trimmedZenaVariableName = zenaVariableName.trim();
        return tryConvertingSystemVariable(trimmedZenaVariableName)
                .orElseGet(() -> variableNameConvertor.apply(trimmedZenaVariableName));
    }

    private Optional<String> tryConvertingSystemVariable(String variableName) {
        if (variableName.startsWith(SYSTEM_VARIABLE_PREFIX)) {
            // A missing entitiesDefinitionsManager yields an empty hierarchy, which makes the pool
            // name fall back to SYSTEM_VARIABLE.
            String poolName = (createPoolNameFromApplicationName(
                    Optional.ofNullable(entitiesDefinitionsManager)
                            .map(EntitiesDefinitionsManager::getFolderHierarchy),
                    entityProcessData));
            // formatPoolVariable always returns a formatted string, so this Optional is present
            // for every SYSTEM.VARIABLE name.
            return Optional.ofNullable(convertToCtmPoolVariableName(variableName, poolName));
        }
        return Optional.empty();
    }

    public String createPoolNameFromApplicationName(Optional<ZenaFolderHierarchy> folderHierarchy,
                                                     XmlElement element) {
        // Uses the application of the folder named by the nearest ancestor that has FOLDER_ID.
        // With no such ancestor, no hierarchy or no application, the pool is SYSTEM_VARIABLE.
        return element
                .findParent(parent -> parent.hasAttribute("FOLDER_ID"))
                .map(definition -> definition.getAttribute("FOLDER_ID"))
                .flatMap(folderId -> folderHierarchy
                                        .map(hierarchy -> hierarchy.getFolderPath(folderId))
                                        .flatMap(FolderPath::getApplication)
                                        .map(v -> FieldValidation.instance()
                                                .validateAndReturnFixedValue("APPLICATION_ZENA", v))
                )
                .orElse("SYSTEM_VARIABLE");
    }

    private String convertToFolderLevelVariableWithItemUID(ZenaJob job, String variableName) {
        // The UID prefix is added before validation, so validation sees the full prefixed name.
        return "%%" + validateVariableName(addUidPrefix(shortenVariableName(variableName), job));
    }

    public String formatSmartVariable(String variableName) {
        // The prefix is the four characters %%\\, so V becomes %%\\V.
        return SMART_FOLDER_VARIABLE_PREFIX + variableName;
    }

    public String formatPoolVariable(String poolName, String variableName) {
        // The format yields %%, two backslashes, the pool, one backslash and the variable: pool
        // APP and V give %%\\APP\V.
        return String.format("%s\\\\%s\\%s",
                "%%", poolName, variableName);
    }

    private String addUidPrefix(String variableName, ZenaJob job) {
        return job.getItemUid() + "_" + variableName;
    }

    public String annotateSmartFolderVariableName(String variable, Optional<String> variableUid, Optional<String> itemUid) {
        // Item variables use the optional variable and item UIDs; all other names get the smart
        // folder prefix after shortening and validation.
        if (itemVariablesHandler.isItemsVariable(variable)) {
            return itemVariablesHandler.convertToItemsVariableName(variable, variableUid, itemUid);
        } else {
            return formatSmartVariable(convertToCtmVariable(variable));
        }
    }

    public String annotateSmartFolderVariableName(String variable) {
        return annotateSmartFolderVariableName(variable, Optional.empty(), Optional.empty());
    }

    public String annotateSystemVariableName(String variableName) {
        // Only SYSTEM.VARIABLE names get a folder-derived pool; any other name goes into the
        // SYSTEM_VARIABLE pool untrimmed.
        return tryConvertingSystemVariable(variableName.trim())
                .orElseGet(() -> annotateSystemVariableName(variableName, "SYSTEM_VARIABLE"));
    }

    public String annotateSystemVariableName(String variableName, String poolName) {
            return convertToCtmPoolVariableName(variableName, poolName);
    }

    private String convertToLocalVariable(String zenaVariableName) {
        // A local reference is %% followed by the shortened, validated name.
        return "%%" + convertToCtmVariable(zenaVariableName);
    }

    private void addGlobalVariableAction(String jobID, String varName) {
        // Reads the job field, not a parameter, so it must only be called when job is non-null, as
        // the caller checks.
        Reporter.addGlobalAutoEditAction(job.getMessages(), varName, "", jobID);
    }

    private String convertToCtmPoolVariableName(String variable, String poolName) {
        return formatPoolVariable(poolName, convertToCtmVariable(variable));
    }

    private String convertToCtmVariable(String variable) {
        return validateVariableName(shortenVariableName(variable));
    }
    public String validateVariableName(String variable){
        // Validation reports under VARIABLE using the job's original name and message list, or
        // nulls when there is no job.
        return FieldValidation.instance().validateAndReturnFixedValue("VARIABLE_NAME", variable,
            true, "VARIABLE",
            (job == null) ? null : job.getOriginalJobName(),
            (job == null) ? null : job.getMessages());
    }

    private String shortenVariableName(String variable) {
        // Each replacement runs on the result of the previous one, and the first four patterns are
        // anchored at the start. The ITEMS rule joins the item name and the variable with an
        // underscore, so ITEMS.LIST.VARIABLE.V becomes LIST_V; the lazy group splits at the first
        // .VARIABLE.
        return variable
                .replaceAll("^TASK.VARIABLE.", "")
                .replaceAll("^PROCESS.VARIABLE.", "")
                .replaceAll("^SYSTEM.VARIABLE.", "")
                .replaceAll("^EVENT.ATTRIBUTE.", "")
                .replaceAll("^ITEMS\\.(.*?)\\.VARIABLE\\.(.*)$", "$1_$2");
    }

    /**
     * Returns the XmlElement wrapper built in the constructor, not the raw DOM element.
     */
    public XmlElement getEntityProcessData() {
        return entityProcessData;
    }

    public ZenaJob getJob() {
        return job;
    }

    public EntitiesDefinitionsManager getEntitiesDefinitionsManager() {
        return entitiesDefinitionsManager;
    }
}
