/*
 * Builds a map from agent list name to the agents it contains, out of two XML trees.
 * getAgentsActions first indexes every AGENT of the agents element by its UID. It then walks each
 * AGENTLIST of the list element and resolves that list's AGENT children by UID through the index.
 * This order is required, because the index is empty until createAgentsMap runs. A UID with no
 * indexed agent is left out of its list and reported as WRN15033 through the messages list given
 * to the constructor.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZenaActions {

  private Map<String, Collection<Agent>> agentListUidToAgents = new HashMap<>();
  private Map<String, Agent> agentUidToAgent = new HashMap<>();
  private XmlElement agentsXmlElement;
  private XmlElement agentListXmlElement;
  private static String AGENTLIST = "AGENTLIST";
  private static String NAME = "NAME";
  private static String ID = "UID";
  private static String AGENT = "AGENT";
  private static String COMPUTER = "COMPUTER";
  private List<String> messages;

  public ZenaActions(XmlElement agentsXmlElement, XmlElement agentListXmlElement, ArrayList<String> messages) {
    this.agentsXmlElement = agentsXmlElement;
    this.agentListXmlElement = agentListXmlElement;
    this.messages = messages;
  }

  public Map<String, Collection<Agent>> getAgentsActions() {
    createAgentsMap();
    createAgentsListMap();
    return agentListUidToAgents;
  }

  private void createAgentsListMap() {
    XmlElement xmlElements = agentListXmlElement;
    List<XmlElement> agentListsXmlElements = xmlElements.getAllDecnedElementByName(AGENTLIST);
    addToAgentListMap(agentListsXmlElements);
  }

  private void addToAgentListMap(List<XmlElement> agentListsXmlElements) {
    for (XmlElement agentListXmlElement : agentListsXmlElements) {
      List<XmlElement> agentsXmlElements = agentListXmlElement.getAllDecnedElementByName(AGENT);
      String agentListName = agentListXmlElement.getAttribute(NAME);
      List<Agent> agentList = getAgents(agentsXmlElements, agentListName);
      addAgentList(agentListName, agentList);
    }
  }

  private List<Agent> getAgents(List<XmlElement> agentsXmlElements, String agentListName) {
    List<Agent> agentList = new ArrayList<>();
    for (XmlElement agentElement : agentsXmlElements) {
      // Only the UID attribute of a list member is read; the agent object itself comes from the
      // agents tree.
      Agent agent = agentUidToAgent.get(agentElement.getAttribute(ID));
      if (agent != null) {
        agentList.add(agent);
      } else {
        // Both names go through FieldValidation with the NODEGRP and NODEID keys before they are
        // put into the warning.
        String validateAgentListName = FieldValidation.instance()
            .validateAndReturnFixedValue("NODEGRP", agentListName);
        String validateAgentID = FieldValidation.instance()
            .validateAndReturnFixedValue("NODEID", agentElement.getAttribute(ID));
        Reporter.addMessage(messages, "WRN15033", validateAgentListName,
            new String[]{validateAgentListName, validateAgentID});
      }
    }
    return agentList;
  }

  private void createAgentsMap() {
    XmlElement agentFileElements = agentsXmlElement;
    List<XmlElement> agentElements = agentFileElements.getAllDecnedElementByName(AGENT);
    for (XmlElement agent : agentElements) {
      addAgent(new Agent(agent));
    }
  }

  /**
   * A later agent with the same UID replaces the earlier one in the index.
   */
  public void addAgent(Agent agent) {
    this.agentUidToAgent.put(agent.getID(), agent);
  }

  /**
   * Lists that share a name overwrite each other, and the last one read is kept. A list whose
   * members all fail to resolve is still stored, but empty.
   */
  public void addAgentList(String agentListName, List<Agent> agents) {
    this.agentListUidToAgents.put(agentListName, agents);
  }

  /**
   * As an inner class, Agent reads the outer UID, COMPUTER and NAME keys. Its getters return
   * whatever the element's attribute map holds for those keys.
   */
  public class Agent {

    private Map<String, String> attributes;
    private XmlElement element;

    public Agent(XmlElement xmlElement) {
      this.attributes = xmlElement.getAttributes();
      this.element = xmlElement;
    }

    public String getID() {
      return attributes.get(ID);
    }

    public String getComputerName() {
      return attributes.get(COMPUTER);
    }

    public String getName() {
      return attributes.get(NAME);
    }

    public Map<String, String> getAttributes() {
      return attributes;
    }

    public XmlElement getElement() {
      return element;
    }
  }
}
