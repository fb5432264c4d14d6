/*
 * Opens the query builder on a fresh query model for the accessor and sends its SQL to the given
 * editor. Any exception raised while creating the model reaches the caller.
 */
package com.alvino.qbuild;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.qbuild.model.Document;

/**
 * The query builder opened from an SQL editor: the built SQL goes into that editor.
 */
public class QBuildDialog extends EditorDialog {
    public QBuildDialog(DatabaseAccessor accessor, TextEditor editor) throws Exception {
        super(accessor, editor, new Document(accessor));
    }
}
