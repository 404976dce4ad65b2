/*
 * Adapts parsed JP1 units to the inherited in-memory store by turning each unit into its list of
 * attribute name/value pairs and handing that list, with a parent id, to the superclass store
 * method.
 */
package com.zaldetra.ctmconvert.jp1.storeData;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.OnMemoryStorer;
import com.zaldetra.ctmconvert.jp1.readers.JP1Unit;
import com.zaldetra.ctmconvert.jp1.readers.Jp1FileReader;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;

public class Jp1OnMemoryStorer extends OnMemoryStorer implements Jp1FileReader.Jp1Storer, DataObject
{

    @Override
    public int store(JP1Unit unit, int parent_id) {
        ArrayList<Pair<String, String>> unitAttributes = unit.getAllAttributes();
        return store(parent_id, unitAttributes);
    }

    @Override
    public int store(JP1Unit unit) {
        ArrayList<Pair<String, String>> unitAttributes = unit.getAllAttributes();
        // Without a parent argument, 0 is passed as the parent id, so both overloads share one
        // storage path.
        return store(0, unitAttributes);
    }
}
