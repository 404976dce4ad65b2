package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.utils.Pair;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The Class SessionTable.
 */
public class SessionTable extends CsvFile {

    /** The sessions by ID. */
    protected HashMap<String, DollarUniverseSessionAttributes> sessions = new HashMap<String, DollarUniverseSessionAttributes>();

    /** The sessions by son. */
    private HashMap<String, AttrHolderList> m_SessionsBySon = new HashMap<String, AttrHolderList>();

    @Override
    public void load(InputStream inputStream) {
        super.load(inputStream);
    }

    /**
     * Handle record.
     *
     * @param sessionToAdd the session to add
     * @param record_number the record_number
     */
    @Override
    protected void handleRecord(IAttrHolder sessionToAdd, int record_number) {
        // SessionTable does not use the default record handling.
        // We use csvFile just to process the file to the hash map of IAttrHolder objects.

        String sessionId = sessionToAdd.getAttr(Session.parameters.ID);

        // Rows with an empty ID are ignored.
        if (!sessionId.isEmpty()) {
            // It is the begining of a new session
            if (!sessions.containsKey(sessionId)) {
                // The first row for an ID creates the session from that row's attributes. Later
                // rows with the same ID never replace it.
                DollarUniverseSessionAttributes sessionAttr = new DollarUniverseSessionAttributes(sessionToAdd);
                sessions.put(sessionId, sessionAttr);
            }
            // This may be a continuation of a session

            String numS = sessionToAdd.getAttr(Session.parameters.NUMS);
            String sessionToAdd_nodeName = sessionToAdd.getAttr(Session.parameters.NODE_NAME);

            // only entries with a NumS value are appended.
            // The check on nodeName is for sessions distributed on multiple nodes. This indicates it is a continuation of the same session
            DollarUniverseSessionAttributes session = sessions.get(sessionId);
            String session_nodeName = session.getAttributes().getAttr(Session.parameters.NODE_NAME);
            // The first row is appended too when it has a NumS. Rows from Session that carry only
            // a header have no NumS, so they create a session with no entries.
            if ((!numS.equals("")) &&
                    (sessionToAdd_nodeName.equals(session_nodeName))) {
                session.appendUpr(sessionToAdd);

                // we build a hash by son too.
                // this hash is used to access quickly to all sessions that have a son with a given name.
                updateSessionListBySon(sessionToAdd);

            }

        }
    }


    /**
     * Update session list by son.
     *
     * @param sessionToAdd the session to add
     */
    protected void updateSessionListBySon(IAttrHolder sessionToAdd) {
        // The key is built from the ses column, the son name and NumS, not the full ID. Rows with
        // the same session name but a different header or node share one list.
        updateSessionListByAttr(sessionToAdd, Session.parameters.NUMS, Session.parameters.SON, m_SessionsBySon);
    }

    /**
     * Update session list by attr.
     *
     * @param sessionToAdd the session to add
     * @param numberAttr the number attr
     * @param uprocNameAttr the uproc name attr
     * @param sessionHash the session hash
     */
    private void updateSessionListByAttr(IAttrHolder sessionToAdd, String numberAttr, String uprocNameAttr, HashMap<String, AttrHolderList> sessionHash) {

        String sessionId = sessionToAdd.getAttr(Session.parameters.SES);
        String uprocNumber = sessionToAdd.getAttr(numberAttr);
        String uprocName = sessionToAdd.getAttr(uprocNameAttr);

        // Rows with no son attribute are not indexed.
        if(uprocName == null){
            return;
        }

        String key = DollarUniverseDefs.buildJobIdKey(sessionId, uprocName, uprocNumber);
        AttrHolderList list = null;

        list = sessionHash.get(key);
        if (list == null) {
            list = new AttrHolderList();
            sessionHash.put(key, list);
        }
        list.add(sessionToAdd);
    }




    /**
     * Gets the sessions.
     *
     * @return the sessions
     */
    public HashMap<String, DollarUniverseSessionAttributes> getSessions() {
        // Returns the live map, not a copy.
        return sessions;
    }
    // -------------------------------------------------------------------------------------------
    // Get sessions (attributes) by son name and 'Nums' value.
    // -------------------------------------------------------------------------------------------
    /**
     * Gets the sessions by son.
     *
     * @param id the id
     * @param son the son
     * @param nums the nums
     * @return the sessions by son
     */
    public AttrHolderList getSessionsBySon(String id, String son, String nums) {
        // id must be the session name, the ses column, to match the keys built in
        // updateSessionListByAttr. It returns null when no row matches.
        String key = DollarUniverseDefs.buildJobIdKey(id, son, nums);
        return m_SessionsBySon.get(key);
    }

    /**
     * Session has son.
     *
     * @param sessionName the session name
     * @param sonName the son name
     * @return true, if successful
     */
    public boolean sessionHasSon(String sessionName, String sonName) {
        // The trailing # keeps a name from matching a longer one. For example, "S1#" does not
        // match "S10#H#n". Every session is scanned.
        String id = sessionName + "#";

        for (String ses : sessions.keySet()) {
            if (sessions.get(ses).getName().startsWith(id)) {
                if (sessions.get(ses).hasAson(sonName)) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        return "SessionTable [m_Sessions=" + this.sessions + "]";
    }


    public Map<String, DollarUniverseSessionAttributes> getSessionsByNode(String nodeName) {
        // Builds a new map on each call, holding only the sessions whose node name equals
        // nodeName.
        return sessions.entrySet().stream().filter(entry -> entry.getValue().getNodeName().equals(nodeName)).collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
    }

    public Map<String,Pair<String,String>> getSessionsHeaderAndTrailer() {
        // Keys come from an existing map, so toMap never sees duplicates. Each value pairs the
        // header uproc name with the trailer uproc name.
        return sessions.entrySet().stream().collect(
                Collectors.toMap(
                        Map.Entry::getKey,
                        it -> new Pair(it.getValue().getHeaderUprName(), it.getValue().getTrailerUprName())
                )
        );
    }
}
