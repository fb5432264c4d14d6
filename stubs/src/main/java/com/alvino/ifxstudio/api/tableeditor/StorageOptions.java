// Plain stand-in for the host IDE: where an index is stored; the stand-in's database keeps none.
package com.alvino.ifxstudio.api.tableeditor;

public class StorageOptions {
}
