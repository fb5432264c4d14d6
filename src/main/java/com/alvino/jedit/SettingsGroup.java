/*
 * Stores the history settings as string properties under fixed keys. Only logging is converted: it
 * is parsed from text and defaults to true when the key is absent.
 */
package com.alvino.jedit;

import java.util.Properties;

/** The settings of the statement history, a settings group of the host: its file, how many entries it keeps and whether it writes. */
public class SettingsGroup extends Properties {
   public String getFilePath() {
      return getProperty("filePath");
   }

   public void setFilePath(String path) {
      setProperty("filePath", path);
   }

   public String getMaxEntries() {
      return getProperty("maxEntries");
   }

   public void setMaxEntries(String value) {
      setProperty("maxEntries", value);
   }

   public boolean isLogging() {
      // An absent key counts as true; any stored text other than true, in any case, counts as
      // false.
      return Boolean.parseBoolean(getProperty("logging", "true"));
   }

   public void setLogging(boolean logging) {
      setProperty("logging", String.valueOf(logging));
   }
}
