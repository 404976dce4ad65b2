package com.zaldetra.ctmconvert.zena;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;

public class ZenaAssessmentTreeNode extends DefaultMutableTreeNode {

  private static final long serialVersionUID = 1L;

  private Element data;

  /**
   * Creates a tree node for the given element.
   *
   * @param data the element shown by this node
   */
  public ZenaAssessmentTreeNode(Element data) {
    this.data = data;
    // The label is fixed when the node is created. Later changes to the element do not update it.
    setUserObject(toString());
  }

  /**
   * Example: a job named J1 with UID 42 shows as "J1 [UID#42]". If the name equals the UID, or
   * there is no UID, the label is "NAME [tag]", or just the tag when NAME is empty.
   */
  @Override
  public String toString() {
    String name = null;
    if (this.data.hasAttribute("UID")) {
      String origName = ZenaDefs.extractJobName(data);

      // display object ID only if different from name attribute
      if (!origName.equals(this.data.getAttribute("UID"))) {
        name = String.format("%s [%s#%s]", origName, "UID", this.data.getAttribute("UID"));
      }
    }
    if (name == null || name.isEmpty()) {
      String origName = data.getAttribute("NAME");
      if (origName == null || origName.isEmpty()) {
        name = this.data.getTagName();
      } else {
        name = String.format("%s [%s]", origName, this.data.getTagName());
      }
    }
    return name;
  }

  public Element getDataElement() {
    return data;
  }
}
