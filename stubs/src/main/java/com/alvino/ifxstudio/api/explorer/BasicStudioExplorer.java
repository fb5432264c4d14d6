// Plain stand-in for the host IDE: an explorer tree of StudioNodes, filled as the user opens nodes, with the
// registered explorer extensions (children) and node extensions (icons, actions, documents) applied.
package com.alvino.ifxstudio.api.explorer;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;
import com.alvino.ifxstudio.api.workspace.StudioWorkspace;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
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

    public BasicStudioExplorer(StudioWorkspace workspace) {
        super(new GridBagLayout());
        this.workspace = workspace;
        explorerTree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
        explorerTree.setCellRenderer(new NodeRenderer());
        explorerTree.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent event) {
                DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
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
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1;
        constraints.weighty = 1;
        add(new JScrollPane(explorerTree), constraints);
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

    public void refreshNode(DefaultMutableTreeNode treeNode, int detail) {
        loadChildren(treeNode, true);
        explorerTree.expandPath(new TreePath(treeNode.getPath()));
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
        explorerTree.setSelectionPath(path);
        final StudioNode node = getSelectedNode();
        if (node == null) {
            return;
        }
        JPopupMenu menu = new JPopupMenu();
        addActions(menu, node, null, node.getCustomActions());
        NodeExtension[] extensions = ExtensionManager.matchNodeExtensions(this, node);
        for (int i = 0; i < extensions.length; i++) {
            addActions(menu, node, extensions[i], extensions[i].getCustomActions(node));
        }
        if (node.getDocumentClass(OPEN_DOCUMENT) != null || extensions.length > 0) {
            JMenuItem open = new JMenuItem("Open");
            open.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    getWorkspace().invokeObjectEditor(node, OPEN_DOCUMENT);
                }
            });
            menu.add(open);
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
            item.setEnabled(extension == null ? node.isActionEnabled(action.getCode())
                    : extension.isActionEnabled(node, action.getCode()));
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    CustomActionEvent actionEvent = new CustomActionEvent(BasicStudioExplorer.this, action.getCode());
                    if (extension == null) {
                        node.performCustomAction(actionEvent);
                    } else {
                        extension.performCustomAction(node, actionEvent);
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
