/*
 * A checked exception that only wraps a cause.
 */
package com.alvino.datamasking;

/** Thrown when a masked value cannot be produced for a column. */
public class MaskingValueException extends Exception
{
    public MaskingValueException(Throwable cause)
    {
        super(cause);
    }
}
