/*
 * Flattens a SAP job XML subtree into a name-to-value map in one recursive walk at construction.
 * It stores the attributes of every node, and the text of each element that has exactly one child,
 * under their names. Element names lose any namespace prefix, and a later entry overwrites an
 * earlier one with the same name. Each node whose name contains "stepmsg" is also collected into
 * its own numbered step in stepArgs.
 */
package com.zaldetra.ctmconvert.dSeries.sap;

import com.zaldetra.ctmconvert.sap.StepArgs;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SapNodeParser {
	private LinkedHashMap<String, Optional<String>> nodeAttributesMap = new LinkedHashMap<>();
 	private StepArgs stepArgs = new StepArgs();
 	/**
 	 * Steps are numbered from 1 in document order.
 	 */
 	private int nextStepNumber = 1;
 	
	public SapNodeParser(Node sapJobNode) {
	    setNodevaluesToMap(sapJobNode, nodeAttributesMap);
	}

	private void setNodevaluesToMap(Node sapJob, Map<String, Optional<String>> nodeAttributesMap) {
		handleNodeAttributeMap(sapJob);
		handleElementNode(sapJob, nodeAttributesMap);
		setNodeChildAttributesMap(sapJob, nodeAttributesMap);
	}

	/**
	 * Attributes always go into the main map, even while a step's children are being collected
	 * into a step map.
	 */
	private void handleNodeAttributeMap(Node sapJob) {
		NamedNodeMap namedNodeMap = sapJob.getAttributes();
        if (namedNodeMap != null) {
            for (int i = 0; i < namedNodeMap.getLength(); i++) {
                Node item = namedNodeMap.item(i);
                String attributeName = item.getNodeName();
                String attribteValue = item.getNodeValue().trim();
                nodeAttributesMap.put(attributeName, Optional.of(attribteValue));
            }
        }
	}

	private void handleElementNode(Node sapJob, Map<String, Optional<String>> currentMap) {
		if (isNodeWithoutChilds(sapJob)) {
            String[] splittedName = sapJob.getNodeName().split(":");
            // For "sap:client" the key is "client"; for "a:b:c" only "b" is kept.
            String key = splittedName.length == 1 ? splittedName[0] : splittedName[1];
            String value = sapJob.getTextContent().trim();
            currentMap.put(key, Optional.of(value));
         }
	}

	private boolean isNodeWithoutChilds(Node sapJob) {
		// An element whose single child is another element also qualifies, and getTextContent then
		// returns that child's text.
		return sapJob.getNodeType() == Node.ELEMENT_NODE && sapJob.getChildNodes().getLength() == 1;
	}

	private void setNodeChildAttributesMap(Node sapJobNode, Map<String, Optional<String>> nodeAttributesMap) {
		if (sapJobNode.getNodeName().contains("stepmsg")) {
			handleSteps(sapJobNode);
		}

		// Children are walked even after handleSteps, so step values also land in the main map,
		// where a later step overwrites an earlier one.
		NodeList childNodes = sapJobNode.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node item = childNodes.item(i);
			setNodevaluesToMap(item, nodeAttributesMap);
		}
	}

	public Optional<String> getAttrValue(String attrName) {
		Optional<String> retVal = Optional.empty();
		if (nodeAttributesMap.containsKey(attrName)) {
			retVal = nodeAttributesMap.get(attrName);
		}
		return retVal;
	}
	
	private void handleSteps(Node sapJobNode) {
		Map<String, Optional<String>> currentStep = new HashMap<>();
		handleStepNode(sapJobNode, currentStep);

		for (String key : currentStep.keySet()) {
			// All keys of this step share one step number; HashMap iteration gives them no fixed
			// order.
			stepArgs.put(nextStepNumber, key, currentStep.get(key));
		}
		nextStepNumber++;
	}

	private void handleStepNode(Node sapJobNode, Map<String, Optional<String>> currentStep) {
		NodeList childNodes = sapJobNode.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node item = childNodes.item(i);
			setNodevaluesToMap(item, currentStep);
		}
	}

	public StepArgs getStepArgs() {
		return stepArgs;
	}
}
