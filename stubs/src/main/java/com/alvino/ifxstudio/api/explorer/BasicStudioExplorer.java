// Plain stand-in for the host IDE: an explorer tree of StudioNodes, filled as the user opens nodes, with the
// registered explorer extensions (children) and node extensions (icons, actions, documents) applied.
package com.alvino.ifxstudio.api.explorer;

import com.alvino.ifxstudio.api.action.MultiObjectActionProcessor;
import com.alvino.ifxstudio.api.action.StatusUpdator;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;
import com.alvino.ifxstudio.api.workspace.StudioWorkspace;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class BasicStudioExplorer extends JPanel implements StudioExplorer {
    /** The action that opens a node's document. */
    public static final int OPEN_DOCUMENT = 132;

    /** The child of a tree node whose children are not read yet. */
    private static final Object NOT_LOADED = new Object();

    protected StudioWorkspace workspace;
    protected JTree explorerTree;
    protected List<ExplorerListener> explorerListeners = new ArrayList<ExplorerListener>();
    private final ExplorerToolBar explorerToolBar = new ExplorerToolBar();
    private final List<Component> actionButtons = new ArrayList<Component>();

    public BasicStudioExplorer(StudioWorkspace workspace) {
        super(new GridBagLayout());
        this.workspace = workspace;
        explorerTree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
        explorerTree.setCellRenderer(new NodeRenderer());
        explorerTree.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent event) {
                DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
                for (ExplorerListener listener : explorerListeners) {
                    listener.nodeExpanding(BasicStudioExplorer.this, treeNode);
                }
                if (!isLoaded(treeNode)) {
                    populateNode(treeNode);
                }
            }

            public void treeWillCollapse(TreeExpansionEvent event) {
            }
        });
        explorerTree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }

            public void mouseClicked(MouseEvent e) {
                StudioNode node = getSelectedNode();
                if (e.getClickCount() == 2 && node != null && !node.allowsChildren()) {
                    getWorkspace().invokeObjectEditor(node, OPEN_DOCUMENT);
                }
            }
        });
        explorerTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                StudioNode node = getSelectedNode();
                if (node != null) {
                    objectSelected(node);
                }
                showToolbarActions(node);
            }
        });
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        constraints.gridy = 0;
        add(explorerToolBar, constraints);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1;
        constraints.gridy = 1;
        add(new JScrollPane(explorerTree), constraints);
    }

    public List<ExplorerListener> getExplorerListeners() {
        return explorerListeners;
    }

    public void addExplorerListener(ExplorerListener listener) {
        explorerListeners.add(listener);
    }

    public ExplorerToolBar getExplorerToolBar() {
        return explorerToolBar;
    }

    public void setExplorerToolBarVisible(boolean visible) {
        explorerToolBar.setVisible(visible);
    }

    public void putProperty(String key, Object value) {
        putClientProperty(key, value);
    }

    /** The status line of the explorer; the stand-in's explorers have none. */
    public StatusUpdator getStatusUpdator() {
        return null;
    }

    /** While blocked, a selection does not show the node's properties; the stand-in shows no properties panel. */
    public void setBlockDisplayOfProperties(boolean block) {
    }

    /** Called when the user selects a node; subclasses show it. */
    public void objectSelected(StudioNode node) {
    }

    public void fireNodePopulating(DefaultMutableTreeNode treeNode) {
        for (ExplorerListener listener : explorerListeners) {
            listener.nodePopulating(this, treeNode);
        }
    }

    /** Shows the tree node again and tells the listeners. */
    public void fireNodeChanged(DefaultMutableTreeNode treeNode) {
        getModel().nodeChanged(treeNode);
        for (ExplorerListener listener : explorerListeners) {
            listener.nodeChanged(this, treeNode);
        }
    }

    /** The selected node's toolbar actions, put at the toolbar's place for them. */
    private void showToolbarActions(final StudioNode node) {
        for (Component button : actionButtons) {
            explorerToolBar.remove(button);
        }
        actionButtons.clear();
        StudioAction[] actions = node == null ? null : node.getCustomActions();
        for (int i = 0; actions != null && i < actions.length; i++) {
            final StudioAction action = actions[i];
            if (action == null || action.getName() == null || !action.isForToolbar()) {
                continue;
            }
            JButton button = new JButton(action.getIcon());
            button.setToolTipText(action.getDescription());
            button.setEnabled(node.isActionEnabled(action.getCode()));
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    node.performCustomAction(new CustomActionEvent(BasicStudioExplorer.this, action.getCode()));
                    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) explorerTree.getLastSelectedPathComponent();
                    for (ExplorerListener listener : explorerListeners) {
                        listener.toolbarItemSelected(BasicStudioExplorer.this, treeNode, action);
                    }
                }
            });
            actionButtons.add(button);
            explorerToolBar.add(button, Math.min(explorerToolBar.getCustomActionsPlace() + actionButtons.size() - 1,
                    explorerToolBar.getComponentCount()));
        }
        explorerToolBar.revalidate();
        explorerToolBar.repaint();
    }

    public JTree getTree() {
        return explorerTree;
    }

    public StudioWorkspace getWorkspace() {
        return workspace;
    }

    public Component getComponent() {
        return this;
    }

    public String getTabTitle() {
        Object root = getRootNode().getUserObject();
        return root instanceof StudioNode ? ((StudioNode) root).getCaption() : null;
    }

    private DefaultTreeModel getModel() {
        return (DefaultTreeModel) explorerTree.getModel();
    }

    public void setRoot(DefaultMutableTreeNode root) {
        getModel().setRoot(root);
    }

    public DefaultMutableTreeNode getRootNode() {
        return (DefaultMutableTreeNode) getModel().getRoot();
    }

    /** The node of the selected tree node, or null. */
    public StudioNode getSelectedNode() {
        TreePath path = explorerTree.getSelectionPath();
        Object value = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        return value instanceof StudioNode ? (StudioNode) value : null;
    }

    /** The nodes of all selected tree nodes. */
    public StudioNode[] getSelectedNodes() {
        List<StudioNode> nodes = new ArrayList<StudioNode>();
        TreePath[] paths = explorerTree.getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++) {
            Object value = ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject();
            if (value instanceof StudioNode) {
                nodes.add((StudioNode) value);
            }
        }
        return nodes.toArray(new StudioNode[0]);
    }

    /** A tree node for the node, as the matching explorer extensions override it; its children are read later. */
    public DefaultMutableTreeNode makeTreeNode(StudioNode node) {
        for (ExplorerExtension extension : ExtensionManager.getExplorerExtensions()) {
            if (extension.matchExplorer(this) && extension.matchNode(node)) {
                node = extension.overrideNode(node);
            }
        }
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
        if (node.allowsChildren()) {
            treeNode.add(new DefaultMutableTreeNode(NOT_LOADED));
        }
        fireNodeEvent(node, treeNode, 6);
        return treeNode;
    }

    /** Tells the node of an event on its tree node (6: put into the tree, 8: taken out). */
    public void fireNodeEvent(StudioNode node, DefaultMutableTreeNode treeNode, int type) {
        NodeEvent event = new NodeEvent(this, type);
        event.treeNode = treeNode;
        try {
            node.processEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isLoaded(DefaultMutableTreeNode treeNode) {
        return treeNode.getChildCount() != 1
                || ((DefaultMutableTreeNode) treeNode.getFirstChild()).getUserObject() != NOT_LOADED;
    }

    /** The children after the matching explorer extensions changed them. */
    public StudioNode[] populateNodeExtensions(StudioNode node, StudioNode[] children) {
        for (ExplorerExtension extension : ExtensionManager.getExplorerExtensions()) {
            if (extension.matchExplorer(this) && extension.matchNode(node)) {
                children = extension.overrideChildren(node, children);
            }
        }
        return children;
    }

    /** Reads the children of the tree node's node again. */
    public void populateNode(DefaultMutableTreeNode treeNode) {
        loadChildren(treeNode, false);
    }

    private void loadChildren(DefaultMutableTreeNode treeNode, boolean refresh) {
        StudioNode node = (StudioNode) treeNode.getUserObject();
        StudioNode[] children = populateNodeExtensions(node, node.getChildren(refresh));
        for (int i = treeNode.getChildCount() - 1; i >= 0; i--) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) treeNode.getChildAt(i);
            if (child.getUserObject() instanceof StudioNode) {
                fireNodeEvent((StudioNode) child.getUserObject(), child, 8);
            }
        }
        treeNode.removeAllChildren();
        for (int i = 0; children != null && i < children.length; i++) {
            treeNode.add(makeTreeNode(children[i]));
        }
        getModel().nodeStructureChanged(treeNode);
    }

    public void expand(DefaultMutableTreeNode treeNode) {
        if (!isLoaded(treeNode)) {
            populateNode(treeNode);
        }
        explorerTree.expandPath(new TreePath(treeNode.getPath()));
    }

    public void rebuildTree(DefaultMutableTreeNode treeNode, StudioNode node) {
        treeNode.setUserObject(node);
        loadChildren(treeNode, true);
    }

    /** Reads the node's children again; a database object hears that it changed. */
    public void refreshNode(DefaultMutableTreeNode treeNode, int detail) {
        if (treeNode.getUserObject() instanceof DatabaseObject) {
            ((DatabaseObject) treeNode.getUserObject()).fireStateChanged();
        }
        loadChildren(treeNode, true);
        explorerTree.expandPath(new TreePath(treeNode.getPath()));
    }

    public void refreshTree(DefaultMutableTreeNode treeNode, int detail) {
        refreshNode(treeNode, detail);
    }

    /** The node's own actions and those of its node extensions, as a popup menu. */
    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        TreePath path = explorerTree.getPathForLocation(e.getX(), e.getY());
        if (path == null) {
            return;
        }
        if (!explorerTree.isPathSelected(path)) {
            explorerTree.setSelectionPath(path);
        }
        final StudioNode node = (StudioNode) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        if (node == null) {
            return;
        }
        JPopupMenu menu = new JPopupMenu();
        addActions(menu, node, null, node.getCustomActions());
        NodeExtension[] extensions = ExtensionManager.matchNodeExtensions(this, node);
        for (int i = 0; i < extensions.length; i++) {
            addActions(menu, node, extensions[i], extensions[i].getCustomActions(node));
        }
        // the document class is asked for when the user opens the node
        if (node.isActionSupported(OPEN_DOCUMENT) || extensions.length > 0) {
            JMenuItem open = new JMenuItem("Open");
            open.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    getWorkspace().invokeObjectEditor(node, OPEN_DOCUMENT);
                }
            });
            menu.add(open);
        }
        for (ExplorerListener listener : explorerListeners) {
            listener.nodeMenuBuilt(this, (DefaultMutableTreeNode) path.getLastPathComponent(), menu);
        }
        if (menu.getComponentCount() > 0) {
            menu.show(explorerTree, e.getX(), e.getY());
        }
    }

    private void addActions(JPopupMenu menu, final StudioNode node, final NodeExtension extension,
            StudioAction[] actions) {
        for (int i = 0; actions != null && i < actions.length; i++) {
            final StudioAction action = actions[i];
            if (action == null || action.getName() == null) {
                menu.addSeparator();
                continue;
            }
            JMenuItem item = new JMenuItem(action.getName(), action.getIcon());
            item.setAccelerator(action.getAccelerator());
            item.setMnemonic(action.getMnemonic());
            item.setToolTipText(action.getDescription());
            item.setEnabled(extension == null ? node.isActionSupported(action.getCode()) && node.isActionEnabled(action.getCode())
                    : extension.isActionEnabled(node, action.getCode()));
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    CustomActionEvent actionEvent = new CustomActionEvent(BasicStudioExplorer.this, action.getCode());
                    StudioNode[] selected = getSelectedNodes();
                    if (extension instanceof MultiObjectActionProcessor && selected.length > 1
                            && ((MultiObjectActionProcessor) extension).isMultiObjectActionSupported(action.getCode(),
                                    selected)) {
                        ((MultiObjectActionProcessor) extension).performMultiObjectAction(action.getCode(), selected);
                    } else if (extension == null) {
                        node.performCustomAction(actionEvent);
                    } else {
                        extension.performCustomAction(node, actionEvent);
                    }
                    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) explorerTree.getLastSelectedPathComponent();
                    for (ExplorerListener listener : explorerListeners) {
                        listener.popupMenuItemSelected(BasicStudioExplorer.this, treeNode, action);
                    }
                }
            });
            menu.add(item);
        }
    }

    /** Shows each node with its caption and its icon as the node extensions change it. */
    private class NodeRenderer extends DefaultTreeCellRenderer {
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            Object object = ((DefaultMutableTreeNode) value).getUserObject();
            if (object instanceof StudioNode) {
                StudioNode node = (StudioNode) object;
                int kind = selected ? 2 : 0;
                Icon icon = node.getIcon(kind);
                NodeExtension[] extensions = ExtensionManager.matchNodeExtensions(BasicStudioExplorer.this, node);
                for (int i = 0; i < extensions.length; i++) {
                    icon = extensions[i].getIcon(node, icon, kind);
                }
                setText(node.getCaption());
                if (icon != null) {
                    setIcon(icon);
                }
            } else if (object == NOT_LOADED) {
                setText("...");
            }
            return this;
        }
    }
}
