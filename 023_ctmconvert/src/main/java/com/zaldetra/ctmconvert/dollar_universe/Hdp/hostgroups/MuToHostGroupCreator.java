/*
 * Builds single-host node groups for each session entry that uses HDP, covering the MUs around
 * that entry. For each such entry, a MuResolver built over the hierarchy and the session gives the
 * MUs of the entry's father, and each father MU becomes a group. The entry's HDP relationship then
 * maps those father MUs to child MU sets, and each child MU also becomes a group. A group is named
 * after its MU and holds the one physical name the resolver gives for that MU and the entry's
 * node. Repeated groups are dropped at the end.
 */
package com.zaldetra.ctmconvert.dollar_universe.Hdp.hostgroups;

import com.zaldetra.ctmconvert.dollar_universe.NodeGroup;
import com.zaldetra.ctmconvert.dollar_universe.SessionManipulator;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HDPRelationship;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.MuHierarchy;
import com.zaldetra.ctmconvert.dollar_universe.session.DollarUniverseSession;
import com.zaldetra.ctmconvert.dollar_universe.session.MuResolver;
import com.zaldetra.ctmconvert.dollar_universe.session.SessionEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

public class MuToHostGroupCreator implements SessionManipulator.GroupsCreator {

    private MuHierarchy muHierarchy;

    /**
     * Takes an MU and a node name, in that order, and returns a physical machine name.
     */
    private BiFunction<String, String, String> muToPhysicalResolver;

    public MuToHostGroupCreator(MuHierarchy muHierarchy, BiFunction<String, String ,String> muToPhysicalResolver) {
        this.muHierarchy = muHierarchy;
        this.muToPhysicalResolver = muToPhysicalResolver;
    }

    @Override
    public List<NodeGroup> getHostGroups(DollarUniverseSession session) {
        List<NodeGroup> hostGroups = new ArrayList<>();
        MuResolver muResolver = new MuResolver(muHierarchy, session);
        for (SessionEntry sessionEntry : session.getSessionEntryList()) {
            if (!sessionEntry.isUsingHdp()) continue;
            String nodeName = sessionEntry.getNodeName();
            //taking the mu of the sessionEntry father to create a hostgroup.
            HashSet<String> fatherMus = muResolver.getUprocMus(sessionEntry.getFatherNumber());
            List<NodeGroup> parentNodeGroups = getHostGroups(fatherMus, nodeName);
            hostGroups.addAll(parentNodeGroups);
            //resolving which of the mus of the entry father is related to the relationship (rawRelationship or typedRelationship)
            HDPRelationship entryHdpmu = sessionEntry.getHDPMU();
            // Example: father MUs {A} and a relationship resolving to {A: {B, C}} give groups A, B
            // and C, each holding the resolver's result for its own MU and this entry's node.
            Map<String, Set<String>> parentTosonMus = entryHdpmu.resolveNodes(fatherMus, muHierarchy);
            for (Set<String> childrenMus : parentTosonMus.values()) {
                List<NodeGroup> childNodeGroups = getHostGroups(childrenMus, nodeName);
                hostGroups.addAll(childNodeGroups);
            }
        }
        hostGroups = removeDuplicatesGroups(hostGroups);
        return hostGroups;
    }

    /**
     * Keeps the first of any equal groups, in list order. Equality is whatever NodeGroup's equals
     * decides, since contains relies on it.
     */
    private List<NodeGroup> removeDuplicatesGroups(List<NodeGroup> hostGroups) {
        List<NodeGroup> ret = new ArrayList<>();
        for (NodeGroup nodeGroup : hostGroups) {
            if (!ret.contains(nodeGroup)){
                ret.add(nodeGroup);
            }
        }
        return ret;
    }

    private List<NodeGroup> getHostGroups(Set<String> mus, String nodeName) {
        List<NodeGroup> ret = new ArrayList<>();
        for (String mu : mus) {
            NodeGroup nodeGroup = new NodeGroup(mu);
            String physicalName = muToPhysicalResolver.apply(mu, nodeName);
            nodeGroup.add(physicalName);
            ret.add(nodeGroup);
        }
        return ret;
    }
}
