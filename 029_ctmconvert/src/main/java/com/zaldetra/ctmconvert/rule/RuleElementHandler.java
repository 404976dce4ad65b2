/*
 * Builds an object graph from an XML rule tree by reflection. createObjectFromXml reads the
 * ClassName attribute. Script class names go to ScriptRuleElementHandler; for any other name, the
 * element's tag and the name pick a class, and its first public constructor is used, with each
 * parameter filled by its declared type. A String comes from an attribute named like the
 * parameter, a Workspace from Context, a List from all direct children, and a Subject from a
 * SUBJECT child or an IdentitySubject. Any other type is built recursively from a matching child,
 * and repeated types consume successive children.
 */
package com.zaldetra.ctmconvert.rule;

import com.zaldetra.ctmconvert.Context;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.exception.ChildElementNotFoundException;
import com.zaldetra.ctmconvert.exception.FailedToCreateStringParameterException;
import com.zaldetra.ctmconvert.exception.RuleClassNotFoundException;
import com.zaldetra.ctmconvert.subject.IdentitySubject;
import com.zaldetra.ctmconvert.workspace.Workspace;

import java.lang.reflect.Constructor;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;

public class RuleElementHandler {
    /**
     * These qualified names are compared in createParameter against parameter.getType().getName().
     */
    private static final String COM_BMC_CTMCONVERT_SUBJECT_SUBJECT = "com.zaldetra.ctmconvert.subject.Subject";
    protected static final String JAVA_UTIL_LIST = "java.util.List";
    protected static final String COM_BMC_CTMCONVERT_WORKSPACE_WORKSPACE = "com.zaldetra.ctmconvert.workspace.Workspace";
    protected static final String DEFAULT_PACKAGE_PREFIX = "com.zaldetra.ctmconvert";
    protected static final String DOT = ".";
    /**
     * Names the class to build, relative to the package chosen by the element's tag.
     */
    protected static final String CLASS_NAME_ATTRIBUTE = "ClassName";
    protected static final String JAVA_LANG_STRING = "java.lang.String";

    public Object createObjectFromXml(XmlElement ruleElement) throws Exception {
        String className = getClassName(ruleElement);
        // Class names that ScriptRuleElementHandler claims skip the constructor lookup and
        // parameter building entirely.
        if (ScriptRuleElementHandler.isBelong(className)) {
            ScriptRuleElementHandler scriptRuleElementHandler = getScriptHandler();
            return scriptRuleElementHandler.getObject(ruleElement);
        }

        String elementTag = ruleElement.getTagName();

        // The tag picks the package, and it is also the name that parent elements use to find this
        // element as a child.
        Constructor<?> constructor = getConstractorFromClassPath(elementTag, className);

        List<Object> parameterList = createParametersListForCtor(constructor, ruleElement);

        // Arguments are in constructor declaration order because createParametersListForCtor walks
        // getParameters in that order.
        return constructor.newInstance(parameterList.toArray());
    }

    /**
     * Returns a fresh handler on each call; because the method is package-visible, a subclass in
     * this package can replace it.
     */
    ScriptRuleElementHandler getScriptHandler() {
        return new ScriptRuleElementHandler();
    }

    protected Constructor<?> getConstractorFromClassPath(String elementTag, String className) throws RuleClassNotFoundException {
        // Tag "Getter" with ClassName "SubElementGetter" resolves to
        // com.zaldetra.ctmconvert.getter.SubElementGetter. Only the tag is lower-cased; the class name
        // keeps its case.
        String packagePath = DEFAULT_PACKAGE_PREFIX + DOT + elementTag.toLowerCase();
        String classPath = packagePath + DOT + className;

        Constructor<?> constructor = null;
        try {
            Class<?> classData = Class.forName(classPath);
            // The target class needs exactly one public constructor: getConstructors has no
            // guaranteed order, and when it returns none this index throws
            // ArrayIndexOutOfBoundsException.
            constructor = classData.getConstructors()[0];
        }
        catch (ClassNotFoundException e) {
            // Only ClassNotFoundException is turned into RuleClassNotFoundException; other errors
            // from forName propagate unchanged.
            throw new RuleClassNotFoundException(elementTag, className);
        }
        return constructor;
    }

    protected String getClassName(XmlElement ruleElement) {
        String className = ruleElement.getAttribute(CLASS_NAME_ATTRIBUTE);
        return className;
    }

    private List<Object> createParametersListForCtor(Constructor<?> constructor, XmlElement ruleElement) throws Exception {
        Parameter[] ctorParameters = constructor.getParameters();
        List<Object> retParameterList = new ArrayList<>();
        for (Parameter parameter : ctorParameters) {
            // Counts the earlier arguments that are instances of this type, so repeated types take
            // successive children. For (String name, Getter a, Getter b), a sees a count of 0 and
            // gets the first GETTER child, and b sees 1 and gets the second.
            int instanceNumber = getExpectedXmlElementInstanceNumber(parameter, retParameterList);
            Object object = createParameter(parameter, ruleElement, instanceNumber);
            retParameterList.add(object);
        }

        return retParameterList;
    }

    /**
     * isInstance also counts subclasses of the parameter type and never counts a null argument.
     */
    public int getExpectedXmlElementInstanceNumber(Parameter parameter, List<Object> retParameterList) {
        int instanceNumber = 0;
        for (Object object : retParameterList) {
            if (parameter.getType().isInstance(object)) {
                instanceNumber++;
            }
        }
        return instanceNumber;
    }

    protected Object createParameter(Parameter parameter, XmlElement ruleElement, int instanceNumber) throws Exception {
        Object retObject = null;
        // The switch compares exact type names, so subtypes of these types fall to default and are
        // built from a child element.
        String typeName = parameter.getType().getName();
        switch (typeName) {
            case JAVA_LANG_STRING:
                retObject = stringHandler(parameter, ruleElement);
                break;
            case COM_BMC_CTMCONVERT_WORKSPACE_WORKSPACE:
                retObject = workspaceHandler();
                break;
            case JAVA_UTIL_LIST:
                retObject = javaListHandler(ruleElement);
                break;
            case COM_BMC_CTMCONVERT_SUBJECT_SUBJECT:
                retObject = subjectHandler(ruleElement, typeName, instanceNumber);
                break;
            default:
                // Example: a parameter of type Getter looks for a direct child tagged GETTER. That
                // child's tag lower-cases to the getter package when it is resolved.
                XmlElement childRuleElement = getChildRuleElementByTypeName(ruleElement, typeName, instanceNumber);
                retObject = createObjectFromXml(childRuleElement);
                break;
        }
        return retObject;
    }

    /**
     * A missing SUBJECT child yields an IdentitySubject instead of an error; any other exception
     * still propagates.
     */
    public Object subjectHandler(XmlElement ruleElement, String typeName, int instanceNumber) throws Exception {
        Object retObject;
        try {
            XmlElement childRuleElement = getChildRuleElementByTypeName(ruleElement, typeName, instanceNumber);
            retObject = createObjectFromXml(childRuleElement);
        } catch (ChildElementNotFoundException e) {
            retObject = new IdentitySubject();
        }
        return retObject;
    }

    // JAVA_UTIL_LIST handling: builds an object from every direct child element
    private Object javaListHandler(XmlElement ruleElement) throws Exception {
        // Every direct child is built, whatever its tag, in the order getAllDirectchildsElement
        // returns. instanceNumber is not used, so each List parameter receives objects for all the
        // children.
        List<XmlElement> childsElement = ruleElement.getAllDirectchildsElement();
        ArrayList<Object> result = new ArrayList<>();
        for (XmlElement element: childsElement) {
            result.add(createObjectFromXml(element));
        }
        return result;
    }

    protected XmlElement getChildRuleElementByTypeName(XmlElement ruleElement, String typeName, int instanceNumber) {
        String className = getClassNameFromTypeName(typeName);
        String tagName = getTagNameFromClassName(className);
        List<XmlElement> directchildsElement = ruleElement.getDirectchildsElementbyName(tagName);
        // instanceNumber is zero-based: with two matching children, 0 and 1 succeed and 2 throws
        // ChildElementNotFoundException.
        if (directchildsElement.isEmpty() || directchildsElement.size() <= instanceNumber)
            throw new ChildElementNotFoundException(tagName, ruleElement.getTagName());

        return directchildsElement.get(instanceNumber);
    }

    protected String stringHandler(Parameter parameter, XmlElement ruleElement) {
        // The parameter's reflective name must match an attribute. For example,
        // StringRegexGetter(String regexPattern) reads a regexPattern attribute, and a missing
        // attribute throws FailedToCreateStringParameterException.
        String attributeName = parameter.getName();
        if (!ruleElement.hasAttribute(attributeName))
            throw new FailedToCreateStringParameterException(parameter, ruleElement);
        String attributeValue = ruleElement.getAttribute(attributeName);
        return attributeValue;
    }

    protected Workspace workspaceHandler() {
        // Each Workspace parameter receives the workspace that Context holds at the moment of
        // construction.
        return Context.getWorkspace().getWorkspace();
    }

    protected String getClassNameFromTypeName(String typeName) {
        // Simple name from a qualified name: "com.zaldetra.ctmconvert.subject.Subject" gives "Subject".
        return splitByPatternAndReturnLast(typeName, "\\.");
    }

    protected String getTagNameFromClassName(String className) {
        // The lookahead splits before each upper-case letter without consuming it:
        // "SubElementGetter" gives Sub, Element, Getter, so the tag is "GETTER".
        String tagName = splitByPatternAndReturnLast(className, "(?=\\p{Upper})");

        return tagName.toUpperCase();
    }

    protected String splitByPatternAndReturnLast(String string, String patten) {
        // split drops trailing empty pieces, so an input made only of delimiters, such as ".",
        // gives an empty array, and then lastIndex is -1 and the indexing throws.
        String[] splitByUpperCase = string.split(patten);
        int lastIndex = splitByUpperCase.length - 1;
        String tagName = splitByUpperCase[lastIndex];
        return tagName;
    }
}
