/*
 * Wraps a StudioActionProcessor so that it can sit in the explorer as a StudioNode. Only the
 * action queries (isActionSupported, isActionEnabled and getCustomActions) reach the processor.
 * The remaining node methods return null, false or 0, or ignore their arguments, so the node has
 * no caption, icon, children, properties or filter of its own.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionProcessor;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.explorer.StudioNodeFilter;

import javax.swing.Icon;
import javax.swing.event.ChangeListener;

public class ActionProcessorNode implements StudioNode {
    /**
     * Set once by the constructor and read by each action query; a null processor makes those
     * three queries throw NullPointerException.
     */
    private StudioActionProcessor processor;

    public ActionProcessorNode(StudioActionProcessor actionProcessor) {
        processor = actionProcessor;
    }

    public void addChangeListener(ChangeListener changeListener) {

    }

    public void removeChangeListener(ChangeListener changeListener) {

    }

    public String getSpecification() {
        return null;
    }

    public String getCaption() {
        return null;
    }

    public String getTooltip() {
        return null;
    }

    public Icon getIcon(int kind) {
        return null;
    }

    public boolean allowsChildren() {
        return false;
    }

    public StudioNode[] getChildren(boolean refresh) {
        return null;
    }

    public void setChildren(StudioNode[] studioNodes) {

    }

    public StudioNode[] refresh(StudioNode[] studioNodes, int i) {
        return null;
    }

    public int processEvent(NodeEvent nodeEvent) throws Exception {
        return 0;
    }

    public void putProperty(Object key, Object value) {

    }

    public Object getProperty(Object key) {
        return null;
    }

    public StudioNodeFilter getFilter() {
        return null;
    }

    public boolean isFilterSet() {
        return false;
    }

    /**
     * Support and enablement are decided per action code by the processor, not by the node.
     */
    public boolean isActionSupported(int code) {
        return this.processor.isActionSupported(code);
    }

    public boolean isActionEnabled(int code) {
        return this.processor.isActionEnabled(code);
    }

    /**
     * The node offers exactly the actions the processor reports as supported, yet
     * performCustomAction returns 0 without running any of them.
     */
    public StudioAction[] getCustomActions() {
        return this.processor.getSupportedActions();
    }

    public int performCustomAction(CustomActionEvent customActionEvent) {
        return 0;
    }

    public Class getDocumentClass(int code) {
        return null;
    }
}
