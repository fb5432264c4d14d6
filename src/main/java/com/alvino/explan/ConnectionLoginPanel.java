/*
 * Builds a Swing login panel where the user picks one of up to four connection types from a combo
 * box and fills in the fields for that type. The panel then stores the chosen type and a derived
 * location into a login profile. applyProfile must run first: it keeps the profile, fills the
 * combo with three or four entries depending on isSupportedDriver, and selects an entry from the
 * saved type. onTypeChanged shows the card in cardPanel that matches the selected index.
 * getParameters and saveToProfile write currentType and buildUrl under the keys strings[9] and
 * strings[8]. Every display text and key comes from static tables that decodeChars and xorChars
 * build when the class loads.
 */
package com.alvino.explan;

import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.db.LoginGUI;
import com.alvino.ifxstudio.api.db.LoginParameters;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.util.GrayOutTextField;
import com.alvino.ifxstudio.util.HintTextArea;
import com.alvino.ifxstudio.util.JFileChooserExt;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Extends LoginGUI, so the login dialog drives it through applyProfile, getParameters,
 * saveToProfile and the focus and size getters.
 */
public class ConnectionLoginPanel extends LoginGUI {

  /**
   * The same object is also held as parameters; only applyProfile assigns either field, and
   * editProfile does nothing while this is null.
   */
  private LoginProfile profile;
  
  /**
   * Indexed by number throughout the class, so entries must keep their positions; the static
   * arrays below read from it, which is why it is declared first and initialized before them.
   */
  private static String strings[] = {
  //   0
  (decodeChars(xorChars(""))),
  //   1
  (decodeChars(xorChars(""))),
  //   2
  (decodeChars(xorChars(""))),
  //   3
  (decodeChars(xorChars(""))),
  //   4
  (decodeChars(xorChars(""))),
  //   5
  (decodeChars(xorChars(""))),
  //   6
  (decodeChars(xorChars(""))),
  //   7
  (decodeChars(xorChars(""))),
  //   8
  (decodeChars(xorChars(""))),
  //   9
  (decodeChars(xorChars(""))),
  //  10
  (decodeChars(xorChars(""))),
  //  11
  (decodeChars(xorChars(""))),
  //  12
  (decodeChars(xorChars(""))),
  //  13
  (decodeChars(xorChars(""))),
  //  14
  (decodeChars(xorChars(""))),
  //  15
  (decodeChars(xorChars(""))),
  //  16
  (decodeChars(xorChars(""))),
  //  17
  (decodeChars(xorChars(""))),
  //  18
  (decodeChars(xorChars(""))),
  //  19
  (decodeChars(xorChars(""))),
  //  20
  (decodeChars(xorChars(""))),
  //  21
  (decodeChars(xorChars(""))),
  //  22
  (decodeChars(xorChars(""))),
  //  23
  (decodeChars(xorChars(""))),
  //  24
  (decodeChars(xorChars(""))),
  //  25
  (decodeChars(xorChars(""))),
  //  26
  (decodeChars(xorChars(""))),
  //  27
  (decodeChars(xorChars(""))),
  //  28
  (decodeChars(xorChars(""))),
  //  29
  (decodeChars(xorChars(""))),
  //  30
  (decodeChars(xorChars(""))),
  //  31
  (decodeChars(xorChars(""))),
  //  32
  (decodeChars(xorChars(""))),
  };

  /**
   * Combo entries used when isSupportedDriver is false; three entries, so only indexes 0 to 2 can
   * be selected.
   */
  private static String[] simpleTypes = {
    strings[29],
    decodeChars(xorChars("")),
    decodeChars(xorChars(""))
  };
  
  /**
   * Combo entries used when isSupportedDriver is true; the fourth entry makes index 3 selectable.
   */
  private static String[] extendedTypes = {
    strings[29],
    decodeChars(xorChars("")),
    decodeChars(xorChars("")),
    decodeChars(xorChars(""))
  };
  
  /**
   * Position i holds the stored type value for combo index i, and each entry is also the name of
   * the card that shows its fields, so currentType and onTypeChanged agree as long as both keep
   * this order.
   */
  private static String typeValues[] = {
    strings[5],
    strings[7],
    strings[2],
    strings[6]
  };
  
  /**
   * applyProfile falls back to this when a profile has no saved type, and replaces it with the
   * last combo entry after each call.
   */
  private String defaultType = strings[29];
  private boolean libraryAvailable;
  
  /**
   * Returned by getPreferredSize no matter what size initComponents sets.
   */
  private static Dimension fixedPreferredSize=new Dimension(300, 120);

  String defaultTitle = strings[31];

  BorderLayout mainLayout = new BorderLayout();
  GridBagLayout mainGridLayout = new GridBagLayout();
  JLabel typeLabel = new JLabel();
  JComboBox typeCombo = new JComboBox();
  ComboBoxModel comboModel = new DefaultComboBoxModel();
  
  JLabel pathLabel = new JLabel();
  JTextField pathField = new JTextField();
  JButton browseButton = new JButton();
  JPanel filePanel = new JPanel();
  JPanel credentialsPanel = new JPanel();
  GridBagLayout filePanelLayout = new GridBagLayout();
  GridBagLayout credentialsLayout = new GridBagLayout();
  JLabel hostLabel = new JLabel();
  GrayOutTextField hostField = new GrayOutTextField();
  JLabel userLabel = new JLabel();
  GrayOutTextField userField = new GrayOutTextField();
  JLabel remotePathLabel = new JLabel();
  JTextField remotePathField = new JTextField();
  LoginParameters parameters;

  JPanel cardPanel = new JPanel();
  CardLayout cardLayout = new CardLayout();
  
  JPanel descriptionPanel = new JPanel();
  BorderLayout descriptionLayout = new BorderLayout();
  JPanel actionPanel = new JPanel();
  GridBagLayout actionLayout = new GridBagLayout();
  JPanel tipPanel = new JPanel();
  BorderLayout tipLayout = new BorderLayout();

  HintTextArea headerArea = new HintTextArea();
  HintTextArea fileHintArea = new HintTextArea();
  HintTextArea descriptionArea = new HintTextArea();
  HintTextArea credentialsHintArea = new HintTextArea();
  HintTextArea actionHintArea = new HintTextArea();
  HintTextArea tipArea = new HintTextArea();
  
  private static String[] hintTexts = { 
    decodeChars(xorChars("")),
    decodeChars(xorChars("")),
    decodeChars(xorChars("")),
    decodeChars(xorChars("")),
  };

  JButton editButton = new JButton();

  public ConnectionLoginPanel() {
    try {
      // The components are built before the library lookup, so a failing lookup still leaves a
      // usable panel; any exception is only printed.
      initComponents();
      if (ExtensionManager.getLibrary(strings[30]) != null)
        /* The extension library is present */
        libraryAvailable = true;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setParameters(LoginParameters parameters) {
  }

  public void profilePicked() {
  }
  
  public void applyFlags(int flags) {
  }
  
  public void dialogInvoked() {
    // Copies the panel's current colors when the dialog opens, so the read-only header blends in
    // even if the look changed after initComponents.
    headerArea.setBackground(getBackground());
    headerArea.setForeground(getForeground());
  }

  //Component initialization
  private void initComponents() throws Exception {
    // Base sizes in pixels; the large-font branch below widens them and takes the field height
    // from GUIDefaults.
    int fieldHeight=21;
    int labelWidth=120;
    int buttonWidth = 84;
    int fieldWidth=200;
    
    if (GUIDefaults.isWindowsLargeFont()) {
      labelWidth=180;
      fieldHeight=GUIDefaults.getFieldHeight();
      buttonWidth=110;
      fieldWidth=300;
    }

    setLayout(mainLayout);
    // The grid layout replaces the border layout set just before, so every add below uses
    // GridBagConstraints.
    setLayout(mainGridLayout);
    setMinimumSize(new Dimension(400, 100));
    setPreferredSize(new Dimension(400, 100));
    
    typeLabel.setText(strings[17]);
    headerArea.setText(strings[21]);
    
    typeCombo.setMinimumSize(new Dimension(labelWidth,fieldHeight));
    typeCombo.setPreferredSize(new Dimension(labelWidth,fieldHeight));
    // The model starts empty; applyProfile swaps in a filled one.
    typeCombo.setModel(comboModel);
    typeCombo.addActionListener(new ComboListener(this));

    pathLabel.setText(strings[13]);
    pathField.setMargin(new Insets(0, 2, 0, 2));
    pathField.setMinimumSize(new Dimension(fieldWidth, fieldHeight));
    pathField.setPreferredSize(new Dimension(fieldWidth, fieldHeight));
    
    browseButton.setMaximumSize(new Dimension(buttonWidth, fieldHeight));
    browseButton.setMinimumSize(new Dimension(buttonWidth, fieldHeight));
    browseButton.setPreferredSize(new Dimension(buttonWidth, fieldHeight));
    browseButton.setMargin(new Insets(2, 2, 2, 2));
    browseButton.setText(strings[11]);
    browseButton.addActionListener(new BrowseListener(this));
    
    headerArea.setLineWrap(true);
    headerArea.setWrapStyleWord(true);
    headerArea.setBackground(getBackground());
    headerArea.setForeground(getForeground());
    headerArea.setEditable(false);
    

/*////////////////////////////////////////////////
 *                FILE PANEL
 *///////////////////////////////////////////////
    
    filePanel.setLayout(filePanelLayout);
    
    // The host and user fields are read-only and are filled from the profile in applyProfile; only
    // the remote path is typed in.
    credentialsPanel.setLayout(credentialsLayout);
    hostLabel.setText(strings[16]);
    hostField.setEditable(false);
    
    userLabel.setText(strings[14]);
    userField.setEditable(false);
    
    remotePathLabel.setText(strings[22]);
    
    cardPanel.setLayout(cardLayout);

    fileHintArea.setLineWrap(true);
    fileHintArea.setWrapStyleWord(true);
    fileHintArea.setOpaque(false);
    fileHintArea.setText(strings[18]);
    fileHintArea.setEditable(false);
    
    descriptionPanel.setLayout(descriptionLayout);
    descriptionArea.setText(strings[20]);
    credentialsHintArea.setText(strings[12]);
    
    actionPanel.setLayout(actionLayout);
    actionHintArea.setToolTipText("");
    actionHintArea.setText(strings[15]);
    tipPanel.setLayout(tipLayout);
    tipArea.setToolTipText("");
    tipArea.setText(strings[10]);
    
    editButton.setText(strings[19]);
    editButton.addActionListener(new EditListener(this));
    
    
    // Main grid rows from top to bottom: header 0, type label 1, combo 2, card panel 3,
    // description 4. Only the card panel has weighty 1, so it takes all extra height.
    add(typeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 8, 0, 0), 0, 0));
    add(typeCombo, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
    add(headerArea, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 0, 5), 0, 0));
    add(cardPanel, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Card names here are the four typeValues entries, which lets onTypeChanged and currentType
    // select the same card by one index.
    cardPanel.add(filePanel, strings[5]);
    filePanel.add(pathField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 0, 0));
    filePanel.add(browseButton, new GridBagConstraints(1, 1, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));
    filePanel.add(pathLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 0, 0), 0, 0));
    filePanel.add(fileHintArea, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 8, 10), 0, 0));
    
    cardPanel.add(credentialsPanel, strings[7]);
    credentialsPanel.add(hostLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 0, 0), 0, 0));
    credentialsPanel.add(hostField, new GridBagConstraints(0, 1, 2, 1, 0.30, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 30), 0, 0));
    credentialsPanel.add(userLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 0, 0), 0, 0));
    credentialsPanel.add(userField, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 30), 0, 0));
    credentialsPanel.add(remotePathLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 0, 0), 0, 0));
    credentialsPanel.add(remotePathField, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 30), 0, 0));
    credentialsPanel.add(credentialsHintArea, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 8, 10), 0, 0));
    
    cardPanel.add(actionPanel, strings[2]);
    actionPanel.add(actionHintArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 10, 8, 10), 0, 0));
    actionPanel.add(editButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 10, 10, 10), 0, 0));
    
    add(descriptionPanel, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 10, 4, 10), 0, 0));
    descriptionPanel.add(descriptionArea, BorderLayout.CENTER);


    cardPanel.add(tipPanel, strings[6]);
    tipArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    tipPanel.add(tipArea, strings[23]);
    
  }

  /**
   * Returns true only when the studio major version is at least 8 and the profile's driver name
   * contains one of four marker strings. A null driver or any Throwable, including one from the
   * version call, gives false.
   */
  private boolean isSupportedDriver(LoginProfile profile) {
    try {
      if (StudioApplication.getMajorVersion() < 8)
        return false;
      String driver=profile.getDriverName();
      if (driver == null)
        return false;
      if (driver.indexOf(strings[27]) != -1)
          return true;
      if (driver.indexOf(strings[26]) != -1)
          return true;
      if (driver.indexOf(strings[28]) != -1)
          return true;
      if (driver.indexOf(strings[25]) != -1)
          return true;
    }
    catch (Throwable th) { }
    return false;
  }

  void onTypeChanged(ActionEvent e) {
    String card;
    // Index -1 (no selection) or anything above 3 leaves both the card and the description
    // unchanged.
    switch (typeCombo.getSelectedIndex()) {
      case 0 :
        card=strings[5];
        // hintTexts is parallel to typeValues: index 0 to 3 picks both the card and its
        // description.
        descriptionArea.setText(hintTexts[0]);
        break;
      case 1 :
        card=strings[7];
        descriptionArea.setText(hintTexts[1]);
        break;
      case 2 :
        card=strings[2];
        descriptionArea.setText(hintTexts[2]);
        break;
      case 3 :
        card=strings[6];
        descriptionArea.setText(hintTexts[3]);
        break;
      default :
        return;
    }
    cardLayout.show(cardPanel, card);
  }

  void browseFile(ActionEvent e) {
    // Only directories can be picked; the dialog opens in the folder typed into the path field, or
    // in the configured home path if building that File throws.
    JFileChooserExt chooser = new JFileChooserExt();
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    File currentPath = null;
    try {
      currentPath = new File(pathField.getText());
    }
    catch (Exception ex) {
      currentPath = new File(ConfigurationManager.getHomePath());
    }
    chooser.setDialogTitle(strings[0]);
    chooser.setCurrentDirectory(currentPath);
    // The field changes only when the user approves a choice; cancelling keeps the old text.
    if (chooser.showOpenDialog(StudioApplication.getCurrentFrame()) == JFileChooser.APPROVE_OPTION)
      pathField.setText(chooser.getSelectedFile().getPath());
  }

  /**
   * Maps the combo index to a stored type value; no selection (-1) or an index beyond typeValues
   * falls back to strings[5]. For example, index 2 gives strings[2] and index 5 gives strings[5].
   */
  String currentType() {
    int index = typeCombo.getSelectedIndex();
    if (index < 0)
      return strings[5];
    if (index < typeValues.length) {
      return typeValues[index];
    } else {
      return strings[5];
    }
  }

  public LoginParameters getParameters() {
    // Writes into the profile that applyProfile stored, so calling this before applyProfile has no
    // target object to write into.
    parameters.setParameterValue(strings[9], currentType());
    parameters.setParameterValue(strings[8], buildUrl());
    return parameters;
  }

  /**
   * Returns the location to store, not the full URL. For types strings[5] and strings[7] it builds
   * a location and checks it by parsing lowercase type + strings[3] + location as a java.net.URL.
   * A parse failure shows an error dialog and yields an empty string. Types strings[2] and
   * strings[6] return their own value with no check.
   */
  public String buildUrl() {
    String type = currentType();
    String url = "";
    String location = "";
    
    if (type.equalsIgnoreCase(strings[5])) {
      location = pathField.getText();
      // An empty path gives an empty result without the URL check or error dialog.
      if (location.equals("")) {
        /* The location is missing */
        return "";
      }
      
      // Adds a trailing separator, e.g. C:\plans on Windows becomes C:\plans\, so stored paths
      // always end in one.
      if (!location.endsWith(File.separator))
        location=location+File.separator;
    }
    else
    if (type.equalsIgnoreCase(strings[7])) {
      String text=remotePathField.getText();
      if (text.equals(""))
        return "";
      if (!text.endsWith("")) {
        if (!text.endsWith(""))
          text=text+"";
      }
      if (!text.startsWith(""))
        text=""+text;
      // The remote location is strings[1], then the host field, then the remote path, with no
      // separator added between host and path.
      location=strings[1]+hostField.getText()+ text;
    }
    else
    if (type.equalsIgnoreCase(strings[2])) {
      return strings[2];
    }
    else
    if (type.equalsIgnoreCase(strings[6])) {
      return strings[6];
    }
    
    // url exists only for the parse check below; the method returns location.
    url=type.toLowerCase()+strings[3]+location;
    
    try {
      new URL(url);
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this,
                                    strings[4],
                                    StudioApplication.getTitle(),
                                    JOptionPane.ERROR_MESSAGE);
      return "";
    }
    
    return location;
  }

  /**
   * Reads the saved type, location, host and user, turning null into empty strings and a missing
   * or empty type into defaultType. It then fills the combo with the list for this driver and
   * picks the selection, card fields and path texts from the saved type.
   */
  public void applyProfile(LoginProfile profile) {
    this.profile=profile;
    // LoginProfile is used as LoginParameters here, so getParameters later writes into this same
    // profile.
    this.parameters=profile;
    
    String type = parameters.getParameterValue(strings[9]);
    String url = parameters.getParameterValue(strings[8]);
    String host = parameters.getParameterValue(strings[24]);
    String user = parameters.getUserName();
    
    boolean isExtendedType = isSupportedDriver(profile);
    
    // Extended drivers default to strings[6] when the profile has no saved type.
    if (isExtendedType)
      defaultType = strings[6];
    
    if (type != null) {
      if (type.equals(""))
        type = defaultType;
    }
    else
      type = defaultType;
    
    if (url == null)
      url = "";
    
    if (host == null)
      host = "";
    
    if (user == null)
      user = "";
    
    if (host.indexOf("") > 0)
      host = host.substring(0, host.indexOf(""));
    
    String[] types=isExtendedType ? extendedTypes : simpleTypes;
    
    // A fresh model each call drops entries from an earlier profile, e.g. the fourth entry when
    // moving from an extended driver to a plain one.
    comboModel = new DefaultComboBoxModel(types);
    
    typeCombo.setModel(comboModel);
    // Runs after type was resolved above, so it only affects the default used by the next
    // applyProfile call.
    defaultType=types[types.length-1];
    
    hostField.setText(host);
    userField.setText(user);
    
    // Without the extension library this type falls through and ends on index 0 with the saved
    // location as a path.
    if (type.equalsIgnoreCase(strings[2])) {
      if (libraryAvailable) {
        typeCombo.setSelectedIndex(2);
        return;
      }
    }
    
    if (type.equalsIgnoreCase(strings[7])) {
      typeCombo.setSelectedIndex(1);
      
      /* We remove the host name */
      if (url.indexOf(host) > 0) {
        // Drops the host and the one character after it, e.g. url //srv/plans with host srv:
        // indexOf is 2, substring from 2+3+1=6 gives plans. A host found at position 0 or not at
        // all leaves url unchanged.
        url = url.substring(url.indexOf(host)+host.length()+1);
      }
          
      remotePathField.setText(url);
      pathField.setText("");
      return;
    }
    
    // Index 3 exists only in extendedTypes, so the driver check guards the selection.
    if (isExtendedType && type.equalsIgnoreCase(strings[6])) {
      typeCombo.setSelectedIndex(3);
      
      pathField.setText("");
      remotePathField.setText("");
      return;
    }
    
    // Every remaining case, including unknown saved types, shows the first entry with the saved
    // location as its path.
    typeCombo.setSelectedIndex(0);
    pathField.setText(url);
    remotePathField.setText("");
  }

  public LoginProfile getProfile() {
    return profile;
  }

  /* The plan location that saveToProfile stored in the profile */
  static String locationOf(LoginParameters parameters) {
    return parameters.getParameterValue(strings[8]);
  }

  public void saveToProfile(LoginProfile profile) {
    profile.setParameterValue(strings[9], currentType());
    // buildUrl may show an error dialog and return an empty string, so a bad location is saved as
    // empty.
    profile.setParameterValue(strings[8], buildUrl());
  }

  /**
   * Both focus ends are the path field, even when another card is showing.
   */
  public JComponent getFirstFocusableComponent() {
    return pathField;
  }

  public JComponent getLastFocusableComponent() {
    return pathField;
  }

  /**
   * Always reports 300x120, ignoring the 400x100 preferred size set in initComponents.
   */
  public Dimension getPreferredSize() {
    return fixedPreferredSize;
  }
  
  void editProfile(ActionEvent e) {
    if (profile == null)
      return;
    ConnectionManager.invokeProfileEditor(profile, 
                                          8192,
                                          10,
                                          strings[32]);
    
  }
  
  // A single character is flipped with a fixed key; longer input is left as is
  static private char[] xorChars(String s) {
    char[] cs = s.toCharArray();
    if (cs.length < 2 && cs.length != 0)
      cs[0] ^= 100;
    return cs;
  }

  // Each character is flipped with a repeating five-value key
  private static String decodeChars(char[] cs) {
    char[] chars = cs;
    int length = cs.length;
    int index = 0;
    while (length > index) {
      chars[index] ^= index % 5 == 0 ? 'B' : index % 5 == 1 ? '\021' : index % 5 == 2 ? '$'
                 : index % 5 == 3 ? '\"' : 'd';
      index++;
    }
    return new String(chars).intern();
  }
}
