/*
 * Loads name and text pairs from a properties file into a list sorted by name, answers lookups by
 * exact name, and writes the list back through saveEntries. The single shared instance is made
 * lazily. getEntries exposes the live list, so changes made through it are what saveEntries stores
 * and what reset throws away.
 */
package com.alvino.jedit;

import com.alvino.common.Folders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/** The code templates: a name typed before the caret expands to its text. They are kept in templates.properties in the user's data folder. */
public class CompletionRegistry {
   private static CompletionRegistry instance;
   private final List entries = new ArrayList();
   private final File file;

   CompletionRegistry(File file) {
      this.file = file;
      // Reading in the constructor fills the registry before its first use.
      reset();
   }

   public static synchronized CompletionRegistry getInstance() {
      // Synchronized so two threads cannot each make an instance.
      if (instance == null) {
         instance = new CompletionRegistry(Folders.derive(Folders.USERDATA_ROOT, "templates.properties"));
      }
      return instance;
   }

   /** The template of that name, or null. */
   public CompletionEntry lookup(String name) {
      // A linear, case-sensitive search; a null name finds nothing.
      for (int i = 0; i < entries.size(); i++) {
         CompletionEntry entry = (CompletionEntry) entries.get(i);
         if (entry.getKey().equals(name)) {
            return entry;
         }
      }
      return null;
   }

   /** Reads the templates again from their file. */
   public void reset() {
      // Clearing first means a missing or unreadable file leaves no templates rather than the old
      // ones.
      entries.clear();
      Properties saved = new Properties();
      try (InputStream in = new FileInputStream(file)) {
         saved.load(in);
      } catch (IOException e) {
         return;
      }
      // Properties keep no order, so the names are sorted to give a stable list, e.g. keys b and a
      // load as a, b.
      List names = new ArrayList(saved.stringPropertyNames());
      Collections.sort(names);
      for (int i = 0; i < names.size(); i++) {
         entries.add(new CompletionEntry((String) names.get(i), saved.getProperty((String) names.get(i))));
      }
   }

   static List getEntries(CompletionRegistry registry) {
      return registry.entries;
   }

   static void saveEntries(CompletionRegistry registry) throws IOException {
      Properties saved = new Properties();
      for (int i = 0; i < registry.entries.size(); i++) {
         CompletionEntry entry = (CompletionEntry) registry.entries.get(i);
         saved.setProperty(entry.getKey(), entry.getValue());
      }
      // A write failure reaches the caller; the list in memory stays as it was.
      try (OutputStream out = new FileOutputStream(registry.file)) {
         saved.store(out, null);
      }
   }
}
