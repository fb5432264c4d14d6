// Plain stand-in for the host IDE: the metadata of a table that a table editor reads (its columns).
package com.alvino.ifxstudio.api.tableeditor;

public interface TETableMetaData {
    TEColumn[] getColumnList();
}
