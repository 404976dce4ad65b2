/*
 * Wraps a JTree in a white panel with an optional search box above it that narrows the tree as the
 * user types. Each edit in the box rebuilds a pruned copy of the original nodes and swaps it in as
 * the tree's model. When the box is blank, the original model built in the constructor is put
 * back. Static helpers build the pruned copy and restore expansion from saved paths. Most
 * remaining methods forward to the inner JTree, while nodeChanged and reload(TreeNode) always act
 * on the original model.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ScrollPaneLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class BaseFilteredTree extends BaseComponent implements TreeSelectionListener {

	private JPanel treePanel;
	private JScrollPane treeScrollPane;

	/**
	 * Root of the unfiltered tree; filterTree does nothing while it is null.
	 */
	protected DefaultMutableTreeNode rootNode;

	private JTree mainTree;
	/**
	 * The model created around rootNode; kept so filterTree can switch back to it after a filtered
	 * model has been shown.
	 */
	private DefaultTreeModel treeModel;

	private BaseSimpleWaterMarkTextField filterBox;
	/**
	 * Defaults to true, so the one-argument constructor always shows the search box and installs
	 * the search-aware renderer.
	 */
	private boolean filter = true;

	public BaseFilteredTree(DefaultMutableTreeNode rootNode) {
		this.rootNode = rootNode;
		initialize();
	}

	public BaseFilteredTree(DefaultMutableTreeNode rootNode, boolean filter) {
		this.rootNode = rootNode;
		this.filter = filter;
		initialize();
	}

	private void initialize() {
		// Panel
		treePanel = new JPanel();
		treePanel.setBackground(FlowGlobals.ConversionWhite);
		treePanel.setLayout(new BorderLayout());

		// Tree
		treeModel = new DefaultTreeModel(rootNode);
		mainTree = new JTree(treeModel);;
		mainTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		mainTree.setFont(FlowGlobals.FONT_STYLE_ARIAL_MS_UNICODE);

		// Scroll pane
		treeScrollPane = new JScrollPane(mainTree);
		treeScrollPane.setLayout(new ScrollPaneLayout());
		treeScrollPane.setBorder(null);
		treeScrollPane.setBackground(Color.WHITE);
		treeScrollPane.setPreferredSize(new Dimension(240 + FlowGlobals.fieldSize.width, 350));
		treeScrollPane.setViewportBorder(BorderFactory.createEmptyBorder(4, 2, 4, 2));

		treePanel.add(treeScrollPane, BorderLayout.CENTER);

		// Filter if specified
		if (filter) {
			JPanel filterPanel = new JPanel();
			filterPanel.setLayout(new BorderLayout());
			filterPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0xBBC4C9)));

			JLabel filterIcon = new JLabel(new ImageIcon(FlowGlobals.class.getResource("/img/search.png")));
			filterIcon.setPreferredSize(new Dimension(19, 19));
			filterPanel.add(filterIcon, BorderLayout.EAST);

			filterBox = new BaseSimpleWaterMarkTextField(TextManager.instance().get("MAIN_NAVIGATION_FIND_STR"));
			filterBox.setBorder(null);
			((JTextField) filterBox.getComponent()).getDocument().addDocumentListener(new DocumentListener() {
				public void removeUpdate(DocumentEvent e) {
					filterTree();
				}
				public void insertUpdate(DocumentEvent e) {
					filterTree();
				}
				public void changedUpdate(DocumentEvent e) {
					filterTree();
				}
			});
			filterPanel.add(filterBox.getComponent(), BorderLayout.CENTER);
			treePanel.add(filterPanel, BorderLayout.NORTH);

			// Uses the BaseReportRenderer overload, which also hands the renderer the search
			// field.
			setCellRenderer(new BaseReportRenderer());
		}
	}

	public void reload() {
		((DefaultTreeModel) mainTree.getModel()).reload();		
	}

	public void requestFocus() {
		mainTree.requestFocus();
	}

	/**
	 * Trims the box text; any non-blank text builds a fresh model from createFilteredTree, and
	 * blank text puts back the original model.
	 */
	public void filterTree() {
		if(rootNode != null){
			String filter = filterBox.getText().trim();
			if(filter.length() > 0) {
				mainTree.setModel(new DefaultTreeModel(createFilteredTree(rootNode, filter)));
			} else {
				mainTree.setModel(treeModel);
			}

			// Reads the root again from whichever model is now installed, because a filtered
			// model's root can be null when nothing matches.
			TreeNode rootNode = ((TreeNode)mainTree.getModel().getRoot());
			if(filter.length() > 0){
				if(rootNode != null){
					// With a search active, every remaining branch is opened so each match is
					// visible.
					expandAll(mainTree, new TreePath(rootNode), true);
				}
			} else {
				mainTree.expandPath(new TreePath(((TreeNode)mainTree.getModel().getRoot())));
			}
			mainTree.repaint();
		}
	}

	/**
	 * Walks base and its descendants depth first, parents before children, and expands each node
	 * that wasExpanded reports; a null base throws NullPointerException.
	 */
	public static void restoreExpandedState(DefaultMutableTreeNode base, List<TreePath> exps, JTree tree) {
		if (base == null)
			throw new NullPointerException();

		if (wasExpanded(base, exps))
			tree.expandPath(new TreePath((base).getPath()));

		int c = base.getChildCount();

		for (int i = 0; i < c; i++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) base.getChildAt(i);
			restoreExpandedState(n, exps, tree);
		}
	}

	/**
	 * True if n's user object, compared by reference and not by equals, appears at any depth in
	 * any saved path, so ancestors of an expanded node also count.
	 */
	public static boolean wasExpanded(DefaultMutableTreeNode n, List<TreePath> en) {
		if (n == null)
			throw new NullPointerException();

		for (TreePath path : en) {
			for (Object o : path.getPath()) {
				if (((DefaultMutableTreeNode) o).getUserObject() == n.getUserObject()) {
					return true;
				}
			}
		}
		return false;
	}

	public DefaultMutableTreeNode getRootNode() {
		return rootNode;
	}

	/**
	 * Keeps a node when its label contains the filter, ignoring case, or when any descendant is
	 * kept; only kept children are copied under the clone. Returns null if nothing in the subtree
	 * matches. Example: root "Jobs" > "Alpha" > "beta" with filter "BET": "beta" matches, so
	 * "Alpha" and "Jobs" are kept as its ancestors.
	 */
	public static DefaultMutableTreeNode createFilteredTree(DefaultMutableTreeNode parent, String filter) {
		int c = parent.getChildCount();

		// DefaultMutableTreeNode.clone gives a node with no parent and no children that shares the
		// user object, so the source tree is never changed.
		DefaultMutableTreeNode fparent = (DefaultMutableTreeNode) parent.clone();

		boolean matches = parent.getUserObject().toString().toLowerCase().contains(filter.toLowerCase());

		for (int i = 0; i < c; i++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) parent.getChildAt(i);
			DefaultMutableTreeNode f = createFilteredTree(n, filter);
			if (f != null) {
				fparent.add(f);
				matches = true;
			}
		}

		return matches ? fparent : null;
	}

	/**
	 * Recurses into every child first and then expands or collapses the parent path.
	 */
	private void expandAll(JTree tree, TreePath parent, boolean expand) {
		// Traverse children
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration<?> e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
			}
		}

		// Expansion or collapse must be done bottom-up
		if (expand) {
			tree.expandPath(parent);
		} else {
			tree.collapsePath(parent);
		}
	}

	public void setCellRenderer(BaseReportRenderer renderer) {
		mainTree.setCellRenderer(renderer);
		if (filter) {
			renderer.setFilterInput((JTextField) filterBox.getComponent());
		}
	}

	public void setCellRenderer(TreeCellRenderer renderer) {
		mainTree.setCellRenderer(renderer);
	}

	public void addTreeSelectionListener(TreeSelectionListener tsl) {
		mainTree.addTreeSelectionListener(tsl);
	}

	public void expandRow(int row) {
		mainTree.expandRow(row);
	}

	public void addTreeExpansionListener(TreeExpansionListener tel) {
		mainTree.addTreeExpansionListener(tel);
	}

	public void addMouseListener(MouseListener l) {
		mainTree.addMouseListener(l);
	}

	/**
	 * Returns the first selected row, or 0 when nothing is selected, which cannot be told apart
	 * from row 0 being selected.
	 */
	public int getSelectionRow() {
		int[] selectedRows = mainTree.getSelectionRows();
		return selectedRows != null && selectedRows.length > 0 ? mainTree.getSelectionRows()[0] : 0;
	}

	public void setSelectionRow(int row) {
		mainTree.setSelectionRow(row);
	}

	public void setExpandsSelectedPaths(boolean newValue) {
		mainTree.setExpandsSelectedPaths(newValue);
	}

	public void setSelectionPath(TreePath path) {
		mainTree.setSelectionPath(path);
	}

	public void repaint() {
		mainTree.repaint();
	}

	public void validate() {
		mainTree.validate();
	}

	public Object getLastSelectedPathComponent() {
		return mainTree.getLastSelectedPathComponent();
	}

	public void updateUI() {
		mainTree.updateUI();
	}

	public int getRowForLocation(int x, int y) {
		return mainTree.getRowForLocation(x, y);
	}

	public TreePath getPathForRow(int row) {
		return mainTree.getPathForRow(row);
	}

	public void nodeChanged(TreeNode node) {
		treeModel.nodeChanged(node);
	}

	public void reload(TreeNode node) {
		treeModel.reload(node);
	}

	public void valueChanged(TreeSelectionEvent e) {
	}

	public Component getComponent() {
		return treePanel;
	}
}
