package com.alvino.jedit;

/** Marker type of the package constructors of the buffer actions. */
final class BufferSupport {
}
