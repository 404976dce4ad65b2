/*
 * Rule that holds an ordered list of child rules, forming a tree whose nodes are addressed by name
 * paths. It can be built empty, deep-copied, or parsed from XML against a metadata container.
 * Parsing keeps only the children that the metadata names, and drops any that come out empty.
 * toXmlElement turns the tree back into RULE_CONTAINER elements.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RulesContainer extends Rule {
    static final String XML_TAG_RULE_CONTAINER = "RULE_CONTAINER";
    ArrayList<Rule> ruleList;

    public RulesContainer(final String name) {
        super(name);
        ruleList = new ArrayList<>();
    }

    /**
     * Deep copy, in which each child is copied through its own copy(), so edits to the copy never
     * reach the source tree.
     */
    public RulesContainer(final RulesContainer rule) {
        super(rule.name);
        init();
        for (final Rule child : rule.ruleList) {
            ruleList.add(child.copy());
        }
    }

    private void init() {
        ruleList = new ArrayList<>();
    }

    /**
     * A null argument returns with ruleList never assigned, and an empty NAME sets it to null, so
     * in both cases no children exist. A child is kept only if the metadata holds a rule of its
     * name. A RULE_CONTAINER child is recursed into only when that metadata rule is itself a
     * container, and children that end up empty are dropped.
     */
    public RulesContainer(final RulesContainer metaDataRule, final XmlElement ruleElement) {
        if (ruleElement == null || metaDataRule == null) {
            return;
        }
        final String ruleName = ruleElement.getAttribute("NAME");
        if (ruleName.isEmpty()) {
            ruleList = null;
            return;
        }
        name = ruleName;
        init();
        final List<XmlElement> rulesElements = ruleElement.getDirectchildsElementbyName(new String[]{"RULE", XML_TAG_RULE_CONTAINER});
        for (final XmlElement childElement : rulesElements) {
            Rule newRule = null;
            if (metaDataRule.hasRule(getRuleName(childElement))) {
                final Rule childMetaDataRule = metaDataRule.getRule(getRuleName(childElement));
                if (childElement.getTagName().equals("RULE")) {
                    newRule = new Rule(childMetaDataRule, childElement);
                } else if (childElement.getTagName().equals(XML_TAG_RULE_CONTAINER) && childMetaDataRule instanceof RulesContainer) {
                    newRule = new RulesContainer((RulesContainer) childMetaDataRule, childElement);
                }
                if (newRule != null && !newRule.isEmpty()) {
                    add(newRule);
                }
            }
        }
    }

    @Override
    public Rule copy() {
        return new RulesContainer(this);
    }

    /**
     * Linear search in which the first child with an equal name wins.
     */
    public Rule getRule(final String ruleName) {
        for (final Rule rule : ruleList) {
            if (rule.getName().equals(ruleName)) {
                return rule;
            }
        }
        return null;
    }

    public boolean hasRule(final String... rulePath) {
        final Rule rule = getRule(rulePath);
        return rule != null;
    }

    /**
     * Walks one segment per level, e.g. ("A", "B") finds child A, then B inside it. An empty path,
     * or a non-container partway along the path, yields null.
     */
    public Rule getRule(final String... rulePath) {
        if (rulePath.length == 0) {
            return null;
        }
        if (rulePath.length == 1) {
            return getRule(rulePath[0]);
        }
        final Rule child = getRule(rulePath[0]);
        if (!(child instanceof RulesContainer)) {
            return null;
        }
        return ((RulesContainer) child).getRule(Arrays.copyOfRange(rulePath, 1, rulePath.length));
    }

    /**
     * A null child is ignored and duplicate names are not checked.
     */
    public void add(final Rule childRule) {
        if (childRule == null) {
            return;
        }
        ruleList.add(childRule);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("name : ").append(name).append("\t");
        builder.append("type : ").append(getDataType()).append("\n");
        builder.append("___________________________________").append("\n");
        for (final Rule rule : ruleList) {
            builder.append(rule).append("\n");
        }
        builder.append("\n");
        return builder.toString();
    }

    @Override
    public Element toXmlElement(final Document doc) {
        final Element ruleElement = doc.createElement(XML_TAG_RULE_CONTAINER);
        if (isEmpty()) {
            return null;
        }
        ruleElement.setAttribute("NAME", getName());
        for (final Rule item : ruleList) {
            final Element itemElement = item.toXmlElement(doc);
            if (itemElement != null) {
                ruleElement.appendChild(itemElement);
            }
        }
        return ruleElement;
    }

    @Override
    RuleDataType getDataType() {
        return RuleDataType.RULES_CONTAINER;
    }

    /**
     * Returns the live list, so changes made through it alter this container.
     */
    public ArrayList<Rule> getContent() {
        return ruleList;
    }
}
