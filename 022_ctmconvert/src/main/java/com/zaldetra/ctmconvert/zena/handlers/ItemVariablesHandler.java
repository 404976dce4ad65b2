/*
 * Converts references of the form ITEMS.<alias>.VARIABLE.<name> into target names built as "<item
 * prefix>_<variable name>", returned either as a smart-folder variable name or as a "%%"
 * reference. The prefix and the name are each resolved first from explicit UIDs, then from the
 * ITEMS element enclosing the current process data and the entity definitions it points to, and
 * last from the text of the reference. All job, process-data and definition lookups go through the
 * ZenaVariablesHandler passed in.
 */
package com.zaldetra.ctmconvert.zena.handlers;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.ZenaDefs;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.Collection;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import org.w3c.dom.Element;

public class ItemVariablesHandler {

    private final ZenaVariablesHandler zenaVariablesHandler;

    public ItemVariablesHandler(ZenaVariablesHandler zenaVariablesHandler) {
        this.zenaVariablesHandler = zenaVariablesHandler;
    }

    /**
     * Group 1 is the item alias, taken lazily up to the first ".VARIABLE.", and group 2 is the
     * rest; for example "ITEMS.LOAD.VARIABLE.COUNT" gives alias LOAD and name COUNT.
     */
    public static final String ITEMS_VARIABLE_PATTERN = "^ITEMS\\.(.*?)\\.VARIABLE\\.(.*)$";

    boolean isItemsVariable(String zenaVariableName) {
        return zenaVariableName.matches(ITEMS_VARIABLE_PATTERN);
    }

    String convertToItemsVariableReference(String zenaVariableName, Optional<String> variableUid, Optional<String> itemUid) {
        return "%%" + createItemsVariableName(zenaVariableName, variableUid, itemUid);
    }

    String convertToItemsVariableName(String zenaVariableName, Optional<String> variableUid, Optional<String> itemUid) {
        String variableName = createItemsVariableName(zenaVariableName, variableUid, itemUid);
        return zenaVariablesHandler.formatSmartVariable(variableName);
    }

    /**
     * Example: for "ITEMS.EXTRACT.VARIABLE.ROWS" with no UIDs, where the item with ALIAS="EXTRACT"
     * has ITEM_UID="I7", the prefix is "I7_" and the result is validateVariableName("I7_ROWS");
     * when the item-UID-only-when-needed rule applies, the prefix is dropped.
     */
    private String createItemsVariableName(String zenaVariableName, Optional<String> variableUid, Optional<String> itemUid) {
        String prefix = getItemVariablePrefix(zenaVariableName, variableUid, itemUid) + "_";

        String variableName = getVariableName(zenaVariableName, itemUid, variableUid);
        if (shouldNotAddItemUidPrefix(variableName, zenaVariableName)) {
            return zenaVariablesHandler.validateVariableName(variableName);
        }
        return zenaVariablesHandler.validateVariableName(prefix + variableName);
    }

    private String getItemVariablePrefix(String zenaVariableName, Optional<String> variableUid, Optional<String> itemUid) {
        return itemUid.orElse(findItemAlias(parseItemAliasOf(zenaVariableName), variableUid));
    }

    private boolean shouldNotAddItemUidPrefix(String variableName, String zenaVariableName) {
        // The prefix is dropped only when the job's rules enable addZenaItemUidOnlyWhenNeeded and
        // the smart folder's variable mapping already has a job named after the alias with this
        // variable; a null job makes the rule false, so the later getJob() chain is not reached.
        Boolean ruleIsEnabled = Optional.ofNullable(zenaVariablesHandler.getJob())
                .map(ZenaJob::getRules)
                .map(ZenaDefs::addZenaItemUidOnlyWhenNeeded)
                .orElse(false);

        String jobName = parseItemAliasOf(zenaVariableName);

        return ruleIsEnabled && zenaVariablesHandler.getJob().getSmartFolder().getVariablesMapping().hasJobWithVariable(jobName, variableName);
    }

    private String getVariableName(String zenaVariableName, Optional<String> variableItemUid, Optional<String> variableUid) {
        // A name declared in the item's entity definition wins over the name written in the
        // reference, and that lookup needs both UIDs.
        return findDataVariableNameFromTaskDefinition(variableItemUid, variableUid)
                .orElseGet(() -> parseVariableNameOf(zenaVariableName));
    }

    private String parseVariableNameOf(String zenaVariableName) {
        String VARIABLE_NAME_GROUP = "$2";
        // A string that does not match the pattern comes back unchanged, since replaceAll finds
        // nothing to replace; parseItemAliasOf behaves the same way.
        return zenaVariableName.replaceAll(ITEMS_VARIABLE_PATTERN, VARIABLE_NAME_GROUP);
    }

    private Optional<String> findDataVariableNameFromTaskDefinition(Optional<String> variableItemUid, Optional<String> variableUid) {
        // Chain: item UID, then the ITEMS child whose ITEM_UID matches, then its UID, then that
        // entity definition, then the VARIABLE descendant with the given UID, then its NAME; a
        // miss at any step yields empty.
        return variableItemUid.flatMap(varItemUid -> variableUid.flatMap(varUid -> findEntityUidByItemUid(varItemUid).flatMap(taskUid -> findVariableNameFromTaskDefinition(taskUid, varUid))));
    }

    private Optional<String> findEntityUidByItemUid(String variableItemUid) {
        return findProcessItems().flatMap(allItems -> allItems.filter(item -> item.hasAttributeWithValue("ITEM_UID", variableItemUid)).map(item -> item.getAttribute("UID")).findFirst());
    }

    private Optional<String> findVariableNameFromTaskDefinition(String taskUid, String variableUid) {
        return getItemDefinition(taskUid).getAllDecnedElementByName("VARIABLE")
                .stream()
                .filter(variable -> variableUid.equals(variable.getAttribute("UID")))
                .map(variable -> variable.getAttribute("NAME")).findFirst();
    }

    private XmlElement getItemDefinition(String uid) {
        Element itemDefinition = zenaVariablesHandler.getEntitiesDefinitionsManager().getElementByID(uid);
        return XmlElement.ofNullable(itemDefinition);
    }

    private String findItemAlias(String variableReferenceItemAlias, Optional<String> variableUid) {
        // Prefers the item whose definition declares the variable UID, searched only for DATA
        // process data, then the item with a matching ALIAS, then a name supplied by the job or,
        // without a job, the alias itself.
        Optional<String> itemUid = variableUid.flatMap(this::tryGettingItemUidUsingVariableUid);
        return itemUid.orElseGet(() -> getItemUidFromProcessItems(variableReferenceItemAlias));
    }

    private String getItemUidFromProcessItems(String variableReferenceItemAlias) {
        return findProcessItems()
                .flatMap(findItemWithAlias(variableReferenceItemAlias))
                .map(e -> e.getAttribute("ITEM_UID"))
                .orElseGet(() -> getJobNameInsteadOfItemUid(variableReferenceItemAlias));
    }

    private String getJobNameInsteadOfItemUid(String variableReferenceItemAlias) {
        return Optional.ofNullable(zenaVariablesHandler.getJob())
                .map(job -> {
                    return job.issueMissingItemMessageAndReturnDefaultedName(variableReferenceItemAlias);
                })
                .orElse(variableReferenceItemAlias);
    }

    private Function<Stream<XmlElement>, Optional<XmlElement>> findItemWithAlias(String variableReferenceItemAlias) {
        return items -> items
                .filter(e -> variableReferenceItemAlias.equals(e.getAttribute("ALIAS")))
                .findFirst();
    }

    private Optional<String> tryGettingItemUidUsingVariableUid(String variableUid) {
        if (isDataTask()) {
            return findProcessItems().flatMap(allItems -> allItems.filter(item -> {
                        String uid = item.getAttribute("UID");
                        return getItemDefinition(uid).getAllDecnedElementByName("VARIABLE")
                                .stream()
                                .anyMatch(variable -> variableUid.equals(variable.getAttribute("UID")));
                    }).findFirst()
                    .map(e -> e.getAttribute("ITEM_UID")));
        }
        return Optional.empty();
    }

    private boolean isDataTask() {
        return "DATA".equals(zenaVariablesHandler.getEntityProcessData().getTagName());
    }

    private Optional<Stream<XmlElement>> findProcessItems() {
        // Takes the direct children of the ITEMS element found with findParent from the process
        // data; each call builds a fresh stream, since a stream can be consumed only once. The
        // result is empty when no ITEMS element is found.
        return zenaVariablesHandler.getEntityProcessData()
                .findParent(e -> e.getTagName().equals("ITEMS"))
                .map(XmlElement::getAllDirectchildsElement)
                .map(Collection::stream);
    }

    private String parseItemAliasOf(String zenaVariableName) {
        String ITEM_ALIAS_GROUP = "$1";
        return zenaVariableName.replaceAll(ITEMS_VARIABLE_PATTERN, ITEM_ALIAS_GROUP);
    }


}
