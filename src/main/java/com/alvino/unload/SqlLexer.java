package com.alvino.unload;

/**
 * Lexical analyser for SQL statements.
 * <p>This class is NOT thread-safe!</p>
 */
class SqlLexer
{
   /** End of File token type. */
   static final int TOKEN_EOF = 0;
   /** Type signifying an identifier          */
   static final int TOKEN_IDENTIFIER = 260;
   /** Type identifying a quoted string. */
   static final int TOKEN_STRING = 261;
   /** Type identifying a number literal. */
   static final int TOKEN_NUMBER = 262;

   protected static final int STATE_NORMAL = 1;
   protected static final int STATE_BLOCK_COMMENT = 2;
   protected static final int STATE_LINE_COMMENT = 3;
   protected static final int STATE_SINGLE_QUOTE = 4;
   protected static final int STATE_DOUBLE_QUOTE = 5;

   Token[]       keywords = new Token[0];
   private char[]        text;
   private int           length;
   public int            tokenStart;
   private int           position, tokenLength;
   private String        tokenText = "";
   private int           state = SqlLexer.STATE_NORMAL;
   private boolean       eof;
   // StringBuffer used by tokenizer, to save reallocations
   private StringBuffer  tokenBuffer = new StringBuffer( 1024 );


   /**
    * Gets the token starting position.
    * @return the starting position of the last token read.
    */
   public int getTokenStart()
   {
      return this.tokenStart;
   }


   /**
    * Gets the current stream position.
    * @return the position following the last token read.
    */
   public int getPosition()
   {
      return this.position;
   }


   /**
    * Gets character at the specified position.
    * @param i - a <code>int</code> value containing the position.
    * @return the character at the specified position.
    */
   public char charAt( int i )
   {
      return this.text[i];
   }


   /**
    * Gets a substring of the current text.
    * @param i - a <code>int</code> value containing the beginning position.
    * @param l - a <code>int</code> value containing the length of the substring.
    * @return a substring of the specified length at the specified position
    */
   public String substring( int i, int l )
   {
      return String.valueOf( this.text, i, l );
   }


   /**
    * Sets the input text to be tokenized.
    * @param i - a <code>String</code> value containing the input statement to parse.
    */
   public void setInput( String i )
   {
      this.tokenText  = "";
      this.state      = SqlLexer.STATE_NORMAL;
      this.eof        = false;
      this.tokenStart = this.tokenLength = this.position = 0;
      this.text = new char[( this.length = i.length() ) + 1];
      i.getChars( 0, this.length, this.text, 0 );
      this.text[this.length] = '\0';
   }


   /**
    * Searches the keyword list for the specified keyword.
    */
   private Token findKeyword( String s )
   {
      for ( int i = 0, n = this.keywords.length; i < n; i++ )
      {
         if ( s.compareToIgnoreCase( this.keywords[i].keyword ) == 0 )
         {
            return this.keywords[i];
         }
      }

      return null;
   }


   /**
    * Gets the text of the last token read.
    * @return Value of the token's text.
    */
   public String getTokenText()
   {
      return this.tokenText;
   }


   /**
    * Reads the next token in the statement.
    * @return a <code>int</code> value containing the token type read.
    */
   int nextToken() throws UnterminatedTokenException
   {
      char  currentChar;
      char  nextChar;
      Token token;
      int   startPos;

      this.tokenBuffer.setLength( 0 ); // Empty token buffer

      for ( startPos = this.position; startPos < this.length; )
      {
         currentChar = this.text[startPos];
         nextChar    = this.text[startPos + 1];
         switch ( this.state )
         {
            case SqlLexer.STATE_NORMAL :
               this.tokenStart = startPos;
               if          ( currentChar == '/' && nextChar == '*' )
               {
                  this.state = SqlLexer.STATE_BLOCK_COMMENT;
                  startPos++;
               }
               else
               if          ( currentChar == '-' && nextChar == '-' )
               {
                  this.state = SqlLexer.STATE_LINE_COMMENT;
                  startPos++;
               }
               else
               if          ( currentChar == '\'' )
               {
                  this.state = SqlLexer.STATE_SINGLE_QUOTE;
                  this.tokenBuffer.append( currentChar );
               }
               else
               if          ( currentChar == '"' )
               {
                  this.state = SqlLexer.STATE_DOUBLE_QUOTE;
                  this.tokenBuffer.append( currentChar );
               }
               else
               if          ( Character.isJavaIdentifierStart( currentChar ) )
               {
                  while ( startPos < this.length && Character.isJavaIdentifierPart( this.text[startPos] ) )
                  {
                     this.tokenBuffer.append( this.text[startPos++] );
                  }

                  this.tokenLength = startPos - this.tokenStart;
                  this.tokenText   = this.tokenBuffer.toString(); // Get identifier text
                  token            = findKeyword( this.tokenText );
                  this.position    = startPos;

                  return ( token == null ) ? SqlLexer.TOKEN_IDENTIFIER : token.type;
               }
               else
               if          ( Character.isDigit( currentChar ) )
               {
                  while ( startPos < this.length && Character.isDigit( this.text[startPos] ) )
                  {
                     this.tokenBuffer.append( this.text[startPos++] );
                  }

                  this.tokenLength = startPos - this.tokenStart;
                  this.tokenText   = this.tokenBuffer.toString();
                  this.position    = startPos;

                  return SqlLexer.TOKEN_NUMBER;
               }
               else
               {
                  this.tokenText = String.valueOf( currentChar );
                  switch ( currentChar )
                  {
                     case ' ' :
                     case '\t' :
                     case '\r' :
                     case '\n' :
                     case '\f' :
                        break; // Ignore whitespace

                     default :
                        this.position = startPos + 1;
                        return currentChar;
                  }
               }

               break;


            case SqlLexer.STATE_LINE_COMMENT :
               if ( currentChar == '\n' )
               {
                  this.state = SqlLexer.STATE_NORMAL;
               }

               break;

            case SqlLexer.STATE_BLOCK_COMMENT :
               if          ( currentChar == '*' && nextChar == '/' )
               {
                  this.state      = SqlLexer.STATE_NORMAL;
                  startPos++;
               }

               break;

            case SqlLexer.STATE_SINGLE_QUOTE :
               this.tokenBuffer.append( currentChar );
               if ( currentChar == '\'' )
               {
                  if          ( nextChar == '\'' )
                  {
                     startPos++;
                  }
                  else
                  {
                     this.state       = SqlLexer.STATE_NORMAL;
                     this.position    = startPos + 1;
                     this.tokenLength = this.position - this.tokenStart;
                     this.tokenText   = this.tokenBuffer.toString();
                     return SqlLexer.TOKEN_STRING;
                  }
               }

               break;


            case SqlLexer.STATE_DOUBLE_QUOTE :
               this.tokenBuffer.append( currentChar );
               if ( currentChar == '"' )
               {
                  if          ( nextChar == '"' )
                  {
                     startPos++;
                  }
                  else
                  {
                     this.state       = SqlLexer.STATE_NORMAL;
                     this.position    = startPos + 1;
                     this.tokenLength = this.position - this.tokenStart;
                     this.tokenText   = this.tokenBuffer.toString();
                     return SqlLexer.TOKEN_STRING;
                  }
               }

               break;
         }

         startPos++;
      }

      this.position = this.length;
      if ( this.eof ) // End already reported once: reading past it again is an error
         throw new UnterminatedTokenException();
      else
         this.eof = true;

      return SqlLexer.TOKEN_EOF;
   }


   /**
    * Removes surrounding quotes from a string if present.
    */
   static String unquote( String s )
   {
      if ( s == null )
         return s;

      char quote;
      switch ( quote = s.length() == 0 ? '\0' : s.charAt( 0 ) )
      {
         case '\'' :
         case '"' :
            break;


         default :
            return s;
      }

      StringBuffer sb = new StringBuffer( s.length() );
      char         c;

      for ( int n = s.length() - 1, i = 1; i < n; i++ )
      {
         if ( ( c = s.charAt( i ) ) == quote && s.charAt( i + 1 ) == quote )
         {
            i++;
         }

         sb.append( c );
      }

      return sb.toString();
   }

}
