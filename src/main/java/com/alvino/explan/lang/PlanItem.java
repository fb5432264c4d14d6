package com.alvino.explan.lang;

import java.util.HashMap;

import javax.swing.Icon;

/**
 * An item of a query plan tree.
 */
public interface PlanItem {
    PlanItem getChild(int i);

    int getChildCount();

    void addChild(PlanItem o);

    int getType();

    Icon getIcon();

    String getLabel();

    String getOperationText();

    HashMap getProperties();
}
