package com.alvino.unload;

import java.io.IOException;

/** I/O exception carrying a fixed message. */
public class UnloadException extends IOException 
{
  private static String errorMessage = "".intern();

  
  /** Constructor. */
  public UnloadException() 
  {
    super(errorMessage);
  }
}
