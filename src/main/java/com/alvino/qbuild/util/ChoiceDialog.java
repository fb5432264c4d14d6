/*
 * Builds a modal dialog for picking one query operand. It shows a tree of table aliases with their
 * "alias.column" leaves, a tree of built-in values marked with a leading "*", a text input and
 * five buttons. Each mouse and button listener is given the dialog and reaches its state through
 * the package-level static accessors. confirm applies the blank rule before handing the input to
 * TextEntryListener. Callers set the starting operand with setCurrent, show the dialog, then read
 * getResult or the entered text.
 */
package com.alvino.qbuild.util;

import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.Document;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Chooses an operand: a column of the query's tables, a value typed or picked from the built-in values, or a
 * sub-query.
 */
public class ChoiceDialog extends JDialog {
    /** The marker that the built-in values carry in the value tree. */
    private static final String PREFIX = "*";

    private final Document document;
    private final TextEditor input = ConfigurationManager.createTextEditor("");
    private final JTree tree;
    private final JTree prefixTree;
    /**
     * Starts as an operand with no text and is replaced by setCurrent, or by the listeners through
     * setCell.
     */
    private Cell cell = new Cell();
    /**
     * Blank input is accepted unless a caller turns this off.
     */
    private boolean allowBlank = true;

    public ChoiceDialog(Document document) {
        // Modal, so showing the dialog blocks the caller until the dialog is hidden.
        setModal(true);
        this.document = document;
        DefaultMutableTreeNode tables = new DefaultMutableTreeNode("");
        for (String alias : document.getTables().keySet()) {
            DefaultMutableTreeNode table = new DefaultMutableTreeNode(alias);
            // Leaves use the "alias.column" form that Document.lookup matches.
            for (TEColumn column : document.getColumns(alias)) {
                table.add(new DefaultMutableTreeNode(alias + "." + column.getName()));
            }
            tables.add(table);
        }
        tree = new JTree(tables);
        // The root is hidden so each alias shows as a top-level node.
        tree.setRootVisible(false);
        tree.addMouseListener(new TreeDoubleClickOpener(this));
        tree.addMouseListener(new TreeLeafActivator(this));
        // The root and every value carry the marker, as in "*NULL".
        DefaultMutableTreeNode values = new DefaultMutableTreeNode(PREFIX);
        for (String value : new String[] {"NULL", "TODAY", "CURRENT", "USER"}) {
            values.add(new DefaultMutableTreeNode(PREFIX + value));
        }
        prefixTree = new JTree(values);
        prefixTree.addMouseListener(new TreeSelectionTrimmer(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("Column", new TreeParentSelector(this)));
        buttons.add(button("Value", new TreeItemPrefixListener(this)));
        buttons.add(button("Sub-query", new ConfirmSelectionListener(this)));
        buttons.add(button("OK", new DelegateActionListener(this)));
        buttons.add(button("Cancel", new ClearAndHideListener(this)));
        JPanel inputPanel = new JPanel(new BorderLayout());
        inputPanel.add(ConfigurationManager.makeScrollableEditor(input));
        inputPanel.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(prefixTree)));
        getContentPane().add(inputPanel, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                // Deferred so it runs after the window-opened event has been handled.
                SwingUtilities.invokeLater(new FocusRequester(ChoiceDialog.this));
            }
        });
        setSize(500, 400);
        // A null component centres the dialog on the screen.
        setLocationRelativeTo(null);
    }

    static JButton button(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    public void setCurrent(Cell current) {
        cell = current;
        // A null operand clears the input.
        input.setText(current == null ? "" : current.getText());
    }

    public void setSelectedCell(Cell current) {
        setCurrent(current);
    }

    public void setCell(Cell current) {
        setCurrent(current);
    }

    /** The chosen operand, or null after Cancel. */
    public Cell getResult() {
        return cell;
    }

    public void setAllowBlank(boolean allow) {
        allowBlank = allow;
    }

    public void setAllowEmpty(boolean allow) {
        allowBlank = allow;
    }

    /** The text entered, "" after Cancel. */
    public String getEnteredText() {
        return input.getText();
    }

    public String getInput() {
        return input.getText();
    }

    public String getText() {
        return input.getText();
    }

    static void setCell(ChoiceDialog dialog, Cell cell) {
        dialog.cell = cell;
    }

    static Cell getCell(ChoiceDialog dialog) {
        return dialog.cell;
    }

    static TextEditor getInput(ChoiceDialog dialog) {
        return dialog.input;
    }

    static Document getDocument(ChoiceDialog dialog) {
        return dialog.document;
    }

    static JTree getTree(ChoiceDialog dialog) {
        return dialog.tree;
    }

    static JTree getLeafTree(ChoiceDialog dialog) {
        // Returns the same tree as getTree.
        return dialog.tree;
    }

    static JTree getPrefixTree(ChoiceDialog dialog) {
        return dialog.prefixTree;
    }

    static String getPrefix(ChoiceDialog dialog) {
        // The dialog argument is not used; every dialog has the same marker.
        return PREFIX;
    }

    /** Puts the text into the input: in place of it (offset -1) or at the caret. */
    static void select(ChoiceDialog dialog, String text, int offset) {
        // Any non-negative offset inserts at the caret, and the offset's value is not otherwise
        // used.
        if (offset < 0) {
            dialog.input.setText(text);
        } else {
            dialog.input.insert(dialog.input.getCaretPosition(), text);
        }
    }

    /** Takes the input: the column it names, else a value; an empty input is taken only where blanks are allowed. */
    static void confirm(ChoiceDialog dialog) {
        // Whitespace counts as blank: when blanks are not allowed, "   " makes this return without
        // doing anything.
        if (dialog.getText().trim().length() == 0 && !dialog.allowBlank) {
            return;
        }
        // Hands the input on with a null event.
        new TextEntryListener(dialog).actionPerformed(null);
    }
}
