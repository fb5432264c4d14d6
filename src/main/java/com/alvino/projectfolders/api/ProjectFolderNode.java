/*
 * A project folder node in an explorer tree. It listens for project events, takes a login profile,
 * and exposes its Swing tree node, the ProjectItem behind it and its explorer.
 */
package com.alvino.projectfolders.api;

import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.db.LoginProfileStudioNode;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;

import javax.swing.tree.DefaultMutableTreeNode;

public interface ProjectFolderNode extends CustomProjectListener, LoginProfileStudioNode
{
    public DefaultMutableTreeNode getTreeNode();

    public ProjectItem getProject();

    public void setLoginProfile(LoginProfile loginProfile);

    public StudioExplorer getExplorer();
}
