/*
 * Base for Swing report panels with a tree on the left and, on the right, a description text area
 * that may have a selection list above it. init() loads the subclass data, builds the tree,
 * fetches the look-node lists and the description map, then selects row 0 so the right panel is
 * filled. Each selection goes through valueChanged. It joins node names with ";", chooses a
 * list-plus-description or a description-only view, and swaps the right-hand widgets when the view
 * changes. It then fills them through the abstract getters. The class can also redirect System.err
 * to a file and restore it later.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.NoJobsFoundException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public abstract class AbstractAssessmentReport extends BasePanel
    implements ActionListener, TreeSelectionListener {

  /**
   * Overridden with an empty body, so calling setVisible on this panel changes nothing.
   */
  @Override
  public void setVisible(boolean b) {
  }

  public AbstractAssessmentReport(String pathName, String descriptionXMLFileName,
      String optionalFile) {
    super();

    this.descriptionXMLFileName = descriptionXMLFileName;
    this.optionalFile = optionalFile;

    // Captures System.err at construction, so both resetSystemErrorOutputStream and the failure
    // path in setSystemErrorOutputStream can put it back.
    m_originalErrorStream = System.err;

    this.pathName = pathName;

  }

  /**
   * Closes any earlier redirect file before opening the new one, so at most one redirect stream is
   * open. Returns true once System.err writes to the new file. On any failure it logs the file
   * name and the exception through ExceptionHandler, restores the original stream and returns
   * false.
   */
  public boolean setSystemErrorOutputStream(String fileName) {
    if (null != m_newErrorStream) {
      m_newErrorStream.close();
    }
    try {
      m_newErrorStream = new PrintStream(fileName);
      System.setErr(m_newErrorStream);
      return true;
    } catch (Exception e) {
      ExceptionHandler.writeToExceptionFile(
          "AbstractAssessmentReport - setSystemErrorOutputStream - failed");
      ExceptionHandler.writeToExceptionFile("File : " + fileName);
      ExceptionHandler.writeToExceptionFile("Exception : " + e);
      if (null != m_newErrorStream) {
        m_newErrorStream.close();
      }
      /* Revert to the original error stream */
      System.setErr(m_originalErrorStream);
    }

    return false;
  }

  /**
   * If no redirect is active, this only reinstates the original stream.
   */
  public void resetSystemErrorOutputStream() {
    if (null != m_newErrorStream) {
      m_newErrorStream.close();
    }
    System.setErr(m_originalErrorStream);
  }

  protected abstract void initSourceData(String pathName, String descriptionXMLFileName,
      String optionalFile1) throws NoJobsFoundException;

  protected abstract DefaultMutableTreeNode getDefaultTreeModel();

  protected abstract String getJobInfo(String messageID);

  /**
   * Fallback used by updateDescriptionArea when getJobInfo(String) returns null or an empty
   * string. This base version returns null, so the fallback only supplies text when a subclass
   * overrides it.
   */
  protected String getJobInfo(DefaultMutableTreeNode jobInfoComponent) {
    return null;
  }

  protected abstract ArrayList<String> getDescriptionTypeLookNodes();

  protected abstract ArrayList<String> getDescriptionTypeSplitLookNodes();

  protected abstract ArrayList<String> getSelectionList(String parentNodeID);

  protected abstract HashMap<String, String> getDescriptionNodes();

  protected abstract String getJobInfoFromSelectionList(String ID);

  /**
   * Rebuilds a node's children from the list. A null or empty list leaves a single "N\A"
   * placeholder child, and valueChanged clears the description when that placeholder is selected.
   * A null node is ignored.
   */
  protected void replaceTreeNodeChildren(DefaultMutableTreeNode nodeToReplace,
      ArrayList<String> childrenList) {
    if (null != nodeToReplace) {
      try {
        nodeToReplace.removeAllChildren();
        if (null != childrenList && childrenList.size() > 0) {
          for (String child : childrenList) {
            nodeToReplace.add(new DefaultMutableTreeNode(child));
          }
        } else {
          nodeToReplace.add(new DefaultMutableTreeNode(m_sNA));
        }

        // Reloading from this node tells the tree that its subtree changed, so the new children
        // are displayed.
        mainTree.reload(nodeToReplace);

      } catch (Exception e) {
        // Exceptions are suppressed
      }
    }
  }

  protected void actOnMouseClick(MouseEvent ev) {}

  public int getLowMachinesUseCount() {
    return lowMachinesUseCount;
  }

  public void progressCancelClick() {}

  public void actOnPropertyChange(PropertyChangeEvent ev) {
  }

  /**
   * The order matters here. The tree model is requested only after initSourceData has loaded the
   * data. The look-node lists and the description map are set before setSelectionRow(0), because
   * that selection runs valueChanged, which reads them.
   */
  public void init() throws NoJobsFoundException {

    initSourceData(pathName, descriptionXMLFileName, optionalFile);

    createTreePanel();

    createRightHandPanel();
    setDescriptionTypeLookNodes();
    setDescriptionTypeSplitLookNodes();
    setDescriptionNodes();

    /*
     * Set the selection to the top of the tree so basic job information is
     * displayed when the report is loaded.
     */
    mainTree.setSelectionRow(0);
    updateRightHandPanel();

    baseContentPanel = new BaseContentPanel();
    setNavigationPanel(new BaseNavigationPanel(
        new ButtonFactory.ButtonType[] {ButtonFactory.ButtonType.CLOSE}));
    // The split pane takes the tree component and the right-hand panel, so both must already exist
    // at this point.
    mainSplitPane = new BaseSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainTree.getComponent(),
        m_rightHandPanel);
    baseContentPanel.setContentPanel(mainSplitPane);
    setContentPanel(baseContentPanel);
  }

  /*
   * Set tree selection so the right handed panel will be populated.
   */
  public void setSelectedRow() {
    // Reselect the current row so the selection listeners fire again.
    int selectedRow = mainTree.getSelectionRow();
    mainTree.setSelectionRow(-1);
    mainTree.setSelectionRow(selectedRow);
    mainTree.requestFocus();
  }

  public ArrayList<String> getListNamesOflowMachinesUse() {
    return listNamesOflowMachinesUse;
  }

  // Fields associated with a tree and its associated panel..
  protected BaseSplitPane mainSplitPane;
  protected BaseSplitPane rightHandSplitPane;

  protected BaseFilteredTree mainTree;
  protected JTextArea m_descriptionAreaText = null;
  protected JList m_selectionList = null;

  protected JPanel m_rightHandPanel = null;
  
  protected String pathName;

  protected String m_treeNodeParentName = "";
  protected String m_newline = System.getProperty("line.separator");

  protected static final int lowMachinesThreshold = 25;
  protected int lowMachinesUseCount = 0;
  protected ArrayList<String> listNamesOflowMachinesUse = new ArrayList<>();

  /**
   * Tracks the current layout: true means description only, false means a list above the
   * description. It starts as true, so the first list view calls decreaseDescriptionInfoArea to
   * create the list.
   */
  protected boolean m_bDescriptionAreaIncreased = true;
  /**
   * Placeholder text for a node with no children. The backslash is escaped in the literal, so the
   * node shows N\A.
   */
  protected static final String m_sNA = "N\\A";

  protected DefaultMutableTreeNode m_selectedNode = null;

  // Names of nodes whose selection was already triggered by a tree expansion event.
  protected ArrayList<String> m_expandedNodesNamesList = new ArrayList<>();
  /**
   * Set by the expansion listener just before it calls valueChanged itself, and cleared at the
   * start of that call. This means only that synthetic event checks m_expandedNodesNamesList.
   */
  private boolean m_bNeedsManualExpand = false;

  private PrintStream m_originalErrorStream;
  private PrintStream m_newErrorStream;

  private ArrayList<String> m_descriptionTypeLookNodes = null;
  private ArrayList<String> m_descriptionTypeSplitLookNodes = null;
  protected HashMap<String, String> m_NodeName_NodeDescription = null;

  /**
   * These two values are the view modes chosen in valueChanged. The description handler returns
   * either the mode it was given or VIEW_TYPE_DESCRIPTION_ONLY.
   */
  private static final int VIEW_TYPE_LIST_AND_DESCRIPTION = 1;
  protected static final int VIEW_TYPE_DESCRIPTION_ONLY = 2;

  // Node path delimiter
  public static final String pathDelimiter = ";";

  private String descriptionXMLFileName;
  private String optionalFile;

  /*
   * Create the jtree for this tool.
   */
  private void createTreePanel() {
    // Get the default tree model
    DefaultMutableTreeNode defaultTreeModel = getDefaultTreeModel();

    // Create the tree panel with the model
    mainTree = new BaseFilteredTree(defaultTreeModel);
    // Selections are handled by this report's own valueChanged.
    mainTree.addTreeSelectionListener(this);
    mainTree.addTreeExpansionListener(new TreeExpansionListener() {
      public void treeExpanded(TreeExpansionEvent e) {
        // Expanding a node at path depth 4 triggers a manual selection event.
        TreePath tp = e.getPath();
        int numberOfElements = tp.getPathCount();
        // The path count includes the root, so this matches nodes three levels below it. The
        // synthetic event carries the expanded node's own path, which makes that node the
        // selection inside valueChanged.
        if (numberOfElements == 4) {
          m_bNeedsManualExpand = true;
          TreeSelectionEvent e1 =
              new TreeSelectionEvent(mainTree, tp, true, tp, tp);
          valueChanged(e1);
        }

      }

      public void treeCollapsed(TreeExpansionEvent event) {
      }});

    mainTree.addMouseListener(new MouseListener() {
      public void mouseEntered(MouseEvent event) {
        // do nothing
      }

      public void mouseExited(MouseEvent event) {
        // do nothing
      }

      public void mouseReleased(MouseEvent event) {
        // do nothing
      }

      public void mousePressed(MouseEvent event) {
        // do nothing
      }

      public void mouseClicked(MouseEvent event) {
        // Forwards the click to actOnMouseClick, which does nothing unless a subclass overrides
        // it.
        actOnMouseClick(event);
      }

    });
  }

  public void actionPerformed(ActionEvent e) {}

  /*
   * Each implementing tool may have a different path for description field leaf nodes. Populate this field with defined string values identifying these nodes.
   */
  private void setDescriptionTypeLookNodes() throws NoJobsFoundException {
    m_descriptionTypeLookNodes = getDescriptionTypeLookNodes();
  }

  /*
   * Each implementing tool may have a different path for description field leaf nodes. Populate this field with defined string values identifying these nodes.
   */
  private void setDescriptionTypeSplitLookNodes() {
    m_descriptionTypeSplitLookNodes = getDescriptionTypeSplitLookNodes();
  }

  /*
   * Map of node names to their descriptions, used when a parent node is selected.
   */
  private void setDescriptionNodes() {
    m_NodeName_NodeDescription = getDescriptionNodes();
  }

  /**
   * Checks only the path element at index 1. If its text starts with any configured look-node
   * prefix, the view becomes description-only; otherwise the incoming view type is returned
   * unchanged. Because this is a protected field, a subclass can assign a different handler.
   */
  protected DescriptionHandler m_descriptionTypeLookNodesHandler =
      (viewType, node, index) -> {
        if ( (index == 1) && (null != m_descriptionTypeLookNodes) ) {
          for (String nodeInList : m_descriptionTypeLookNodes) {
            if (node.toString().startsWith(nodeInList)) {
              return VIEW_TYPE_DESCRIPTION_ONLY;
            }
          }
        }
        return viewType;
      };

  // Obtain the attributes of the selected node by constructing the path to the node via ";" (pathDelimiter) as a delimiter between
  // Each node in the path.
  public void valueChanged(TreeSelectionEvent e) {

    // The node is the last component of the event's path; for the synthetic expansion event, that
    // is the expanded node.
    DefaultMutableTreeNode node =
        (DefaultMutableTreeNode) e.getPath().getLastPathComponent();

    if (node == null)
      return;

    m_selectedNode = node;

    // Skip the selection event of a node already handled by its expansion event.
    if (m_bNeedsManualExpand == true) {
      m_bNeedsManualExpand = false;
      // A name already in the list was handled by an earlier expansion, so the repeat returns
      // before refreshing anything. Names are compared by their text, so two nodes with the same
      // label share one entry.
      if (m_expandedNodesNamesList.contains(m_selectedNode.toString())) {
        return;
      }

      m_expandedNodesNamesList.add(m_selectedNode.toString());
    }

    int viewType = VIEW_TYPE_LIST_AND_DESCRIPTION;
    StringBuilder sbNodeNamesBuilder = new StringBuilder();
    // Only leaves and nodes below level 1 get a path string. For Root > Jobs > JobA it becomes
    // "Root;Jobs;JobA;", with the trailing delimiter included.
    if (node.isLeaf() == true || node.getLevel() > 1) {
      TreeNode[] nodePaths = node.getPath();

      for (int i = 0; i < nodePaths.length; i++) {
        sbNodeNamesBuilder.append(nodePaths[i].toString());
        sbNodeNamesBuilder.append(pathDelimiter);

        // A path with one element is a root that is also a leaf, and it is shown as description
        // only.
        if (nodePaths.length == 1) {
          viewType = VIEW_TYPE_DESCRIPTION_ONLY;
          break;
        }

        // If there is a node ancestor starting with a selected path, update view to only show description area.
        viewType = m_descriptionTypeLookNodesHandler.handleDescription(viewType, nodePaths[i], i);

        // For a leaf, any element from index 1 onward whose text starts with a split-look prefix
        // switches back to list-plus-description. This overrides a description-only result from
        // the handler at index 1.
        if (i >= 1 && node.isLeaf() == true
            && null != m_descriptionTypeSplitLookNodes) {
          for (String nodeInList : m_descriptionTypeSplitLookNodes) {
            if (nodePaths[i].toString().startsWith(nodeInList)) {
              viewType = VIEW_TYPE_LIST_AND_DESCRIPTION;
              break;
            }
          }
        }
      }
    } else {
      // A non-leaf node at level 0 or 1 leaves the path string empty. Its text is filled in
      // further down by updateDescriptionAreaOfParentNode.
      viewType = VIEW_TYPE_DESCRIPTION_ONLY;
    }

    if (viewType == VIEW_TYPE_LIST_AND_DESCRIPTION) {
      // Widgets are swapped only when the mode changes, so repeated selections in the same mode
      // keep the existing list and text area.
      if (true == m_bDescriptionAreaIncreased) {
        decreaseDescriptionInfoArea();
        m_bDescriptionAreaIncreased = false;
      }
      updateListArea(sbNodeNamesBuilder.toString(), false);
    } else {
      if (false == m_bDescriptionAreaIncreased) {
        increaseDescriptionInfoArea();
        m_bDescriptionAreaIncreased = true;
      }
      updateListArea("", true);
    }
    // In list mode the third argument is true, so the text comes from getJobInfoFromSelectionList
    // with the full path; otherwise it comes from getJobInfo. A node labelled N\A, in any letter
    // case, clears the area instead.
    updateDescriptionArea(sbNodeNamesBuilder.toString(),
        node.toString().equalsIgnoreCase(m_sNA), !m_bDescriptionAreaIncreased);

    /*
     * A non-leaf node on the top levels shows its own description.
     */
    if (!node.isLeaf() && node.getLevel() <= 1) {
      // Runs after updateDescriptionArea, so it replaces that text with the node's entry from the
      // description map.
      updateDescriptionAreaOfParentNode(node.toString(), node);
    }

    /*
     * Notify the tree that the node has changed
     */
    mainTree.nodeChanged(node);

    updateRightHandPanel();

    m_rightHandPanel.validate();

    // If the list has entries, selecting the first one fires the list listener. The description
    // then shows that entry's info instead of the path-based text written above.
    if (m_selectionList != null) {
      m_selectionList.setSelectedIndex(0);
    }

  }

  /*
   * The right handed panel which contains the description viewer.
   */
  private void createRightHandPanel() {
    // Creates only the initial text area. The list is added later by decreaseDescriptionInfoArea,
    // the first time a list view is needed.
    m_rightHandPanel = new JPanel(new GridLayout(0, 1));
    m_rightHandPanel.setBackground(java.awt.Color.WHITE);

    m_descriptionAreaText = new JTextArea();
    m_descriptionAreaText.setEditable(false);
    m_descriptionAreaText.setBackground(java.awt.Color.WHITE);
    m_descriptionAreaText.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);
    m_rightHandPanel.add(new JScrollPane(m_descriptionAreaText),
        BorderLayout.SOUTH);
    // Set text area position to top
    m_descriptionAreaText.setSelectionStart(0);
    m_descriptionAreaText.setSelectionEnd(0);
  }

  /**
   * Rebuilds the panel from scratch on each call: everything is removed and the current widgets
   * are wrapped in new scroll panes. When both the list and the text area exist they are stacked
   * in a vertical split; otherwise the text area is added alone.
   */
  private void updateRightHandPanel() {
    JScrollPane selectionListScroll = null;
    JScrollPane descriptionAreaTextScroll = null;

    if (m_rightHandPanel != null)
      m_rightHandPanel.removeAll();

    if (m_selectionList != null) {
      selectionListScroll = new JScrollPane(m_selectionList);
      selectionListScroll.setBorder(null);
    }

    if (m_descriptionAreaText != null) {
      descriptionAreaTextScroll = new JScrollPane(m_descriptionAreaText);
      descriptionAreaTextScroll.setBorder(null);

      // Keep text area position at the top
      m_descriptionAreaText.setSelectionStart(0);
      m_descriptionAreaText.setSelectionEnd(0);
    }

    // Need to place selection list above and text area below
    if (m_selectionList != null && m_descriptionAreaText != null) {
      rightHandSplitPane = new BaseSplitPane(JSplitPane.VERTICAL_SPLIT,
          selectionListScroll, descriptionAreaTextScroll);

      m_rightHandPanel.add(rightHandSplitPane.getComponent(),
          java.awt.BorderLayout.CENTER);
    } else {
      m_rightHandPanel.add(descriptionAreaTextScroll, BorderLayout.SOUTH);
    }
  }

  /*
   * Updates the viewer text area with the information of the given node.
   */
  protected void updateDescriptionArea(String nodeName,
      boolean clearJobsInfoArea, boolean bFromSelectedList) {
    // The clear flag takes priority over the selection-list source. Only the plain path lookup
    // falls back to the tree's last selected node.
    if (clearJobsInfoArea == true) {
      m_descriptionAreaText.setText("");
    } else if (bFromSelectedList) {
      m_descriptionAreaText.setText(getJobInfoFromSelectionList(nodeName));
    } else {
      String text = getJobInfo(nodeName);
      if (text == null || text.isEmpty()) {
        text = getJobInfo(
            (DefaultMutableTreeNode) mainTree.getLastSelectedPathComponent());
      }
      m_descriptionAreaText.setText(text);
    }

    // Keep text area position at the top
    m_descriptionAreaText.setSelectionStart(0);
    m_descriptionAreaText.setSelectionEnd(0);
  }

  /*
   * Example: Extracts the description data for the parent message, and updates
   * it to the text area of right side of JFrame
   */
  protected void updateDescriptionAreaOfParentNode(String nodeName,
      DefaultMutableTreeNode node) {
    // Keeps the text before the first "(" and trims it, so a node labelled "Jobs (12)" is looked
    // up as "Jobs".
    String name = nodeName.split("\\(")[0];
    m_descriptionAreaText.setText(
        m_NodeName_NodeDescription.get(name.trim()));
  }

  /**
   * Replaces both widgets with new ones: a read-only text area and a single-selection list. The
   * list's listener updates the description for the selected value once the selection stops
   * adjusting. The panel is then rebuilt.
   */
  private void decreaseDescriptionInfoArea() {
    if (null != m_descriptionAreaText) {
      m_descriptionAreaText.removeAll();
      m_rightHandPanel.remove(m_descriptionAreaText);
      m_descriptionAreaText = null;
    }
    m_descriptionAreaText = new JTextArea();
    m_descriptionAreaText.setEditable(false);
    m_descriptionAreaText.setBackground(java.awt.Color.WHITE);
    m_descriptionAreaText.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);

    if (null != m_selectionList) {
      m_rightHandPanel.remove(m_selectionList);
      m_selectionList.removeAll();
      m_selectionList = null;
    }

    m_selectionList = new JList();
    m_selectionList.setCellRenderer(new BaseListCellRenderer());
    m_selectionList.setFixedCellHeight(20);
    m_selectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_selectionList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        JList jListSource = (JList) e.getSource();
        Object selection[] = jListSource.getSelectedValues();
        if (!e.getValueIsAdjusting()) {
          for (int i = 0; i < selection.length; i++) {
            updateDescriptionArea((String) selection[i], false, true);
          }
        }
      }
    });

    updateRightHandPanel();
  }

  /**
   * Drops the list so that updateRightHandPanel lays out the text area alone; the text area itself
   * is kept.
   */
  private void increaseDescriptionInfoArea() {
    if (null != m_rightHandPanel) {
      m_rightHandPanel.remove(m_selectionList);
    }
    m_selectionList = null;

    updateRightHandPanel();
  }

  /**
   * In clear mode the list gets an empty model. Otherwise it loads the subclass list for the path,
   * and a null result leaves the earlier entries in place. valueChanged calls the loading branch
   * only in list mode, after decreaseDescriptionInfoArea has created the list.
   */
  private void updateListArea(String nodeName, boolean clearList) {
    if (true == clearList) {
      if (null != m_selectionList) {
        m_selectionList.removeAll();
        m_selectionList.setModel(new DefaultListModel<String>()); // Clear to the model
      }
    } else {
      ArrayList<String> allJobs;

      if (null != m_selectionList) {
        m_selectionList.removeAll();
      }

      allJobs = getSelectionList(nodeName);
      if (null != allJobs) {
        m_selectionList.setListData((allJobs).toArray());
        m_selectionList.setName(getSelectionListPath());
      }
    }

    if (null != m_selectionList) {
      m_selectionList.updateUI();
    }
  }

  /**
   * Stores a path in the list component's name, which getSelectionListPath reads back. Both
   * methods need the list to exist.
   */
  protected void setSelectionListPath(String path){
    m_selectionList.setName(path);
  }
  
  protected String getSelectionListPath(){
    return m_selectionList.getName();
  }

  @Override
  public void navegationActionPerformed(ConversionEvent e) {
    String actionCommand = e.getActionCommand();
    // The command is compared with the localized close text from TextManager, so only the close
    // action is forwarded and every other command is ignored.
    if (actionCommand.equals(TextManager.instance().get("MAIN_NAVIGATION_CLOSE_STR"))) {
      fireNavegationEvent(actionCommand);
    }
  }
}
