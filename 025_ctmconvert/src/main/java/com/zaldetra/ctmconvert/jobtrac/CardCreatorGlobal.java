package com.zaldetra.ctmconvert.jobtrac;

/**
 * Editable array of list pre-defined cards.
 */
public class CardCreatorGlobal
{


    //1. define all cards
    public static final String DCard       = "D           M        YYYYYYYYYYYY0000000000000000000000000000000                ";
    public static final String WCard       = "W           W        YYYYYYYYYYYY0000000                                        ";
    public static final String GCard       = "G                                YL305D                                         ";
    public static final String ORCard      = "OR                                                                              ";
    public static final String TCCard      = "TC                    ODAT+                                                     ";
    public static final String ODCard      = "OD                                                     CATLG                    ";
    public static final String OACard      = "OA                                                                              ";
    public static final String HCard       = "H                                                                               ";
    public static final String OMCard      = "OM                                                                              ";
    public static final String OSCard1     = "OS                                                                              ";
    public static final String OSCard2     = "OS                                                                              ";
    public static final String ONCard      = "ON                                                                              ";
    public static final String TPCard      = "TP                                                                    N         ";
    public static final String TDCard1     = "TDN                                                                             ";
    public static final String TDCard2     = "TDY                                                                             ";
    public static final String TWCard1     = "TWDOPER            V                                                            ";
    public static final String TWCard2     = "TWT                                                                             ";
    public static final String OECard      = "OE                                                                              ";
    public static final String TYCard      = "TY                                                                              ";
    public static final String TSNCard     = "TSN%%P=                                             N                           ";
    public static final String TSNCard1    = "TSN%%P2=TRDSN %%$DSN                                                            ";
    public static final String TSNCard2    = "TSN%%P2=FORCE UFLOW                                                             ";
    public static final String TSNCard3    = "TSN%%$RESOLVE NO                                                                ";
    public static final String TSNCard4    = "TSN%%P3=SETVAR=%%TRDSN=%%$DSN                                                   ";
    public static final String TSNCard4M   = "TSN%%P3=SETVAR=%%TRMSG=%%P4                                                     ";
    public static final String TSNCard5    = "TSN%%VAR=\\M\\NO_APPL\\NO_GROUP\\DSNTRIG\\DCNT_                                      ";
    public static final String TSNCard5M   = "TSN%%VAR=\\M\\NO_APPL\\NO_GROUP\\MSGTRIG\\                                           ";
    public static final String TSNCard6    = "TSN%%0=%%0 %%$MINUS 1                                                           ";
    public static final String TSNCard7    = "TSN%%P4=%%$W1 %%$MSG                                                            ";
    public static final String TSNCard8    = "TSN%%P2=TRMSG %%P4                                                              ";
    public static final String TSNCard9    = "TSN%%EXIST=EXIST                                                                ";
    public static final String TECard      = "TECTMBLTO %%P %%P2                                                              ";
    public static final String TECard1     = "TECTMORDER %%P %%P3 %%P2                                                        ";
    public static final String TICard      = "TI%%0  EQ# 0                                                                    ";
    public static final String TICard1     = "TI%%0  EQ EXIST                                                                 ";
    public static final String TFCard      = "TF                                                                              ";
    public static final String TUPCard1    = "TUPIOAVAR RESOLVE %%VAR 0                                                       ";
    public static final String TUPCard2    = "TUPIOAVAR SET %%VAR %%0                                                         ";
    public static final String TUPCard3    = "TUPIOAVAR SET %%VAR %%EXIST                                                     ";
    public static final String TULCard     = "TULIOAVRULE                                                                     ";
    public static final String TYUCard     = "TY         MANUAL MANIPULATION REQUIRED FOR THIS RULE                           ";
    public static final String T3Card      = "T3                                                                              ";
    public static final String TOCard      = "TO                                                                              ";

    public static final int CardLen = 80;

    public static final char zeroByte ='\u0000';
    public static final char oneByte = '\u0001';
    public static final char C0Byte =  '{';

    public static void replaceChars(char[] sInput, int startIndex, String subString, int maxLen)
    {

        if (null == subString)
                return;

        if (null == sInput)
                return;

        if (subString.isEmpty())
                return;

        if (startIndex <0)
                return;

        if (startIndex + Math.min(maxLen, subString.length()) > sInput.length)
                return;


        int i = 0;
        int j = startIndex;

        int iLen = Math.min(maxLen, subString.length());

        while (i < iLen)
        {
                sInput[j] = subString.charAt(i);

                i++;
                j++;
        }

    }


    private static char[] createCard(String cardName)
    {
    	char[] card = new char[CardLen];
        card = cardName.toCharArray();

        return card;
    }


    public static final char[] setDCard(String sOwner, boolean isOne)
    {

        char[] dCard = createCard(DCard);
        replaceChars(dCard, 1, sOwner, 8);
        dCard[33] = isOne ? oneByte : zeroByte;

        for(int i=34;i<64;i++)
        {
        	dCard[i] = '\u0000';
        }

        return dCard;
    }

    public static final char[] setWCard(String wdMask)
    {
        char[] wCard = createCard(WCard);

        int i = 0;
        int j = 33;

        //write bits.
        while (i < 7)
        {
                wCard[j] = (wdMask.charAt(i)=='1') ? C0Byte :  zeroByte;

                i++;
                j++;
        }

        return wCard;
    }

    public static final char[] setGCard(String sFrom, String sUntil , String sInterval)
    {
        char[] gCard = createCard(GCard);

        replaceChars(gCard, 22, sFrom, 4);

        replaceChars(gCard, 26, sUntil, 4);

        replaceChars(gCard, 30, sInterval, 3);

        return gCard;
    }

    public static final char[] setORCard(String jobName)
    {
        char[] orCard = createCard(ORCard);
        replaceChars(orCard, 3, jobName, 8);

        return orCard;
    }

    public static final char[] setTCCard(String condName)
    {
        char[] tcCard = createCard(TCCard);
        replaceChars(tcCard, 2, condName, 20);

        return tcCard;
    }

    public static final char[] setODCard(String eventName, String DSName)
    {
        char[] odCard = createCard(ODCard);
        replaceChars(odCard, 3, eventName, 8);

        replaceChars(odCard, 11, DSName, 44);

        return odCard;
    }

    public static final char[] setOACard(String smfID)
    {
        char[] oaCard = createCard(OACard);
        replaceChars(oaCard, 62, smfID, 4);

        return oaCard;
    }

    public static final char[] setHCard(String sDescription)
    {
        char[] hCard = createCard(HCard);
        replaceChars(hCard, 1, sDescription, 61);
        return hCard;
    }


    public static final char[] setOMCard(String messageID)
    {
        char[] omCard = createCard(OMCard);
        replaceChars(omCard, 3, messageID, 10);
        return omCard;
    }

    public static final char[] setOSCard1(String sAND, String sFrom, String sTo, String sMessage)
    {
        char[] osCard1 = createCard(OSCard1);
        replaceChars(osCard1, 2, sAND, 1);
        replaceChars(osCard1, 3, sFrom, 3);
        replaceChars(osCard1, 6, sTo, 3);
        replaceChars(osCard1, 9, sMessage, 47);
        return osCard1;
    }

    public static final char[] setOSCard2(String sMessage)
    {
        char[] osCard2 = createCard(OSCard2);
        replaceChars(osCard2, 9, sMessage, 47);
        return osCard2;
    }

    public static final char[] setONCard(String jobName)
    {
        char[] onCard = createCard(ONCard);
        replaceChars(onCard, 3, jobName, 8);
        return onCard;
    }

    public static final char[] setTPCard(String sText, String sSMFID)
    {
        char[] tpCard = createCard(TPCard);
        replaceChars(tpCard, 8, sText, 38);
        replaceChars(tpCard, 56, sSMFID, 4);
        return tpCard;
    }

    public static final char[] setTDCard1(String sDescriptor, String sText)
    {
        char[] tdCard1 = createCard(TDCard1);

        replaceChars(tdCard1, 8, sDescriptor, 2);
        replaceChars(tdCard1, 10, sText, 50);
        return tdCard1;
    }

    public static final char[] setTDCard2()
    {
        char[] tdCard2 = createCard(TDCard2);
        return tdCard2;
    }

    public static final char[] setTWCard1()
    {
        char[] tdCard1 = createCard(TWCard1);
        return tdCard1;
    }

    public static final char[] setTWCard2(String sErrorMSG)
    {
        char[] twCard2 = createCard(TWCard2);
        replaceChars(twCard2, 3, sErrorMSG, 64);
        return twCard2;
    }




    public static final char[] setOECard(String eventName)
    {
        char[] oeCard = createCard(OECard);
        replaceChars(oeCard, 3, eventName, 8);

        return oeCard;
    }

    public static final char[] setTECard()
    {
        char[] teCard = createCard(TECard);
        return teCard;
    }

    public static final char[] setTECard1()
    {
        char[] teCard = createCard(TECard1);

        return teCard;
    }

    public static final char[] setTYCard(String sText)
    {
        char[] tyCard = createCard(TYCard);

        replaceChars(tyCard, 11, sText, 61);

        return tyCard;
    }

    public static final char[] setTSNCard(String sJCLLibrary, String sEventName, String addManualCond)
    {
        char[] tsnCard = createCard(TSNCard);
        replaceChars(tsnCard, 7, sJCLLibrary, 36);
        replaceChars(tsnCard, 43, sEventName, 8);
        replaceChars(tsnCard, 52, addManualCond, 1);
        return tsnCard;
    }


    public static final char[] setTSNCard1(String sOverLib)
    {
        char[] tsnCard = createCard(TSNCard1);
        replaceChars(tsnCard, 21, sOverLib, 36);
        //%%P2=TRDSN %%$DSN
        return tsnCard;
    }

    public static final char[] setTSNCard2()
    {
        char[] tsnCard = createCard(TSNCard2);
        return tsnCard;
    }

    public static final char[] setTSNCard3()
    {
        char[] tsnCard = createCard(TSNCard3);
        return tsnCard;
    }

    public static final char[] setTSNCard4()
    {
        char[] tsnCard = createCard(TSNCard4);
        return tsnCard;
    }

    public static final char[] setTSNCard4M()
    {
        char[] tsnCard = createCard(TSNCard4M);
        return tsnCard;
    }

    public static final char[] setTSNCard5(String sEventName)
    {
        char[] tsnCard = createCard(TSNCard5);
        replaceChars(tsnCard, 42, sEventName, 8);
        return tsnCard;
    }

    public static final char[] setTSNCard5M(String sEventName)
    {
        char[] tsnCard = createCard(TSNCard5M);
        replaceChars(tsnCard, 37, sEventName, 8);
        return tsnCard;
    }

    public static final char[] setTSNCard6()
    {
        char[] tsnCard = createCard(TSNCard6);
        return tsnCard;
    }

    public static final char[] setTSNCard7()
    {
        char[] tsnCard = createCard(TSNCard7);
        return tsnCard;
    }

    public static final char[] setTSNCard8(String sOverLib)
    {
        char[] tsnCard = createCard(TSNCard8);
        replaceChars(tsnCard, 21, sOverLib, 36);
        return tsnCard;
    }

    public static final char[] setTSNCard9()
    {
        char[] tsnCard = createCard(TSNCard9);
        return tsnCard;
    }


    public static final char[] setTULCard(String sIoaEnv)
    {
        char[] tsnCard = createCard(TULCard);
        replaceChars(tsnCard, 11, sIoaEnv, 36);
        return tsnCard;
    }

    public static final char[] setTUPCard1()
    {
        char[] tsnCard = createCard(TUPCard1);
        return tsnCard;
    }

    public static final char[] setTUPCard2()
    {
        char[] tsnCard = createCard(TUPCard2);
        return tsnCard;
    }

    public static final char[] setTUPCard3()
    {
        char[] tsnCard = createCard(TUPCard3);
        return tsnCard;
    }



    public static final char[] setTICard()
    {
        char[] tsnCard = createCard(TICard);
        return tsnCard;
    }

    public static final char[] setTICard1()
    {
        char[] tsnCard = createCard(TICard1);
        return tsnCard;
    }

    public static final char[] setTFCard()
    {
        char[] tsnCard = createCard(TFCard);
        return tsnCard;
    }

    public static final char[] setT3Card()
    {
        char[] tsnCard = createCard(T3Card);
        return tsnCard;
    }

    public static final char[] setTOCard()
    {
        char[] tsnCard = createCard(TOCard);
        return tsnCard;
    }

}
