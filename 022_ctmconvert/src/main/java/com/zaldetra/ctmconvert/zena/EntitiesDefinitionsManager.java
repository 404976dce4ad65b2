/*
 * Loads the Zena XML definition files once and serves lookups over them. The single instance is
 * built on the first instance() call. Its constructor parses one file per type from the static
 * source directory and builds derived structures: the process-to-children map and send-event
 * mapper for PROCESS, the folder hierarchy for FOLDER and the event model for EVENT. UID lookups
 * are cached per type, and the agents CSV is read lazily on first request. destroy() drops the
 * instance, so a later instance() reparses everything.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.zena.events.EventProcessRelation;
import com.zaldetra.ctmconvert.zena.events.ZenaEvents;
import com.zaldetra.ctmconvert.zena.folders.ZenaFolderHierarchy;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EntitiesDefinitionsManager {
  /**
   * singleton instance.
   */
  private static EntitiesDefinitionsManager instance;
  
  /**
   * Filled from the PROCESS document during construction and exposed through
   * getSendEventToDependencyMapper.
   */
  private final SendEventToDependencyMapper sendEventToDependencyMapper = new SendEventToDependencyMapper();

  /**
   * holds and manages all XML defined Zena definitions.
   */
  private Map<String, Document> XMLdefinitions;

  /**
   * Maps a process UID to the UIDs of processes listed under its ITEMS, without duplicates; it
   * stays null unless the PROCESS file was parsed.
   */
  private Map<String, List<String>> processUidToChildUids;


  /**
   * Lazy per-type cache for getElementByTypeAndID, keyed first by type and then by UID.
   */
  private Map<String, Map<String, Element>> typeToidToElement = new HashMap<>();

  private Map<String, IAttrHolder> agentToTableRow;

  /**
   * Read when the class loads, from the datasource path in Params, so that path must already be
   * set; setSourceDirForTesting affects only an instance built afterwards.
   */
  private static Path sourceDir = getDefaultSourceDataPath();
  
  private ZenaFolderHierarchy folderHierarchy;
  
  private ZenaEvents events;
  
  private EventProcessRelation eventProcessRelation;


  public static void setSourceDirForTesting(Path sourceDir) {
    EntitiesDefinitionsManager.sourceDir = sourceDir;
  }

  /**
   * Singleton support method.
   * @return the class' instance.
   */
  public static EntitiesDefinitionsManager instance() {
    // Creating the instance does all file parsing, so the first call is the costly one and later
    // calls return the same object.
    if (instance == null) {
      instance = new EntitiesDefinitionsManager();
    }
    return instance;
  }

  public static void destroy() {
    // Also resets sourceDir to the Params path, undoing any setSourceDirForTesting call.
    instance = null;
    sourceDir = getDefaultSourceDataPath();
  }

  private static Path getDefaultSourceDataPath() {
    return FileSystems.getDefault().getPath(Params.instance().getDatasourcePath());
  }

  /**
   * Reads and parses all Zena data needed.
   */
  private EntitiesDefinitionsManager() {
    XMLdefinitions = new HashMap<>();
    eventProcessRelation = new EventProcessRelation();
    
     //read all defined definitions,
     // according to the source directory set in the params Singleton
    for (String type : ZenaGlobals.XML_TARGET_TAG_TYPES_TO_FILE_NAME.keySet()) {
      Path dataDir = sourceDir;

      // A missing file yields an empty DEFINITIONS document instead of an error, so that type is
      // still registered but has no definitions.
      try (InputStream typeFile = getFileContent(type, dataDir)) {

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // external entities and DTDs are not resolved
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

        Document document = documentBuilder.parse(typeFile);
        // Merges adjacent text nodes before anything reads the tree.
        document.getDocumentElement().normalize();

        //parasable file was loaded successfully
        XMLdefinitions.put(type, document);

        //initialize global structures
        if (type.equals("PROCESS")) {
          initializeProcessMap(document);
          sendEventToDependencyMapper.initializeUserEventDependencyMap(document);
        }
        
        if(type.equals("FOLDER")) {
          initializeFolderHierarchy(document);
        }
        
        if(type.equals("EVENT")) {
          initializeEventsStructure(document);
        }
        
      } catch (ParserConfigurationException | SAXException | IOException e) {
        // A parse or read failure is logged and the loop moves on; that type then has no entry in
        // XMLdefinitions, and its derived structure stays null.
        ExceptionHandler.writeToExceptionFile(e);
      }
    }
  }
  
  public Document getVariablesDocument() {
    return XMLdefinitions.get("VARIABLE");
  }

  public void initializeGlobalVariables() {

    // Requires the VARIABLE document; each direct child is a wrapper whose first VARIABLE element
    // becomes one global auto-edit.
    XmlElement variables = XmlElement.fromDocument(getVariablesDocument());
    variables.getAllDirectchildsElement()
      .stream()
      .map(this::toVariableDefinition)
      .forEach(this::createGlobalVariableAction);

  }

  private void createGlobalVariableAction(XmlElement variable) {

    ZenaVariablesHandler variablesHandler = new ZenaVariablesHandler(this);

    String variableName = variable.getAttribute("NAME");
    // The folder hierarchy is null when no FOLDER document was parsed, which is why it is wrapped
    // in an Optional.
    String poolName = variablesHandler.createPoolNameFromApplicationName(Optional.ofNullable(getFolderHierarchy()), variable);
    String validatedVariableName = GlobalFunctions.removeVariablePrefix(variablesHandler.annotateSystemVariableName(variableName, poolName));
    String variableValue = removeDescriptionElementFromVariableValue(variable);
    String resolvedValue = variablesHandler.annotateVariables(variableValue);

    Reporter.addGlobalAutoEditAction(null, validatedVariableName, resolvedValue, "Global");
  }

  private String removeDescriptionElementFromVariableValue(XmlElement variable) {

    NodeList items = variable.getElement().getChildNodes();

    // Only direct text children are joined, with blank ones dropped, so child elements such as a
    // description are excluded: <VARIABLE>abc<DESC>d</DESC></VARIABLE> yields abc.
    return IntStream.range(0, items.getLength())
      .mapToObj(items::item)
      .filter(Objects::nonNull)
      .filter(e -> e.getNodeName().equals("#text"))
      .map(Node::getTextContent)
      .filter(e -> !e.isBlank())
      .collect(Collectors.joining());
  }

  private XmlElement toVariableDefinition(XmlElement definition) {
    return definition.getFirstChildElementByName("VARIABLE");
  }
  
  
  private void initializeEventsStructure(Document document) {
    events = new ZenaEvents(document);
  }

  public ZenaEvents getEvents() {
    return events;
  }

  private InputStream getFileContent(String type, Path dataDir) throws IOException {
    try {
      Path filePath = dataDir.resolve(ZenaGlobals.XML_TARGET_TAG_TYPES_TO_FILE_NAME.get(type));
      // Only a missing file takes the fallback below; other I/O errors propagate to the
      // constructor, which logs them and skips the type.
      return Files.newInputStream(filePath);
    } catch (NoSuchFileException e) {
      ExceptionHandler.writeToExceptionFile(e);
      String emptyXml = "<DEFINITIONS/>";
      return new ByteArrayInputStream(emptyXml.getBytes());
    }
  }

  private void initializeFolderHierarchy(Document document) {
    folderHierarchy = new ZenaFolderHierarchy(document);
    folderHierarchy.createHierarchy();
  }
  
  public ZenaFolderHierarchy getFolderHierarchy() {
    return folderHierarchy;
  }

  private void initializeProcessMap(Document document) {
    processUidToChildUids = new HashMap<>();
    initProcessDefinitions(document);
    // Children are collected before the rule-based pruning, which works on the complete map.
    initByRule();
  }

  private void initProcessDefinitions(Document document) {
    NodeList definitions = document.getElementsByTagName("DEFINITION");
    for (int index = 0; index < definitions.getLength(); index++) {
      Element processDefinition = (Element) definitions.item(index);
      initProcess(processDefinition);
      getEventProcessRelation().addProcess(processDefinition);
    }
  }

  private void initProcess(Element processDefinition) {
    Element processItems = (Element) processDefinition.getElementsByTagName("ITEMS").item(0);
    if (processItems != null) {
      // getElementsByTagName searches all descendants, so PROCESS elements nested at any depth
      // under the first ITEMS count as children.
      NodeList subProcesses = processItems.getElementsByTagName("PROCESS");
      initSubProcesses(processDefinition, subProcesses);
    }
  }

  private void initSubProcesses(Element processDefinition, NodeList subProcesses) {
    if (subProcesses != null) {
      String processUID = processDefinition.getAttribute("UID");
      // Reusing an existing list merges the children when two DEFINITION elements share a UID, and
      // the contains() check keeps each child UID once.
      List<String> childsIDs = processUidToChildUids.getOrDefault(processUID, new ArrayList<>());
      addSubProcessesUIDs(subProcesses, childsIDs);
      processUidToChildUids.put(processUID, childsIDs);
    }
  }

  private void addSubProcessesUIDs(NodeList subProcesses, List<String> childsIDs) {
    for (int subProcessIndex = 0; subProcessIndex < subProcesses.getLength(); subProcessIndex++) {
      String subProcessID = ((Element) subProcesses.item(subProcessIndex)).getAttribute("UID");
      if (!childsIDs.contains(subProcessID)) {
        childsIDs.add(subProcessID);
      }
    }
  }

  private void initByRule() {
    // When the ordering rule is enabled, the map is kept exactly as built, cycles included.
    boolean rulesSub2Ordering = ZenaDefs.isOrderingJobRuleEnabled(RuleManager.instance().getCurrentRules());
    if (!rulesSub2Ordering) {
      removeCircularDependencies();
    }
  }

  private void removeCircularDependencies() {
    // A UID that appears in a child list still in the map loses its own entry, checked against the
    // shrinking copy after each removal. With A→[B] and B→[A], whichever key is visited first is
    // removed and the other is kept, which breaks the cycle. A non-cyclic A→[B], B→[C] also loses
    // B's entry.
    HashMap<String, List<String>> tempProcessUidToChildUids = new HashMap<>(processUidToChildUids);
    Set<String> processUIDs = processUidToChildUids.keySet();
    Collection<List<String>> childProcessesUIDsList = processUidToChildUids.values();
    for (String processUID : processUIDs) {
      for (List<String> childProcessesUIDs : childProcessesUIDsList) {
        if (childProcessesUIDs.contains(processUID)) {
          tempProcessUidToChildUids.remove(processUID);
          childProcessesUIDsList = tempProcessUidToChildUids.values();
          break;
        }
      }
    }
    processUidToChildUids = tempProcessUidToChildUids;
  }

  public Map<String, List<String>> getProcessChildsMap() {
    return processUidToChildUids;
  }

  /**
   * Search all definitions for the given UID.
   * @param id UID of the searched XML element.
   * @return the searched element
   */
  public Element getElementByID(String id) {
    Element toRet = null;

    // Types are tried in the key order of the type-to-file map, and the first type holding the UID
    // wins.
    for (String type : ZenaGlobals.XML_TARGET_TAG_TYPES_TO_FILE_NAME.keySet()) {
      toRet = getElementByTypeAndID(type, id);
      if (toRet != null) {
        break;
      }
    }
    return toRet;
  }

  /**
   * Search the definitions of the given type for the given UID.
   * @param type the type of the searched definition
   * @param id UID of the searched XML element.
   * @return the searched element
   */
  public Element getElementByTypeAndID(String type, String id) {
    // init type map
    Map<String, Element> idToElement = typeToidToElement.get(type);
    // Built once per type on the first lookup; the document is not scanned again afterwards.
    if (idToElement == null) {
      idToElement = new HashMap<>();
      Document document = XMLdefinitions.get(type);
      NodeList definitions = document.getElementsByTagName("DEFINITION");
      for (int index = 0; index < definitions.getLength(); index++) {
        // The element indexed is the DEFINITION's second child node, cast to Element; with
        // indented XML the first child is whitespace text, so this is the first nested element.
        Element element = (Element) ((Element) definitions.item(index)).getFirstChild().getNextSibling();
        String UID = element.getAttribute("UID");
        // A repeated UID overwrites the element stored earlier.
        idToElement.put(UID, element);
      }
      typeToidToElement.put(type, idToElement);
    }
    
    // search for requested element
    return idToElement.get(id);
  }

  /**
   * @param type the type of the searched definition
   * @return the XML document containing the definition of the provided type
   */
  public Document getDocumentByType(String type) {
    return XMLdefinitions.get(type);
  }

  public IAttrHolder getAgentTableRow(String key) {
    // The CSV is read only once. If the file is absent, the map stays empty and every lookup
    // returns null; an IOException is logged, and any rows already added are kept.
    if (agentToTableRow == null) {
      agentToTableRow = new HashMap<>();
      Path agentsDataPath = sourceDir.resolve("ZenaAgents.csv");
      if (Files.exists(agentsDataPath)) {
        try (InputStream agentSource = Files.newInputStream(agentsDataPath)) {
          AttrHolderList agentsList = new ZenaCSVDefinitions(agentsDataPath).getDefinitions();
          for (IAttrHolder agent : agentsList) {
            // Rows are keyed by their NAME attribute, and a repeated name keeps the last row.
            agentToTableRow.put(agent.getAttr("NAME"), agent);
          }
        } catch (IOException e) {
          ExceptionHandler.writeToExceptionFile(e);
        }
      }
    }

    return agentToTableRow.get(key);
  }

  public EventProcessRelation getEventProcessRelation() {
    return eventProcessRelation;
  }
  /**
   * Replaces the singleton outright, with no file parsing.
   */
  public static void setInstanceForTesting(EntitiesDefinitionsManager instance) {
    EntitiesDefinitionsManager.instance = instance;
  }

  public SendEventToDependencyMapper getSendEventToDependencyMapper() {
    return sendEventToDependencyMapper;
  }
}
