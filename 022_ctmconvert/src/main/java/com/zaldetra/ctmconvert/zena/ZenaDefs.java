/*
 * Supplies the Zena conversion with its top-level entities and the naming helpers the other Zena
 * classes use. init clears the static name maps and the job statistics, then rebuilds the shared
 * managers. getTopLevelEntities then lists, once, a UID and TYPE row for each process that passes
 * the rule filter and for each process triggered by an event, and spawnJob turns such a row into a
 * ZenaJob. finalize_ writes the collected conditions before the managers are dropped. The
 * folder-name maps are static, so names stay unique across one conversion until the next init.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * The Zena source definitions: each top-level process (one no other process holds, or every process when
 * sub-processes become ordering jobs) is a smart folder, and each process triggered by events adds a folder of
 * trigger jobs. Its statics name the entities and read the Zena rules for the whole plug-in.
 */
public class ZenaDefs implements SourceDefinitions {

  /**
   * The two maps are kept as inverses: a UID maps to its folder name, and that name maps back to
   * the UID.
   */
  private static final Map<String, String> uidToTableName = new HashMap<>();
  private static final Map<String, String> tableNameToUid = new HashMap<>();

  private final ArrayList<String> messages = new ArrayList<>();
  private AttrHolderList topLevelEntities;

  /**
   * The Zena name of an entity: its ALIAS (items), else its NAME, else its UID.
   */
  public static String extractJobName(Element element) {
    // A null element gives an empty name, the same result as an element with no name attributes.
    if (element == null) {
      return "";
    }
    for (String attribute : new String[] {ZenaGlobals.XML_ATTRIBUTE_ALIAS, ZenaGlobals.XML_ATTRIBUTE_NAME}) {
      // getAttribute returns an empty string for a missing attribute, so an absent ALIAS falls
      // through to NAME and then to the UID.
      if (!element.getAttribute(attribute).isEmpty()) {
        return element.getAttribute(attribute);
      }
    }
    return element.getAttribute(ZenaGlobals.XML_ATTRIBUTE_UID);
  }

  /**
   * The Zena name of the entity, made a valid job (or folder) name; the fixes are reported in messages. An entity
   * without a name keeps currentName.
   */
  public static String extractJobName(Element element, String currentName, List<String> messages, String nameAttribute) {
    String name = extractJobName(element);
    // An empty name keeps currentName only when one is given; with null, the empty name goes on to
    // validation.
    if (name.isEmpty() && currentName != null) {
      return currentName;
    }
    // Folder name selects the TABLE_NAME field rules and any other label selects the JOBNAME
    // rules; the label is passed on for the messages.
    String attribute = "Folder name".equals(nameAttribute) ? "TABLE_NAME" : "JOBNAME";
    return FieldValidation.instance().validateAndReturnFixedValue(attribute, attribute, name, true, nameAttribute, name, messages);
  }

  /**
   * The folder name of the entity with this UID: its name, or, when another entity holds that name, the name with
   * a number (name_01, name_02...). The same UID always gets the same name.
   */
  public static String getUniqueTableName(String uid, String name) {
    String tableName = uidToTableName.get(uid);
    if (tableName == null) {
      tableName = name;
      int count = 0;
      // Example: UID A named X gets X; UID B, also named X, finds X held by A and gets X_01; UID C
      // then gets X_02. A UID that asks again gets its stored name at once, even with a different
      // name argument.
      while (tableNameToUid.containsKey(tableName) && !tableNameToUid.get(tableName).equals(uid)) {
        tableName = String.format("%s_%02d", name, ++count);
      }
      uidToTableName.put(uid, tableName);
      tableNameToUid.put(tableName, uid);
    }
    return tableName;
  }

  /**
   * The smart folder name of a process definition.
   */
  public static String getSmartTableName(Element process) {
    if (process == null) {
      return null;
    }
    // The name is validated as a folder name with no fallback name, then made unique by the
    // process UID.
    return getUniqueTableName(process.getAttribute(ZenaGlobals.XML_ATTRIBUTE_UID),
        extractJobName(process, null, null, "Folder name"));
  }

  /**
   * The Zena name of an entity: that of its process item, else that of its definition.
   */
  public static String getOriginalName(Element entityProcessData, String entityUID) {
    if (entityProcessData != null) {
      return extractJobName(entityProcessData);
    }
    // Without process data, the definition is looked up by UID; if none exists, the UID itself is
    // the name.
    Element definition = EntitiesDefinitionsManager.instance().getElementByID(entityUID);
    return definition != null ? extractJobName(definition) : entityUID;
  }

  public static boolean isOrderingJobRuleEnabled(RulesDataSet rules) {
    // A string rule: ordering jobs are on only when its value equals
    // RULE_NAME_CONVERT_TO_CTMORDER.
    return ZenaGlobals.RULE_NAME_CONVERT_TO_CTMORDER.equals(
        rules.getStringRule(ZenaGlobals.RULE_GROUP_ZENA_RULES, new String[] {ZenaGlobals.RULE_NAME_SUB_PROCESS_2_ORDERING_JOB}));
  }

  public static boolean shouldConvertTerminators(RulesDataSet rules) {
    return rules.getBooleanRule(ZenaGlobals.RULE_GROUP_ZENA_RULES, new String[] {ZenaGlobals.RULE_NAME_CONVERT_TERMINATOR});
  }

  public static boolean addZenaItemUidOnlyWhenNeeded(RulesDataSet rules) {
    // Negated: true when the always-add rule is off.
    return !rules.getBooleanRule(ZenaGlobals.RULE_GROUP_ZENA_RULES,
        new String[] {ZenaGlobals.RULE_NAME_ALWAYS_ADD_ITEM_UID_PREFIX_TO_ITEM_VARIABLE_NAMES});
  }

  @Override
  public void init() {
    // Each singleton is destroyed before instance() is called, so the managers built here are new
    // for this conversion. The entities manager is set up first, with its global variables.
    uidToTableName.clear();
    tableNameToUid.clear();
    ZenaJob.jobsStatistics.clear();
    EntitiesDefinitionsManager.destroy();
    ConditionsGenerator.destroy();
    SchedulingConverter.destroy();
    EntitiesDefinitionsManager.instance().initializeGlobalVariables();
    ConditionsGenerator.instance();
    SchedulingConverter.instance();
  }

  @Override
  public void finalize_() {
    // The conditions are written while the generator still exists; destroying it first would lose
    // what it collected.
    ConditionsGenerator.instance().writeZekeConditionsToFile();
    ConditionsGenerator.destroy();
    SchedulingConverter.destroy();
    EntitiesDefinitionsManager.destroy();
  }

  @Override
  public AttrHolderList getTopLevelEntities() {
    // Built on the first call and cached for the life of this object.
    if (topLevelEntities == null) {
      topLevelEntities = new AttrHolderList();
      // Each row has two columns, the UID and TYPE, which spawnJob reads back by these names.
      Map<String, Integer> headers = AttrHolder.buildHeadersMap(getIdFieldName() + ",TYPE");
      EntitiesDefinitionsManager manager = EntitiesDefinitionsManager.instance();
      for (String uid : manager.getProcessChildsMap().keySet()) {
        Element process = manager.getElementByTypeAndID(ZenaGlobals.XML_TAG_PROCESS_DEFINITIONS, uid);
        HashMap<String, String> filterDetails = new HashMap<>();
        filterDetails.put(ZenaGlobals.RULES_FILTER_NAME, extractJobName(process));
        // A UID with no process definition is left out, and the filter is matched against the
        // process's Zena name.
        if (process != null && RuleManager.instance().getCurrentRules().getFilterHandler().isFilter(filterDetails)) {
          topLevelEntities.add(new AttrHolder(new String[] {uid, ZenaGlobals.XML_TAG_PROCESS_DEFINITIONS}, headers));
        }
      }
      // Processes triggered by events are added without the filter and typed as event definitions.
      for (String uid : manager.getEventProcessRelation().getAllProcessTriggeredByEvent()) {
        topLevelEntities.add(new AttrHolder(new String[] {uid, ZenaGlobals.XML_TAG_EVENT_DEFINITION}, headers));
      }
    }
    return topLevelEntities;
  }

  @Override
  public SchedEntity spawnJob(String id, IAttrHolder ent) {
    return new ZenaJob(ent.getAttr(getIdFieldName()), ent.getAttr("TYPE"));
  }

  @Override
  public SchedEntity spawnJob(SchedEntity theSmartTable, IAttrHolder cur) {
    return null;
  }

  @Override
  public AttrHolderList getChildren(String nodePath) {
    return null;
  }

  @Override
  public String getEntNameFieldName() {
    // Entities are identified and named by UID; their readable Zena names come from
    // extractJobName.
    return ZenaGlobals.XML_ATTRIBUTE_UID;
  }

  @Override
  public String getIdFieldName() {
    return ZenaGlobals.XML_ATTRIBUTE_UID;
  }

  @Override
  public String getParentEntFieldName() {
    return null;
  }

  @Override
  public boolean hasChildren(String entName) {
    // Every top-level row, process or event, is treated as a container that has children.
    return true;
  }

  @Override
  public void createDependencies(String entName) {
  }

  @Override
  public void applyFilter(String string) {
  }

  @Override
  public List<Properties> getJobInconds(SchedEntity job) {
    return null;
  }

  @Override
  public List<Properties> getJobOutconds(SchedEntity job) {
    return null;
  }

  @Override
  public List<Properties> getJobOnstmts(SchedEntity job) {
    return null;
  }

  @Override
  public List<Properties> getJobControlRes(SchedEntity job) {
    return null;
  }

  @Override
  public Set<Properties> createTags(String jobName) {
    return null;
  }

  @Override
  public boolean isStandAloneGrouped() {
    return false;
  }

  @Override
  public boolean isContainerEntity(IAttrHolder ent) {
    return true;
  }

  @Override
  public ArrayList<String> getGeneralMessages() {
    return messages;
  }
}
