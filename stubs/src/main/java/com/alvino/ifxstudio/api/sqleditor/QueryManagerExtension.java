// Plain stand-in for the host IDE: a plug-in of the SQL editor, told of each batch and statement it runs.
package com.alvino.ifxstudio.api.sqleditor;

import com.alvino.ifxstudio.api.text.TextEditor;

public interface QueryManagerExtension {
    void initialize(QueryManager queryManager, TextEditor editor);

    void processBatchEvent(BatchEvent event) throws QueryManagerException;

    void processStatementEvent(StatementEvent event) throws QueryManagerException;
}
