package com.alvino.unload;

/** Timing and state values. */
class UnloadStats
{
  long    startTime;
  long    endTime;
  boolean closed;
  long    elapsed;
}
