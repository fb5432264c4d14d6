// Plain stand-in for the host IDE: its settings and the text editors it hands out.
package com.alvino.ifxstudio.api.config;

import com.alvino.ifxstudio.api.action.StudioActionProcessor;
import com.alvino.ifxstudio.api.text.TextEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.PopupMenuListener;

public class ConfigurationManager {
    private static final Map<String, java.util.Properties> parameterGroups =
            new HashMap<String, java.util.Properties>();

    /** The settings group of that name, made empty on first use. */
    public static synchronized java.util.Properties getParameterGroup(String name) {
        java.util.Properties group = parameterGroups.get(name);
        if (group == null) {
            group = new java.util.Properties();
            parameterGroups.put(name, group);
        }
        return group;
    }

    /** The host's home directory: the user's home here. */
    public static String getHomePath() {
        return System.getProperty("user.home");
    }

    /** Takes a settings group of the modules; it is kept under its class name. */
    public static synchronized void addParameterGroup(java.util.Properties group) {
        parameterGroups.put(group.getClass().getName(), group);
    }

    /** Puts the group's saved values back into it. */
    public static synchronized void rereadGroup(java.util.Properties group) {
        String prefix = group.getClass().getName() + ".";
        java.util.Properties saved = new java.util.Properties();
        try (java.io.InputStream in = new java.io.FileInputStream(settingsFile())) {
            saved.load(in);
        } catch (java.io.IOException e) {
            return;
        }
        for (String key : saved.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                group.setProperty(key.substring(prefix.length()), saved.getProperty(key));
            }
        }
    }

    /** Saves the settings groups in settings.properties under the folder that studio.userdata names. */
    public static synchronized void saveAllParameters() {
        java.util.Properties all = new java.util.Properties();
        for (Map.Entry<String, java.util.Properties> group : parameterGroups.entrySet()) {
            for (String key : group.getValue().stringPropertyNames()) {
                all.setProperty(group.getKey() + "." + key, group.getValue().getProperty(key));
            }
        }
        java.io.File file = settingsFile();
        file.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            all.store(out, null);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    private static java.io.File settingsFile() {
        String root = System.getProperty("studio.userdata", new java.io.File(getHomePath(), ".studio").getPath());
        return new java.io.File(root, "settings.properties");
    }

    /** A plain text editor; the stand-in has one kind for every type. */
    public static TextEditor createTextEditor(String type) {
        return new PlainTextEditor();
    }

    public static JComponent makeScrollableEditor(TextEditor editor) {
        return new JScrollPane(editor.getComponent());
    }

    private static class PlainTextEditor implements TextEditor {
        private final JTextArea area = new JTextArea();
        private final List<StudioActionProcessor> processors = new ArrayList<StudioActionProcessor>();
        private final Map<String, Object> properties = new HashMap<String, Object>();

        public String getText() {
            return area.getText();
        }

        public void setText(String text) {
            area.setText(text);
        }

        public String getSelectedText() {
            return area.getSelectedText();
        }

        public int getSelectedTextLength() {
            return area.getSelectionEnd() - area.getSelectionStart();
        }

        public int getTextLength() {
            return area.getDocument().getLength();
        }

        public int getCaretPosition() {
            return area.getCaretPosition();
        }

        public void setCaretPosition(int position) {
            area.setCaretPosition(position);
        }

        public void select(int start, int end) {
            area.select(start, end);
        }

        public void insert(int position, String text) {
            area.insert(text, position);
        }

        public void paste() {
            area.paste();
        }

        public void setEditable(boolean editable) {
            area.setEditable(editable);
        }

        public JComponent getComponent() {
            return area;
        }

        public void addActionProcessor(StudioActionProcessor processor) {
            processors.add(processor);
        }

        public StudioActionProcessor[] getActionProcessors() {
            return processors.toArray(new StudioActionProcessor[processors.size()]);
        }

        /** The listener is told when the editor's popup menu opens; it may fill the menu. */
        public void addPopupMenuListener(PopupMenuListener listener) {
            if (area.getComponentPopupMenu() == null) {
                area.setComponentPopupMenu(new javax.swing.JPopupMenu());
            }
            area.getComponentPopupMenu().addPopupMenuListener(listener);
        }

        public void setProperty(String key, Object value) {
            properties.put(key, value);
        }

        public Object getProperty(String key) {
            return properties.get(key);
        }
    }
}
