package com.zaldetra.ctmconvert.workspace;

import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Element;

public interface IWorkspaceData {
     /**
      * Header name and attributes for the whole workspace, not per entity.
      */
     public String  getHeaderName();
     public Map<String, String>  getHeaderAttributes();

     /**
      * The root element of a draft of this workspace: the header name (DEFTABLE when none is set) with the header
      * attributes.
      */
     public default Element getRootElement() {
          try {
               String name = getHeaderName() == null || getHeaderName().isEmpty() ? "DEFTABLE" : getHeaderName();
               Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement(name);
               if (getHeaderAttributes() != null) {
                    getHeaderAttributes().forEach(root::setAttribute);
               }
               return root;
          } catch (ParserConfigurationException e) {
               throw new IllegalStateException(e);
          }
     }

}
