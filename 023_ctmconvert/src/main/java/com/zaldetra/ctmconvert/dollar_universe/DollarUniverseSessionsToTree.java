/*
 * Indexes one DollarUniverseSessionTree per session and answers parent, child and uproc-number
 * lookups on those trees. The constructor builds every tree up front from the session table, keyed
 * by the session's "ses" value plus "#" plus its "node name". Each query rebuilds that key from
 * its session and node arguments and returns an empty result when no tree matches. Parent and
 * child queries first find the element whose original uproc name and formatted uproc id match the
 * given nameToNum, then ask the tree for that element's relatives.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseCreateConditionByNewFormat.nameToNum;
import com.zaldetra.ctmconvert.dollar_universe.session.DollarUniverseSessionTree;
import com.zaldetra.ctmconvert.dollar_universe.session.DollarUniverseSessionTree.SessionElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * For each session get The tree that presents the session and other functions
 * for the tree to look for relations in the session.
 */
public class DollarUniverseSessionsToTree {

    /**
     * Example key: session "S1" on node "N1" maps to "S1#N1"; when two sessions produce the same
     * key, only the one put last is kept.
     */
    private HashMap<String, DollarUniverseSessionTree> mapOfSessionTree = new HashMap<>();

    public DollarUniverseSessionsToTree(SessionTable m_sessionTable) {
        for (DollarUniverseSessionAttributes sessionAttributes : m_sessionTable.getSessions().values()) {
            String nodeName = sessionAttributes.getAttributes().getAttr("node name");
            // The key uses the "ses" attribute, not the "ID" value the session object exposes as
            // its name, so lookups must pass the "ses" value.
            String sessionID = getTreeSessionID(sessionAttributes.getAttributes().getAttr("ses"), nodeName);
            mapOfSessionTree.put(sessionID, new DollarUniverseSessionTree(sessionAttributes));
        }
    }

    public Optional<DollarUniverseSessionTree> getTreeBysession(String session, String nodeName) {
        String sessionID = getTreeSessionID(session, nodeName);
        if (!mapOfSessionTree.containsKey(sessionID)) {
            return Optional.empty();
        }
        return Optional.of(mapOfSessionTree.get(sessionID));
    }

    /**
     * Scans the elements in order and returns the first whose name and formatted id equal the
     * given pair, or null when none does. The id is formatted with getFormatNumS before comparing,
     * so the given pair must carry its number in that same format.
     */
    private SessionElement getElementByNameAndTree(DollarUniverseSessionTree sessionTree, nameToNum name) {
        List<SessionElement> list = sessionTree.getSessionTree().getAllElements();
        for (SessionElement sessionElement : list) {
            nameToNum mname = new nameToNum(sessionElement.getUprOriginalName(),
                    DollarUniverseDependencies.getFormatNumS(sessionElement.getUprocId()));
            if (mname.equals(name)) {
                return sessionElement;
            }
        }

        return null;
    }

    public List<SessionElement> getUprSonsByNameAndSession(nameToNum name, String sessionName,
                                                           String nodeName) {
        // Stays empty when the session has no tree; the result then drops children whose original
        // uproc name is null or empty.
        List<SessionElement> sons = new ArrayList<>();
        Optional<DollarUniverseSessionTree> sessionTree = getTreeBysession(sessionName, nodeName);
        if (sessionTree.isPresent()) {
            SessionElement sessionElement = getElementByNameAndTree(sessionTree.get(), name);
            sons = sessionTree.get().getSessionTree().getChildren(sessionElement);
        }
        // creates a list of sons without elements with empty uprocs.
        return sons.stream().filter(c -> nonEmptyUprocs(c)).collect(Collectors.toList());
    }

    /**
     * A complementary method of getUprSonsByNameAndSession, filters elements with empty uprocs.
     *
     * @param upr the session element to check
     * @return true if the element has a non-empty uproc name
     */
    private boolean nonEmptyUprocs(SessionElement upr) {
        return upr.getUprOriginalName() != null && GlobalFunctions.isNotEmpty(upr.getUprOriginalName());
    }

    public Optional<SessionElement> getUprFatherByNameAndSession(nameToNum name, String sessionName,
                                                                 String sessionNodeName) {
        // Stays empty when the session has no tree or the matched element has no parent in it.
        Optional<SessionElement> father = Optional.empty();
        Optional<DollarUniverseSessionTree> sessionTree = getTreeBysession(sessionName, sessionNodeName);
        if (sessionTree.isPresent()) {
            SessionElement sessionElement = getElementByNameAndTree(sessionTree.get(), name);
            if (sessionTree.get().getSessionTree().hasParent(sessionElement)) {
                father = Optional.of(sessionTree.get().getSessionTree().getParent(sessionElement));
            }
        }
        return father;
    }

    @NotNull
    private static String getTreeSessionID(String sessionName, String sessionNodeName) {
        return sessionName + "#" + sessionNodeName;
    }

    /**
     * Collects the ids of every element in the session's tree whose original name equals upr
     * exactly, in the tree's element order, so a uproc that appears several times yields several
     * ids. Empty when the session is unknown.
     */
    public List<Integer> getAllUprNums(String upr, String session, String nodeName) {
        String sessionID = getTreeSessionID(session, nodeName);
        List<Integer> allNumS = new ArrayList<>();

        if (mapOfSessionTree.containsKey(sessionID)) {
            DollarUniverseSessionTree treeSession = mapOfSessionTree.get(sessionID);
            List<SessionElement> arraySession = treeSession.getSessionTree().getAllElements();

            for (SessionElement sessionElement : arraySession) {
                if (sessionElement.getUprOriginalName() != null
                        && sessionElement.getUprOriginalName().equals(upr)) {
                    allNumS.add(sessionElement.getUprocId());
                }
            }
        }
        return allNumS;
    }
}
