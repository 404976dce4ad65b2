/*
 * Answers dependency questions about uprocs for condition building by combining two sources: the
 * session tree built from the session table, which links fathers and sons inside a session, and
 * the upr table, which supplies depcon records and SAP names. Each query returns name/number
 * pairs. The number is the uproc id padded to four digits by getFormatNumS, and the name is
 * replaced by the SAP name when the upr table marks the upr as SAP. getDependUprsNamesFromUprTable
 * combines the session-based and depcon-based lists. Both fields are set once in the constructor
 * and then only read by the queries.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.session.DollarUniverseSessionTree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class DollarUniverseDependencies {
    private UprTable uprTable;
    private DollarUniverseSessionsToTree sessionToTree;

    public DollarUniverseDependencies(UprTable uprTable, SessionTable sessionTable) {
        this.uprTable = uprTable;
        // The session tree lookup object is built once from the session table here and reused by
        // every session query of this instance.
        this.sessionToTree = new DollarUniverseSessionsToTree(sessionTable);
    }

    //(UPR,session) => ArrayList<son1,son2,son3...>
    public List<DollarUniverseCreateConditionByNewFormat.nameToNum> getDependUprsNamesFromSession(DollarUniverseCreateConditionByNewFormat.nameToNum uprName, String session, String nodeName) {
        List<DollarUniverseSessionTree.SessionElement> uprSons = sessionToTree.getUprSonsByNameAndSession(uprName, session, nodeName);
        // Only sons whose path is OK are kept, with SAP uprs renamed to their SAP name.
        ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> sonsNames = getUprNamesAndNumbers(uprSons,nodeName);
        // Deduplication goes through a HashSet, so the returned order is the set's iteration order
        // rather than the order of the sons in the session.
        removeRepeatedElement(sonsNames);
        return sonsNames;
    }

    public List<DollarUniverseCreateConditionByNewFormat.nameToNum> getDependUprsNamesFromUprTable(DollarUniverseCreateConditionByNewFormat.nameToNum uprName, String session, String nodeName) {
        List<DollarUniverseCreateConditionByNewFormat.nameToNum> depconUprNames = getDependUprsNamesFromSession(uprName, session, nodeName);
        // The result holds only the depcon uprs that do not already appear among the session sons,
        // and the session sons themselves are not returned; for example sons [(A,0001)] and depcon
        // [(A,0001),(B,"")] give [(B,"")].
        depconUprNames = deleteDuplicate(depconUprNames, getDepconUprsNames(uprName, session, nodeName));
        return depconUprNames;
    }

    @NotNull
    public List<DollarUniverseCreateConditionByNewFormat.nameToNum> getDepconUprsNames(DollarUniverseCreateConditionByNewFormat.nameToNum uprName, String session, String nodeName) {
        // Depcon records are looked up by the upr's name alone; filtering by node and session
        // happens in getUprNamesFromAttrHolder, which also turns a null list into an empty result.
        AttrHolderList depconUprs = uprTable.getUprsDepconByDep(uprName.name());
        ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> depconUprNames = getUprNamesFromAttrHolder(depconUprs,session,nodeName);
        removeRepeatedElement(depconUprNames);
        return depconUprNames;
    }

    /**
     * Returns the entries of depconUprNames that equal no entry of sonsNames, in their original
     * order, and sonsNames contributes nothing to the output. The exist flag is reset after each
     * outer pass so that one match does not carry over to the next candidate.
     */
    private List<DollarUniverseCreateConditionByNewFormat.nameToNum> deleteDuplicate(List<DollarUniverseCreateConditionByNewFormat.nameToNum> sonsNames, List<DollarUniverseCreateConditionByNewFormat.nameToNum> depconUprNames) {
        ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> mergeList = new ArrayList<>();
        boolean exist = false;
        for(int i = 0; i < depconUprNames.size(); i++){
            for(int j = 0; j < sonsNames.size(); j++){
                if(depconUprNames.get(i).equals(sonsNames.get(j))){
                    exist = true;
                }
            }
            if(!exist){
                mergeList.add(depconUprNames.get(i));
            }
            exist = false;
        }
        return mergeList;
    }

    public DollarUniverseCreateConditionByNewFormat.nameToNum getNameUprOK(DollarUniverseCreateConditionByNewFormat.nameToNum uprFather, String uprSon, String session, String nodeName){
        List<DollarUniverseSessionTree.SessionElement> uprSons = sessionToTree.getUprSonsByNameAndSession(uprFather, session, nodeName);

        // Sons are matched by their original name, not the SAP name, and isPathOK is not checked
        // here, unlike in getUprNamesAndNumbers.
        List<DollarUniverseSessionTree.SessionElement> uprsWithSameSonName =  uprSons.stream()
                                                        .filter(it -> it.getUprOriginalName().equals(uprSon))
                                                        .collect(Collectors.toList());
        // When no son has that name, the result is a pair of two empty strings rather than null.
        if(uprsWithSameSonName.isEmpty()) {
            return new DollarUniverseCreateConditionByNewFormat.nameToNum("","");
        }
        // With several matching sons, only the first one in the list returned by the session tree
        // is used.
        DollarUniverseSessionTree.SessionElement upr = uprsWithSameSonName.get(0);
        String uprID = UprTable.getUprID(upr.getUprOriginalName(),nodeName);
        String formatNumS = getFormatNumS(upr.getUprocId());
        if(uprTable.isSapUpr(uprID)){
            return new DollarUniverseCreateConditionByNewFormat.nameToNum (getRealName(uprID),formatNumS);
        }
        return new DollarUniverseCreateConditionByNewFormat.nameToNum (upr.getUprOriginalName(),formatNumS);
    }

    public List<DollarUniverseCreateConditionByNewFormat.nameToNum> getNameUprKO(DollarUniverseCreateConditionByNewFormat.nameToNum uprFather, String session, String nodeName){
        ArrayList <DollarUniverseCreateConditionByNewFormat.nameToNum> uprsName = new ArrayList<>();
        List<DollarUniverseSessionTree.SessionElement> uprSons = sessionToTree.getUprSonsByNameAndSession(uprFather, session, nodeName);
        for (DollarUniverseSessionTree.SessionElement upr : uprSons) {
            // Collects only the sons whose path is not OK, the complement of what
            // getUprNamesAndNumbers keeps, and no deduplication is done here.
            if(!upr.isPathOK()){
                String uprID = UprTable.getUprID(upr.getUprOriginalName(), nodeName);
                String formatNumS = getFormatNumS(upr.getUprocId());
                if(uprTable.isSapUpr(uprID)){
                    uprsName.add(new DollarUniverseCreateConditionByNewFormat.nameToNum(getRealName(uprID),formatNumS));
                }else{
                    uprsName.add(new DollarUniverseCreateConditionByNewFormat.nameToNum (upr.getUprOriginalName(),formatNumS));
                }
            }
        }
        return uprsName;
    }

    /**
     * Left-pads the id with zeros to four digits: 7 gives 0007, 42 gives 0042 and 123 gives 0123,
     * while 1234 or 56789 are returned unchanged.
     */
    public static String getFormatNumS(int numS){
        if(numS < 10){
            return "000" + numS;
        }else if(numS < 100){
            return "00" + numS;
        }else if(numS < 1000){
            return "0" + numS;
        }
        return numS + "";
    }


    /**
     * Deduplicates in place by nameToNum equality: the caller's list is cleared and refilled from
     * the set, so its order changes.
     */
    private void removeRepeatedElement(ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> sonsNames) {
        HashSet<DollarUniverseCreateConditionByNewFormat.nameToNum> hs = new HashSet<DollarUniverseCreateConditionByNewFormat.nameToNum>();
        hs.addAll(sonsNames);
        sonsNames.clear();
        sonsNames.addAll(hs);
    }

    /**
     * Returns a new list holding all of originalList followed by the items of listToAdd that are
     * missing from originalList; since only originalList is checked, an item repeated inside
     * listToAdd is added each time it appears.
     */
    private List<String> mergeLists(ArrayList<String> originalList, ArrayList<String> listToAdd) {
        List<String> ret = new ArrayList<>(originalList);
        for(String uprName : listToAdd){
            if(!originalList.contains(uprName)){
                ret.add(uprName);
            }
        }
        return ret;
    }

    public List<Integer> getAllUprNums(String upr, String session, String nodeName){
        return this.sessionToTree.getAllUprNums(upr, session, nodeName);
    }

    private ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> getUprNamesAndNumbers(List<DollarUniverseSessionTree.SessionElement> uprs, String nodeName){
        ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> uprPairs = new ArrayList<>();
        for(DollarUniverseSessionTree.SessionElement upr : uprs){
            DollarUniverseCreateConditionByNewFormat.nameToNum nameUprAndNum = new DollarUniverseCreateConditionByNewFormat.nameToNum(upr.getUprOriginalName(), getFormatNumS(upr.getUprocId()));
            // Sons whose path is not OK are skipped. The contains check compares the original-name
            // pair while the list may already hold the SAP-renamed pair, and callers deduplicate
            // the result again afterwards.
            if(!uprPairs.contains(nameUprAndNum) && upr.isPathOK()){
                nameUprAndNum = getRealName(upr,nodeName);
                uprPairs.add(nameUprAndNum);
            }
        }
        return uprPairs;
    }

    /**
     * Takes the SAP name from the upr table when the upr id is marked SAP and otherwise the
     * original name; the number is always the padded uproc id.
     */
    private DollarUniverseCreateConditionByNewFormat.nameToNum getRealName(DollarUniverseSessionTree.SessionElement upr, String nodeName){
        String uprID = UprTable.getUprID(upr.getUprOriginalName(), nodeName);
        if(uprTable.isSapUpr(uprID)){
            return new DollarUniverseCreateConditionByNewFormat.nameToNum (uprTable.getSapName(uprID),getFormatNumS(upr.getUprocId()));
        }
        return new DollarUniverseCreateConditionByNewFormat.nameToNum (upr.getUprOriginalName(),getFormatNumS(upr.getUprocId()));
    }

    private ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> getUprNamesFromAttrHolder(AttrHolderList uprs, String session, String nodeName){
        ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> uprNames = new ArrayList<>();
        if(uprs != null){
            for (IAttrHolder iAttrHolder : uprs) {
                // Only records for the requested node count. A samerun record is resolved against
                // the session tree into numbered entries, and any other record yields its
                // PARENT_UPR (SAP name if marked) with an empty number.
                if(iAttrHolder.getAttr("NODE").equals(nodeName)){
                    if (iAttrHolder.getAttr("sess").equals("samerun")) {
                        ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> names = getNameAndNums(iAttrHolder,session, nodeName);
                        uprNames.addAll(names);
                    } else {
                        if (uprTable.isSapUpr(iAttrHolder.getAttr("PARENT_UPR"))) {
                            uprNames.add(new DollarUniverseCreateConditionByNewFormat.nameToNum (getRealName(iAttrHolder.getAttr("PARENT_UPR")),""));
                        } else {
                            uprNames.add(new DollarUniverseCreateConditionByNewFormat.nameToNum (iAttrHolder.getAttr("PARENT_UPR"),""));
                        }
                    }
                }
            }
        }
        return uprNames;
    }

    /**
     * Returns null for a non-SAP id, but every caller in this class reaches it only after isSapUpr
     * has returned true.
     */
    private String getRealName(String uprId){
        if (uprTable.isSapUpr(uprId)) {
            return uprTable.getSapName(uprId);
        }
        return null;
    }

    private ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> getNameAndNums(IAttrHolder upr, String session, String nodeName){
        ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> uprNames = new ArrayList<>();
        Optional<DollarUniverseSessionTree> sessionTree = sessionToTree.getTreeBysession(session, nodeName);
        // A session that is not in the tree for this node gives an empty list.
        if(!sessionTree.isEmpty()) {
            List<DollarUniverseSessionTree.SessionElement> sessionList = sessionTree.get().getSessionTree().getAllElements();
            for (int i = 0; i < sessionList.size(); i++) {
                String uprID = UprTable.getUprID(sessionList.get(i).getUprOriginalName(),nodeName);
                // Every session element whose upr id equals the record's PARENT_UPR is added, so
                // one record yields several pairs when that upr appears more than once in the
                // session.
                if (uprID.equals(upr.getAttr("PARENT_UPR"))) {
                    DollarUniverseCreateConditionByNewFormat.nameToNum name;
                    String formatNumS = getFormatNumS(sessionList.get(i).getUprocId());
                    if (uprTable.isSapUpr(uprID)) {
                        name = new DollarUniverseCreateConditionByNewFormat.nameToNum(getRealName(uprID),formatNumS);
                    } else {
                        name = new DollarUniverseCreateConditionByNewFormat.nameToNum(sessionList.get(i).getUprOriginalName(),formatNumS);
                    }
                    uprNames.add(name);
                }
            }
        }
        return uprNames;
    }


    public ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> getInConditionsOfSessionByNameAndSession(DollarUniverseCreateConditionByNewFormat.nameToNum uprName, String session, String sessionNodeName) {
        ArrayList<DollarUniverseCreateConditionByNewFormat.nameToNum> inConditions = new ArrayList<>();
        Optional<DollarUniverseSessionTree.SessionElement> uprFather = sessionToTree.getUprFatherByNameAndSession(uprName, session, sessionNodeName);
        if(uprFather.isPresent()) {
            // Here the upr id is formed by concatenating the father's original name with the node
            // name.
            String uprID = uprFather.get().getUprOriginalName() + sessionNodeName;
            if (uprTable.isSapUpr(uprID)) {
                // A SAP father gets an empty number and a non-SAP father its padded uproc id; the
                // list holds at most one pair and is empty when the upr has no father in the
                // session.
                inConditions.add(new DollarUniverseCreateConditionByNewFormat.nameToNum(getRealName(uprID), ""));
            } else {
                inConditions.add(new DollarUniverseCreateConditionByNewFormat.nameToNum(uprFather.get().getUprOriginalName(), getFormatNumS(uprFather.get().getUprocId())));
            }
        }
        return inConditions;
    }
}
