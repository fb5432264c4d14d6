package com.alvino.unload;

/** The details an ErrorWrapperException carries. */
class ErrorDetails
{
}
