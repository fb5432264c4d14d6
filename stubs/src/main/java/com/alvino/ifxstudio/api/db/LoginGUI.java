// Plain stand-in for the host IDE: a panel of the connect dialog that edits a login profile.
package com.alvino.ifxstudio.api.db;

import javax.swing.JPanel;

public abstract class LoginGUI extends JPanel {
    public abstract void applyFlags(int flags);

    public abstract void dialogInvoked();

    public abstract void applyProfile(LoginProfile profile);

    public abstract void saveToProfile(LoginProfile profile);
}
