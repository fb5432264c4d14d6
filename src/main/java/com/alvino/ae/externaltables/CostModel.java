package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * A leaf under an external table that stands for one of the catalogs its
 * definition is read from: the columns (sysextcols).
 */
public class CostModel implements StudioNode {
   protected final DatabaseAccessor accessor;
   protected final ExternalTable table;
   private final String name;
   private final Map properties = new HashMap();

   public CostModel(DatabaseAccessor accessor, String name, ExternalTable table) {
      this.accessor = accessor;
      this.name = name;
      this.table = table;
   }

   public static String getNodeName() {
      return "sysextcols";
   }

   /** The name of the data files' node. */
   public static String getDetailNodeName() {
      return "sysextdfiles";
   }

   public String getCaption() {
      return name;
   }

   public String getSpecification() {
      return table.getSpecification() + "." + name;
   }

   public Icon getIcon(int kind) {
      return null;
   }

   public boolean allowsChildren() {
      return false;
   }

   public StudioNode[] getChildren(boolean refresh) {
      return new StudioNode[0];
   }

   public int processEvent(NodeEvent event) {
      return 0;
   }

   public void putProperty(Object key, Object value) {
      properties.put(key, value);
   }

   public Object getProperty(Object key) {
      return properties.get(key);
   }

   public boolean isActionSupported(int code) {
      return false;
   }

   public boolean isActionEnabled(int code) {
      return false;
   }

   public StudioAction[] getCustomActions() {
      return null;
   }

   public int performCustomAction(CustomActionEvent event) {
      return 0;
   }

   public Class getDocumentClass(int code) {
      return null;
   }

   public String toString() {
      return name;
   }
}
