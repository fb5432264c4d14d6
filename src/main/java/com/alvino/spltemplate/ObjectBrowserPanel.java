/*
 * Fills name-keyed maps from the database's children, sorted into three categories by object type,
 * and lists the names of the category chosen in the combo box. Picking a name passes the matching
 * DatabaseObject to the template panel, and hovering shows that object's owner text in the status
 * label. The first fill is queued on the event thread from the constructor, and reload refills
 * everything and then lists the current category.
 */
package com.alvino.spltemplate;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.dbobjects.InformixDatabase;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Lists the database's objects by category (tables, views, others) for the template window.
 */
class ObjectBrowserPanel extends JPanel {
    static int controlFlag;
    /**
     * These maps are static, so every panel shares them; a reload in one panel replaces what all
     * of them list.
     */
    static Map firstCategoryTexts = new HashMap();
    static Map secondCategoryTexts = new HashMap();
    static Map otherCategoryTexts = new HashMap();

    final JComboBox categorySelector = new JComboBox(new String[] {"Tables", "Views", "Others"});
    final JList objectList = new JList(new DefaultListModel());
    private final JLabel status = new JLabel(" ");
    private final DatabaseAccessor accessor;
    private final TemplatePanel templatePanel;
    /**
     * Name to object. When two objects share a name, the one read later replaces the earlier one.
     */
    private final Map<String, DatabaseObject> objects = new HashMap<String, DatabaseObject>();

    ObjectBrowserPanel(DatabaseAccessor accessor, TemplatePanel templatePanel) {
        super(new BorderLayout());
        this.accessor = accessor;
        this.templatePanel = templatePanel;
        categorySelector.addActionListener(new BrowserActionListener(this));
        objectList.setCellRenderer(new TooltipListCellRenderer(this));
        objectList.addListSelectionListener(new ObjectSelectionListener(this));
        objectList.addMouseMotionListener(new MouseMoveHandler(this));
        add(categorySelector, BorderLayout.NORTH);
        add(new JScrollPane(objectList));
        add(status, BorderLayout.SOUTH);
        // Queued rather than run, so the RefreshTask starts on the event thread after construction
        // has finished.
        SwingUtilities.invokeLater(new RefreshTask(this));
    }

    /** Reads the objects of the database into the three categories. */
    void reload() throws IOException {
        firstCategoryTexts.clear();
        secondCategoryTexts.clear();
        otherCategoryTexts.clear();
        objects.clear();
        for (StudioNode node : new InformixDatabase(accessor).getChildren(true)) {
            DatabaseObject object = (DatabaseObject) node;
            TextValues texts = new TextValues();
            texts.firstText = object.getName();
            texts.secondText = object.getOwner() == null ? "" : object.getOwner();
            texts.thirdText = object.getTypeDescription();
            // Type 1 goes to the first map, type 4 to the second and every other type to the
            // third; handleMouseMoved uses the same split.
            Map category = object.getType() == 1 ? firstCategoryTexts : object.getType() == 4 ? secondCategoryTexts
                : otherCategoryTexts;
            category.put(object.getName(), texts);
            objects.put(object.getName(), object);
        }
        // Lists the current category once the maps are full; the null event is never read.
        handleAction(null);
    }

    /** Lists the objects of the chosen category, by name. */
    void handleAction(ActionEvent e) {
        int index = categorySelector.getSelectedIndex();
        // Selector index 0 maps to the first category and 1 to the second; any other index, -1
        // included, maps to the third.
        Map category = index == 0 ? firstCategoryTexts : index == 1 ? secondCategoryTexts : otherCategoryTexts;
        List names = new ArrayList(category.keySet());
        Collections.sort(names, new StringComparator());
        DefaultListModel model = (DefaultListModel) objectList.getModel();
        // Clearing removes the old names and any selection before the sorted names are added.
        model.clear();
        for (Object name : names) {
            model.addElement(name);
        }
    }

    /** Tells the template panel which object the templates are for. */
    void selectionChanged() {
        Object name = objectList.getSelectedValue();
        // A null selection clears the panel's object, and the template buttons then do nothing.
        templatePanel.setObject(name == null ? null : objects.get(name));
    }

    /** Shows the owner of the object under the mouse. */
    void handleMouseMoved(MouseEvent e) {
        // A null event gives -1. locationToIndex gives the nearest cell, so a point below the last
        // name still picks the last one, and it gives -1 for an empty list.
        int index = e == null ? -1 : objectList.locationToIndex(e.getPoint());
        Object name = index < 0 ? null : objectList.getModel().getElementAt(index);
        TextValues texts = name == null ? null : (TextValues) (objects.get(name).getType() == 1 ? firstCategoryTexts
            : objects.get(name).getType() == 4 ? secondCategoryTexts : otherCategoryTexts).get(name);
        // A single space keeps the label's height when there is nothing to show; otherwise the
        // owner text is shown with a trailing space.
        status.setText(texts == null ? " " : texts.secondText + " ");
    }
}
