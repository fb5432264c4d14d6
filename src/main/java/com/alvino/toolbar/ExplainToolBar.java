/*
 * Builds a one-row Swing panel of four read-only labelled text fields followed by six buttons, all
 * placed in one GridBagLayout. Button listeners call back into package methods here, which either
 * look up a PlanRunner stored as a property on the bound QueryManager and pass it a numeric action
 * code, or call the QueryManager's performAction directly. bind must run before any button
 * handler, because queryManager stays null until then. showValues fills the four fields. Label
 * texts, font names, tooltips and property keys come from a string table built when the class
 * loads.
 */
package com.alvino.toolbar;

import com.alvino.Module;
import com.alvino.explan.PlanRunner;
import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.util.GrayOutTextField;
import com.alvino.ifxstudio.util.IconLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ExplainToolBar extends JPanel {
   GridBagLayout layout = new GridBagLayout();
   JLabel labelOne = new JLabel();
   GrayOutTextField fieldOne = new GrayOutTextField();
   JLabel labelTwo = new JLabel();
   GrayOutTextField fieldTwo = new GrayOutTextField();
   JLabel labelThree = new JLabel();
   GrayOutTextField fieldThree = new GrayOutTextField();
   JLabel labelFour = new JLabel();
   GrayOutTextField fieldFour = new GrayOutTextField();
   /**
    * Set only by bind, and dereferenced by every button handler.
    */
   QueryManager queryManager;
   int lastAction;
   /**
    * Same value that onNextAction passes to performAction as a literal.
    */
   static final int actionCode = 12010;
   static final Icon primaryIcon;
   static final Icon refreshIcon;
   static final Icon previousIcon;
   static final Icon nextIcon;
   static final Icon copyIcon;
   JButton runButton = new JButton();
   /**
    * Unlike the other buttons, this one takes its content from PlanRunner and is never given an
    * icon here.
    */
   JButton explainButton = new JButton(PlanRunner.buttonContent);
   JButton prevButton = new JButton();
   JButton nextButton = new JButton();
   JButton refreshButton = new JButton();
   JButton copyButton = new JButton();

   public ExplainToolBar() {
      try {
         this.initLayout();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * When ModuleIconLoader.controlFlag is set, the whole sizing block is skipped. That leaves the
    * labels and fields out of the layout and the buttons without icons, tooltips or a copy
    * listener, though the six buttons are still added.
    */
   private void initLayout() throws Exception {
      boolean flag = ModuleIconLoader.controlFlag;
      this.labelOne.setFont(new Font(encryptedStrings[10], Font.PLAIN, 11));
      this.labelOne.setText(encryptedStrings[4]);
      this.setLayout(this.layout);
      this.fieldOne.setFont(new Font(encryptedStrings[7], Font.PLAIN, 11));
      this.fieldOne.setMinimumSize(new Dimension(80, 18));
      this.fieldOne.setPreferredSize(new Dimension(80, 18));
      this.fieldOne.setEditable(false);
      this.fieldOne.addActionListener(new FieldActionListener(this));
      this.labelTwo.setFont(new Font(encryptedStrings[10], Font.PLAIN, 11));
      this.labelTwo.setText(encryptedStrings[8]);
      this.fieldTwo.setFont(new Font(encryptedStrings[7], Font.PLAIN, 11));
      this.fieldTwo.setMinimumSize(new Dimension(80, 18));
      this.fieldTwo.setPreferredSize(new Dimension(80, 18));
      this.fieldTwo.setEditable(false);
      this.fieldTwo.setMargin(new Insets(0, 2, 0, 0));
      this.fieldOne.setMargin(new Insets(0, 2, 0, 0));
      this.fieldThree.setMargin(new Insets(0, 2, 0, 0));
      this.fieldFour.setMargin(new Insets(0, 2, 0, 0));
      this.fieldTwo.addActionListener(new SecondFieldListener(this));
      this.labelThree.setFont(new Font(encryptedStrings[10], Font.PLAIN, 11));
      this.labelThree.setToolTipText("");
      this.labelThree.setText(encryptedStrings[11]);
      this.fieldThree.setFont(new Font(encryptedStrings[7], Font.PLAIN, 11));
      this.fieldThree.setMinimumSize(new Dimension(80, 18));
      this.fieldThree.setPreferredSize(new Dimension(80, 18));
      this.fieldThree.setEditable(false);
      this.labelFour.setFont(new Font(encryptedStrings[10], Font.PLAIN, 11));
      this.labelFour.setText(encryptedStrings[12]);
      this.fieldFour.setFont(new Font(encryptedStrings[7], Font.PLAIN, 11));
      this.fieldFour.setMinimumSize(new Dimension(80, 18));
      this.fieldFour.setPreferredSize(new Dimension(80, 18));
      this.fieldFour.setEditable(false);
      this.runButton.addActionListener(new RunListener(this));
      this.explainButton.addActionListener(new ExplainListener(this));
      this.prevButton.addActionListener(new PreviousListener(this));
      this.nextButton.addActionListener(new NextListener(this));
      this.refreshButton.addActionListener(new RefreshListener(this));
      // Buttons are square: 20 px by default, or the field height plus 6 in dark mode, so a field
      // height of 20 gives 26 by 26.
      int buttonSize = 20;
      boolean darkMode = GUIDefaults.isDarkMode;
      if (!flag) {
         if (darkMode) {
            buttonSize = GUIDefaults.getFieldHeight() + 6;
         }

         this.prevButton.setMinimumSize(new Dimension(buttonSize, buttonSize));
         this.prevButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
         this.prevButton.setMargin(new Insets(0, 0, 0, 0));
         this.nextButton.setMinimumSize(new Dimension(buttonSize, buttonSize));
         this.nextButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
         this.nextButton.setMargin(new Insets(0, 0, 0, 0));
         this.refreshButton.setMinimumSize(new Dimension(buttonSize, buttonSize));
         this.refreshButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
         this.refreshButton.setMargin(new Insets(0, 0, 0, 0));
         this.runButton.setMargin(new Insets(0, 0, 0, 0));
         this.runButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
         this.runButton.setMinimumSize(new Dimension(buttonSize, buttonSize));
         this.explainButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
         this.explainButton.setMinimumSize(new Dimension(buttonSize, buttonSize));
         this.copyButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
         this.copyButton.setMargin(new Insets(0, 0, 0, 0));
         this.copyButton.addActionListener(new CopyListener(this));
         // Labels and fields alternate across columns 1 to 8. Every label after the first gets a
         // 15 px left inset so the pairs read as separate groups.
         this.add(this.labelOne, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
         this.add(this.fieldOne, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         this.add(this.labelTwo, new GridBagConstraints(3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 5), 0, 0));
         this.add(this.fieldTwo, new GridBagConstraints(4, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         this.add(this.labelThree, new GridBagConstraints(5, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 5), 0, 0));
         this.add(this.fieldThree, new GridBagConstraints(6, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         this.add(this.labelFour, new GridBagConstraints(7, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 5), 0, 0));
         // fieldFour is the only cell with a nonzero weightx and is anchored WEST. Extra width
         // therefore goes to column 8, the field keeps its preferred width, and the buttons in
         // columns 9 to 14 are pushed to the right edge.
         this.add(this.fieldFour, new GridBagConstraints(8, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         this.runButton.setIcon(primaryIcon);
         this.prevButton.setIcon(previousIcon);
         this.nextButton.setIcon(nextIcon);
         this.refreshButton.setIcon(refreshIcon);
         this.copyButton.setIcon(copyIcon);
         this.runButton.setToolTipText(encryptedStrings[2]);
         this.explainButton.setToolTipText(encryptedStrings[3]);
         this.prevButton.setToolTipText(encryptedStrings[6]);
         this.nextButton.setToolTipText(encryptedStrings[5]);
         this.refreshButton.setToolTipText(encryptedStrings[13]);
         this.copyButton.setToolTipText(encryptedStrings[9]);
         if (flag) {
            return;
         }

         darkMode = GUIDefaults.isDarkMode;
      }

      if (darkMode) {
         this.runButton.setBackground(Color.DARK_GRAY);
      }

      // Buttons fill columns 9 to 14 in the order run, explain, copy, previous, next, refresh.
      this.add(this.runButton, new GridBagConstraints(9, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
      this.add(this.explainButton, new GridBagConstraints(10, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
      this.add(this.copyButton, new GridBagConstraints(11, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
      this.add(this.prevButton, new GridBagConstraints(12, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(this.nextButton, new GridBagConstraints(13, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      this.add(this.refreshButton, new GridBagConstraints(14, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
   }

   /**
    * Reads the runner from the property key that bind writes. Without controlFlag, a missing
    * runner turns the call into a no-op; with controlFlag, the runner is called without that
    * check.
    */
   void performExplainAction(int action) {
      PlanRunner runner = (PlanRunner)this.queryManager.getProperty(encryptedStrings[1]);
      if (ModuleIconLoader.controlFlag) {
         runner.performAction(action, this.queryManager);
      } else if (runner != null) {
         runner.performAction(action, this.queryManager);
      }

   }

   /**
    * Storing the runner on the QueryManager rather than in a field lets performExplainAction find
    * it through whichever queryManager is currently bound.
    */
   public void bind(QueryManager qm, PlanRunner runner) {
      this.queryManager = qm;
      qm.setProperty(encryptedStrings[1], runner);
   }

   /**
    * Arguments map left to right onto the fields in columns 2, 4, 6 and 8.
    */
   public void showValues(String one, String two, String three, String four) {
      this.fieldOne.setText(one);
      this.fieldTwo.setText(two);
      this.fieldThree.setText(three);
      this.fieldFour.setText(four);
   }

   void onSettingsChanged(ActionEvent event) {
   }

   void onHelpRequested(ActionEvent event) {
   }

   /**
    * Public entry point that sends code 2002, whereas the refresh button's handler sends 2000.
    */
   public void performRefreshAction() {
      this.performExplainAction(2002);
   }

   /**
    * Records a session from ConnectionManager under the module id in the nested sessions map. It
    * then looks up a StudioAction application property keyed by a table prefix plus that id and
    * registers it in the license map under its integer code. With controlFlag the entry is
    * overwritten; otherwise an existing entry is kept. Any exception, such as a missing map, a
    * null id or a failed cast, returns before the runner is called.
    */
   void onLicenseUpdate(ActionEvent event) {
      Map licenseMap = Module.licenseMap;

      try {
         Map sessions = (Map)licenseMap.get(Module.lmKey);
         Object moduleId = licenseMap.get(Module.moduleKey);
         sessions.put(moduleId, ConnectionManager.getAnySession());
         StudioAction studioAction = (StudioAction)StudioApplication.getProperty(encryptedStrings[0] + moduleId.toString());
         Integer code = new Integer(studioAction.getCode());
         if (ModuleIconLoader.controlFlag) {
            licenseMap.put(code, studioAction);
         } else if (!licenseMap.containsKey(code)) {
            licenseMap.put(code, studioAction);
         }
      } catch (Exception e) {
         return;
      }

      this.performExplainAction(1999);
      // Nothing in this class re-enables the run button after this.
      this.runButton.setEnabled(false);
   }

   void onNextAction(ActionEvent event) {
      // Skips the PlanRunner and hands code 12010 straight to the QueryManager.
      this.queryManager.performAction(12010);
   }

   void onPreviousAction(ActionEvent event) {
      this.performExplainAction(1899);
   }

   void onRefreshAction(ActionEvent event) {
      this.performExplainAction(2000);
   }

   /**
    * Runs the same session and action registration as onLicenseUpdate, then sends 12012 to the
    * QueryManager. If that registration throws, nothing is performed.
    */
   void onCopy(ActionEvent event) {
      Map licenseMap = Module.licenseMap;

      try {
         Map sessions = (Map)licenseMap.get(Module.lmKey);
         Object moduleId = licenseMap.get(Module.moduleKey);
         sessions.put(moduleId, ConnectionManager.getAnySession());
         StudioAction studioAction = (StudioAction)StudioApplication.getProperty(encryptedStrings[0] + moduleId.toString());
         Integer code = new Integer(studioAction.getCode());
         if (ModuleIconLoader.controlFlag) {
            licenseMap.put(code, studioAction);
         } else if (!licenseMap.containsKey(code)) {
            licenseMap.put(code, studioAction);
         }
      } catch (Exception e) {
         return;
      }

      this.queryManager.performAction(12012);
   }

   /**
    * Index 0 is the action-property prefix and index 1 is the runner property key. Indices 2, 3,
    * 5, 6, 9 and 13 are tooltips, 4, 8, 11 and 12 are label texts, and 7 and 10 are font names.
    * Static initializers run in textual order, so this table exists before the icon block below
    * and before any constructor uses it.
    */
   private static String[] encryptedStrings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
   static {
      // Only the primary icon comes from ModuleIconLoader; the rest come from the shared
      // IconLoader.
      primaryIcon = ModuleIconLoader.loadIcon(decodeString(decodeChars("")));
      refreshIcon = IconLoader.getIcon(decodeString(decodeChars("")));
      previousIcon = IconLoader.getIcon(decodeString(decodeChars("")));
      nextIcon = IconLoader.getIcon(decodeString(decodeChars("")));
      copyIcon = IconLoader.getIcon(decodeString(decodeChars("")));
   }

   // Single-character values get their first character XOR-ed before the table decode.
   private static char[] decodeChars(String value) {
      // Arrays of any length other than one are returned unchanged. A single character is XORed
      // with 0x54 here and then with key 6 in decodeString, so its net mask is 0x54 ^ 6 = 0x52.
      char[] chars = value.toCharArray();
      int length;
      do {
         length = chars.length;
         // The loop body always exits on its first pass, since every length except one returns
         // here and length one breaks out of the loop.
         if (length != 1) {
            return chars;
         }
      } while (length == 0);

      chars[0] ^= 0x54;
      return chars;
   }

   // XOR-decodes each character with a key repeating every five positions.
   private static String decodeString(char[] chars) {
      // The array is modified in place. Because XOR undoes itself, running this routine twice
      // restores the input.
      int length = chars.length;
      int index = 0;
      while (index < length) {
         int key;
         // The key cycles 6, 116, 21, 22, 84 by index mod 5; for example, index 7 gives 7 % 5 = 2,
         // so key 21.
         switch (index % 5) {
         case 0:
            key = 6;
            break;
         case 1:
            key = 116;
            break;
         case 2:
            key = 21;
            break;
         case 3:
            key = 22;
            break;
         default:
            key = 84;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      // Interning makes equal results share one String instance, so table entries compare equal by
      // reference as well as by value.
      return (new String(chars)).intern();
   }
}
