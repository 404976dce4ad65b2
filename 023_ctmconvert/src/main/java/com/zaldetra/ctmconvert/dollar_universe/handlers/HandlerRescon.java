/*
 * Groups "rescon" entries by their PARENT_UPR id so that a job's resource conditions can be looked
 * up later, either as the whole list or as the one entry with a given condno. updateResconLists
 * must be fed every entry before the lookups run, because the map is only filled there.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.HashMap;
import java.util.Optional;

public class HandlerRescon {
    private HashMap<String, AttrHolderList> uprToRescon = new HashMap<>();

    public void updateResconLists(IAttrHolder upr)
    {
        // rescon is related to specific upr so RESCON handled separately
        String type = upr.getAttr("ENTRY_TYPE");
        if (!type.equalsIgnoreCase("rescon")) {
            return;
        }

        AttrHolderList listRescon;
        String uprId = upr.getAttr("PARENT_UPR");
        String res = upr.getAttr("res");
        // Entries with an empty res are never stored, so the lookups below cannot return them.
        if (res.isEmpty()) {
          return;
        }
        // The first rescon seen for an upr creates its list; later ones are appended in the order
        // they arrive.
        if (uprToRescon.containsKey(uprId)) {
            listRescon = uprToRescon.get(uprId);
        } else {
            listRescon = new AttrHolderList();
            uprToRescon.put(uprId, listRescon);
        }
        listRescon.add(upr);
    }
    /**
     * Scans the upr's list in insertion order and returns the first entry whose condno equals the
     * argument. If two entries share a condno, the earlier one wins. Returns null when the upr has
     * no list or nothing matches.
     */
    public IAttrHolder getUprsResconByUpr(String uprId, String condno) {
        IAttrHolder rescon = null;
        Optional<AttrHolderList> resconList = getUprsResconsByUpr(uprId);
        if (resconList.isPresent()) {
            int size = resconList.get().size();
            for (int i = 0; i < size; i++) {
                IAttrHolder resconToAsdd = resconList.get().get(i);
                if (resconToAsdd.getAttr("condno").equals(condno)) {
                    return resconToAsdd;
                }
            }
        }
        return rescon;
    }

    public Optional<AttrHolderList> getUprsResconsByUpr(String uprId){
        Optional<AttrHolderList> resconList = Optional.empty();
        if (uprToRescon.containsKey(uprId)) {
            resconList = Optional.of(uprToRescon.get(uprId));
        }
        return resconList;
    }
}
