/*
 * Builds the assessment tree and the detail text for converted entities. getDefaultTreeModel goes
 * through each type in ZenaGlobals.XML_TARGET_TAG_TYPES_TO_FILE_NAME that has a document in
 * EntitiesDefinitionsManager and reads every DEFINITION in it. It groups the entity elements by
 * tag name under count-labelled nodes and builds one node per entity through getChildNode. When a
 * node is selected, getJobInfo renders its element's attributes and leaf children as aligned
 * name/value rows. Description nodes come from the reader created in initSourceData.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZenaAssessmentReport extends AbstractAssessmentReport {

  private final String zenaEntitiesTitle = "Entities Data";

  private AssessmentXMLDescriptionReader m_DescriptionXMLReader;

  public ZenaAssessmentReport(String pathName, String descriptionXMLFileName, String optionalFile) {
    super(pathName, descriptionXMLFileName, optionalFile);
  }

  @Override
  protected void initSourceData(String pathName, String descriptionXmlFileName, String optionalFile) {
    // Only the description file name and the vendor name from Params are used; the path and
    // optional file arguments are ignored.
    m_DescriptionXMLReader = new AssessmentXMLDescriptionReader(descriptionXmlFileName, Params.instance().getVendorName());
  }

  @Override
  protected DefaultMutableTreeNode getDefaultTreeModel() {

    EntitiesDefinitionsManager.destroy();

    DefaultMutableTreeNode root = new DefaultMutableTreeNode(Params.instance().getDatasourceName());
    DefaultMutableTreeNode zenaEntities = new DefaultMutableTreeNode(zenaEntitiesTitle);
    for (String type : ZenaGlobals.XML_TARGET_TAG_TYPES_TO_FILE_NAME.keySet()) {
      Document dataDocument = EntitiesDefinitionsManager.instance().getDocumentByType(type);
      if (dataDocument != null) {
        NodeList typeDataList = dataDocument.getElementsByTagName("DEFINITION");
        HashMap<String, DefaultMutableTreeNode> entityTypeToTree = new HashMap<>();
        for (int index = 0; index < typeDataList.getLength(); index++) {
          // The entity is taken to be the next sibling of the first child of each DEFINITION, cast
          // to Element.
          Element entity = (Element) ((Element) typeDataList.item(index)).getFirstChild().getNextSibling();
          String tagName = entity.getTagName();
          DefaultMutableTreeNode parent = entityTypeToTree.get(tagName);
          if (parent == null) {
            parent = new DefaultMutableTreeNode(tagName);
          }
          entityTypeToTree.put(tagName, parent);
          parent.add(getChildNode(entity));
        }
        // A type with three JOB and two AGENT entities becomes "type (5)" with children "JOB (3)"
        // and "AGENT (2)". With only three JOB entities, the "JOB (3)" node stands in for the type
        // node. A document with no DEFINITION still adds a bare node named after the type, with no
        // count.
        DefaultMutableTreeNode typeData = new DefaultMutableTreeNode(type);
        int typeDataChildCount = 0;
        for (String subType : entityTypeToTree.keySet()) {
          DefaultMutableTreeNode subTypeNode = entityTypeToTree.get(subType);
          int subTypeChildCount = subTypeNode.getChildCount();
          typeDataChildCount = typeDataChildCount + subTypeChildCount;
          subTypeNode.setUserObject(subType + " (" + subTypeChildCount + ")");
          if (entityTypeToTree.size() == 1) {
            typeData = subTypeNode;
          } else {
            typeData.add(subTypeNode);
          }
        }
        if (entityTypeToTree.size() > 1) {
          typeData.setUserObject(type + " (" + typeDataChildCount + ")");
        }
        zenaEntities.add(typeData);
      }
    }
    root.add(zenaEntities);
    return root;
  }

  /**
   * Only child elements that themselves contain elements become tree nodes. Elements holding just
   * text or attributes are shown through getJobInfo instead.
   */
  private DefaultMutableTreeNode getChildNode(Element parent) {
    DefaultMutableTreeNode toRet = new ZenaAssessmentTreeNode(parent);
    if (parent.hasChildNodes()) {
      NodeList children = parent.getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        if (children.item(i).getNodeType() == Node.ELEMENT_NODE && hasChildNodes((Element) children.item(i))) {
          toRet.add(getChildNode((Element) children.item(i)));
        }
      }
    }
    return toRet;
  }

  /**
   * Returns true as soon as any child is an element; text, comment and other node types do not
   * count.
   */
  private boolean hasChildNodes(Element node) {
    boolean toRet = false;
    if (node.hasChildNodes()) {
      NodeList children = node.getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
          toRet = true;
        }
      }
    }
    return toRet;
  }

  @Override
  protected String getJobInfo(String messageID) {
    return null;
  }

  @Override
  protected String getJobInfo(DefaultMutableTreeNode node) {
    // Root and group nodes are plain DefaultMutableTreeNodes, so selecting one yields null.
    if (node instanceof ZenaAssessmentTreeNode) {
      return getJobInfo(((ZenaAssessmentTreeNode) node).getDataElement(), "");
    } else {
      return null;
    }
  }

  /**
   * Each row pads the name to 40 characters, then adds a tab, a colon and the value. Nested blocks
   * indent by four more spaces per level.
   */
  private String getJobInfo(Element entity, String tab) {
    StringBuilder jobInfo = new StringBuilder();
    NamedNodeMap attributs = entity.getAttributes();
    for (int index = 0; index < attributs.getLength(); index++) {
      Node attribut = attributs.item(index);
      jobInfo.append(String.format("%s%-40s\t: %s%s", tab, attribut.getNodeName(), attribut.getNodeValue(), "\n"));
    }
    // For AGENT elements, an extra OS TYPE row is read from the agent table row found by the NAME
    // attribute. The row is skipped when no table row is found.
    if (entity.getNodeName().equals("AGENT")) {
      IAttrHolder agentTableRow = EntitiesDefinitionsManager.instance().getAgentTableRow(entity.getAttribute("NAME"));
      if (agentTableRow != null) {
        jobInfo.append(String.format("%s%-40s\t: %s%s", tab, "OS TYPE", agentTableRow.getAttr("ostype"), "\n"));
      }
    }

    NodeList children = entity.getChildNodes();
    for (int index = 0; index < children.getLength(); index++) {
      // Children that have element children are skipped here, because they already appear as their
      // own tree nodes.
      if (children.item(index).getNodeType() == Node.ELEMENT_NODE && !hasChildNodes((Element) children.item(index))) {
        Element child = (Element) children.item(index);
        // A child with exactly one text node prints as one row. Any other leaf, such as an empty
        // element or one with only attributes, prints its tag name followed by its own attributes
        // one level deeper.
        if (child.getChildNodes().getLength() == 1 && child.getChildNodes().item(0).getNodeType() == Node.TEXT_NODE) {
          jobInfo.append(String.format("%s%-40s\t: %s%s", tab, child.getTagName(), child.getChildNodes().item(0).getTextContent(), "\n"));
        } else {
          jobInfo.append(tab + child.getTagName() + "\n" + getJobInfo(child, tab + "    "));
        }
      }
    }
    return jobInfo.toString();
  }

  @Override
  protected ArrayList<String> getDescriptionTypeLookNodes() {
    ArrayList<String> toRet = new ArrayList<>();
    toRet.add(zenaEntitiesTitle);
    return toRet;
  }

  @Override
  protected ArrayList<String> getDescriptionTypeSplitLookNodes() {
    return new ArrayList<String>();
  }

  @Override
  protected ArrayList<String> getSelectionList(String parentNodeID) {
    return null;
  }

  @Override
  protected HashMap<String, String> getDescriptionNodes() {
    LinkedHashMap<String, String> descriptionMap_NodeName_NodeDesc = m_DescriptionXMLReader.getNodeNameNodeDescriptionMap();
    return descriptionMap_NodeName_NodeDesc;
  }

  @Override
  protected String getJobInfoFromSelectionList(String messageID) {
    return null;
  }

}
