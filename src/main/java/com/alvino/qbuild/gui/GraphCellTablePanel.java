/*
 * Draws a query table as a graph vertex: a bold title label above a scrolling JTable of the
 * table's columns, with no header, sized to fit its content within fixed bounds. The constructor
 * builds the model, registers a renderer for each column class, then calls updateLayout.
 * updateLayout rebuilds the title, reloads the columns from the cell, sets fixed column widths and
 * computes preferredSize; setDatabaseObject and refreshTitle run it again. Check marks live in
 * model column 0 and are read and changed through toggleRow, setRowChecked, isRowChecked and
 * clearChecks. Mouse presses, releases and drags are shifted into scroll-bar coordinates and
 * passed on to the vertical scroll bar's own listeners.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.util.IconLoader;
import com.alvino.toolbar.ModuleIconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;

/**
 * getRendererComponent hands back this same panel for every view, so all of its state belongs to
 * the one QueryTableCell it was built for.
 */
public class GraphCellTablePanel extends JPanel implements CellViewRenderer, MouseListener, MouseMotionListener
{
	private DatabaseObject databaseObject;
	private QueryTableCell cell;
	/**
	 * Upper bounds for preferredSize, set to 700 by 150 in the static block; updateLayout caps
	 * both dimensions at them.
	 */
	private static final int MAX_WIDTH;
	private static final int MAX_HEIGHT;
	/**
	 * Worked out by updateLayout and returned as it is by getPreferredSize, so it only changes
	 * when updateLayout runs again.
	 */
	private Dimension preferredSize;
	private JScrollPane scrollPane;
	private JLabel titleLabel;
	private VertexTableModel tableModel;
	private JTable table;
	private Color background;
	/**
	 * Loaded once in the static block, so every panel shares the same icon instances.
	 */
	public static final Icon keyIcon;
	public static final Icon columnIcon;
	public static final Icon indexIcon;
	public static final Icon nullableIcon;
	public static final Icon foreignKeyIcon;
	// cached classes the renderers are registered for, resolved by name on first use
	static Class rowBorderRendererClass;
	static Class borderedRendererClass;
	static Class singleIconRendererClass;
	static Class iconRendererClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping the
	 * original exception as its cause.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * Every field that updateLayout reads (titleLabel, tableModel, table, databaseObject, cell) is
	 * set before initLayout, because initLayout ends by calling updateLayout; cell must not be
	 * null.
	 */
	public GraphCellTablePanel(QueryTableCell cell)
	{
		titleLabel = new JLabel("");
		tableModel = new VertexTableModel(this);
		table = new JTable(tableModel);
		databaseObject = cell.getDatabaseObject();
		this.cell = cell;
		// The look-and-feel colour is kept for the viewport, while updateLayout later gives the
		// panel itself a fixed colour.
		background = UIManager.getColor(encodedStrings[4]);
		setBackground(background);
		initLayout();
	}

	private void initLayout()
	{
		setLayout(new BorderLayout());
		add(titleLabel, encodedStrings[3]);
		table.setTableHeader(null);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// The vertical bar is always shown, so its space is kept even for short tables; there is
		// no horizontal bar because updateLayout fixes the width.
		scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		add(scrollPane);
		scrollPane.getViewport().setBackground(background);
		initRenderers();
		updateLayout();
	}

	/**
	 * JTable chooses a renderer from the model's column class, so each class resolved here decides
	 * which renderer draws those columns.
	 */
	private void initRenderers()
	{
		table.setRowHeight(21);
		table.setShowGrid(false);
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);
		table.setShowGrid(false);
		RowBorderRenderer trw = new RowBorderRenderer(this);
		if(rowBorderRendererClass == null)
			rowBorderRendererClass = classForName(encodedStrings[7]);
		table.setDefaultRenderer(rowBorderRendererClass, trw);
		if(borderedRendererClass == null)
			borderedRendererClass = classForName(encodedStrings[9]);
		// The bordered renderer wraps whatever renderer was already registered for its class, so
		// that renderer has to be fetched before it is replaced.
		TableCellRenderer tcr = table.getDefaultRenderer(borderedRendererClass);
		table.setDefaultRenderer(borderedRendererClass, new BorderedCellRenderer(this, tcr));
		if(singleIconRendererClass == null)
			singleIconRendererClass = classForName(encodedStrings[8]);
		table.setDefaultRenderer(singleIconRendererClass, new SingleIconCellRenderer(this));
		if(iconRendererClass == null)
			iconRendererClass = classForName(encodedStrings[10]);
		table.setDefaultRenderer(iconRendererClass, new IconCellRenderer(this));
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		titleLabel.setHorizontalTextPosition(JLabel.CENTER);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The selection colours match the normal colours, so a selected row looks the same as an
		// unselected one.
		table.setSelectionBackground(table.getBackground());
		table.setSelectionForeground(table.getForeground());
		table.setIntercellSpacing(new Dimension(0, 0));
		setBorder(BorderFactory.createLineBorder(Color.gray));
	}

	public DatabaseObject getDatabaseObject()
	{
		return databaseObject;
	}

	public void setDatabaseObject(DatabaseObject databaseObject)
	{
		this.databaseObject = databaseObject;
		updateLayout();
	}

	/**
	 * Example with a name width of 100, the second column shown, a title width of 150 and a scale
	 * of 1.0: 23 + 21 + 100 = 144, plus 54 is 198, the larger of 198 and 150 is 198, plus 20 gives
	 * 218, which is under the 700 cap.
	 */
	private void updateLayout()
	{
		remove(titleLabel);
		titleLabel = new JLabel(getTitle(), databaseObject.getIcon(), JLabel.LEFT);
		titleLabel.setName(getTitle());
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		titleLabel.setIconTextGap(2);
		titleLabel.setForeground(Color.white);
		titleLabel.setPreferredSize(new Dimension(titleLabel.getPreferredSize().width, 19));
		titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		setBackground(new Color(128, 128, 200));
		add(titleLabel, encodedStrings[3]);
		// Columns 0 to 3 are addressed directly below, so the model must offer at least four
		// columns once setColumns has run.
		TEColumn columns[] = cell.getColumns();
		tableModel.setColumns(columns);
		int width = titleLabel.getPreferredSize().width;
		int computedWidth = 0;
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setWidth(21);
		columnModel.getColumn(0).setPreferredWidth(21);
		columnModel.getColumn(0).setMaxWidth(21);
		columnModel.getColumn(0).setMinWidth(21);
		columnModel.getColumn(0).setResizable(false);
		computedWidth += 23;
		if(tableModel.isSecondColumnShown())
		{
			columnModel.getColumn(1).setWidth(21);
			columnModel.getColumn(1).setPreferredWidth(21);
			columnModel.getColumn(1).setMaxWidth(21);
			columnModel.getColumn(1).setMinWidth(21);
			computedWidth += 21;
		}
		else
		{
			// When the model hides the second column, every width is forced to 0 so the column
			// takes no space while its index stays in place.
			columnModel.getColumn(1).setWidth(0);
			columnModel.getColumn(1).setPreferredWidth(0);
			columnModel.getColumn(1).setMaxWidth(0);
			columnModel.getColumn(1).setMinWidth(0);
		}
		columnModel.getColumn(1).setResizable(false);
		// The name column's minimum width comes from measuring the names with the table's own font
		// metrics.
		int maxDescriptionWidth = tableModel.getNameColumnWidth(table.getFontMetrics(table.getFont()));
		tableModel.recalculate();
		computedWidth += maxDescriptionWidth;
		columnModel.getColumn(2).setMinWidth(maxDescriptionWidth);
		columnModel.getColumn(3).setWidth(54);
		columnModel.getColumn(3).setPreferredWidth(54);
		columnModel.getColumn(3).setMaxWidth(54);
		columnModel.getColumn(3).setMinWidth(54);
		columnModel.getColumn(3).setResizable(false);
		computedWidth = Math.max(width, computedWidth + 54);
		float scaleFactor = GUIDefaults.getFontScaleFactor();
		computedWidth += (int)(20F * scaleFactor);
		// The height is the label plus the whole table, so a long column list reaches MAX_HEIGHT
		// and the rest is scrolled.
		int computedHeight = titleLabel.getPreferredSize().height + table.getPreferredSize().height;
		computedHeight = (int)(computedHeight * scaleFactor);
		preferredSize = new Dimension(Math.min(computedWidth, MAX_WIDTH), Math.min(computedHeight, MAX_HEIGHT));
	}

	/**
	 * Appends the query model's attribute for this cell after the object name, between
	 * encodedStrings[1] and ')'; a null or blank attribute leaves only the name.
	 */
	private String getTitle()
	{
		String prefix = cell.getQueryModel().getAttribute(cell, encodedStrings[2]);
		String title = databaseObject.getName();
		if(prefix != null)
		{
			if(prefix.trim().length() > 0)
				title = new StringBuffer().append(title).append(encodedStrings[1]).append(prefix).append(')').toString();
		}
		return title;
	}

	public Dimension getPreferredSize()
	{
		return preferredSize;
	}

	public Component getRendererComponent(JGraph graph, CellView view, boolean selected, boolean leaf, boolean focused)
	{
		return this;
	}

	/**
	 * The value in column 0 must be a non-null Boolean. A TableModelEvent with no row range marks
	 * the whole model as changed. The return value is the new state.
	 */
	public boolean toggleRow(int row)
	{
		Boolean value = (Boolean)table.getValueAt(row, 0);
		table.setValueAt(new Boolean(!value.booleanValue()), row, 0);
		table.tableChanged(new TableModelEvent(tableModel));
		return !value.booleanValue();
	}

	/**
	 * A row of -1 means no row and is ignored, so callers can pass getSelectedRow() directly.
	 */
	public void setRowChecked(int row, boolean value)
	{
		if(row != -1)
		{
			table.setValueAt(new Boolean(value), row, 0);
			table.tableChanged(new TableModelEvent(tableModel));
		}
	}

	public boolean isRowChecked(int row)
	{
		return ((Boolean)table.getValueAt(row, 0)).booleanValue();
	}

	/**
	 * updateLayout builds a new label from getTitle and recomputes the size, so a longer title can
	 * also widen the panel.
	 */
	public void refreshTitle()
	{
		titleLabel.setText(getTitle());
		updateLayout();
	}

	/**
	 * Sends one change event for the whole table per row.
	 */
	public void clearChecks()
	{
		int i = 0;
		do
		{
			if(i >= tableModel.getRowCount())
				break;
			setRowChecked(i, false);
			i++;
		} while(true);
	}

	/**
	 * Copies the event with x measured from the vertical scroll bar's left edge and y measured
	 * below the title label; source, id, time, modifiers and click count stay the same. For
	 * example, x 210 with the bar at 200 and a 19-pixel label, with y 50, gives (10, 31).
	 */
	public MouseEvent translateEvent(MouseEvent e)
	{
		System.out.println(new StringBuffer().append(encodedStrings[6]).append(e.getX()).append(encodedStrings[5]).append(e.getY()).toString());
		int verticalScrollBarWidth = scrollPane.getVerticalScrollBar().getWidth();
		int verticalScrollBarLocationX = (int)scrollPane.getVerticalScrollBar().getLocation().getX();
		int newMouseX = e.getX() - verticalScrollBarLocationX;
		int newMouseY = e.getY() - titleLabel.getHeight();
		MouseEvent newEvent = new MouseEvent((Component)e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), newMouseX, newMouseY, e.getClickCount(), e.isPopupTrigger());
		return newEvent;
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	/**
	 * Passes the shifted press to every mouse listener on the vertical scroll bar, so the bar's
	 * own press handling runs for clicks on this panel.
	 */
	public void mousePressed(MouseEvent e)
	{
		MouseEvent newEvent = translateEvent(e);
		MouseListener listeners[] = scrollPane.getVerticalScrollBar().getMouseListeners();
		int i = 0;
		do
		{
			if(i >= listeners.length)
				break;
			listeners[i].mousePressed(newEvent);
			i++;
		} while(true);
	}

	/**
	 * Releases are passed on the same way, so the bar's listeners see the end of each press they
	 * received.
	 */
	public void mouseReleased(MouseEvent e)
	{
		MouseEvent newEvent = translateEvent(e);
		MouseListener listeners[] = scrollPane.getVerticalScrollBar().getMouseListeners();
		int i = 0;
		do
		{
			if(i >= listeners.length)
				break;
			listeners[i].mouseReleased(newEvent);
			i++;
		} while(true);
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	/**
	 * Drags go to the bar's motion listeners with the same shift, so dragging inside the panel
	 * moves the bar.
	 */
	public void mouseDragged(MouseEvent e)
	{
		MouseEvent newEvent = translateEvent(e);
		MouseMotionListener listeners[] = scrollPane.getVerticalScrollBar().getMouseMotionListeners();
		int i = 0;
		do
		{
			if(i >= listeners.length)
				break;
			listeners[i].mouseDragged(newEvent);
			i++;
		} while(true);
	}

	public void mouseMoved(MouseEvent e)
	{
	}

	/**
	 * Gives the vertical bar's current value in its model units.
	 */
	public int getScrollPosition()
	{
		return scrollPane.getVerticalScrollBar().getValue();
	}

	/**
	 * Uses the column's own type string, or the generic name of its column type when that string
	 * is null; the type is added after encodedStrings[0] only when the cell shows column types.
	 */
	private String getColumnLabel(TEColumn column)
	{
		String columnType = column.getType();
		if(columnType == null)
			columnType = column.getColumnType().getGenericTypeName();
		String label = null;
		if(cell.showsColumnTypes())
			label = new StringBuffer().append(column.getName()).append(encodedStrings[0]).append(columnType).toString();
		else
			label = column.getName();
		return label;
	}

	/**
	 * Static accessors that let other classes in this package reach the private cell and
	 * getColumnLabel.
	 */
	static QueryTableCell getCell(GraphCellTablePanel panel)
	{
		return panel.cell;
	}

	static String columnLabelOf(GraphCellTablePanel panel, TEColumn column)
	{
		return panel.getColumnLabel(column);
	}

	// string table decoded once at class load
	private static String encodedStrings[] = {
		decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
		decode(prepare("")), decode(prepare("")), decode(prepare("")),
		decode(prepare("")), decode(prepare("")),
		decode(prepare("")), decode(prepare(""))
	};

	/**
	 * A one-character input gets one more XOR with 0x6f here, before decode applies its own key.
	 */
	private static char[] prepare(String s)
	{
		char[] chars = s.toCharArray();
		// a single character is additionally masked
		if(chars.length == 1)
			chars[0] ^= 0x6f;
		return chars;
	}

	/**
	 * XORs each character in place with a key that repeats every five positions, then interns the
	 * result so equal strings share one instance; the array passed in is changed.
	 */
	private static String decode(char[] chars)
	{
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 126;
					break;
				case 1:
					key = 59;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 69;
					break;
				default:
					key = 111;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Runs after the encodedStrings initializer because static initializers run in source order;
	 * an exception thrown here would stop the class from initialising.
	 */
	static 
	{
		keyIcon = IconLoader.getIcon(decode(prepare("")));
		columnIcon = IconLoader.getIcon(decode(prepare("")));
		indexIcon = ModuleIconLoader.getIcon(decode(prepare("")));
		nullableIcon = IconLoader.getIcon(decode(prepare("")));
		foreignKeyIcon = IconLoader.getIcon(decode(prepare("")));
		MAX_WIDTH = 700;
		MAX_HEIGHT = 150;
	}
}
