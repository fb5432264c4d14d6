// Plain stand-in for the host IDE: a database object kept under version control.
package com.alvino.ifxstudio.versioncontrol;

import com.alvino.ifxstudio.api.explorer.StudioNode;

public interface VCDatabaseObject extends StudioNode {
}
