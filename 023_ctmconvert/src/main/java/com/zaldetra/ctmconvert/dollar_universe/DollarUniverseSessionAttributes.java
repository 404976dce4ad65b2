package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Holds one session, its appended uprocs, and a map from uproc number to uproc name gathered from
 * their Father/Son attributes.
 */
public class DollarUniverseSessionAttributes {
    private String nodeName;
    private String name;
    private IAttrHolder attributes;
    private AttrHolderList uprs = null;
    // map between bmc uproc id to original data uproc name
    private HashMap<String, String> numberToUprocMap;

    public DollarUniverseSessionAttributes(IAttrHolder session) {
        name = session.getAttr("ID");
        attributes = session;
        uprs = new AttrHolderList();
        numberToUprocMap = new HashMap<>();
        nodeName = session.getAttr("node name");
        // Seeds the number-to-name map from the session's own Father/Son pair before any uproc is
        // appended.
        storeFatherName(session);
        storeSonName(session);
    }

    private void storeFatherName(IAttrHolder session) {
        String uprocNumber = session.getAttr("NumF");
        String uprocName = session.getAttr("Father");
        storeName(numberToUprocMap, uprocNumber, uprocName);
    }

    private void storeSonName(IAttrHolder session) {
        String uprocNumber = session.getAttr("NumS");
        String uprocName = session.getAttr("Son");
        storeName(numberToUprocMap, uprocNumber, uprocName);
    }

    public void appendUpr(IAttrHolder upr) {
        if (uprs == null) {
            uprs = new AttrHolderList();
        }

        uprs.add(upr);
        // Names are stored before gaps are filled, so this uproc's own Father/Son pairs can
        // already resolve its missing names.
        storeFatherName(upr);
        storeSonName(upr);

        // fill in missing Father/Son names from the stored uproc numbers
        setUprocName(upr, "NumF", "Father");
        setUprocName(upr, "NumS", "Son");
    }

    public IAttrHolder getAttributes() {
        return attributes;
    }

    /**
     * One entry per distinct uproc number. A name stored under two numbers appears twice.
     */
    public List<String> getUsedUprs() {
        return numberToUprocMap.values().stream().collect(Collectors.toList());
    }

    public AttrHolderList getUprs() {
        return uprs;
    }

    public String getName() {
        return name;
    }

    public String getNodeName() {
        return nodeName;
    }

    /**
     * checks if upr exist in session as Son
     *
     * @param sonName the uproc name to look for
     * @return true if upr exist false if it's not
     */
    public boolean hasAson(String sonName) {
        // The session's own Son is checked first, then the Son of each appended uproc.
        String sessionSonName = attributes.getAttr("Son");
        if (sessionSonName != null && sonName.equals(sessionSonName)) {
            return true;
        }

        if (uprs != null) {
            int size = uprs.size();
            for (int i = 0; i < size; i++) {
                // step around in all the uprs (and son)
                IAttrHolder attr = uprs.get(i);
                sessionSonName = attr.getAttr("Son");
                if (sessionSonName != null && sonName.equals(sessionSonName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets the uproc name from its number when the name is missing, otherwise
     * issues a warning.
     *
     * @param sessionToAdd  the session entry to update
     * @param numberAttr    the attribute holding the uproc number
     * @param uprocNameAttr the attribute holding the uproc name
     */
    private void setUprocName(IAttrHolder sessionToAdd, String numberAttr, String uprocNameAttr) {
        String sessionId = sessionToAdd.getAttr("ses");
        String uprocNumber = sessionToAdd.getAttr(numberAttr);
        String uprocName = sessionToAdd.getAttr(uprocNameAttr);

        // name already present, nothing to fill in
        if (isNameExist(uprocName)) {
            return;
        }

        // For an unknown number, warning WRN7001 is issued and the name attribute is left as it
        // was.
        if (numberToUprocMap.containsKey(uprocNumber)) {
            uprocName = numberToUprocMap.get(uprocNumber);
            sessionToAdd.setAttr(uprocNameAttr, uprocName);
        } else {
            issueUprocNotFoundMessage(numberAttr, uprocNameAttr, sessionId, uprocNumber);
        }
    }

    void issueUprocNotFoundMessage(String numberAttr, String uprocNameAttr, String sessionId, String uprocNumber) {
        // and generate warning message
        DollarUniverseJob.addExtReporterMessage("WRN7001", sessionId, null, null, uprocNameAttr, numberAttr,
                uprocNumber, sessionId);
    }

    /**
     * The first name stored for a number wins, and later names for that number are ignored. Null
     * or empty names are never stored.
     */
    private void storeName(HashMap<String, String> uprocNumberToUprocNameMap, String uprocNumber,
                           String uprocName) {
        if (!uprocNumberToUprocNameMap.containsKey(uprocNumber) && isNameExist(uprocName)) {
            uprocNumberToUprocNameMap.put(uprocNumber, uprocName);
        }
    }

    private boolean isNameExist(String uprocName) {
        return uprocName != null && !uprocName.isEmpty();
    }

    public String getHeaderUprName() {
        return attributes.getAttr("header");
    }

    public String getTrailerUprName() {
        // Keys are compared by length first, then as strings, so "10" ranks above "9". Returns ""
        // when the map is empty.
        Optional<String> largestKey = numberToUprocMap.keySet().stream()
                .max(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
        return largestKey.map(numberToUprocMap::get).orElse("");
    }

    /**
     * Returns "name#number" for the first entry whose name matches, for example "U1#3". HashMap
     * order decides which number is picked when one name has several. Returns "" when nothing
     * matches.
     */
    public String getUprFullName(Supplier<String> uprNameGetter) {
        Optional<Map.Entry<String, String>> entry = numberToUprocMap.entrySet().stream()
                .filter(it -> it.getValue().equals(uprNameGetter.get())).findFirst();
        return entry.map(it -> it.getValue() + "#" + it.getKey()).orElse("");
    }
}
