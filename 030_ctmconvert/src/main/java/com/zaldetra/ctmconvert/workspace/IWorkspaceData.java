package com.zaldetra.ctmconvert.workspace;

import java.util.Map;

public interface IWorkspaceData {
     /**
      * Header name and attributes for the whole workspace, not per entity.
      */
     public String  getHeaderName();
     public Map<String, String>  getHeaderAttributes();

}
