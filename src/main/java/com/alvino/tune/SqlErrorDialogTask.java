/*
 * Runnable that shows an SQL exception to the user in an error dialog, reaching the dialog's owner
 * through the benchmark runner's listener.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.util.NarrowOptionPane;

import java.sql.SQLException;

class SqlErrorDialogTask implements Runnable {
    private final BenchmarkRunner runner;
    private final SQLException exception;
    /**
     * Set once in the static block below and placed before every exception message this task
     * shows.
     */
    private static final String messagePrefix;

    static {
        // Each character of the literal is XOR-ed with a key chosen by its position modulo 5, so
        // the five key values repeat along the string, and the result is interned.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean decodeNow = length == 1;
        while (decodeNow || index < length) {
            int key;
            switch (index % 5) {
                case 0: {
                    key = 1;
                    break;
                }
                case 1: {
                    key = 82;
                    break;
                }
                case 2: {
                    key = 89;
                    break;
                }
                case 3: {
                    key = 92;
                    break;
                }
                default: {
                    key = 54;
                }
            }
            chars[index] = (char)(key ^ chars[index]);
            ++index;
            decodeNow = false;
        }
        messagePrefix = new String(chars).intern();
    }

    SqlErrorDialogTask(BenchmarkRunner runner, SQLException exception) {
        this.runner = runner;
        this.exception = exception;
    }

    @Override
	public void run() {
        // The dialog text is the prefix followed directly by the exception's message, with no
        // separator added here.
        NarrowOptionPane.showErrorDialog(
                                         RunBenchmarkListener.getOwner(BenchmarkRunner.getListener(this.runner)),
                                         new StringBuffer().append(messagePrefix).append(this.exception.getMessage()).toString());
    }

}
