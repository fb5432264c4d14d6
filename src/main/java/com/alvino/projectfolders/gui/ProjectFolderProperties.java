/*
 * FolderProperties subtype that adds no members and inherits all behaviour unchanged.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.informix.FolderProperties;

public class ProjectFolderProperties extends FolderProperties {
}
