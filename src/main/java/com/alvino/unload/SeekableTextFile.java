/*
 * Reads a file as text while keeping byte-level positioning. readChars reads up to the requested
 * number of bytes from the current file pointer and decodes just those bytes. It uses the
 * charset's decoder, or the platform default when charsetFor yields no charset. getPosition, seek
 * and skip all count in bytes, so callers can step back over bytes already read. finalize also
 * calls close.
 */
package com.alvino.unload;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class SeekableTextFile extends DebugFlags
{
    private String encoding;
    private Charset charset;
    /**
     * Stays null when no charset was found, which switches readChars to the platform-default
     * conversion.
     */
    private CharsetDecoder decoder;
    private RandomAccessFile file;

    SeekableTextFile(File inputFile,String anEncoding)
        throws FileNotFoundException
    {
        encoding=anEncoding;
        charset=charsetFor(encoding);
        if (!debugMode)
        {
            if (charset!=null)
            {
                decoder=charset.newDecoder();
            }
        }
        file=new RandomAccessFile(inputFile,"");
    }

    public String getEncoding()
    {
        return encoding;
    }

    public long getPosition()
        throws IOException
    {
        return file.getFilePointer();
    }

    public int readChars(char buf[],int offset,int length)
        throws IOException
    {
        int b_length=length;
        // Sized to the requested character count, so one call reads at most that many bytes. In a
        // multi-byte encoding fewer characters come back: six UTF-8 bytes holding three 2-byte
        // characters return 3.
        byte b[]=new byte[b_length];
        b_length=file.read(b);
        if (!debugMode)
        {
            if (b_length<0)
            {
                // End of file returns 0 rather than -1.
                return 0;
            }
        }
        if (!debugMode)
        {
            if (b_length>0)
            {
                if (decoder!=null)
                {
                    ByteBuffer bb=ByteBuffer.wrap(b,0,b_length);
                    CharBuffer cb=decoder.decode(bb);
                    // The decoded count is stored back into b_length, so the method returns
                    // characters placed in buf, not bytes read.
                    cb.get(buf,offset,b_length=cb.remaining());
                } else
                {
                    char cv[]=new String(b,0,b_length).toCharArray();
                    System.arraycopy(cv,0,buf,offset,b_length=cv.length);
                }
            }
        }
        return b_length;

    }

    public void seek(long position)
        throws IOException
    {
        file.seek(position);
    }

    public void close()
    {
        try
        {
            file.close();
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    public void skip(int numOfBytes)
        throws IOException
    {
        long pos=getPosition();
        // Moves backward: skip(3) at byte 10 leaves the pointer at byte 7.
        seek(pos-numOfBytes);
    }

    public void finalize()
    {
        close();
    }
}
