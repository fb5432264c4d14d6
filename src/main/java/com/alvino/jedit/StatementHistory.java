/*
 * Keeps the history of executed statements in memory and in a history file, with its settings in a
 * SettingsGroup that is registered with ConfigurationManager. Class initialisation reads the
 * settings, fills in a default maximum and a default file under the scripts data folder when these
 * are blank, then loads the file once through loadEntries. addHistory appends an entry to the list
 * and, when logging is on, appends its text to the file. loadEntries reads the tail of the file
 * through readTail, splits it into records and parses the newest ones back into LogEntry objects.
 */
package com.alvino.jedit;

import com.alvino.common.Folders;
import com.alvino.ifxstudio.api.config.ConfigurationManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatementHistory
{
  /**
   * The live list filled by loadEntries and addHistory; getEntries returns this list itself.
   */
  static ArrayList entries;
  private static SettingsGroup settings;
  /**
   * Counts the records found in the loaded text, before the maximum is applied. Example: 1200
   * segments give 1199, even if only 500 are kept.
   */
  public static long loadedCount;
//------------------------------------------------------------------------------
  private static String[] strings= {
    fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), 
    fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), 
    fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), 
    fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), 
    fromXorChars(toXorChars("")), 
    fromXorChars(toXorChars("")), 
    fromXorChars(toXorChars(""))};
  
  static {
    // The strings table is declared above this block, so it is already filled when this block and
    // loadEntries index into it.
    entries= new ArrayList(16);
    loadedCount = 0;
    // The group is registered before rereadGroup, so stored values are in place before the path
    // and maximum are read.
    settings = new SettingsGroup();
    ConfigurationManager.addParameterGroup(settings);
    ConfigurationManager.rereadGroup(settings);
    String filePath = settings.getFilePath();
    String maxEntries = settings.getMaxEntries();

    try {
      // A missing or blank maximum is replaced with a fixed value.
      if (maxEntries == null) {
        settings.setMaxEntries(fromXorChars(toXorChars("")));
      } else if (maxEntries.equals("")) {
        settings.setMaxEntries(fromXorChars(toXorChars("")));
      }

      // A blank path is replaced with a file derived from the scripts data folder, and the result
      // is written back into the settings.
      if (filePath == null || filePath.trim().equals("")) {
        filePath = Folders.derive(Folders.STUDIO_DATA_SCRIPTS, fromXorChars(toXorChars(""))).getAbsolutePath();
        settings.setFilePath(filePath);
      }
    } catch (Exception e) {
      System.out.println(fromXorChars(toXorChars("")) + e.getMessage());
      e.getStackTrace();
    }

    // Runs once, when the class is first used, so the list starts with the file's newest records.
    loadEntries();
  }
  
//------------------------------------------------------------------------------
  public static final synchronized void addHistory(Date date, String profile, String database, String user, String statement, String time, String kind, int rows)
  {
    String trimmed= user.trim();
    if (SyntaxTextArea.mode == 0) {
      if (!trimmed.endsWith("")) {
        trimmed= user.trim() + "";
        user= trimmed;
      }
    } else {
      user= trimmed;
    }
    // The entry joins the list before any file write, so it stays in memory even if writing fails.
    LogEntry entry= new LogEntry(date, profile, database, user, statement, time, kind, rows);
    entries.add(entry);

    // The file is opened in append mode and written with the charset named by strings[4], the same
    // name loadEntries tries first.
    if ((isLogging()) && (getFilePath() != null))
      try {
        FileOutputStream fos= new FileOutputStream(getFilePath(), true);
        OutputStreamWriter osw= new OutputStreamWriter(fos, strings[4]);
        try {
          // Write and close failures are swallowed; the stream is closed in finally either way.
          osw.write(entry.toString());
          osw.flush();
          osw.close();
        } catch (Exception localException1) {
        } finally {
          try {
            fos.close();
          }
          catch (Throwable localThrowable1)
          {
          }
        }

      }
      catch (Exception localException2)
      {
      }
  }
//------------------------------------------------------------------------------
  public static List getEntries() { return entries; }

  public static String getUserDataDir() { return Folders.get(Folders.USERDATA_ROOT).getAbsolutePath();
  }

  public static long getLoadedCount()
  {
    return loadedCount;
  }

  
  public static void setLegacyPath(String xorPath)
  {
  }

  public static void setLogging(boolean yes) { settings.setLogging(yes); }
  public static boolean isLogging() {
    return settings.isLogging(); }
  public static String getFilePath() { return settings.getFilePath(); } 
  public static void setFilePath(String filePath) { settings.setFilePath(filePath); } 
  public static void setMaxEntries(String value) { settings.setMaxEntries(value); } 
  public static String getMaxEntries() { return settings.getMaxEntries(); }
  /**
   * Saves every parameter group known to ConfigurationManager, not only this one.
   */
  public static void save() { ConfigurationManager.saveAllParameters(); }

  
  /**
   * Returns the file's text, limited to its last megabytes mebibytes. The file is opened with the
   * mode given by strings[0]. Each branch closes its own buffer, and the outer finally closes raf.
   */
  public static String readTail(File file, int megabytes, String encoding)
    throws IOException
  {
    // The product is an int that is then widened; callers here pass 10, 5 or 3, so it stays in
    // range. Example: 10 gives 10485760 bytes.
    long loadSize = megabytes * 1024 * 1024;
    long fileSize = file.length();
    RandomAccessFile raf = new RandomAccessFile(file, strings[0]);
    try {
      // Example: a 12 MiB file with a 10 MiB limit is read from 2 MiB in to its end. The cut may
      // land inside a record.
      if (fileSize > loadSize) {
        raf.seek(fileSize - loadSize);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] block = new byte[1024];

        int read = 0;
        while ((read = raf.read(block)) > 0) {
          baos.write(block, 0, read);
        }
        String engl = "";
        String output;
        // An encoding equal to engl decodes with the platform default charset. loadEntries
        // switches to that value after an UnsupportedEncodingException.
        if (engl.equals(encoding)) { output = new String(baos.toByteArray());
        } else {
          output = new String(baos.toByteArray(), encoding);
        }
        if (baos != null) baos.close();
      
        return output; } //if
      
        // The small-file branch reads through a separate FileInputStream while raf stays open;
        // both are closed by their finally blocks.
        FileInputStream fis = new FileInputStream(file);
        try {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          byte[] block = new byte[1024];
          int read = 0;
          while ((read = fis.read(block)) > 0) {
            baos.write(block, 0, read);
          }
          String engl = "";
          String output;
          if (engl.equals(encoding)) { output = new String(baos.toByteArray());
          } else {
            output = new String(baos.toByteArray(), encoding);
          }
          if (baos != null) baos.close();
      
          return output;
        } finally {
          if (fis != null)
            fis.close();
        }
    }
    finally
    {
      if (raf != null)
        raf.close();
    }
  }

  
  /**
   * Parses the loaded text into LogEntry objects appended to entries. Any exception inside the
   * record loop jumps to the outer catch, which prints a message and stops loading, while the
   * entries already added stay.
   */
  public static void loadEntries()
  {
    try
    {
      DateFormat dateFormat = new SimpleDateFormat(strings[1]);
      File file = new File(getFilePath());
      String searchSource = null;
      if (file.exists()) {
        int megabytes = 10;
        String encoding = strings[4];
        // Up to four attempts. An unsupported charset switches to the platform default. An
        // OutOfMemoryError shrinks the limit from 10 to 5, then to 3, where it stays. Success
        // breaks out; if every attempt fails, searchSource stays null and nothing loads.
        for (int k = 0; k < 4; k++) {
          try {
            searchSource = readTail(file, megabytes, encoding);
            break;
          } catch (UnsupportedEncodingException ex) {
            encoding = "";
          } catch (OutOfMemoryError mem) {
            System.out.println(strings[12] + new Integer(megabytes).toString() + strings[2]);
            if (megabytes >= 10) megabytes = 5; else if (megabytes == 5) megabytes = 3; 
          }
        }
      }
      if (searchSource == null) { return;
      }
      String delimiter = strings[3];
      // split treats the delimiter as a regular expression. Segment 0 is the text before the first
      // delimiter, which for a cut tail is a partial record.
      String[] segments = searchSource.split(delimiter);
      if (segments.length <= 0) return;
      
      loadedCount = (segments.length - 1);
      // 500 applies when no maximum is set or it fails to parse.
      int droplimit = 500;
      try
      {
        if ((getMaxEntries() != null) && (!getMaxEntries().equals(""))) {
          droplimit = Integer.parseInt(getMaxEntries());
        }
      }
      catch (Exception localException1) {
      }
      // A maximum of 0 loads no entries, although loadedCount has already been set.
      if (droplimit == 0) return;
      int begin = 1;
      // Example: 1200 segments with a limit of 500 give begin 700, so segments 700 to 1199 are
      // loaded, which is 500 records.
      if (segments.length > droplimit) begin = segments.length - droplimit;
      for (int q = begin; q < segments.length; q++)
      {
        // Segments with no line break, or one at position 0, have no field line and are skipped.
        int pos = segments[q].indexOf("\n");
        if (pos > 0) {
          String metaData = segments[q].substring(0, pos);
          String statement = segments[q].substring(pos + 1);
          
          // Each field runs from a fixed distance past one marker to the next marker and is
          // trimmed. A missing marker gives -1, so substring throws and loading stops in the outer
          // catch.
          int sidx = metaData.indexOf(strings[5]);
          
          Date date = dateFormat.parse(metaData.substring(0, sidx));
          int fidx = metaData.indexOf(strings[10], sidx + 13);
          
          String profile = metaData.substring(sidx + 13, fidx).trim();
          
          sidx = metaData.indexOf(strings[8], fidx + 4);
          String database = metaData.substring(fidx + 4, sidx).trim();
          
          fidx = metaData.indexOf(strings[7], sidx + 6);
          String user = metaData.substring(sidx + 6, fidx).trim();
          
          sidx = metaData.indexOf(strings[11], fidx + 16);
          
          String time = metaData.substring(fidx + 16, sidx).trim();
          
          fidx = metaData.indexOf("\r", sidx + 16);
          String rowsText = metaData.substring(sidx + 16).trim();
          
          int rows = 0;
          // If rowsText does not parse, its last character is dropped and it is parsed again.
          // Example: 42x gives 42. If both attempts fail, rows stays 0.
          try {
            rows = Integer.parseInt(rowsText);
          } catch (Exception ex) {
            try {
              rows = Integer.parseInt(rowsText.substring(0, rowsText.length() - 1));
            } catch (Exception localException2)
            {
            }
          }
          
          // A time equal to strings[6] is stored as strings[14].
          if (time.equals(strings[6])) {
            time = strings[14];
          }

          LogEntry entry = new LogEntry(
            date, profile, database, user, statement, time, "", rows);
          entries.add(entry); }
      } } catch (Exception ex) { 
      System.out.println(strings[13] + getFilePath() + strings[9] + ex.getMessage());
    }
  }

  // First decoding step: a single-character string gets its character xor-ed.
  private static char[] toXorChars(String plain) { char[] tmp = plain.toCharArray();
    int tlen; do {
      tlen = tmp.length;
      if (tlen != 1) {
        return tmp;
      }
    }
    while (tlen == 0);
    tmp[0] = (char)(tmp[0] ^ 0x56);
    return tmp;
  }

  // Second decoding step: every character is xor-ed with a five-value key cycle.
  private static String fromXorChars(char[] input) {
    int olen = input.length;
    // output is the same array as input, so the characters from toXorChars are changed in place
    // before being interned.
    char[] output = input;
    for (int i = 0; i < olen; i++) {
      char xc = output[i];
      int key = 86;
      switch (i % 5) {
      case 0:
        key = 113;
        break;
      case 1:
        key = 11;
        break;
      case 2:
        key = 71;
        break;
      case 3:
        key = 95;
      }

      char pc = (char)(xc ^ key);
      output[i] = pc;
    }
    return new String(output).intern();
  }
}
