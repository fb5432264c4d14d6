/*
 * Sets the run button's icon from a name decoded when the class loads. It reaches the button
 * through the RunBenchmarkListener of the BenchmarkRunner it holds. BenchmarkRunner posts it with
 * SwingUtilities.invokeLater after the editor check passes, so the Swing button is changed on the
 * event thread.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.util.IconLoader;

/**
 * Runnable responsible for updating the run button icon.
 */
class IconUpdater implements Runnable {
    private final BenchmarkRunner runner;

    private static final String iconName = decode("");

    IconUpdater(BenchmarkRunner runner) {
        this.runner = runner;
    }

    public void run() {
        RunBenchmarkListener.getToggleButton(BenchmarkRunner.getListener(runner))
                .setIcon(IconLoader.getIcon(iconName));
    }

    /**
     * Decodes an XOR-encoded string constant.
     */
    private static String decode(String encoded) {
        // Same XOR scheme as the other decode methods, with its own five keys cycled by index
        // modulo 5.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 80;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
