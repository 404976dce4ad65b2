package com.zaldetra.toolbox.compare.xml_compare;

import com.zaldetra.toolbox.compare.xml_compare.changes.AttributeAddChange;
import com.zaldetra.toolbox.compare.xml_compare.changes.AttributeRemovedChange;
import com.zaldetra.toolbox.compare.xml_compare.changes.AttributeValueChanged;
import com.zaldetra.toolbox.compare.xml_compare.changes.ElementAddChange;
import com.zaldetra.toolbox.compare.xml_compare.changes.ElementRemovedChange;
import com.zaldetra.toolbox.compare.xml_compare.changes.ElementUnorderedChange;
import com.zaldetra.toolbox.compare.xml_compare.changes.XmlChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class XmlCompare {
    private LinkedHashMap<String, String> elementIdentifiersMap;
    private List<XmlChange> changeList = new ArrayList<>();
    private List<String> orderdTags;
    private IgnoreHandler ignoreHandler;

    public XmlCompare() {
        this.elementIdentifiersMap = new LinkedHashMap<>();
        this.ignoreHandler = new AttributeNameIgnoreHandler();
        this.orderdTags = new ArrayList<>();
    }

    public void putAllOrderdTags(ArrayList<String> orderdTags) {
        this.orderdTags.addAll(orderdTags);
    }

    public void addOrderdTag(String orderdTagName) {
        orderdTags.add(orderdTagName);
    }

    public void putAllElementIdentifiers(Map<String, String> elementIdentifiersMap) {
        this.elementIdentifiersMap.putAll(elementIdentifiersMap);
    }

    public void setIgnoreHandler(IgnoreHandler ignoreHandler) {
        this.ignoreHandler = ignoreHandler;
    }

    /**
     * Both streams are closed by try-with-resources even when parsing fails. Changes are appended
     * to the list kept by this instance, so comparing again adds to the earlier results.
     */
    public void compare(File file1, File file2) throws SAXException, IOException, ParserConfigurationException {
        try (InputStream inputstream1 = new FileInputStream(file1);
                InputStream inputstream2 = new FileInputStream(file2)) {
            compare(inputstream1, inputstream2);
        }
    }

    /**
     * Identifiers and ordered tags should be registered before calling compare, because the roots
     * are loaded and matched here.
     */
    public void compare(InputStream inputStream1, InputStream inputStream2)
            throws SAXException, IOException, ParserConfigurationException {
        XmlElement draft1 = getRootElement(inputStream1);
        XmlElement draft2 = getRootElement(inputStream2);
        compare2xmlElements(draft1, draft2);
    }

    private XmlElement getRootElement(InputStream inputStream)
            throws SAXException, IOException, ParserConfigurationException {
        // A new loader is built for each document from the identifier map as it stands at this
        // moment.
        XmlLoader loader = new XmlLoader(elementIdentifiersMap);
        loader.loadFile(inputStream);
        return loader.getElement();

    }

    public interface ChangeHandelr {
        public void handleChange(XmlChange change);
    }

    /**
     * The handler receives the changes in the order they were recorded.
     */
    public void forEachChange(ChangeHandelr handler) {
        for (XmlChange xmlChange : changeList) {
            handler.handleChange(xmlChange);

        }
    }

    private void compare2xmlElements(XmlElement element1, XmlElement element2) {
        if ((element1 == null) || (element2 == null)) {
            Logger.instance().add("undefined element");
            return;
        }
        // Elements with different tags are only logged. Attribute comparison then returns early,
        // but the children are still compared.
        if (!hasSameTagName(element1, element2)) {
            Logger.instance().add("cannot  comapre   2 diffrent elements :   " + element1.getTagName() + " and  "
                    + element2.getTagName() + " in path : ");
        }
        Logger.instance().add("compare " + element1.getTagName() + ":" + element1.getIdentifier());
        compareAttributes(element1, element2);
        compareChildren(element1, element2);

    }

    private boolean hasSameTagName(XmlElement element1, XmlElement element2) {
        return element1.getTagName().equals(element2.getTagName());
    }

    private void compareAttributes(XmlElement element1, XmlElement element2) {
        if (!hasSameTagName(element1, element2)) {
            return;
        }
        AttributesComperator attributesComperator = new AttributesComperator(element1.getAttributesValues(),
                element2.getAttributesValues());
        Map<String, String> onlyOn1attributes = attributesComperator.getOnlyOn1();
        Map<String, String> onlyOn2attributes = attributesComperator.getOnlyOn2();

        for (Map.Entry<String, String> attribute : onlyOn1attributes.entrySet()) {
            String attributeName = attribute.getKey();
            String attributeValue = attribute.getValue();
            AttributeRemovedChange attributeRemoved = new AttributeRemovedChange(element1, element2, attributeName,
                    attributeValue);
            insertChange(attributeRemoved);

        }
        for (Map.Entry<String, String> attribute : onlyOn2attributes.entrySet()) {
            String attributeName = attribute.getKey();
            String attributeValue = attribute.getValue();
            XmlChange attributeAdd = new AttributeAddChange(element1, element2, attributeName, attributeValue);
            insertChange(attributeAdd);

        }

        List<XMLAttributeChange> changes = attributesComperator.getAttributeChanges();
        for (XMLAttributeChange attributeChange : changes) {
            String attributeName = attributeChange.getAttributeName();
            String attributeValue1 = attributeChange.getFirstValue();
            String attributeValue2 = attributeChange.getSecondValue();
            XmlChange attributeChanged = new AttributeValueChanged(element1, element2, attributeName, attributeValue1,
                    attributeValue2);
            insertChange(attributeChanged);

        }

    }

    /**
     * A change the handler marks as ignored is dropped and never stored.
     */
    private void insertChange(XmlChange change) {
        boolean isIgnore = ignoreHandler.isChangeNeedToBeIgnored(change);
        if (!isIgnore) {
            changeList.add(change);
        }

    }

    private void compareChildren(XmlElement element1, XmlElement element2) {
        Logger.instance().add("CompareChilds ");
        HashSet<String> unionTags = new HashSet<>();
        unionTags.addAll(element1.getChildsTags());
        unionTags.addAll(element2.getChildsTags());
        List<XmlElement> childList1 = element1.getAllDirectchildsElement();
        List<XmlElement> childList2 = element2.getAllDirectchildsElement();
        // unionTags is a HashSet, so tags are visited in hash order rather than document order.
        // Changes from different tags follow that order. Within one tag, the order is removals,
        // then additions, then unordered changes, then the recursive changes of matched pairs.
        for (String tagName : unionTags) {
            // Children are grouped by tag, so an element is only ever matched against siblings
            // with the same tag name.
            List<XmlElement> orederdChildList1 = childList1.stream().sequential()
                    .filter(element -> element.getTagName().equals(tagName)).collect(Collectors.toList());
            List<XmlElement> orederdChildList2 = childList2.stream().sequential()
                    .filter(element -> element.getTagName().equals(tagName)).collect(Collectors.toList());

            LinkedHashMap<XmlElement, XmlElement> corespondedElementsMap = findCorespondedElements(orederdChildList1,
                    orederdChildList2);
            Logger.instance().add("corespondedElementsMap");
            Logger.instance().add("Childs : " + corespondedElementsMap.size());
            List<XmlElement> onlyOn1 = orederdChildList1.stream()
                    .filter(element -> !corespondedElementsMap.containsKey(element)).collect(Collectors.toList());

            for (XmlElement xmlElement : onlyOn1) {
                XmlChange removedChange = new ElementRemovedChange(element1, element2, xmlElement);
                insertChange(removedChange);
            }

            // Matched values come from the second list itself, so this keeps only the unmatched
            // elements of the second document.
            List<XmlElement> onlyOn2 = orederdChildList2.stream().sequential()
                    .filter(element -> !corespondedElementsMap.values().contains(element))
                    .collect(Collectors.toList());
            for (XmlElement xmlElement : onlyOn2) {
                XmlChange addedChange = new ElementAddChange(element1, element2, xmlElement);
                insertChange(addedChange);

            }

            // Out-of-order detection runs for every tag, but it is only recorded for tags listed
            // as ordered.
            ArrayList<XmlElement> unOrdererdElementList = getUnorderedElements(corespondedElementsMap,
                    orederdChildList2);

            if (isNeedToBeOrdered(tagName)) {
                for (XmlElement xmlElement : unOrdererdElementList) {
                    XmlChange unOrederedChange = new ElementUnorderedChange(element1, element2, xmlElement);
                    insertChange(unOrederedChange);
                }

            }

            for (XmlElement xmlElement : corespondedElementsMap.keySet()) {
                if (xmlElement == null) {
                    continue;
                }
                compare2xmlElements(xmlElement, corespondedElementsMap.get(xmlElement));
            }

        }

    }

    private ArrayList<XmlElement> getUnorderedElements(LinkedHashMap<XmlElement, XmlElement> corespondedElementsMap,
            List<XmlElement> orederdChildList2) {
        // -2 marks that no element has been visited yet
        int lastIndexInSecondList = -2;
        ArrayList<XmlElement> unOrdererdElementList = new ArrayList<XmlElement>();
        for (XmlElement xmlElement : corespondedElementsMap.keySet()) {
            XmlElement correspondeddElement = corespondedElementsMap.get(xmlElement);
            int indexInSecondList = orederdChildList2.indexOf(correspondeddElement);
            if (lastIndexInSecondList == -2) {
                lastIndexInSecondList = indexInSecondList;
                continue;
            }
            // Only an element that sits before its immediate predecessor in the second list is
            // reported. For example, if the second-list indices in first-list order are 1, 2, 0,
            // only the element at index 0 is reported. If they are 2, 0, 1, only the element at
            // index 0 is reported, since 1 > 0.
            if (indexInSecondList < lastIndexInSecondList) {
                unOrdererdElementList.add(correspondeddElement);
            }
            lastIndexInSecondList = indexInSecondList;

        }
        return unOrdererdElementList;
    }

    private boolean isNeedToBeOrdered(String tagName) {
        if (orderdTags == null) {
            return false;
        }
        return orderdTags.contains(tagName);
    }

    private LinkedHashMap<XmlElement, XmlElement> findCorespondedElements(List<XmlElement> orederdChildList1,
            List<XmlElement> orederdChildList2) {
        ArrayList<XmlElement> tmplist = new ArrayList<>();
        tmplist.addAll(orederdChildList2);
        LinkedHashMap<XmlElement, XmlElement> ret = new LinkedHashMap<>();

        // each element of the second list can be matched only once
        orederdChildList1.stream().sequential().forEach(element -> {
            XmlElement correspondElmenet = findCorespondedElement(element, tmplist);
            if (correspondElmenet != null) {
                tmplist.remove(correspondElmenet);
                ret.put(element, correspondElmenet);
            }
        });
        return ret;
    }

    private XmlElement findCorespondedElement(XmlElement seekelement, List<XmlElement> list) {

        Optional<XmlElement> res = list.stream().sequential()
                .filter(element -> isCorrespond(element, seekelement)).findFirst();

        return res.orElse(null);

    }

    /**
     * An identifier decides the match only when both elements have one. Otherwise the full
     * attribute maps must be equal, in any order. A child whose attributes changed and that has no
     * identifier therefore gets no partner, and it shows up as removed plus added rather than as
     * attribute changes.
     */
    private boolean isCorrespond(XmlElement element1, XmlElement element2) {
        String tag1 = element1.getTagName();
        if (!tag1.equals(element2.getTagName())) {
            return false;
        }
        String element1Identity = element1.getIdentifier();
        String element2Identity = element2.getIdentifier();
        if ((element1Identity != null) && (element2Identity != null)) {
            return element1Identity.equals(element2Identity);
        }

        LinkedHashMap<String, String> element1AttributesList = element1.getAttributesValues();
        LinkedHashMap<String, String> element2AttributesList = element2.getAttributesValues();
        return element1AttributesList.equals(element2AttributesList);

    }

    public void addIdentifier(String tagName, String attributeName) {
        this.elementIdentifiersMap.put(tagName, attributeName);

    }

}
