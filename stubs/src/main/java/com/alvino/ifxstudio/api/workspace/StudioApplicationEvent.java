// Plain stand-in for the host IDE: an application event; the stand-in fires none.
package com.alvino.ifxstudio.api.workspace;

public class StudioApplicationEvent {
}
