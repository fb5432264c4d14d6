// Plain stand-in for the host IDE: thrown by an ApplicationListener.
package com.alvino.ifxstudio.api.workspace;

public class StudioApplicationException extends Exception {
}
