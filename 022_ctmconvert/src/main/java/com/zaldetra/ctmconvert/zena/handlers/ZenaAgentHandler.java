package com.zaldetra.ctmconvert.zena.handlers;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.interfaces.AttributeSetter;
import com.zaldetra.ctmconvert.interfaces.BooleanFieldSetter;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;

import java.util.List;
import java.util.Optional;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handler for {@link ZenaJob} setting agent and nodeid properties.
 */
public class ZenaAgentHandler {

    private EntitiesDefinitionsManager entitiesDefinitionsManager;

    private String parentUID;
    private Element agent;
    private String originalJobName;

    /**
     * Creates a handler.
     *
     * @param entitiesDefinitionsManager the entities definitions manager
     * @param parentUID                  parent uid of the job affected by this handler
     * @param entityProcessData          data entity process data of the job affected by this handler
     * @param entityDefinition           data entity definition of the job affected by this handler
     */
    public ZenaAgentHandler(EntitiesDefinitionsManager entitiesDefinitionsManager,
                            String parentUID,
                            Element entityProcessData,
                            Element entityDefinition) {
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
        this.parentUID = parentUID;
        // The ALIAS value is only used to name the job in warning messages.
        this.originalJobName = entityProcessData.getAttribute("ALIAS");

        // Careful! getAgentElement may return null.
        this.agent = getAgentElement(entityProcessData, entityDefinition);
    }

    /**
     * Processes the setting of agent and nodeid properties.
     *
     * @param messageHandler  to report info, warning and error messages coming from the parsing.
     * @param attributeSetter to be able to interact with the CTM job represented by this instance
     * @param isWindows       to interact with the windows flag on the CTM job represented by this instance
     */
    public void handle(MessageHandler messageHandler, AttributeSetter attributeSetter, BooleanFieldSetter isWindows) {
        // nodeID stays empty when there is no agent or its type is unknown. Validation still runs,
        // so NODEID is always set on the job.
        String nodedID = getNodeId(parentUID, agent, messageHandler, attributeSetter, isWindows);
        validateAgent(nodedID, messageHandler, attributeSetter);
    }

    private String getNodeId(String parentUID, Element agent, MessageHandler messageHandler, AttributeSetter attributeSetter, BooleanFieldSetter isWindows) {
        String nodeID = "";

        if (agent != null) {
            String agentUID = agent.getAttribute("UID");
            String agentType = agent.getAttribute("AGENTTYPE");

            switch (agentType) {
                case "LIST":
                    nodeID = getAgentName(agentUID, "AGENTLIST", "NAME");
                    break;
                case "REMOTE":
                    nodeID = getAgentName(agentUID, "AGENT", "COMPUTER");
                    setIsWindows(agentUID, isWindows);
                    break;
                case "PROCESS":
                    // A PROCESS agent takes its node from the first AGENT child of the parent
                    // process.
                    nodeID = handleProcessAgent(parentUID, messageHandler, attributeSetter, isWindows);
                    break;
                default:
                    // An unknown AGENTTYPE is reported and leaves the node id empty.
                    messageHandler.handleMessage("WRN15030", new String[]{originalJobName, agentType});
                    break;
            }
        }
        return nodeID;
    }

    private String handleProcessAgent(String parentUID, MessageHandler messageHandler, AttributeSetter attributeSetter, BooleanFieldSetter isWindows) {
        Element parentElement = entitiesDefinitionsManager.getElementByTypeAndID("PROCESS", parentUID);
        XmlElement parent = XmlElement.ofNullable(parentElement);
        List<XmlElement> agents = parent.getDirectchildsElementbyName("AGENT");

        return agents
                .stream()
                .findFirst()
                .map(parentAgent -> getNodeId(null, parentAgent.getElement(),
                        messageHandler, attributeSetter, isWindows))
                .orElse("");
    }

    private Element getAgentElement(Element entityProcessData, Element entityDefinition) {
        NodeList agentList = entityProcessData.getElementsByTagName("AGENT");
        Node tempAgent;

        // An AGENT in the process data takes precedence over one in the entity definition.
        if (agentList != null && agentList.getLength() > 0) {
            tempAgent = agentList.item(0);
        } else {
            tempAgent = entityDefinition.getElementsByTagName("AGENT").item(0);
        }
        // item(0) gives null when the definition has no AGENT either, so the agent field may be
        // null.
        return (Element) tempAgent;
    }

    // Returns the given attribute of the agent element with this UID, or an empty string if not found
    private String getAgentName(String agentUID, String agentType, String attrForName) {
        Optional<Element> node = Optional.ofNullable(entitiesDefinitionsManager
                .getElementByTypeAndID(agentType, agentUID));
        return node
                .map(n -> n.getAttribute(attrForName))
                .orElse("");
    }

    private void setIsWindows(String agentUID, BooleanFieldSetter isWindows) {
        Element node = entitiesDefinitionsManager
                .getElementByTypeAndID("AGENT", agentUID);
        if (node != null) {
            IAttrHolder agentTableRow = entitiesDefinitionsManager
                    .getAgentTableRow(node.getAttribute("NAME"));
            if (agentTableRow != null) {
                String osType = agentTableRow
                        .getAttr("OSTYPE");
                // The agent table row may store the column under a lowercase key, so both
                // spellings are tried.
                if (osType == null)
                    osType = agentTableRow
                            .getAttr("OSTYPE".toLowerCase());
                if (osType != null)
                    isWindows.setField(osType.toLowerCase().contains("windows"));
            }
        }
    }

    /**
     * Verify and if nescessary fix the agent name.
     *
     * @param orignal_nodeid  Agent name to be validated
     * @param messageHandler  for reporting a fixed agent name
     * @param attributeSetter to be able to interact with the CTM job represented by this instance
     */
    private void validateAgent(String orignal_nodeid, MessageHandler messageHandler, AttributeSetter attributeSetter) {
        String valid_name = FieldValidation.instance().validateAndReturnFixedValue("NODEID", orignal_nodeid);
        // Only a name that the validation changed is reported.
        if (!orignal_nodeid.equals(valid_name))
            messageHandler.handleMessage("INF15007", new String[] { orignal_nodeid, valid_name });
        attributeSetter.setAttribute("NODEID", valid_name);
    }

}
