/*
 * Builds the five fixed-width card images of one event rule in the order D, W, G, OR, TC, filling
 * them through CardCreatorGlobal from the owner and the entry's EVENTNAME and RES attributes.
 */
package com.zaldetra.ctmconvert.jobtrac;

import java.util.ArrayList;
import java.util.HashMap;

public class CardBuilderCMEM {

    public static ArrayList<char[]> buildCardsFromEntry(HashMap<String, String> entryAttributes, String entryType, String sOwner)
    {
        ArrayList<char[]> cardsList         = new ArrayList<char[]>();

        //Create D card
        //D           M        YYYYYYYYYYYY0000000000000000000000000000000
        char[] dCard = CardCreatorGlobal.setDCard(sOwner, false);
        cardsList.add(dCard);

        //Create WeekDay Card
        char[]  wCard = CardCreatorGlobal.setWCard("1111111");
        cardsList.add(wCard);

        //create G Card
        char[] gCard = CardCreatorGlobal.setGCard("", "", "");
        cardsList.add(gCard);

        String sEventName   = entryAttributes.get("EVENTNAME");
        String sResourceID   = entryAttributes.get("RES");


        // An empty event name becomes "*"; a null one is passed on unchanged.
        if (null != sEventName && sEventName.isEmpty())
                sEventName = "*";

        char[] orCard = CardCreatorGlobal.setORCard(sEventName);
        cardsList.add(orCard);

        // The condition name is RES, an underscore and the event name; setTCCard keeps at most 20
        // characters of it.
        char[] tcCard = CardCreatorGlobal.setTCCard(sResourceID + "_" + sEventName);
        cardsList.add(tcCard);

        return cardsList;
    }

}
