package com.alvino.unload;

/** Exception holding a reference to an ErrorDetails instance. */
class ErrorWrapperException extends Exception
{
   private final ErrorDetails details;


   /** Constructor */
   ErrorWrapperException(ErrorDetails details)
   {
      super();
      this.details = details;
   }
}
