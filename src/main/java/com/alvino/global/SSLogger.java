/*
 * Wraps a log4j Logger chosen by the owner's runtime class, using this class's logger for a null
 * owner; only debug messages are passed on.
 */
package com.alvino.global;

import org.apache.log4j.Logger;

/** The modules' logger: a log4j logger named after the class of its owner. */
public class SSLogger
{
    private final Logger logger;

    private SSLogger(Logger logger)
    {
        this.logger = logger;
    }

    public static SSLogger getLogger(Object owner)
    {
        return new SSLogger(Logger.getLogger(owner == null ? SSLogger.class : owner.getClass()));
    }

    public void debug(String message)
    {
        logger.debug(message);
    }
}
