/*
 * Collects per-upr extension entries into lookup tables and answers queries on them.
 * handleExtension passes each entry to the depcon, rescon and SAP handlers, then to its own inccon
 * table. The getters delegate to whichever handler holds the data, so all entries should go
 * through handleExtension before any lookup. The caller supplies the depcon and rescon handlers;
 * the SAP handler is created here.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseDefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

public class ExtensionHandler {
    /**
     * Keyed by parent upr and condition number joined by HASH_SEPARATOR; a second inccon entry
     * with the same pair replaces the first.
     */
    private HashMap<String /* upr and cond number */, IAttrHolder /* inccon entry */>   m_UprsIncconUpr = new HashMap<>();
    private HandlerDepcon handlerDepcon;

    private HandlerRescon handlerRescon;

    private HandlerSap handlerSap;

    public ExtensionHandler(HandlerDepcon handlerDepcon, HandlerRescon handlerRescon)
    {
        this.handlerDepcon = handlerDepcon;
        this.handlerRescon = handlerRescon;
        this.handlerSap = new HandlerSap();
    }

    /**
     * The same entry goes to every handler; the depcon step and the inccon step each ignore
     * entries whose ENTRY_TYPE is not theirs.
     */
    public void handleExtension(IAttrHolder upr)
    {
        this.handlerDepcon.updateDepconLists(upr);
        this.handlerRescon.updateResconLists(upr);
        this.handlerSap.updateNameMap(upr);
        updateIncconLists(upr);
    }

    private void updateIncconLists(IAttrHolder upr)
    {
        String type = upr.getAttr("ENTRY_TYPE");
        if (!type.equalsIgnoreCase("inccon")) return;
        String uprId = upr.getAttr("PARENT_UPR");
        String condno = upr.getAttr("condno");
        String res = upr.getAttr("inc");  
        // Entries with an empty "inc" value are not stored, so getUprsIncconByUpr returns null for
        // them.
        if(res.isEmpty())
        {
            return;
        }
        String key = buildDepconKey(uprId, condno);        
        m_UprsIncconUpr.put(key, upr);
    }

    public IAttrHolder getUprsDepconByUpr(String uprId, String condno)
    {
        return handlerDepcon.getUprsDepconByUpr(uprId, condno);
    }

    public IAttrHolder getUprsIncconByUpr(String uprId, String condno)
    {
        String key = buildDepconKey(uprId, condno);
        return m_UprsIncconUpr.get(key);
    }

    public AttrHolderList getUprsDepconByDep(String dep)
    {
       return handlerDepcon.getUprsDepconByDep(dep);
    }

    public IAttrHolder getUprsResconByUpr(String uprId, String condno)
    {
        return handlerRescon.getUprsResconByUpr(uprId, condno);
    }

    /**
     * Same key layout as HandlerDepcon's private builder: "U1" and "2" give "U1", the separator,
     * then "2".
     */
    public String buildDepconKey(String dep, String condno)
    {
        return dep + DollarUniverseDefs.HASH_SEPARATOR + condno;
    }


    public Optional<ArrayList<String>> getInconditionNameByUprName(String uprName) {
        return handlerDepcon.getInconditionNameByUprName(uprName);
    }

    public Optional<AttrHolderList> getUprsResconsByUpr(String uprId)
    {
        return handlerRescon.getUprsResconsByUpr(uprId);
    }

    public boolean isSapUpr(String uprId)
    {
        return handlerSap.isUprSap(uprId);
    }

    public String getSapName(String uprId)
    {
        return handlerSap.getSapName(uprId);
    }
}
