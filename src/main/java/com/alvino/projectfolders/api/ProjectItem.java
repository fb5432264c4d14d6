/*
 * A named project element that extends Exemelable and links to a parent item, so items form a
 * tree.
 */
package com.alvino.projectfolders.api;

import com.andrix.xml.Exemelable;

public interface ProjectItem extends Exemelable
{
    public String getName();

    public void setParent(ProjectItem folder);

    public ProjectItem getParent();

} // ProjectItem
