// Plain stand-in for the host IDE: the base of explorer nodes, with their properties, user object, tooltip
// and login profile.
package com.alvino.ifxstudio.api.explorer;

import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.db.LoginProfileStudioNode;

import java.util.HashMap;

public abstract class AbstractStudioNode implements LoginProfileStudioNode {
    protected HashMap properties;
    protected LoginProfile loginProfile;
    private Object userObject;
    private String tooltip;

    public LoginProfile getLoginProfile() {
        return loginProfile;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public void putProperty(Object key, Object value) {
        if (properties == null) {
            properties = new HashMap();
        }
        properties.put(key, value);
    }

    public Object getProperty(Object key) {
        return properties == null ? null : properties.get(key);
    }

    public String getSpecification() {
        return null;
    }

    public boolean allowsChildren() {
        return false;
    }

    public StudioNode[] getChildren(boolean refresh) {
        return new StudioNode[0];
    }

    public String toString() {
        return getCaption();
    }
}
