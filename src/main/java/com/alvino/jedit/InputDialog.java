/*
 * Shows a modal dialog owned by the current studio frame, with a scrollable text area seeded with
 * the given text and OK and Cancel buttons. The buttons pass the dialog to AcceptDialogAction and
 * CancelDialogAction, which can reach applyInput, discardInput and the static setResult because
 * these are package-visible. After the modal display returns, callers read getResult and
 * getInputText. inputText holds the last accepted text, so until applyInput runs it is still the
 * text given to the constructor.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.workspace.StudioApplication;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** A modal dialog to edit a text: OK gives result 1 and the edited text, Cancel result 0. */
public class InputDialog extends JDialog {
   JTextArea inputField;
   private String inputText;
   private int result;

   /** mode 0 edits the whole text of the editor, 1 its selection. */
   public InputDialog(Object owner, String text, int mode) {
      super(StudioApplication.getCurrentFrame(), true);
      inputText = text;
      inputField = new JTextArea(text, 15, 60);
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
      ok.addActionListener(new AcceptDialogAction(this));
      JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
      cancel.addActionListener(new CancelDialogAction(this));
      buttons.add(ok);
      buttons.add(cancel);
      getContentPane().add(new JScrollPane(inputField), BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      addWindowListener(new WindowAdapter() {
         public void windowOpened(WindowEvent event) {
            // Focus is requested through invokeLater from windowOpened, so the request runs only
            // once the dialog is actually showing.
            SwingUtilities.invokeLater(new FocusDialogFieldTask(InputDialog.this));
         }
      });
      pack();
      setLocationRelativeTo(getOwner());
   }

   public int getResult() {
      return result;
   }

   public String getInputText() {
      return inputText;
   }

   /** Takes the field's text. */
   void applyInput() {
      inputText = inputField.getText();
   }

   /** Puts the text back into the field. */
   void discardInput() {
      // Restoring the last accepted text means an abandoned edit does not reappear if the same
      // dialog is shown again.
      inputField.setText(inputText);
   }

   /**
    * Static and package-visible so that the separate button action classes can set the private
    * result.
    */
   static void setResult(InputDialog dialog, int result) {
      dialog.result = result;
   }
}
