/*
 * Reads a session report line by line through one BufferedReader, skipping blank lines and
 * trimming each line. readNextSessionAttributes finds the next session start, its name, and the "|
 * name : value" lines up to a lone "|". Session then keeps reading the same reader for the entry
 * table. lastLine holds the most recently read line and is shared by all scanning methods.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SessionDetailsReader {

    private BufferedReader sessionDetailsInput;
    /**
     * Static, so the last node name seen carries over to later sessions and to other reader
     * instances until another "Command ... node=" line replaces it.
     */
    private static String nodeName = "";
    private String lastLine;

    public SessionDetailsReader(BufferedReader sessionDetailsInput) {
        this.sessionDetailsInput = sessionDetailsInput;
    }

    public Map<String, String> readNextSessionAttributes() {
        Map<String, String> ret = new HashMap<>();
        try {
            String beginOfSession = findExpressionAndUpdateNodeName("( *)TYPE( *)\\|( *)ses( *)");
            if (beginOfSession == null) {
                return ret;
            }
            // If no ITEMS line follows, the stream is consumed and the name is stored as "", with
            // no attributes read after it.
            String sessionName = getParamValue("( *)ITEMS( *)\\|( *)ses(.*)");
            if (sessionName == null)
                sessionName = "";
            sessionName = sessionName.trim();
            ret.put("ses", sessionName);
            lastLine = readLine();
            while (lastLine != null && !endOfAttributesSection()) {
                SessionAttributeMatcher matcher = new SessionAttributeMatcher(lastLine);
                if (matcher.find())	{
                    String name = matcher.getSessionAttributeName();
                    String value = matcher.getSessionAttributeValue();
                    ret.put(name, value);
                }
                lastLine = readLine();
            }
            ret.put("nodeName", nodeName);
            return ret;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private boolean endOfAttributesSection() {
        return lastLine.trim().equals("|");
    }

    /**
     * Consumes lines until one matches the whole expression, as String.matches requires; the
     * matching line is also consumed and returned, and null means end of input.
     */
    public String findExpression(String expr) throws IOException	{
        while ((lastLine = readLine()) != null) {
            if (lastLine.matches(expr))
                return lastLine;
        }
        return null;
    }

    public String findExpressionAndUpdateNodeName(String expr) throws IOException	{
        while ((lastLine = readLine()) != null) {
            String nextNodeName = getNextNode(lastLine);
            // A Command line with nothing after "node=" yields "" and keeps the previous node
            // name.
            if (!nextNodeName.isEmpty()){
                nodeName = nextNodeName;
            }
            if (lastLine.matches(expr)){
                return lastLine;

            }
        }
        return null;
    }

    private String readLine() throws IOException	{
        String readLine = sessionDetailsInput.readLine();
        while(((readLine != null) && (readLine.trim().isEmpty()))) {
            readLine = sessionDetailsInput.readLine();
        }
        if(readLine != null){
            readLine = readLine.trim();
        }
        return readLine;
    }

    private String getNextNode(String line) {
        String regex = "( *)Command( *):( *)(.*)node=(\\S*)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(line);

        if (matcher.find()) {
            String nodeName = matcher.group(5);
            return nodeName;
        }
        return "";

    }

    public String getParamValue(String expr) throws IOException	{
        lastLine = findExpression(expr);
        if (lastLine == null)
            return lastLine;
        return getAttributeValue();
    }

    private String getAttributeValue() {
        int index = lastLine.indexOf(':');
        // Requires a colon after the first character; the value is whatever follows the first
        // colon, so "ITEMS | ses : S1" gives "S1".
        if (index > 0) {
            return lastLine.substring(index + 1).trim();
        }
        return null;
    }
}
