/*
 * Holds a process element with a name derived from it, and pairs the process's declared variables
 * with the values its first policy assigns. Process variables give UID and NAME, policy variables
 * give UID and text, and getVariables joins them by UID into name/value pairs.
 */
package com.zaldetra.ctmconvert.zena.events;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.zena.ZenaDefs;
import com.zaldetra.ctmconvert.zena.utils.ZenaXmlUtils;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class ProcessDetails {
    private final String name;
    private final XmlElement data;

    public ProcessDetails(XmlElement data) {
        this(getJobName(data), data);
    }
    
    private static String getJobName(XmlElement data) {
    	return ZenaDefs.getSmartTableName(data.getElement()); 
    }

    public ProcessDetails(String name, XmlElement data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public XmlElement getData() {
        return data;
    }
    
    public String getUid() {
    	return getData().getAttribute("UID");
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Equality and hash use both data and name, whereas EventProcessRelation dedupes by name
        // alone.
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ProcessDetails other = (ProcessDetails) obj;
        if (data == null) {
            if (other.data != null)
                return false;
        } else if (!data.equals(other.data))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        return true;
    }
    
    List<Pair<String, String>> getProcessVariables()
    {
    	return ZenaXmlUtils.getVariablesFrom(data, variable -> new Pair<>(
    			 variable.getAttribute("UID"),
    			 variable.getAttribute("NAME")));
    }


    List<Pair<String, String>> getPolicyVariables()
    {
    	// Falls back to the null element when POLICIES or its first POLICY is absent, so
    	// getVariablesFrom always receives an element rather than null.
    	XmlElement policy = Optional
		    	.ofNullable(data.getFirstChildElementByName("POLICIES"))
		    	.map(policies -> policies.getFirstChildElementByName("POLICY"))
		    	.orElse(XmlElement.nullXmlElement);
    	
    	return ZenaXmlUtils.getVariablesFrom(policy, variable -> new Pair<>(
    			 variable.getAttribute("UID"),
    			 variable.getText()));
    }

    public List<Pair<String, String>> getVariables()
    {
    	List<Pair<String, String>> processVariables = getProcessVariables();
    	// Output follows policy order: with process variable (U1,X) and policy variables
    	// (U1,abc),(U9,v), the result is [(X,abc)]; U9 has no matching process variable, so
    	// mapByUid yields null and the filter drops it.
    	return getPolicyVariables()
				.stream()
				.map(variable -> this.mapByUid(variable, processVariables))
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
    }

	private Pair<String, String> mapByUid(Pair<String, String> policyVariable,
										  List<Pair<String, String>> processVariables) {
		// If several process variables share a UID, the first one in list order supplies the name.
		return processVariables.stream()
		   .filter(x -> x.getKey().equals(policyVariable.getKey()))
		   .findFirst()
		   .map(x -> new Pair<>(x.getValue(), policyVariable.getValue()))
		   .orElse(null);
	}
}
