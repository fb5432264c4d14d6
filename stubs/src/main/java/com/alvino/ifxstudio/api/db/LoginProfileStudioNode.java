// Plain stand-in for the host IDE: a node that belongs to a login profile.
package com.alvino.ifxstudio.api.db;

import com.alvino.ifxstudio.api.explorer.StudioNode;

public interface LoginProfileStudioNode extends StudioNode {
    LoginProfile getLoginProfile();
}
