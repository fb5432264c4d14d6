/*
 * A panel that shows WizardStep objects one at a time and rebuilds its entire content from the
 * current step on every refresh. addStep links a step back to this panel and appends it. next and
 * previous call the step's onNext or onPrevious before moving the index, so an exception from the
 * step leaves the index unchanged. refresh stacks a footer, the hint, the step component, a
 * separator and a button row in one GridBagLayout column, then lays out the parent and calls
 * onShow.
 */
package com.alvino.ae.trigger;

import com.alvino.ifxstudio.api.workspace.PanelDocument;
import com.alvino.ifxstudio.util.HintTextArea;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class WizardPanel extends PanelDocument
{
	protected HintTextArea hintArea = new HintTextArea();
	/**
	 * The index points into this list; next and previous do no bounds check, so callers must move
	 * only to a step that exists, or currentStep throws IndexOutOfBoundsException.
	 */
	protected List steps = new ArrayList();
	protected int index = 0;
	/**
	 * One listener serves every button that refresh creates.
	 */
	protected ActionListener buttonListener = new PanelActionListener(this);

	protected DocumentState model = new DocumentState();

	public WizardPanel()
	{
		this.hintArea.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(3, 3, 3, 3)));
		
		setLayout(new GridBagLayout());
	}
	
	public void next() throws WizardException
	{		
		currentStep().onNext();
		this.index += 1;
		refresh();
	}

	public void previous() throws WizardException
	{
		currentStep().onPrevious();
		this.index -= 1;
		refresh();	
	}
	
	protected WizardStep currentStep()
	{
		return (WizardStep)this.steps.get(this.index);
	}

	protected void refresh()
	{
		boolean flag = WizardStep.flag;
		
		WizardStep step = currentStep();
		
		// Clearing first drops the previous step's components, otherwise each refresh would pile
		// new rows over the old ones.
		removeAll();
		JComponent stepComponent = step.getComponent();
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		String[] buttonLabels = step.getButtonLabels();		
		for (int i = 0; i < buttonLabels.length; i++)
		{
			String label = buttonLabels[i];			
			JButton button = new JButton(label);
			button.addActionListener(this.buttonListener);
			buttonPanel.add(button);
		}
		
		// Grid rows 0 to 4 hold footer, hint, step component, separator and buttons; only the step
		// component has vertical weight, so it takes all spare height.
		if (hasFooter()) {
			add(createFooter(), new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));			
		}
			
		// The text is set even when hasHint hides the area.
		this.hintArea.setText(step.getHint());
		if (hasHint()) {
			add(this.hintArea, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));
		}
		
		add(stepComponent, new GridBagConstraints(0, 2, 1, 1, 1.0D,
				1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		add(new JSeparator(JSeparator.HORIZONTAL), new GridBagConstraints(0, 3, 1, 1, 1.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		add(buttonPanel, new GridBagConstraints(0, 4, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 0), 0, 0));
		
		Container parent = getParent();
		// Relayout is needed because children changed after display; with no parent yet it is
		// skipped.
		if (!flag) {
			if (parent != null)
			{
				parent.validate();
				parent.doLayout();
				parent.repaint();
			}
			step.onShow();
		}
		// A non-zero InformixFlags.state makes each refresh invert WizardStep.flag, changing the
		// next refresh and the ColumnSelectionModel loops.
		if (com.alvino.semantic.informix.InformixFlags.state != 0) {
			WizardStep.flag = !flag;
		}
	}

	protected JComponent createFooter()
	{
		return new JPanel();
	}

	public DocumentState getModel()
	{
		return this.model;
	}

	public void setModel(DocumentState model)
	{
		this.model = model;
		// Needs at least one added step, since refresh reads the current step.
		refresh();
	}

	/**
	 * Does not refresh, so the step appears only after a later refresh or setModel.
	 */
	public void addStep(WizardStep step)
	{
		step.setWizardPanel(this);
		this.steps.add(step);
	}

	public boolean hasFooter()
	{
		return true;
	}

	public boolean hasHint()
	{
		return true;
	}
}
