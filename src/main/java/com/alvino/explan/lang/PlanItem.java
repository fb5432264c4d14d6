package com.alvino.explan.lang;

import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;

/**
 * An item of a query plan tree.
 */
public interface PlanItem {
    PlanItem getParent();

    List getChildren();

    PlanItem getChild(int i);

    int getChildCount();

    void addChild(PlanItem o);

    void removeChild(PlanItem o);

    int getType();

    Icon getIcon();

    String getLabel();

    String getShortName();

    String getOperationText();

    PlanItem copy();

    PlanItem getAlternate();

    HashMap getProperties();
}
