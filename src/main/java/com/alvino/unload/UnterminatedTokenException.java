package com.alvino.unload;

/** Thrown when the lexer is asked to read past the end of its input again. */
class UnterminatedTokenException extends Exception
{
}
