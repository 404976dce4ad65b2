/*
 * Base for converters that turn a table file into a list of card character arrays via
 * doConversion. Subclasses can record messages in m_messagesList, which getMessages returns. The
 * shared final writer encodes each card as US-ASCII, or as CP1047 (an EBCDIC code page) when
 * CARDS_TYPE_EBCDIC is given.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.FileOutputStream;
import java.util.ArrayList;

public abstract class CardsFileConvertorAbstract {

    public static final int CARDS_TYPE_ASCII = 0;
    public static final int CARDS_TYPE_EBCDIC = 1;

    public static final String US_ASCII = "US-ASCII";
    public static final String CP1047 = "CP1047";

    protected ArrayList<String> m_messagesList = new ArrayList<String>();

    public ArrayList<String> getMessages() {
        return m_messagesList;
    }

    public abstract ArrayList<char[]> doConversion(String inFile,
            String tablefFileType, ArrayList<String> params);

    /**
     * Cards are written back to back with no separator between them. Any exception, including a
     * null cardsList failing in the loop, is logged with the file name and conversion type, and
     * the method returns false.
     */
    public final boolean writeCardsToFile(String fileName, int conversionType,
            ArrayList<char[]> cardsList) {

        try {
            FileOutputStream os = new FileOutputStream(fileName);
            String sType = CardsFileConvertorAbstract.US_ASCII;

            if (conversionType == CardsFileConvertorAbstract.CARDS_TYPE_EBCDIC) {
                sType = CardsFileConvertorAbstract.CP1047;
            }
            for (char[] card : cardsList) {
                os.write(String.valueOf(card).getBytes(sType));
            }
            os.close();
        } catch (Exception e) {
            ExceptionHandler
                    .writeToExceptionFile("Error in CardsFileConvertorAbstract - writeCardsToFile");
            ExceptionHandler.writeToExceptionFile("File : " + fileName);
            ExceptionHandler.writeToExceptionFile("conversionType : " + conversionType);
            ExceptionHandler.writeToExceptionFile("Exception : " + e);
            return false;
        }

        return true;
    }
}
