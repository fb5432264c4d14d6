// Plain stand-in for the host IDE: a panel of the connect dialog that edits a login profile.
package com.alvino.ifxstudio.api.db;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class LoginGUI extends JPanel {
    public abstract void setParameters(LoginParameters parameters);

    public abstract LoginParameters getParameters();

    public abstract void profilePicked();

    public abstract void applyFlags(int flags);

    public abstract void dialogInvoked();

    public abstract void applyProfile(LoginProfile profile);

    public abstract LoginProfile getProfile();

    public abstract void saveToProfile(LoginProfile profile);

    public abstract JComponent getFirstFocusableComponent();

    public abstract JComponent getLastFocusableComponent();
}
