package com.alvino.projectfolders.gui.impl.treenodes;

import com.alvino.ae.externaltables.ExternalTable;
import com.alvino.ae.externaltables.ExternalTableNode;
import com.alvino.ae.externaltables.ExternalTableSupport;
import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.db.DatabaseSession;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.db.ProfileManager;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.InformixObjectFactory;
import com.alvino.projectfolders.api.NodeDescriptor;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.api.ProjectItem;
import com.alvino.projectfolders.api.UrlProjectItem;
import com.alvino.projectfolders.gui.impl.treenodes.chooser.ChooserBaseNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerDescriptorNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerFolderNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerRoot;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.TreeNodeBase;
import com.alvino.projectfolders.gui.impl.treenodes.projectexplorer.DocumentProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.projectexplorer.ProfileNode;
import com.alvino.projectfolders.gui.impl.treenodes.projectexplorer.ProjectExplorerRootNode;
import com.alvino.projectfolders.gui.impl.treenodes.projectexplorer.ProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.projectexplorer.ProjectNodeBase;
import com.alvino.projectfolders.gui.impl.treenodes.projectexplorer.UrlProjectNode;
import com.alvino.projectfolders.impl.ChildLinkFolder;
import com.alvino.projectfolders.impl.ConstraintDefinition;
import com.alvino.projectfolders.impl.DatabaseTable;
import com.alvino.projectfolders.impl.DatabaseView;
import com.alvino.projectfolders.impl.FolderManager;
import com.alvino.projectfolders.impl.LinkFolder;
import com.alvino.projectfolders.impl.ProjectRootFolder;
import com.alvino.projectfolders.impl.UrlFolder;
import com.alvino.semantic.informix.InformixFlags;

import java.net.URL;
import java.sql.SQLException;

/**
 * A class on the back end that is responsible for resolving the DB connections and the appropriate
 * tree node implementation for the ProjectItem instance.
 *
 */
public class TreeNodeFactory
{
   public static final int NODE_TYPE_102 = 102;

   public static final int NODE_TYPE_103 = 103;

   public static final int NODE_TYPE_104 = 104;

   public static final int NODE_TYPE_108 = 108;

   public static final int NODE_TYPE_122 = 122;

   public static final int NODE_TYPE_123 = 123;

   public static final int EXTERNAL_TABLE_TYPE = 125;

   public static final int NODE_TYPE_124 = 124;

   public static final int NODE_TYPE_112 = 112;

   public static final int NULL_OBJECT_TYPE_22 = 22;

   public static final int NULL_OBJECT_TYPE_23 = 23;

   public static final int NODE_TYPE_101 = 101;

   // the URL folder node type
   public static final int URL_NODE_TYPE = 1001;
   
   public static final int NODE_TYPE_2 = 2;
   
   public static final int ALT_NODE_TYPE_2 = 2;   

   public static final int NODE_TYPE_15 = 15;

   public static final int NODE_TYPE_12 = 12;

   public static final int NODE_TYPE_4 = 4;

   public static final int NODE_TYPE_15B = 15;

   public static final int TABLE_TYPE = 24;

   public static final int NODE_TYPE_1002 = 1002;

   public static final int NODE_TYPE_1 = 1;

   public static final int NODE_TYPE_3 = 3;

   private static DatabaseSession cachedSession;

   private static String[] strings;
   static
   {
      String[] values = new String[5];
      String[] encoded = { "", "", "", "", "" };

      // decode the obfuscated message strings
      for (int index = 0; index < encoded.length; index++)
      {
         char[] buffer = encoded[index].toCharArray();
         for (int pos = 0; pos < buffer.length; pos++)
         {
            int key;
            switch (pos % 5)
            {
               case 0:
                  key = 112;
                  break;
               case 1:
                  key = 54;
                  break;
               case 2:
                  key = 45;
                  break;
               case 3:
                  key = 53;
                  break;
               default:
                  key = 11;
                  break;
            }
            buffer[pos] = (char)(buffer[pos] ^ key);
         }
         values[index] = new String(buffer).intern();
      }

      strings = values;
      cachedSession = null;
   }

   /**
    * A factory method for creating the correct node type.
    */
   public static ProjectFolderNode createTreeNode(ProjectItem item, ProjectFolderNode parent,
                                                LoginProfile profile)
   {
      boolean enabled = BaseProjectNode.enabled;
      ProjectFolderNode node = null;
      if (enabled)
      {
         if (item instanceof ProjectDescriptor)
            node = new ObjectExplorerRoot((ProjectFolder)item, parent);
         else
            node = new ObjectExplorerFolderNode((ProjectFolder)item, parent);
         return node;
      }

      if (item instanceof ProjectDescriptor)
      {
         node = new ExplorerGroup((ProjectDescriptor)item, parent);
      }
      else
      if (item instanceof NodeDescriptor)
      {
         try
         {
            int objectType = ((NodeDescriptor)item).getNodeType();
            if (objectType == NODE_TYPE_1)
               node = new ObjectExplorerNode((NodeDescriptor)item, parent);
            else
               node = new ObjectExplorerDescriptorNode((NodeDescriptor)item, parent);
         }
         catch (SQLException e)
         {
            e.printStackTrace();
         }
      }
      else
      if (item instanceof UrlProjectItem)
      {
         node = new TreeNodeBase((UrlProjectItem)item, parent);
      }
      else
      if (item instanceof ProjectFolder)
      {
         // folders below an explorer group, a document node or a chooser node become roots
         if (parent instanceof ExplorerGroup)
         {
            node = new ObjectExplorerRoot((ProjectFolder)item, parent);
         }
         else
         if (parent instanceof DocumentProjectNode)
         {
            node = new ObjectExplorerRoot((ProjectFolder)item, parent);
         }
         else
         if (parent instanceof ChooserBaseNode)
         {
            node = new ObjectExplorerRoot((ProjectFolder)item, parent);
         }
         else
         {
            node = new ObjectExplorerFolderNode((ProjectFolder)item, parent);
         }
      }

      if (node != null)
      {
         node.setLoginProfile(profile);
      }

      return node;
   }

   /** The node of a folder's entry, a saved database object. */
   public static com.alvino.projectfolders.api.ProjectNode createEntryNode(com.alvino.projectfolders.api.FolderEntry entry,
                                                ProjectFolderNode parent, LoginProfile profile)
   {
      return (com.alvino.projectfolders.api.ProjectNode)createTreeNode(entry, parent, profile);
   }

   /** The node of a folder's record, a file or URL. */
   public static ProjectFolderNode createRecordNode(com.alvino.projectfolders.api.FolderRecord record,
                                                ProjectFolderNode parent, LoginProfile profile)
   {
      return createTreeNode(record, parent, profile);
   }

   /**
    * A factory method to create an explorer type node that represents the requested object.
    * @return The explorer node, or null when the object has no connected session.
    */
   public static ProjectFolderNode createNodeForObject(DatabaseObject object, StudioExplorer explorer)
   {
      boolean enabled = BaseProjectNode.enabled;
      ProjectFolderNode node = null;

      DatabaseAccessor accessor = object.getAccessor();
      if (enabled || accessor != null)
      {
         DatabaseSession session = object.getAccessor().getSession();
         if (enabled || session != null)
         {
            if (enabled || session.isConnected())
            {
               session = object.getAccessor().getSession();
               LoginProfile profile = session.getProfile();
               node = createExplorerNode(profile, explorer);
            }
         }
      }

      return node;
   }

   /**
    * Opens a node for the descriptor, reusing the cached session when possible.
    */
   public static StudioNode openNode(NodeDescriptor descriptor) throws SQLException
   {
      boolean enabled = BaseProjectNode.enabled;
      StudioNode node = null;
      LoginProfile profile = findProfile(descriptor);

      if (profile == null)
         throw new SQLException(strings[0] + descriptor.getName());

      DatabaseSession session = null;
      // If the cached session and the profile are a match, then use the cached session
      if (enabled || cachedSession != null && cachedSession.getProfileName().equals(profile.getProfileName()) && cachedSession.isAlive())
         session = cachedSession;
      else
         session = ConnectionManager.connect(profile.getProfileName(), null, 1);

      cachedSession = session;
      DatabaseAccessor accessor = session.createAccessor(descriptor.getSchemaName());
      node = createNode(descriptor, accessor);

      if (InformixFlags.counter != 0)
      {
         BaseProjectNode.enabled = !enabled;
      }

      return node;
   }

   // Create a node for the descriptor and attach its properties.
   public static StudioNode createNode(NodeDescriptor descriptor, DatabaseAccessor accessor)
   {
      boolean enabled = BaseProjectNode.enabled;
      StudioNode node = null;

      // Arguments for the database object construction
      Object[] arguments = null;

      if (enabled)
      {
         if (descriptor instanceof DatabaseTable)
         {
            DatabaseView view = (DatabaseView)descriptor;
            arguments = new Object[]
            {
               view.getViewName(),
               new Boolean(view.isMaterialized())
            };
         }
      }
      else
      if (descriptor instanceof DatabaseTable)
      {
         DatabaseTable table = (DatabaseTable)descriptor;
         arguments = new Object[]
         {
            table.getTableName(),
            new Boolean(table.isLocked()),
            new Boolean(table.isHidden())
         };
      }
      else
      if (descriptor instanceof ConstraintDefinition)
      {
         ConstraintDefinition constraint = (ConstraintDefinition)descriptor;
         arguments = new Object[]
         {
            new Integer(constraint.getConstraintType()),
            new Integer(constraint.getConstraintState())
         };
      }
      else
      if (descriptor instanceof DatabaseView)
      {
         DatabaseView view = (DatabaseView)descriptor;
         arguments = new Object[]
         {
            view.getViewName(),
            new Boolean(view.isMaterialized())
         };
      }

      node = createObjectNode(descriptor.getNodeType(), accessor, descriptor.getCatalogName(),
               descriptor.getName(), -1, arguments);
      if (node == null)
         return null;

      if (enabled)
      {
         if (descriptor instanceof LinkFolder)
            node.putProperty(ConstraintDefinition.CONSTRAINT_PROPERTY,
                             new ConstraintNode((ConstraintDefinition)descriptor));
         return node;
      }

      if (descriptor instanceof LinkFolder)
      {
         LinkFolder linkDesc = (LinkFolder)descriptor;
         node.putProperty(strings[3], linkDesc.getLinkSource());
         node.putProperty(strings[4], linkDesc.getLinkTarget());
      }

      if (descriptor instanceof DatabaseTable)
      {
         node.putProperty(DatabaseTable.TABLE_PROPERTY, new IndexNode((DatabaseTable)descriptor));
         return node;
      }

      if (descriptor instanceof ConstraintDefinition)
      {
         ConstraintDefinition constraint = (ConstraintDefinition)descriptor;
         if (constraint.getConstraintType() == 2)
            node.putProperty(ConstraintDefinition.TYPE_2_CONSTRAINT_PROPERTY,
                             new ConstraintNode(constraint));
         else
            node.putProperty(ConstraintDefinition.CONSTRAINT_PROPERTY,
                             new ConstraintNode(constraint));
      }

      return node;
   }

   /**
    * A method to create a data store explorer node for the specified type.
    * @param type The node type.
    * @param accessor A valid accessor for this operation.
    * @param catalogName The catalog name for the node being created.
    * @param owner The name passed on for the object
    * @param objectID A database specific ID for this object (can be -1).
    * @param args An array of arguments required to create this object.
    * @return The created node, or null when the object type is not supported.
    */
   public static StudioNode createObjectNode(int type, DatabaseAccessor accessor,
                                           String catalogName, String owner, int objectID,
                                           Object[] args)
   {
      boolean enabled = BaseProjectNode.enabled;
      StudioNode node = null;

      try
      {
         if (enabled)
         {
            if (type == EXTERNAL_TABLE_TYPE)
               return new TreeNodeBase(new UrlFolder((URL)args[0],null), null);

            if (args == null && type == NULL_OBJECT_TYPE_22)
               throw new IllegalArgumentException(strings[2]);
         }
         else
         {
            if (type == EXTERNAL_TABLE_TYPE)
            {
               if (ExternalTableSupport.isExternalTable(accessor))
                  return new ExternalTableNode(accessor);
            }

            if (type == TABLE_TYPE)
               return new ExternalTable(accessor, owner, catalogName, -1);

            if (type == URL_NODE_TYPE)
               return new TreeNodeBase(new UrlFolder((URL)args[0],null), null);

            // these types cannot be created without arguments
            if (args == null)
            {
               if (type == NULL_OBJECT_TYPE_22)
                  throw new IllegalArgumentException(strings[1]);
               if (type == NULL_OBJECT_TYPE_23)
                  throw new IllegalArgumentException(strings[2]);
            }
         }

         node = InformixObjectFactory.createObject(type, accessor, catalogName, owner, objectID, args);
      }
      catch (UnsupportedOperationException e)
      {
         e.printStackTrace();
      }

      return node;
   }

   public static LoginProfile findProfile(NodeDescriptor desc)
   {
      boolean enabled = BaseProjectNode.enabled;
      LoginProfile profile = ProfileManager.getProfile(desc.getProfileName());
      if (!enabled && profile == null)
      {
         profile = ProfileManager.getBestProfile(desc.getServerName(), desc.getDatabaseName());
      }
      return profile;
   }

   /**
    * Create an accessor for the folder node, using the profile of its root folder.
    * @param node The tree node requesting the accessor.
    * @return An accessor, or null when no session could be opened.
    */
   public static DatabaseAccessor createAccessor(ObjectExplorerFolderNode node)
   {
      boolean enabled = BaseProjectNode.enabled;
      DatabaseAccessor accessor = null;

      ProjectRootFolder folder = findProjectRoot((ProjectFolder)node.getProjectFolder());
      LoginProfile profile = resolveProfile(folder.getProfileName(), folder.getServerName(), folder.getDatabaseName(), false);

      DatabaseSession session = profile == null ? null : ConnectionManager.connect(profile.getProfileName(), null, 97);
      if (enabled || session != null)
         accessor = session.createAccessor();

      return accessor;
   }

   public static LoginProfile resolveProfile(String profileName, String serverName, String databaseName, boolean createNew)
   {
      boolean enabled = BaseProjectNode.enabled;
      LoginProfile profile = ProfileManager.getProfile(profileName);
      if (!enabled && profile == null)
      {
         profile = ProfileManager.getBestProfile(serverName, databaseName);
      }

      return profile;
   }

   /**
    * Find the Root ProjectFolder for this folder.
    * @param folder A project folder belonging to a tree.
    */
   private static ProjectRootFolder findProjectRoot(ProjectFolder folder)
   {
      boolean enabled = BaseProjectNode.enabled;
      ProjectFolder temp = (ProjectFolder)folder.getParent();
      if (enabled)
      {
         if (folder instanceof ProjectRootFolder)
            return (ProjectRootFolder)temp;
         return findProjectRoot(temp);
      }

      if (folder instanceof ProjectRootFolder)
         return (ProjectRootFolder)folder;
      else
      if (temp instanceof ProjectRootFolder)
         return (ProjectRootFolder)temp;
      else
      if (temp == null)
         return null;
      return findProjectRoot(temp);
   }

   /**
    * A factory method for the creation of the root explorer group of a profile.
    * @param profile A valid login profile for this group.
    * @param explorer The explorer using this node.
    * @return The tree node created for the profile's folder.
    */
   public static ProjectFolderNode createExplorerNode(LoginProfile profile, StudioExplorer explorer)
   {
      boolean enabled = BaseProjectNode.enabled;
      ProjectFolderNode root = null;

      // Attempt to find a tree root that is attached to the profile...
      ProjectDescriptor descriptor = FolderManager.getInstance().getStore()
            .findByProfile(profile);

      if (enabled)
      {
         createTreeNode(descriptor, null, profile);
      }
      else
      if (descriptor == null)
      {
         // There isn't a root that is attached to the profile, so create one for it
         descriptor = FolderManager.getInstance().getOrCreateProfileFolder(profile);
         createTreeNode(descriptor, null, profile);
      }

      root = createTreeNode(descriptor, null, profile);

      return root;
   }

   /**
    * The root of the explorer.
    */
   public static StudioNode createRootNode()
   {
      ProjectDescriptor descriptor = FolderManager.getInstance().getRootFolder();
      return new ProjectExplorerRootNode(new ExplorerGroup(descriptor, null));
   }

   /**
    * A factory method for creating a node that resides at the project root level.
    */
   public static StudioNode createProjectNode(ProjectNodeBase parent)
   {
      ProfileNode node = new ProfileNode(parent, (BaseProjectNode)parent.getOwningNode());
      ProjectItem projectItem = parent.getProjectItem();
      if (!BaseProjectNode.enabled && !(projectItem instanceof ChildLinkFolder))
      {
         return node;
      }
      ChildLinkFolder item = (ChildLinkFolder)projectItem;
      LoginProfile profile = resolveProfile(item.getProfileName(), item.getServerName(), item.getDatabaseName(), false);
      node.setLoginProfile(profile);
      return node;
   }

   /**
    * Create a wrapped tree node for the one passed in, utilizing the enclosing node.
    * @param node The node to use when creating the wrapped version of it.
    * @param enclosing The enclosing node for the ProjectItem in <code>item</code>.
    * @param item The model instance for the tree node.
    * @return A newly allocate node to be used in a tree for browsing, or null.
    */
   public static StudioNode wrapNode(StudioNode node, ProjectNodeBase enclosing, ProjectItem item)
   {
      boolean enabled = BaseProjectNode.enabled;
      StudioNode wrapped = null;
      if (enabled)
      {
         if (node instanceof ObjectExplorerFolderNode)
         {
            ObjectExplorerNode explorer = new ObjectExplorerNode((DatabaseObject)node, (NodeDescriptor)item, enclosing);
            wrapped = new ProjectNode(explorer, enclosing, explorer.getAccessor());
         }
      }
      else
      if (node instanceof ObjectExplorerFolderNode)
      {
         wrapped = new ProjectNodeBase((ObjectExplorerFolderNode)node, enclosing);
      }
      else
      if (node instanceof ObjectExplorerNode)
      {
         ObjectExplorerNode explorer = (ObjectExplorerNode)node;
         wrapped = new ProjectNode(explorer, enclosing, explorer.getAccessor());
      }
      else
      if (node instanceof TreeNodeBase)
      {
         wrapped = new UrlProjectNode((BaseProjectNode)node, enclosing);
      }
      else
      if (node instanceof DatabaseObject)
      {
         ObjectExplorerNode explorer = new ObjectExplorerNode((DatabaseObject)node, (NodeDescriptor)item, enclosing);
         wrapped = new ProjectNode(explorer, enclosing, explorer.getAccessor());
      }
      return wrapped;
   }
}
