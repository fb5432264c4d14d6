/*
 * Holds one history record in package-visible final fields and renders it in the text layout that
 * StatementHistory.addHistory appends to the history file.
 */
package com.alvino.jedit;

import java.util.Date;

/** One executed statement of the history: when, the profile, database and user, the statement, how long, its kind and rows. */
public class LogEntry {
   final Date date;
   final String profile;
   final String database;
   final String user;
   final String statement;
   final String time;
   final String kind;
   final int rows;

   public LogEntry(Date date, String profile, String database, String user, String statement, String time, String kind, int rows) {
      this.date = date;
      this.profile = profile;
      this.database = database;
      this.user = user;
      this.statement = statement;
      this.time = time;
      this.kind = kind;
      this.rows = rows;
   }

   /** The record of the history file: the fields on one line, then the statement. */
   public String toString() {
      // The date is written as its millisecond count, and the fields are tab-separated in an order
      // that differs from the constructor's: the statement comes last, on its own line, after
      // rows.
      return date.getTime() + "\t" + profile + "\t" + database + "\t" + user + "\t" + time + "\t" + kind + "\t" + rows + "\n" + statement + "\n";
   }
}
