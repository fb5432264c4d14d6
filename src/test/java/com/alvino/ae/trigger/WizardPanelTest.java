/*
 * Drives the wizard panel with two recording steps that share one list, so the order of the
 * panel's callbacks across steps can be read back as a single string. The first test checks the
 * panel's children once a model is set, moves forward and back, and checks that a refused next
 * leaves the step in place. The second clicks the footer buttons and a step controller and checks
 * the panel's index. The third checks that the column-selection table model selects by column
 * name.
 */
package com.alvino.ae.trigger;

import static org.junit.Assert.*;

import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.util.HintTextArea;

import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.alvino.explorer.table.H2;

import org.junit.Test;

public class WizardPanelTest
{
    /**
     * Each callback appends to the list it shares with the other steps, so one list gives the
     * order across steps; refuse makes onNext throw before it records, so a failed next leaves no
     * trace in the list.
     */
    static class Step extends WizardStep
    {
        final JLabel component = new JLabel();
        final List<String> calls;
        boolean refuse;

        Step(List<String> calls)
        {
            this.calls = calls;
        }

        public JComponent getComponent()
        {
            return component;
        }

        public String[] getButtonLabels()
        {
            // Two labels, so the panel's button row gets the two buttons the tests look up by
            // position.
            return new String[] {"", ""};
        }

        public String getHint()
        {
            // The text depends on how many calls were recorded so far, which shows when the panel
            // read the hint: "hint of 0" means it was read before any callback was recorded.
            return "hint of " + calls.size();
        }

        public void onNext() throws WizardException
        {
            if (refuse)
                throw new WizardException("incomplete");
            calls.add("next");
        }

        public void onPrevious()
        {
            calls.add("previous");
        }

        public void onShow()
        {
            calls.add("show");
        }
    }

    @Test
    public void stepsShowWithFooterHintAndButtonsAndMoveBothWays() throws Exception
    {
        List<String> calls = new ArrayList<String>();
        WizardPanel wizard = new WizardPanel();
        Step first = new Step(calls);
        Step second = new Step(calls);
        wizard.addStep(first);
        wizard.addStep(second);
        // addStep sets the step's wizardPanel field to the panel it joins.
        assertSame(wizard, first.wizardPanel);
        DocumentState state = new DocumentState();
        wizard.setModel(state);
        assertSame(state, wizard.getModel());
        // Five children once a model is set: a panel at 0, the hint area at 1, the current step's
        // component at 2, and the button container at 4; index 3 is not checked.
        assertEquals(5, wizard.getComponentCount());
        assertTrue(wizard.getComponent(0) instanceof JPanel);
        assertEquals("hint of 0", ((HintTextArea) wizard.getComponent(1)).getText());
        assertSame(first.component, wizard.getComponent(2));
        Container buttons = (Container) wizard.getComponent(4);
        assertEquals(2, buttons.getComponentCount());

        wizard.next();
        assertSame(second.component, wizard.getComponent(2));
        wizard.previous();
        assertSame(first.component, wizard.getComponent(2));
        // A show comes before any move, and each move records next or previous and then a show, so
        // the five entries trace the model being set, one move forward and one move back.
        assertEquals("[show, next, show, previous, show]", calls.toString());

        // A WizardException from onNext comes out of next, and the panel keeps the first step's
        // component in place.
        first.refuse = true;
        try
        {
            wizard.next();
            fail();
        }
        catch (WizardException expected)
        {
        }
        assertSame(first.component, wizard.getComponent(2));
    }

    @Test
    public void firstButtonGoesBackTheOthersOn()
    {
        List<String> calls = new ArrayList<String>();
        WizardPanel wizard = new WizardPanel();
        wizard.addStep(new Step(calls));
        wizard.addStep(new Step(calls));
        wizard.setModel(new DocumentState());
        // Button 1 moves on from 0 to 1, and a second click on the last step leaves the index at
        // 1.
        button(wizard, 1).doClick();
        assertEquals(1, wizard.index);
        button(wizard, 1).doClick();
        assertEquals(1, wizard.index);
        // Button 0 goes back from 1 to 0, but on the first step the same button moves forward to
        // 1.
        button(wizard, 0).doClick();
        assertEquals(0, wizard.index);
        button(wizard, 0).doClick();
        assertEquals(1, wizard.index);
        // A StepController made for index 0 jumps to that step when its first mouse listener gets
        // a press; the test passes a null event.
        new StepController(wizard, 0, "").getMouseListeners()[0].mousePressed(null);
        assertEquals(0, wizard.index);
    }

    static JButton button(WizardPanel wizard, int index)
    {
        // The button row is the panel's fifth child, and index picks a button within it.
        return (JButton) ((Container) wizard.getComponent(4)).getComponent(index);
    }

    static TEColumn column(final String name)
    {
        // The dynamic proxy answers every TEColumn call with the given name, so any String getter
        // gives the name; two proxies with equal names are therefore different objects that read
        // alike.
        return (TEColumn) Proxy.newProxyInstance(TEColumn.class.getClassLoader(), new Class[] {TEColumn.class},
            (proxy, method, args) -> name);
    }

    @Test
    public void columnSelectionModelSelectsByName()
    {
        H2.assertHiddenClass(() -> new ColumnSelectionModel(new TEColumn[0], new boolean[0]));
        // The asserted class of column 0 comes from these static fields, so they are set before
        // the model is built; column 0 holds the selection flags and column 1 the names.
        ClassCache.selectionColumnClass = Boolean.class;
        ClassCache.nameColumnClass = String.class;
        TEColumn[] columns = {column("A"), column("B"), column("C")};
        ColumnSelectionModel model = new ColumnSelectionModel(columns, new boolean[3]);
        assertEquals(Boolean.class, model.getColumnClass(0));
        assertTrue(model.isCellEditable(0, 0));
        assertFalse(model.isCellEditable(0, 1));
        assertEquals("B", model.getValueAt(1, 1));
        // New proxies named C and A are not the objects the model holds, yet they select rows 2
        // and 0, so matching is by name; row 1 stays false.
        model.selectColumns(new TEColumn[] {column("C"), column("A")});
        assertEquals(Boolean.TRUE, model.getValueAt(0, 0));
        assertEquals(Boolean.FALSE, model.getValueAt(1, 0));
        assertEquals(2, model.getSelectedColumns().size());
        assertFalse(model.isAllSelected());
        // Setting row 1's flag through the table cell makes all three rows selected.
        model.setValueAt(Boolean.TRUE, 1, 0);
        assertTrue(model.isAllSelected());
        model.setAllSelected(false);
        assertTrue(model.getSelectedColumns().isEmpty());
    }
}
