/*
 * Builds a batch of mainframe JCL as space-padded text lines and writes it to a file as US-ASCII
 * or CP1047 (EBCDIC) bytes. insertCards appends an optional job card, then an IEBUPDTE step that
 * loads ADR, AMR and SCS members into one library, then an IEBUPDTE step that loads a RESOURCE
 * member into another library. All of it goes into one shared list. writeDataToFile writes that
 * list, so it has output only after at least one insertCards call that produced a step.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class CardCreatorJCLForMF {

    /**
     * Lines gathered by every insertCards call, in output order. Each call appends to this list
     * and nothing here clears it.
     */
    private ArrayList<String> m_sTextArray = new ArrayList<String>();

    /**
     * Each piece is built on its own. A null return means the piece is left out: for the ControlO
     * step, when its library name is null or empty or all three lists are empty; for the CMEM
     * step, when its library name is missing or the resource list is empty.
     */
    public void insertCards(String jobCard, String libraryControlO,
            String libraryCMEM, ArrayList<char[]> listADR,
            ArrayList<char[]> listAMR, ArrayList<char[]> listSCS,
            ArrayList<char[]> listRESOURCE) {
        ArrayList<String> jobCardPrefix = null;
        if (null != jobCard && !jobCard.isEmpty()) {
            jobCardPrefix = setJOBCARDCommands(jobCard);
        }
        ArrayList<String> controlO = setControlOCommands(libraryControlO,
                listADR, listAMR, listSCS);
        ArrayList<String> cmem = setCMEMCommands(libraryCMEM, listRESOURCE);
        // The job card is added only when at least one step follows it. If neither step was built,
        // the call appends nothing at all.
        if (null != controlO || null != cmem) {
            if (null != jobCardPrefix) {
                m_sTextArray.addAll(jobCardPrefix);
            }
        }
        if (null != controlO) {
            m_sTextArray.addAll(controlO);
        }
        if (null != cmem) {
            m_sTextArray.addAll(cmem);
        }
    }

    private ArrayList<String> setControlOCommands(String sLibraryName,
            ArrayList<char[]> listADR, ArrayList<char[]> listAMR,
            ArrayList<char[]> listSCS) {

        if (null == sLibraryName || sLibraryName.isEmpty()) {
            return null;
        }
        if ((null == listADR || listADR.size() <= 0) && (null == listAMR || listAMR
                .size() <= 0) && (null == listSCS || listSCS.size() <= 0)) {
            return null;
        }
        ArrayList<String> sTextArrayControlO = new ArrayList<String>();

        sTextArrayControlO
                .add("//RULESO EXEC PGM=IEBUPDTE,PARM=NEW                                             ");
        sTextArrayControlO
                .add("//SYSABEND  DD SYSOUT=*                                                         ");
        sTextArrayControlO
                .add("//SYSMDUMP  DD SYSOUT=*                                                         ");
        sTextArrayControlO
                .add("//SYSUDUMP  DD SYSOUT=*                                                         ");
        sTextArrayControlO
                .add("//SYSPRINT  DD SYSOUT=*                                                         ");

        String sControlO = "//SYSUT2   DD DISP=SHR,DSN=                                                     ";
        char[] chControlO = new char[sControlO.length()];
        chControlO = sControlO.toCharArray();
        // Offset 27 is the column just after "DSN=" in the card above: "//SYSUT2" is 8 characters,
        // then 3 spaces, "DD", 1 space, "DISP=SHR," (9) and "DSN=" (4). That is where the library
        // name is handed over to be written.
        CardCreatorGlobal.replaceChars(chControlO, 27, sLibraryName, 52);
        sTextArrayControlO.add(new String(chControlO));

        // Everything after this card up to the "@@" line added after "./ ENDUP" is inline data for
        // IEBUPDTE.
        sTextArrayControlO
                .add("//SYSIN    DD DATA,DLM=@@                                                       ");

        if (null != listADR && listADR.size() > 0) {
            sTextArrayControlO
                    .add("./ ADD NAME=ADR                                                                 ");
            // All cards of the list go in as a single string element, joined with nothing between
            // them.
            sTextArrayControlO.add(getCardsFromList(listADR));
        }
        if (null != listAMR && listAMR.size() > 0) {
            sTextArrayControlO
                    .add("./ ADD NAME=AMR                                                                 ");
            sTextArrayControlO.add(getCardsFromList(listAMR));
        }
        if (null != listSCS && listSCS.size() > 0) {
            sTextArrayControlO
                    .add("./ ADD NAME=SCS                                                                 ");
            sTextArrayControlO.add(getCardsFromList(listSCS));
        }
        sTextArrayControlO
                .add("./ ENDUP                                                                        ");
        sTextArrayControlO
                .add("@@                                                                              ");
        sTextArrayControlO
                .add("/*                                                                              ");

        return sTextArrayControlO;
    }

    /**
     * Same layout as the ControlO step but with the single member RESOURCE. It also adds a closing
     * "//" line, and because insertCards appends this step last, that line ends the whole batch.
     */
    private ArrayList<String> setCMEMCommands(String sLibraryName,
            ArrayList<char[]> listRESOURCE) {

        if (null == sLibraryName || sLibraryName.isEmpty()) {
            return null;
        }
        if (null == listRESOURCE || listRESOURCE.size() <= 0) {
            return null;
        }

        ArrayList<String> sTextArrayCMEM = new ArrayList<String>();

        sTextArrayCMEM
                .add("//CMEM EXEC PGM=IEBUPDTE,PARM=NEW                                               ");
        sTextArrayCMEM
                .add("//SYSABEND  DD SYSOUT=*                                                         ");
        sTextArrayCMEM
                .add("//SYSMDUMP  DD SYSOUT=*                                                         ");
        sTextArrayCMEM
                .add("//SYSUDUMP  DD SYSOUT=*                                                         ");
        sTextArrayCMEM
                .add("//SYSPRINT  DD SYSOUT=*                                                         ");

        String sCMEM = "//SYSUT2   DD DISP=SHR,DSN=                                                     ";
        char[] chCMEM = new char[sCMEM.length()];
        chCMEM = sCMEM.toCharArray();
        CardCreatorGlobal.replaceChars(chCMEM, 27, sLibraryName, 52);
        sTextArrayCMEM.add(new String(chCMEM));

        sTextArrayCMEM
                .add("//SYSIN    DD DATA,DLM=@@                                                       ");
        sTextArrayCMEM
                .add("./ ADD NAME=RESOURCE                                                            ");
        sTextArrayCMEM.add(getCardsFromList(listRESOURCE));
        sTextArrayCMEM
                .add("./ ENDUP                                                                        ");
        sTextArrayCMEM
                .add("@@                                                                              ");
        sTextArrayCMEM
                .add("/*                                                                              ");
        sTextArrayCMEM
                .add("//                                                                              ");
        return sTextArrayCMEM;
    }

    /**
     * Returns "" for a null or empty list; otherwise returns the cards concatenated in list order.
     */
    private String getCardsFromList(ArrayList<char[]> list) {
        if (null == list) {
            return "";
        }
        StringBuilder cardsList = new StringBuilder();
        if (null != list) {
            for (char[] card : list) {
                cardsList.append(card);
            }
        }

        return cardsList.toString();
    }

    /**
     * Splits the job card on "\n" and right-pads each line to 80 columns with "%1$-80s". For
     * example, "//J1 JOB" (8 characters) becomes those 8 characters followed by 72 spaces. A line
     * longer than 80 is broken into pieces by JobTracGlobals.breakStringByWidth at width 80, and
     * any piece shorter than 80 is padded the same way.
     */
    private ArrayList<String> setJOBCARDCommands(String jobCard) {
        if (null == jobCard || jobCard.isEmpty()) {
            return null;
        }

        ArrayList<String> resultList = new ArrayList<String>();
        int iLen = 80;
        String charsLength = "%1$-" + iLen + "s";
        String[] splitNewLineList = jobCard.split("\n");
        String sSub = null;
        ArrayList<String> sSubStrings = null;
        for (String sLine : splitNewLineList) {
            if (sLine.length() <= iLen) {
                sLine = String.format(charsLength, sLine);
                resultList.add(sLine);
            } else if (sLine.length() > iLen) {
                sSubStrings = JobTracGlobals.breakStringByWidth(sLine, iLen,
                        null);
                // If the breaker returns null, the long line adds nothing to the result.
                if (null != sSubStrings) {
                    for (int i = 0; i < sSubStrings.size(); i++) {
                        sSub = sSubStrings.get(i);
                        if (sSub.length() < iLen) {
                            sSub = String.format(charsLength, sSub);
                        }
                        resultList.add(sSub);
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Returns false without opening the file when no lines were inserted. Any exception is logged
     * to the exception file along with the file name and type, and the method returns false.
     * CARDS_TYPE_EBCDIC selects CP1047; any other value selects US-ASCII.
     */
    public boolean writeDataToFile(String fileName, int conversionType) {
        if (null != m_sTextArray && m_sTextArray.size() > 0) {
            try {
                FileOutputStream os = new FileOutputStream(fileName);
                String sType = CardsFileConvertorAbstract.US_ASCII;
                if (conversionType == CardsFileConvertorAbstract.CARDS_TYPE_EBCDIC) {
                    sType = "CP1047";
                }
                // Lines are written back to back with no line separator. Record boundaries
                // therefore come only from each line's fixed width.
                for (String sLine : m_sTextArray) {

                    os.write(sLine.getBytes(sType));

                }
                os.close();
            } catch (Exception ex) {
                ExceptionHandler
                        .writeToExceptionFile("Error in CardCreatorJCLForMF - writeDataToFile");
                ExceptionHandler.writeToExceptionFile("File : " + fileName);
                ExceptionHandler
                        .writeToExceptionFile("conversionType : " + conversionType);
                ExceptionHandler.writeToExceptionFile("Exception : " + ex);
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
}
