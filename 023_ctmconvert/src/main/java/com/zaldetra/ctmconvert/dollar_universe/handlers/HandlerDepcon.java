/*
 * Indexes depcon extension entries three ways for later lookup: by parent upr and condition
 * number, by the file named in "dep", and by parent upr to its list of dep values.
 * updateDepconLists fills all three maps in one pass. Entries of other types are skipped, as are
 * entries with an empty dep or a dtype other than "a"; the last two cases also raise a warning.
 * The getters only read the maps, so they should run after all entries are fed in.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseDefs;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

public class HandlerDepcon {

    // key is file name in dep, value is the depcon entries that reference it
    private HashMap<String, AttrHolderList>                                    UprsDepconDep      = new HashMap<>();
    /**
     * Keeps every dep for each parent upr in arrival order, duplicates included.
     */
    private HashMap<String /* upr */, ArrayList<String> /* inconditions */>  UprsDepconInCondition      = new HashMap<>();
    /**
     * A later depcon with the same upr and condno overwrites the earlier one here, though both
     * stay in the other two maps.
     */
    private HashMap<String /* upr and cond number */, IAttrHolder /* depcon entry */>   m_UprsDepconUpr = new HashMap<>();


    public void updateDepconLists(IAttrHolder upr)
    {
        String type = upr.getAttr("ENTRY_TYPE");
        if (!type.equalsIgnoreCase("depcon")) return;
        String uprId = upr.getAttr("PARENT_UPR");
        String condno = upr.getAttr("condno");


        String dep = upr.getAttr("dep");
        // An empty dep leaves no file name to key on, so WRN7002 is reported and nothing is
        // stored.
        if(dep.isEmpty())
        {
            DollarUniverseJob.addExtReporterMessage("WRN7002", null, null, uprId, condno, uprId);
            return;
        }
        String dtype = upr.getAttr("dtype");
        // Only dtype "a", in any case, is indexed; any other value reports WRN7003 with the dtype
        // and stops.
        if(!dtype.equalsIgnoreCase("a"))
        {
            DollarUniverseJob.addExtReporterMessage("WRN7003", "", null, uprId, condno, uprId,  dtype);
            return;
        }
        String key = buildDepconKey(uprId, condno);

        m_UprsDepconUpr.put(key, upr);

        // Map the file waited for to the depcon entries waiting on it
        AttrHolderList list = UprsDepconDep.get(dep);

        if( list == null )
        {
            list = new AttrHolderList();
            UprsDepconDep.put(dep, list);
        }

        list.add(upr);

        // mapping uprname to Inconditions

        ArrayList<String> listIn = UprsDepconInCondition.get(upr.getAttr("PARENT_UPR"));
        if(listIn == null)
        {
            listIn = new ArrayList<>();
            UprsDepconInCondition.put(upr.getAttr("PARENT_UPR"), listIn );
        }
        listIn.add(dep);

    }

    /**
     * Returns null, not an empty list, for an unknown dep.
     */
    public AttrHolderList getUprsDepconByDep(String dep)
    {
        return UprsDepconDep.get(dep);
    }



    public Optional<ArrayList<String>> getInconditionNameByUprName(String uprName) {

        Optional<ArrayList<String>> listInConditon = Optional.empty();
        if(UprsDepconInCondition.containsKey(uprName)){
            // The Optional holds the stored list itself, so a caller's changes show up in later
            // lookups.
            listInConditon = Optional.of(UprsDepconInCondition.get(uprName));
        }
        return listInConditon;
    }

    public IAttrHolder getUprsDepconByUpr(String uprId, String condno)
    {

        String key = buildDepconKey(uprId, condno);
        return m_UprsDepconUpr.get(key);
    }

    private String buildDepconKey(String dep, String condno)
    {
        return dep + DollarUniverseDefs.HASH_SEPARATOR + condno;
    }

}
