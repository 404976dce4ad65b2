/*
 * Reads a table file and, for every entry of every table, builds cards with CardBuilderControlO.
 * The three params are used in order as owner, JCL library and IOA environment. The builder
 * appends its messages to m_messagesList, which each call starts afresh. The result is null unless
 * the file loads, the table list is non-null and exactly three params are given.
 */
package com.zaldetra.ctmconvert.jobtrac;

import java.util.ArrayList;
import java.util.HashMap;

public class CardsFileConvertorControlO extends CardsFileConvertorAbstract {

    @Override
    public ArrayList<char[]> doConversion(String inFile, String tablefFileType,
            ArrayList<String> params) {
        ArrayList<char[]> resultList = null;
        CSVReaderTable csvReader = new CSVReaderTable();
        boolean bRead = csvReader.loadTableFile(inFile, tablefFileType);
        // Clearing first also empties any list an earlier getMessages call returned, since the
        // caller shares that same object. A new list is then used for this run.
        if (null != m_messagesList) {
            m_messagesList.clear();
        }
        m_messagesList = new ArrayList<String>();

        if (bRead) {
            ArrayList<String> tablesList = csvReader.getAllTablesName();
            if (null != tablesList) {
                // Any count other than exactly three leaves the result null, even after a
                // successful read.
                if (null != params && params.size() == 3) {
                    CardInfoAttributesIndexer attributesIndexer = new CardInfoAttributesIndexer();
                    ArrayList<char[]> cardsListOfEntry = null;
                    resultList = new ArrayList<char[]>();
                    for (String table : tablesList) {
                        HashMap<String, ArrayList<String>> tempTableMap = csvReader
                                .getTableContent(table);
                        if (null != tempTableMap) {
                            String sOwner = params.get(0);
                            String sJCLLibrary = params.get(1);
                            String sIOAENV = params.get(2);
                            HashMap<String, String> attributesMap = null;
                            // Entries come from a HashMap key set, so their order within a table,
                            // and hence card order, is not defined.
                            for (String msg : tempTableMap.keySet()) {
                                ArrayList<String> attributesList = tempTableMap
                                        .get(msg);
                                attributesMap = attributesIndexer.getNeededAttributesOfEntry(
                                        attributesList, tablefFileType);
                                cardsListOfEntry = CardBuilderControlO
                                        .buildCardsFromEntry(attributesMap,
                                                tablefFileType, sOwner,
                                                sJCLLibrary, sIOAENV, m_messagesList);

                                if (null != cardsListOfEntry) {
                                    resultList.addAll(cardsListOfEntry);
                                }
                            }
                        }
                    }
                }
            }
        }
        return resultList;
    }

}
