/*
 * Base for Data objects that keep their attributes in a SimpleAttributes list seeded with a
 * DATA_TYPE attribute whose value comes from getDataType.
 */
package com.zaldetra.ctmconvert.dataObject;

import com.zaldetra.ctmconvert.dataObject.entities.Attribute;
import com.zaldetra.ctmconvert.dataObject.entities.SimpleAttributes;

public abstract class AbstractData implements Data {
    public static final String DATA_TYPE = "DATA_TYPE";

    protected SimpleAttributes data = new SimpleAttributes();

    public AbstractData() {
        // getDataType runs here before subclass field initialisers, so it must return its value
        // without using instance fields.
        add(Attribute.from(DATA_TYPE, this.getDataType()));
    }

    public AbstractData(Iterable<IAttribute> attributes) {
        // this() adds DATA_TYPE first, so passing two attributes gives size() 3; duplicate
        // attributes are kept.
        this();
        addAll(attributes);

    }

    @Override
    public Attributes getAttributes() {
        return data;
    }

    public void add(IAttribute attribute) {
        data.add(attribute);

    }

    public int size() {
        return (int) data.stream().count();
    }

    public void addAll(Iterable<IAttribute> toAdd) {
        for (IAttribute attr : toAdd)
            data.add(attr);
    }

    @Override
    public String toString() {
        return "AbstractData [data=" + data + "]";
    }

}
