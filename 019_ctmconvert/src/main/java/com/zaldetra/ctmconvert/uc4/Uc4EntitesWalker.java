/*
 * Builds one root entity per top-level holder through UC4Defs.spawnJob, then walks each tree depth
 * first, applying a caller-supplied action to every node before its children. Nodes of type JOB
 * are acted on but never descended into, while every other node's children are visited
 * recursively.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.ArrayList;
import java.util.List;

public class Uc4EntitesWalker {
    @FunctionalInterface
    public interface Uc4Action {
        void act(SchedEntity entity);
    }

    public class InnerWalker {
        private Uc4Action action;

        public InnerWalker(Uc4Action action) {
            this.action = action;
        }

        public void walk(List<SchedEntity> smartFolders) {
            for (SchedEntity smartFolder : smartFolders)
                actOnChildren(smartFolder);
        }

        /**
         * The children list is fetched before the action runs, and the recursion goes as deep as
         * the tree.
         */
        private void actOnChildren(SchedEntity folder) {
            List<SchedEntity> children = folder.getChildren();
            SchedEntity.TYPE type = folder.type();
            action.act(folder);

            if (isJob(type))
                return;

            for (SchedEntity child : children) {
                actOnChildren(child);
            }
        }

        private boolean isJob(SchedEntity.TYPE type) {
            return type.equals(SchedEntity.TYPE.JOB);
        }
    }

    private UC4Defs defs;

    public Uc4EntitesWalker(UC4Defs defs) {
        this.defs = defs;
    }

    public void walk(AttrHolderList top_level_parents, Uc4EntitesWalker.Uc4Action action) {
        List<SchedEntity> smartFolders = getSmartFolders(top_level_parents);
        InnerWalker innerWalker = new InnerWalker(action);
        innerWalker.walk(smartFolders);
    }

    private List<SchedEntity> getSmartFolders(AttrHolderList top_level_parents) {
        List<SchedEntity> ret = new ArrayList<SchedEntity>();
        for (IAttrHolder toplevel : top_level_parents) {
            // Spawned with an empty first argument; each result becomes the root of one walked
            // tree.
            SchedEntity smartFolder = defs.spawnJob("", toplevel);
            ret.add(smartFolder);
        }

        return ret;
    }
}
