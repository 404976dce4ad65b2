/*
 * Builds one node group for each father MU that an HDP entry's relationship resolves, so each
 * group gathers the physical machines of that father's child MUs. For each session entry using
 * HDP, a MuResolver over the hierarchy and the session gives the father's MUs, and the entry's
 * relationship maps them to child MU sets. The relationship gives the group name, working from the
 * father's physical name. The members are the children's physical names for the entry's node.
 * Groups are returned in the order they are made, and repeats are not removed.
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
import java.util.stream.Collectors;

public class RelationalHdpHostGroupsCreator implements SessionManipulator.GroupsCreator {

    private BiFunction<String, String, String> muToPhysicalResolver;

    private MuHierarchy muHierarchy;

    public RelationalHdpHostGroupsCreator(MuHierarchy muHierarchy, BiFunction<String, String, String> muToPhysicalResolver) {
        this.muToPhysicalResolver = muToPhysicalResolver;
        this.muHierarchy = muHierarchy;
    }

    @Override
    public List<NodeGroup> getHostGroups(DollarUniverseSession session) {
        List<NodeGroup> hostGroups = new ArrayList<>();
        MuResolver muResolver = new MuResolver(muHierarchy, session);

        for (SessionEntry sessionEntry : session.getSessionEntryList()) {
            if (!sessionEntry.isUsingHdp()) continue;
            HashSet<String> fatherMus = muResolver.getUprocMus(sessionEntry.getFatherNumber());
            HDPRelationship sessionHdpmu = sessionEntry.getHDPMU();
            String nodeName = sessionEntry.getNodeName();
            Map<String, Set<String>> parentTosonMus = sessionHdpmu.resolveNodes(fatherMus, muHierarchy);
            // Need to replace the father mu with the nodeGroup name
            // => Resolving the mu to the physical machine.
            parentTosonMus.forEach((fatherMu, childsMu) -> {
                // The resolver must return a non-null name for the father MU, because it is
                // lower-cased before the relationship turns it into the group name. Child names
                // keep whatever case the resolver returns.
                String fatherPhysical = muToPhysicalResolver.apply(fatherMu, nodeName);
                fatherPhysical = fatherPhysical.toLowerCase();
                String nodeGroupName = sessionHdpmu.resolveNodeGroupName(fatherPhysical);
                Set<String> childsPhysicalMachines = childsMu.stream()
                        .map(mu -> muToPhysicalResolver.apply(mu, nodeName))
                        .collect(Collectors.toSet());
                hostGroups.add(new NodeGroup(nodeGroupName, childsPhysicalMachines));
            });

        }
        return hostGroups;
    }
}
