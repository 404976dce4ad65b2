/*
 * Reads a resource CSV file and builds cards only for rows whose RULE attribute is "JOB" (any
 * case), using CardBuilderCMEM. params.get(0) is passed as the owner. The result is null when the
 * params are missing, the file fails to load or there is no data; otherwise it is a list that may
 * be empty.
 */
package com.zaldetra.ctmconvert.jobtrac;

import java.util.ArrayList;
import java.util.HashMap;

public class CardsFileConvertorCMEM extends CardsFileConvertorAbstract {

    @Override
    public ArrayList<char[]> doConversion(String inFile, String tablefFileType,
            ArrayList<String> params) {
        ArrayList<char[]> resultList = null;
        CSVReaderRESOURCE csvReader = new CSVReaderRESOURCE();
        boolean bRead = csvReader.loadTableFile(inFile);

        // The file has already been loaded at this point, so an empty params list still costs a
        // full read before null is returned.
        if (null == params || params.size() <= 0) {
            return resultList;
        }
        String sOwner = params.get(0);
        if (bRead) {
            ArrayList<ArrayList<String>> entriesList = csvReader.getAllData();
            if (null != entriesList) {
                CardInfoAttributesIndexer attributesIndexer = new CardInfoAttributesIndexer();
                ArrayList<char[]> cardsListOfEntry = null;
                resultList = new ArrayList<char[]>();
                HashMap<String, String> attributesMap = null;
                String sRuleType = null;
                for (ArrayList<String> attributesList : entriesList) {

                    // tablefFileType picks the header set. Any type other than "RES" leaves RULE
                    // unset, so no cards are produced for any row.
                    attributesMap = attributesIndexer.getNeededAttributesOfEntry(attributesList, tablefFileType);
                    sRuleType = attributesMap.get("RULE");
                    if (null != sRuleType) {
                        if (sRuleType.equalsIgnoreCase("JOB")) {
                            cardsListOfEntry = CardBuilderCMEM
                                    .buildCardsFromEntry(attributesMap, tablefFileType, sOwner);
                            if (null != cardsListOfEntry) {
                                resultList.addAll(cardsListOfEntry);
                            }
                        }
                    }
                }
            }
        }
        return resultList;
    }

}
