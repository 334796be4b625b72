/* Stands in for the host's drawing editor: the main window with menus, palettes and drawing windows. */
package CH.ifa.draw.application;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import CH.ifa.draw.DrawPlugin;
import CH.ifa.draw.figures.LineConnection;
import CH.ifa.draw.figures.RectangleFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Tool;
import CH.ifa.draw.io.DrawingFileHelper;
import CH.ifa.draw.io.SimpleFileFilter;
import CH.ifa.draw.io.StatusDisplayer;
import CH.ifa.draw.io.exportFormats.ExportFormatAbstract;
import CH.ifa.draw.io.importFormats.ImportFormatAbstract;
import CH.ifa.draw.standard.ConnectionTool;
import CH.ifa.draw.standard.CreationTool;
import CH.ifa.draw.standard.SelectionTool;
import CH.ifa.draw.standard.StandardDrawing;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.standard.ToolButton;
import CH.ifa.draw.util.Command;
import CH.ifa.draw.util.Palette;
import CH.ifa.draw.util.PaletteListener;

/**
 * The editor's main window: the menu bar of the menu manager, a tool area
 * with palettes, a desktop of drawing windows and a status line. Mouse events
 * in a drawing go to the tool chosen on a palette.
 */
public class DrawApplication implements DrawingEditor, PaletteListener, StatusDisplayer {

	private final JFrame fFrame;

	private final MenuManager fMenuManager;

	private final JLabel fStatus = new JLabel(" ");

	/** The area above the drawings that holds the palettes. */
	protected final JPanel fToolPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 2, 2));

	private final List<DrawingWindow> fWindows = new ArrayList<DrawingWindow>();

	private DrawingWindow fCurrent;

	private Tool fTool;

	private ToolButton fDefaultToolButton;

	private ToolButton fSelectedToolButton;

	private boolean fSticky;

	public DrawApplication(String title, MenuManager menuManager) {
		fMenuManager = menuManager;
		fFrame = new JFrame(title);
		fFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		registerFileCommands();
		JMenuBar bar = new JMenuBar();
		for (JMenu menu : menuManager.getTopLevelMenus()) {
			bar.add(menu);
		}
		fFrame.setJMenuBar(bar);
		fToolPanel.add(createBasePalette());
		fFrame.getContentPane().add(fToolPanel, BorderLayout.NORTH);
		fFrame.getContentPane().add(fStatus, BorderLayout.SOUTH);
		fFrame.pack();
		fFrame.setSize(Math.max(fFrame.getWidth(), 700), fFrame.getHeight());
		setTool(fDefaultToolButton);
	}

	private Palette createBasePalette() {
		Palette palette = new Palette("Drawing");
		fDefaultToolButton = createToolButton("Selection", new SelectionTool(this));
		palette.add(fDefaultToolButton);
		RectangleFigure rectangle = new RectangleFigure(new Point(0, 0), new Point(60, 40));
		palette.add(createToolButton("Rectangle", new CreationTool(this, rectangle)));
		palette.add(createToolButton("Text", new CreationTool(this, new TextFigure("Text"))));
		palette.add(createToolButton("Connection", new ConnectionTool(this, new LineConnection())));
		return palette;
	}

	/** A tool button for this window's palettes. */
	public ToolButton createToolButton(String name, Tool tool) {
		return new ToolButton(this, null, name, tool);
	}

	private void registerFileCommands() {
		fMenuManager.registerMenu(MenuManager.FILE_MENU, new CH.ifa.draw.util.CommandMenuItem(new Command("New drawing") {
			public void execute() {
				openDrawing(new StandardDrawing());
			}
		}), "CH.ifa.draw.file.new");
		fMenuManager.registerMenu(MenuManager.FILE_MENU, new CH.ifa.draw.util.CommandMenuItem(new Command("Open...") {
			public void execute() {
				promptOpen(DrawPlugin.getCurrent().getIOHelper().getFileFilter());
			}
		}), "CH.ifa.draw.file.open");
		fMenuManager.registerMenu(MenuManager.FILE_MENU, new CH.ifa.draw.util.CommandMenuItem(new Command("Save as...") {
			public void execute() {
				saveAs(drawing());
			}

			public boolean isExecutable() {
				return drawing() != null;
			}
		}), "CH.ifa.draw.file.saveas");
		fMenuManager.registerMenu(MenuManager.FILE_MENU, new CH.ifa.draw.util.CommandMenuItem(new Command("Close drawing") {
			public void execute() {
				closeDrawing(drawing());
			}

			public boolean isExecutable() {
				return drawing() != null;
			}
		}), "CH.ifa.draw.file.close");
		fMenuManager.registerMenu(MenuManager.FILE_MENU, new CH.ifa.draw.util.CommandMenuItem(new Command("Import...") {
			public void execute() {
				importDrawings();
			}
		}), "CH.ifa.draw.file.import");
		fMenuManager.registerMenu(MenuManager.FILE_MENU, new CH.ifa.draw.util.CommandMenuItem(new Command("Export...") {
			public void execute() {
				exportDrawing(drawing());
			}

			public boolean isExecutable() {
				return drawing() != null;
			}
		}), "CH.ifa.draw.file.export");
	}

	/**
	 * Asks for an import format and files, imports them and opens the
	 * drawings.
	 */
	public void importDrawings() {
		List<ImportFormatAbstract> formats = DrawPlugin.getCurrent().getImportHolder().allImportFormats();
		ImportFormatAbstract format = choose(formats.toArray(new ImportFormatAbstract[0]), "Import");
		if (format == null) {
			return;
		}
		File[] files = DrawPlugin.getCurrent().getIOHelper().getLoadPath(fFrame, format.fileFilter(), true);
		if (files == null) {
			return;
		}
		try {
			URL[] urls = new URL[files.length];
			for (int i = 0; i < files.length; i++) {
				urls[i] = files[i].toURI().toURL();
			}
			for (Drawing d : format.importFiles(urls)) {
				if (d != null) {
					openDrawing(d);
				}
			}
		} catch (Exception e) {
			showStatus("Import failed: " + e);
		}
	}

	/**
	 * Asks for an export format that can export the drawing and a file, and
	 * exports it.
	 */
	public void exportDrawing(Drawing drawing) {
		List<ExportFormatAbstract> formats = new ArrayList<ExportFormatAbstract>();
		for (ExportFormatAbstract f : DrawPlugin.getCurrent().getExportHolder().allExportFormats()) {
			if (f.canExportDrawing(drawing)) {
				formats.add(f);
			}
		}
		ExportFormatAbstract format = choose(formats.toArray(new ExportFormatAbstract[0]), "Export");
		if (format == null) {
			return;
		}
		JFileChooser chooser = new JFileChooser(DrawPlugin.getCurrent().getIOHelper().getLastPath());
		chooser.setFileFilter(format.fileFilter());
		if (chooser.showSaveDialog(fFrame) == JFileChooser.APPROVE_OPTION) {
			try {
				File written = format.export(drawing, chooser.getSelectedFile());
				showStatus("Exported to " + written);
			} catch (Exception e) {
				showStatus("Export failed: " + e);
			}
		}
	}

	private <T> T choose(T[] formats, String what) {
		if (formats.length == 0) {
			showStatus("No format to " + what.toLowerCase());
			return null;
		}
		String[] names = new String[formats.length];
		for (int i = 0; i < formats.length; i++) {
			names[i] = formats[i] instanceof ImportFormatAbstract ? ((ImportFormatAbstract) formats[i]).formatName()
					: ((ExportFormatAbstract) formats[i]).formatName();
		}
		Object chosen = JOptionPane.showInputDialog(fFrame, "Format:", what, JOptionPane.QUESTION_MESSAGE, null, names,
				names[0]);
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(chosen)) {
				return formats[i];
			}
		}
		return null;
	}

	public JFrame getFrame() {
		return fFrame;
	}

	/** Shows the window. */
	public void show() {
		fFrame.setVisible(true);
	}

	public void showStatus(String message) {
		fStatus.setText(message);
	}

	/** Updates the menu items after menus or commands changed. */
	public void recheckMenus() {
		fMenuManager.recheckMenus();
		if (fFrame.getJMenuBar() != null) {
			fFrame.getJMenuBar().revalidate();
			fFrame.getJMenuBar().repaint();
		}
	}

	public void menuStateChanged() {
		recheckMenus();
	}

	/**
	 * Shows the drawing in a window (the one it has, if open) and makes it
	 * the current drawing.
	 */
	public Drawing openDrawing(Drawing drawing) {
		DrawingWindow w = windowOf(drawing);
		if (w == null) {
			w = new DrawingWindow(drawing);
			fWindows.add(w);
			Point p = fFrame.getLocation();
			int offset = 30 * (fWindows.size() % 8);
			w.setLocation(p.x + offset, p.y + fFrame.getHeight() + offset);
			w.setVisible(true);
		}
		activate(w);
		showStatus("Opened " + drawing.getName());
		return drawing;
	}

	public void closeDrawing(Drawing drawing) {
		DrawingWindow w = windowOf(drawing);
		if (w != null) {
			w.discard();
		}
	}

	/** Asks for drawing files and opens them. */
	public void promptOpen(FileFilter filter) {
		File[] files = DrawPlugin.getCurrent().getIOHelper().getLoadPath(fFrame, filter, true);
		if (files != null) {
			for (File f : files) {
				Drawing d = DrawingFileHelper.loadDrawing(f, this);
				if (d != null) {
					openDrawing(d);
				}
			}
		}
	}

	/** Asks for a file and saves the drawing to it. */
	public void saveAs(Drawing drawing) {
		SimpleFileFilter filter = drawing.getDefaultFileFilter();
		File f = DrawPlugin.getCurrent().getIOHelper().getSavePath(fFrame, filter, drawing.getName());
		if (f != null) {
			DrawingWindow w = windowOf(drawing);
			try {
				DrawingFileHelper.saveAsStorableOutput(drawing, f, w.getLocation(), w.getSize(), false);
				showStatus("Saved " + f.getName());
			} catch (java.io.IOException e) {
				showStatus("Cannot save " + f.getName() + ": " + e);
			}
		}
	}

	public Enumeration<Drawing> drawings() {
		List<Drawing> drawings = new ArrayList<Drawing>();
		for (DrawingWindow w : fWindows) {
			drawings.add(w.fView.drawing());
		}
		return Collections.enumeration(drawings);
	}

	public DrawingView getView(Drawing drawing) {
		DrawingWindow w = windowOf(drawing);
		return w == null ? null : w.fView;
	}

	/** The window that shows the drawing, or null. */
	public JFrame getViewContainer(Drawing drawing) {
		return windowOf(drawing);
	}

	/** Opens a window for the drawing and returns it. */
	public DrawingViewContainer newDrawingViewContainer(Drawing drawing) {
		openDrawing(drawing);
		return windowOf(drawing);
	}

	private DrawingWindow windowOf(Drawing drawing) {
		for (DrawingWindow w : fWindows) {
			if (w.fView.drawing() == drawing) {
				return w;
			}
		}
		return null;
	}

	private void activate(DrawingWindow w) {
		fCurrent = w;
		w.toFront();
		menuStateChanged();
	}

	/** A click into a drawing window's view makes that window current. */
	public void drawingViewContainerActivated(DrawingViewContainer container) {
		if (container instanceof DrawingWindow) {
			fCurrent = (DrawingWindow) container;
			menuStateChanged();
		}
	}

	public DrawingView view() {
		return fCurrent == null ? null : fCurrent.fView;
	}

	public Drawing drawing() {
		return fCurrent == null ? null : fCurrent.fView.drawing();
	}

	public Tool tool() {
		return fTool;
	}

	/**
	 * A tool is done: back to the selection tool unless the chosen tool was
	 * made sticky by a double click.
	 */
	public void toolDone() {
		if (!fSticky && fDefaultToolButton != null && fSelectedToolButton != fDefaultToolButton) {
			setTool(fDefaultToolButton);
		}
	}

	public void selectionChanged(DrawingView view) {
		menuStateChanged();
	}

	public void paletteUserSelected(ToolButton button, boolean doubleclick) {
		setTool(button);
		fSticky = doubleclick;
	}

	public void paletteUserOver(ToolButton button, boolean inside) {
		showStatus(inside ? button.name() : " ");
	}

	private void setTool(ToolButton button) {
		if (fTool != null && view() != null) {
			fTool.deactivate();
		}
		if (fSelectedToolButton != null) {
			fSelectedToolButton.button().setSelected(false);
		}
		fSelectedToolButton = button;
		fTool = button == null ? null : button.tool();
		if (button != null) {
			button.button().setSelected(true);
		}
		if (fTool != null && view() != null) {
			fTool.activate();
		}
	}

	/**
	 * A window with a scrolling view of one drawing.
	 */
	class DrawingWindow extends JFrame implements DrawingViewContainer {

		final StandardDrawingView fView;

		DrawingWindow(Drawing drawing) {
			super(drawing.getName());
			fView = new StandardDrawingView(DrawApplication.this, 500, 350);
			fView.setDrawing(drawing);
			getContentPane().add(new JScrollPane(fView));
			setSize(520, 400);
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					discard();
				}
			});
		}

		public DrawingView view() {
			return fView;
		}

		public void discard() {
			fWindows.remove(this);
			fView.setDrawing(null);
			dispose();
			if (fCurrent == this) {
				fCurrent = fWindows.isEmpty() ? null : fWindows.get(fWindows.size() - 1);
			}
			menuStateChanged();
		}
	}
}
