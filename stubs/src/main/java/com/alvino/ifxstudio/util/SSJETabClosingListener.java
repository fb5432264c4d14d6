// Plain stand-in for the host IDE: asked before a tab is closed.
package com.alvino.ifxstudio.util;

public interface SSJETabClosingListener {
}
