// Plain stand-in for the host IDE: a node of the server monitor.
package com.alvino.ifxstudio.api.sentinel;

import com.alvino.ifxstudio.api.explorer.StudioNode;

public interface SentinelNode extends StudioNode {
}
