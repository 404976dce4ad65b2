package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

/**
 * Handles folder splitting logic for DraftWriter.
 * Splits large folders into multiple smaller folders when they exceed a configured threshold.
 *
 */
public class FolderSplitter
{
    /**
     * Must be positive, because it is the divisor in calculateFolderCount and the stride in
     * extractCluster.
     */
    private final int maxJobsPerFolder;

    /**
     * Creates a new FolderSplitter with the specified threshold.
     *
     * @param maxJobsPerFolder maximum number of jobs allowed per folder before splitting
     */
    public FolderSplitter(int maxJobsPerFolder)
    {
        this.maxJobsPerFolder = maxJobsPerFolder;
    }

    /**
     * Splits a-folder into multiple smaller folders if it contains too many children.
     * If the folder doesn't need splitting, returns a list containing only the original folder.
     *
     * @param originalFolder the folder to potentially split
     * @param newFolderBaseName the base name for the new split folders
     * @return a list of folders (either the original folder or multiple split folders)
     */
    public List<SchedEntity> splitFolderIfNeeded(SchedEntity originalFolder, String newFolderBaseName)
    {
        final List<SchedEntity> children = originalFolder.getChildren();

        // A null child list, or one no larger than the limit, returns the original folder itself,
        // unwrapped. A folder with exactly maxJobsPerFolder children is not split.
        if (!needsSplitting(children))
        {
            // List.of gives an immutable list, so callers cannot add to this result.
            return List.of(originalFolder);
        }

        return createSplitFolders(originalFolder, newFolderBaseName, children);
    }

    /**
     * Determines if a folder needs to be split based on its children count.
     *
     * @param children the list of children to check
     * @return true if the folder should be split
     */
    private boolean needsSplitting(List<SchedEntity> children)
    {
        return children != null && children.size() > maxJobsPerFolder;
    }

    /**
     * Creates multiple smaller folders by splitting the children into clusters.
     *
     * @param originalFolder the folder being split
     * @param newFolderBaseName the base name for the split folders
     * @param children the list of children to split
     * @return a list of split folders
     */
    private List<SchedEntity> createSplitFolders(SchedEntity originalFolder, String newFolderBaseName, List<SchedEntity> children)
    {
        final List<SchedEntity> splitFolders = new ArrayList<>();
        // Each cluster holds at most maxJobsPerFolder children, taken in their original order.
        final int folderCount = calculateFolderCount(children.size());

        for (int clusterIdx = 0; clusterIdx < folderCount; clusterIdx++)
        {
            final String splitFolderName = createSplitFolderName(newFolderBaseName, clusterIdx);
            final List<SchedEntity> clusterChildren = extractCluster(children, clusterIdx);
            final SchedEntity splitFolder = createSplitFolder(originalFolder, splitFolderName, clusterChildren);
            splitFolders.add(splitFolder);
        }

        return splitFolders;
    }

    /**
     * Calculates the number of folders needed to contain the given number of jobs.
     *
     * @param childrenCount total number of children
     * @return number of folders needed
     */
    private int calculateFolderCount(int childrenCount)
    {
        // Floating-point division is needed to round up. 250 children with a limit of 100 gives
        // ceil(2.5) = 3 folders, where integer division would give 2 and leave out the last 50
        // jobs.
        return (int) Math.ceil((double) childrenCount / maxJobsPerFolder);
    }

    /**
     * Creates a unique name for a split folder.
     *
     * @param baseName the base folder name
     * @param clusterIndex the zero-based index of this cluster
     * @return the formatted split folder name (e.g., "MyFolder01", "MyFolder02", etc.)
     */
    private String createSplitFolderName(String baseName, int clusterIndex)
    {
        // The suffix is one-based and zero-padded to two digits, so base "Jobs" gives Jobs01,
        // Jobs02. From the hundredth folder on it grows to three digits (Jobs100).
        return String.format("%s%02d", baseName, clusterIndex + 1);
    }

    /**
     * Extracts a subset of children for a specific cluster.
     *
     * @param children the full list of children
     * @param clusterIndex the zero-based index of the cluster
     * @return a sublist containing the children for this cluster
     */
    private List<SchedEntity> extractCluster(List<SchedEntity> children, int clusterIndex)
    {
        // For 250 children and a limit of 100, cluster 2 covers indexes 200 up to min(300, 250) =
        // 250, i.e. the last 50 jobs. Every earlier cluster is full.
        final int startIndex = clusterIndex * maxJobsPerFolder;
        final int endIndex = Math.min(startIndex + maxJobsPerFolder, children.size());
        // subList is a view backed by the original list. Copying keeps each cluster independent of
        // later changes to that list.
        return new ArrayList<>(children.subList(startIndex, endIndex));
    }

    /**
     * Creates a wrapper folder that presents a subset of children with a new name.
     * The wrapper delegates all other operations to the wrapped folder.
     *
     * @param originalFolder the original folder to wrap
     * @param splitFolderName the name for the split folder
     * @param clusterChildren the subset of children for this split folder
     * @return a wrapper SchedEntity representing the split folder
     */
    private SchedEntity createSplitFolder(SchedEntity originalFolder, String splitFolderName, List<SchedEntity> clusterChildren)
    {
        // Children are wrapped so they report the split folder, not the original one, as their
        // parent and table name.
        final List<SchedEntity> wrappedChildren = wrapChildren(clusterChildren, splitFolderName);
        return new SplitFolderWrapper(originalFolder, splitFolderName, wrappedChildren);
    }

    /**
     * Wraps each child job in a ChildWrapper that updates its parent-name reference.
     * This ensures jobs in split folders reference their new parent folder name.
     *
     * @param children the children to wrap
     * @param parentFolderName the new parent folder name
     * @return a list of wrapped child jobs
     */
    private List<SchedEntity> wrapChildren(List<SchedEntity> children, String parentFolderName)
    {
        final List<SchedEntity> wrappedChildren = new ArrayList<>(children.size());
        for (SchedEntity child : children)
        {
            // The original child objects are never modified; only the wrapper answers with the new
            // name.
            wrappedChildren.add(new ChildWrapper(child, parentFolderName));
        }
        return wrappedChildren;
    }

    /**
     * Wrapper that updates a child job's parent-name to point to the split folder.
     * It only overrides getParentName() and getTableName() to return the split folder name,
     * delegating all other methods to the wrapped child.
     */
    private record ChildWrapper(SchedEntity wrappedChild, String parentFolderName) implements SchedEntity
    {
        /**
         * Only getTableName and getParentName change. getParent() still returns the original
         * folder entity, and getTablePathForSons() returns the child's own value, so code using
         * those sees the unsplit folder. As a record, its equals and hashCode come from the child
         * and the folder name.
         */
        @Override
        public String getTableName()
        {
            return parentFolderName;
        }

        @Override
        public String getParentName()
        {
            return parentFolderName;
        }

        @Override
        public TYPE type()
        {
            return wrappedChild.type();
        }

        @Override
        public String originalProductID()
        {
            return wrappedChild.originalProductID();
        }

        @Override
        public List<SchedEntity> getChildren()
        {
            // Grandchildren are returned unwrapped and keep their own parent names.
            return wrappedChild.getChildren();
        }

        @Override
        public List<AssistingJob> getAssistingJobs()
        {
            return wrappedChild.getAssistingJobs();
        }

        @Override
        public String getAttr(String attrName)
        {
            return wrappedChild.getAttr(attrName);
        }

        @Override
        public List<Properties> getInConds()
        {
            return wrappedChild.getInConds();
        }

        @Override
        public List<Properties> getOutConds()
        {
            return wrappedChild.getOutConds();
        }

        @Override
        public List<Properties> getTags()
        {
            return wrappedChild.getTags();
        }

        @Override
        public List<Properties> getQuantResources()
        {
            return wrappedChild.getQuantResources();
        }

        @Override
        public List<Properties> getCtrlResources()
        {
            return wrappedChild.getCtrlResources();
        }

        @Override
        public List<Properties> getOnStmt()
        {
            return wrappedChild.getOnStmt();
        }

        @Override
        public LinkedHashMap<Properties, List<Properties>> getOnDoStmt()
        {
            return wrappedChild.getOnDoStmt();
        }

        @Override
        public List<Properties> getShouts()
        {
            return wrappedChild.getShouts();
        }

        @Override
        public String getJobName()
        {
            return wrappedChild.getJobName();
        }

        @Override
        public String getOriginalJobName()
        {
            return wrappedChild.getOriginalJobName();
        }

        @Override
        public SchedEntity getParent()
        {
            return wrappedChild.getParent();
        }

        @Override
        public String getTablePathForSons()
        {
            return wrappedChild.getTablePathForSons();
        }

        @Override
        public boolean isValid()
        {
            return wrappedChild.isValid();
        }

        @Override
        public boolean hasWarnings()
        {
            return wrappedChild.hasWarnings();
        }

        @Override
        public boolean hasMessages()
        {
            return wrappedChild.hasMessages();
        }

        @Override
        public boolean isDSJob()
        {
            return wrappedChild.isDSJob();
        }

        @Override
        public boolean isCyclic()
        {
            return wrappedChild.isCyclic();
        }

        @Override
        public String applyFieldConversion(String attrName)
        {
            return wrappedChild.applyFieldConversion(attrName);
        }

        @Override
        public String getApplication()
        {
            return wrappedChild.getApplication();
        }

        @Override
        public String getGroup()
        {
            return wrappedChild.getGroup();
        }

        @Override
        public LinkedHashMap<String, String> getAutoedits()
        {
            return wrappedChild.getAutoedits();
        }

        @Override
        public List<String> getOptionalAttributes()
        {
            return wrappedChild.getOptionalAttributes();
        }

        @Override
        public ArrayList<String> getMessages()
        {
            return wrappedChild.getMessages();
        }
    }

    /**
     * Wrapper that presents a subset of children with a new name.
     * It only overrides getChildren(), getJobName(), and getTableName(),
     * delegating all other methods to the wrapped SchedEntity.
     */
    private record SplitFolderWrapper(SchedEntity wrappedFolder, String splitFolderName,
                                      List<SchedEntity> subsetChildren) implements SchedEntity
    {
        @Override
        public List<SchedEntity> getChildren()
        {
            // Returns the mutable cluster list itself, so changes made through it show up in this
            // split folder.
            return subsetChildren;
        }

        @Override
        public String getJobName()
        {
            // Only the job name and table name change. getOriginalJobName() and getAttr() still
            // answer for the original folder.
            return splitFolderName;
        }

        @Override
        public String getTableName()
        {
            return splitFolderName;
        }

        @Override
        public TYPE type()
        {
            return wrappedFolder.type();
        }

        @Override
        public String originalProductID()
        {
            return wrappedFolder.originalProductID();
        }

        /**
         * Every split folder returns the whole folder's assisting jobs, conditions, tags,
         * resources and statements, so these repeat in each split folder.
         */
        @Override
        public List<AssistingJob> getAssistingJobs()
        {
            return wrappedFolder.getAssistingJobs();
        }

        @Override
        public String getAttr(String attrName)
        {
            return wrappedFolder.getAttr(attrName);
        }

        @Override
        public List<Properties> getInConds()
        {
            return wrappedFolder.getInConds();
        }

        @Override
        public List<Properties> getOutConds()
        {
            return wrappedFolder.getOutConds();
        }

        @Override
        public List<Properties> getTags()
        {
            return wrappedFolder.getTags();
        }

        @Override
        public List<Properties> getQuantResources()
        {
            return wrappedFolder.getQuantResources();
        }

        @Override
        public List<Properties> getCtrlResources()
        {
            return wrappedFolder.getCtrlResources();
        }

        @Override
        public List<Properties> getOnStmt()
        {
            return wrappedFolder.getOnStmt();
        }

        @Override
        public LinkedHashMap<Properties, List<Properties>> getOnDoStmt()
        {
            return wrappedFolder.getOnDoStmt();
        }

        @Override
        public List<Properties> getShouts()
        {
            return wrappedFolder.getShouts();
        }

        @Override
        public String getOriginalJobName()
        {
            return wrappedFolder.getOriginalJobName();
        }

        /**
         * The parent name is unchanged, so all split folders sit under the same parent as the
         * original.
         */
        @Override
        public String getParentName()
        {
            return wrappedFolder.getParentName();
        }

        @Override
        public SchedEntity getParent()
        {
            return wrappedFolder.getParent();
        }

        @Override
        public String getTablePathForSons()
        {
            return wrappedFolder.getTablePathForSons();
        }

        @Override
        public boolean isValid()
        {
            return wrappedFolder.isValid();
        }

        @Override
        public boolean hasWarnings()
        {
            return wrappedFolder.hasWarnings();
        }

        @Override
        public boolean hasMessages()
        {
            return wrappedFolder.hasMessages();
        }

        @Override
        public boolean isDSJob()
        {
            return wrappedFolder.isDSJob();
        }

        @Override
        public boolean isCyclic()
        {
            return wrappedFolder.isCyclic();
        }

        @Override
        public String applyFieldConversion(String attrName)
        {
            return wrappedFolder.applyFieldConversion(attrName);
        }

        @Override
        public String getApplication()
        {
            return wrappedFolder.getApplication();
        }

        @Override
        public String getGroup()
        {
            return wrappedFolder.getGroup();
        }

        @Override
        public LinkedHashMap<String, String> getAutoedits()
        {
            return wrappedFolder.getAutoedits();
        }

        @Override
        public List<String> getOptionalAttributes()
        {
            return wrappedFolder.getOptionalAttributes();
        }

        @Override
        public ArrayList<String> getMessages()
        {
            return wrappedFolder.getMessages();
        }
    }
}
