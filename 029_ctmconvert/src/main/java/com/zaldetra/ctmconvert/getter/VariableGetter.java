/*
 * Builds a Variable by running a name getter and a value getter on the same XmlElement.
 */
package com.zaldetra.ctmconvert.getter;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.entities.Variable;

public class VariableGetter extends AbstractFromXmlGetter {
    private Getter nameGetter;
    private Getter valueGetter;

    public VariableGetter(Getter nameGetter, Getter valueGetter){
        this.nameGetter = nameGetter;
        this.valueGetter = valueGetter;
    }

    @Override
    public Object getValueImplementation(XmlElement element) {
        // Both getters must return Strings, or these casts throw ClassCastException.
        String name = (String) nameGetter.getValue(element);
        String value = (String) valueGetter.getValue(element);
        // The name gets a %% prefix: "DATE" becomes "%%DATE".
        Variable variable = new Variable("%%" + name, value);
        return variable;
    }
}
