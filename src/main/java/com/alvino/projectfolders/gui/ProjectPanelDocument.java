/*
 * PanelDocument subtype with only an empty no-argument constructor, adding nothing.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.workspace.PanelDocument;

public class ProjectPanelDocument extends PanelDocument {
	public ProjectPanelDocument() {
	}
}
