/*
 * A public class with only a no-argument constructor, holding no state and doing nothing.
 */
package com.alvino;

public class EmptyMarker {
	public EmptyMarker() {
	}
}
