package com.alvino.unload;

/**
 * Represents a keyword token.
 */
class Token
{
   int     type;
   String  keyword;
   private final SqlLexer owner; // Lexer this token belongs to

   /**
    * Creates a new keyword token.
    * @param owner - A reference to the owning Lexer.
    * @param type - the type of token.
    * @param keyword - the keyword to tokenize.
    */
   public Token(SqlLexer owner, int type, String keyword)
   {
      this.owner = owner;
      this.type = type;
      this.keyword = keyword;
   }

}
