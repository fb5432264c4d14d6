package com.alvino.unload;

/**
 * Empty class.
 **/
class UnloadOptions
{
}

// end – UnloadOptions class
