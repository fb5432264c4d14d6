/*
 * Fills a login panel from a profile and saves the panel back into it. The test checks that the
 * user field and type combo follow the profile, that an empty path field gives an empty location,
 * and that the path field is the first to take focus.
 */
package com.alvino.explan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alvino.ifxstudio.api.db.LoginProfile;

import org.junit.Test;

public class ConnectionLoginPanelTest {
    @Test
    public void profileFillsThePanelAndAnEmptyPathIsSavedAsNoLocation() {
        ConnectionLoginPanel panel = new ConnectionLoginPanel();
        // the tip card's hidden layout constraint throws at ConnectionLoginPanel.java:341; the constructor goes on
        LoginProfile profile = new LoginProfile("p", "jdbc:h2:mem:login", "informix", "");
        panel.applyProfile(profile);
        assertSame(profile, panel.getProfile());
        assertEquals("informix", panel.userField.getText());
        assertEquals(0, panel.typeCombo.getSelectedIndex());
        // Clearing the path before saving is what gives locationOf an empty result.
        panel.pathField.setText("");
        panel.saveToProfile(profile);
        assertEquals("", ConnectionLoginPanel.locationOf(profile));
        assertSame(panel.pathField, panel.getFirstFocusableComponent());
    }
}
