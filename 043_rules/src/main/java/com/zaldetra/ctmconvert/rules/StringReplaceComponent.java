/*
 * Builds a string rule value from a selected format string whose {DELIMITER}, {PREFIX} and
 * {SUFFIX} placeholders are filled from three other string components. Each of the four helper
 * components, once set, registers a value-changed action that reruns resolveFormat. setData also
 * reruns it, so the stored value follows whichever input changed last. Helpers whose data type is
 * not STRING are ignored.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.Actionable;
import com.zaldetra.ctmconvert.base.DataRetrievable;

public class StringReplaceComponent extends GuiRuleComponent {

    private DataRetrievable optionsComponent;
    private DataRetrievable delimiterComponent;
    private DataRetrievable prefixComponent;
    private DataRetrievable suffixComponent;

    public StringReplaceComponent(DataRetrievable component, VersionRange version) {
        super(component, version);
    }

    /**
     * A non-STRING component is rejected silently, leaving any earlier component in place.
     */
    public void setOptionComponent(DataRetrievable component) {
        if (component.getDataType() != DataRetrievable.DataType.STRING)
            return;
        optionsComponent = component;
        component.addValueChangedAction(new Actionable() {

            @Override
            public void act() {
                resolveFormat();
            }
        });
    }

    public void setDelimiterComponent(DataRetrievable component) {
        if (component.getDataType() != DataRetrievable.DataType.STRING)
            return;
        delimiterComponent = component;
        component.addValueChangedAction(new Actionable() {

            @Override
            public void act() {
                resolveFormat();
            }
        });
    }

    public void setPrefixComponent(DataRetrievable component) {
        if (component.getDataType() != DataRetrievable.DataType.STRING)
            return;
        prefixComponent = component;
        component.addValueChangedAction(new Actionable() {

            @Override
            public void act() {
                resolveFormat();
            }
        });
    }

    public void setsuffixComponent(DataRetrievable component) {
        if (component.getDataType() != DataRetrievable.DataType.STRING)
            return;
        suffixComponent = component;
        component.addValueChangedAction(new Actionable() {

            @Override
            public void act() {
                resolveFormat();
            }
        });
    }

    // Fills the selected format's placeholders with the delimiter, prefix and suffix values
    private void resolveFormat() {
        // Nothing is stored until an options component exists and holds a String selection.
        if (optionsComponent == null)
            return;
        Object selecteddata = optionsComponent.getData();
        if (selecteddata == null || selecteddata instanceof String == false)
            return;
        String formaString = (String) selecteddata;
        String delString = "{DELIMITER}";
        String preString = "{PREFIX}";
        String sufString = "{SUFFIX}";
        String del = null;
        String prefix = null;
        String suffix = null;
        if (delimiterComponent != null && delimiterComponent.getData() instanceof String)
            del = (String) delimiterComponent.getData();
        if (prefixComponent != null && prefixComponent.getData() instanceof String)
            prefix = (String) prefixComponent.getData();
        if (suffixComponent != null && suffixComponent.getData() instanceof String)
            suffix = (String) suffixComponent.getData();
        // All three values must be present as strings; until then the previously stored value
        // stays.
        if (del == null || prefix == null || suffix == null)
            return;
        String item = formaString.replace(delString, del);
        // An empty prefix also drops the first del.length() characters when the format uses the
        // delimiter, so "{PREFIX}{DELIMITER}ID{DELIMITER}{SUFFIX}" with delimiter "_", prefix ""
        // and suffix "S" becomes "_ID_{SUFFIX}", then "ID_{SUFFIX}", then "ID_S".
        if (prefix.isEmpty()) {
            item = item.replace(preString, "");
            if (((String) selecteddata).contains(delString))
                item = item.substring(del.length(), item.length());
        } else
            item = item.replace(preString, prefix);
        // Mirrors the prefix case, trimming del.length() characters from the end when the suffix
        // is empty and the format uses the delimiter.
        if (suffix.isEmpty()) {
            item = item.replace(sufString, "");
            if (((String) selecteddata).contains(delString))
                item = item.substring(0, item.length() - del.length());
        } else
            item = item.replace(sufString, suffix);
        // Calls the superclass directly, so the result is stored without re-entering this class's
        // setData override.
        super.setData(item);
    }

    @Override
    public void setActive(Boolean active) {
        super.setActive(active);
        optionsComponent.setActive(active);
        delimiterComponent.setActive(active);
        prefixComponent.setActive(active);
        suffixComponent.setActive(active);
    }

    @Override
    public void setData(Object obj) {
        // The incoming value is stored first, then replaced by the resolved format whenever
        // resolveFormat has all its inputs.
        super.setData(obj);
        resolveFormat();
    }

    @Override
    public Object getData() {
        return super.getData();
    }
}
