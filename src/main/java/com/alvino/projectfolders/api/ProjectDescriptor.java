/*
 * A project folder that also reports a title, a location and a kind as strings.
 */
package com.alvino.projectfolders.api;

public interface ProjectDescriptor extends ProjectFolder
{

    public String getTitle();

    public String getLocation();

    public String getKind();

} // ProjectDescriptor
