package com.zaldetra.ctmconvert.workspace;

import java.util.Map;

/**
* An implemantation of <code>IWorkspaceData</code> defining the
* attributes and behavior data for the entire workspace
* @see <code>IWorkspaceData</code>
*/
public class WorkspaceData implements IWorkspaceData {

     private String  headerName;
     private Map<String, String>  headerAttributes;
     
     /**
      * The map is kept as given and returned as is, so changes made by the caller show through.
      */
     public WorkspaceData(String headerName, Map<String, String>  headerAttributes)
     {
          this.headerName = headerName;
          this.headerAttributes = headerAttributes;
     }
     
     
	/**
	 * @return the headerName
	 */
	@Override
	public String getHeaderName() {
		return headerName;
	}


	/**
	 * @return the headerAttributes
	 */
	@Override
	public Map<String, String>  getHeaderAttributes() {
		return headerAttributes;
	}

}
