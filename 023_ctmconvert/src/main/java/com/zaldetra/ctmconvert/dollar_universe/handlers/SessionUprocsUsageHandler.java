/*
 * Gathers the ids of every uproc used by the in-use sessions: each session's header uproc and each
 * of its listed uprocs. The ids are qualified with the session's node through UprTable.getUprID.
 * collectUprocsFromInUseSessions must run before getUprocsFromInUseSessions, which otherwise
 * returns an empty set.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseSessionAttributes;
import com.zaldetra.ctmconvert.dollar_universe.UprTable;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SessionUprocsUsageHandler {

    private Set<String> inUseUprocs;
    private Set<String> inUseSessions;
    private Map<String, DollarUniverseSessionAttributes> sessionNameTosessionAttributes;

    public SessionUprocsUsageHandler(Map<String, DollarUniverseSessionAttributes> sessionNameTosessionAttributes,
                                     Set<String> inUseSessions) {
        this.sessionNameTosessionAttributes = sessionNameTosessionAttributes;
        this.inUseSessions = inUseSessions;
        this.inUseUprocs = new HashSet<>();
    }

    public void collectUprocsFromInUseSessions() {
        // Sessions named in the in-use set but missing from the attribute map are skipped.
        for (String session : inUseSessions) {
            DollarUniverseSessionAttributes sessionAttributes = this.sessionNameTosessionAttributes.get(session);
            if (sessionAttributes != null) {
                String nodeName = sessionAttributes.getNodeName();

                String headerName = UprTable.getUprID(sessionAttributes.getHeaderUprName(), nodeName);
                this.inUseUprocs.add(headerName);

                AttrHolderList uprocs = sessionAttributes.getUprs();
                for (IAttrHolder uproc : uprocs) {
                    // Each listed uproc is named by its "Son" attribute. Because the result is a
                    // set, repeated ids across sessions are kept once.
                    String uprName = UprTable.getUprID(uproc.getAttr("Son"), nodeName);
                    this.inUseUprocs.add(uprName);
                }
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change the collected set.
     */
    public Set<String> getUprocsFromInUseSessions() {
        return new HashSet<>(inUseUprocs);
    }

}
