/*
 * Command-line command that acts on the current view's selection and writes only the empty case to
 * the response stream; execute with no arguments does nothing.
 */
package net.cybero.rmt.extras;

import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.util.Command;

import de.elririo.gui.GuiPlugin;
import de.elririo.plugin.command.CLCommand;

import java.io.PrintStream;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Groups the figures selected in the current view into a retractable group, a
 * RetractableComponentFigure behind them. With a single retractable figure selected, it toggles
 * that figure's retraction instead.
 */
public class RetractableGroupCommand extends Command implements CLCommand {

	public static Logger logger = Logger.getLogger(RetractableGroupCommand.class);
	public static final String COMMAND_NAME = "rg";

	public RetractableGroupCommand(String name) {
		super(name);
	}

	@Override
	public void execute(String[] args, PrintStream response) {
		DrawingView view = GuiPlugin.getCurrent().getDrawingEditor().view();
		// A missing view counts as an empty selection and takes the first branch, so view is
		// non-null in the grouping branch.
		Vector<Figure> selection = view == null ? new Vector<Figure>() : view.selection();
		if (selection.isEmpty()) {
			response.println("No figures selected.");
		} else if (selection.size() == 1 && selection.get(0) instanceof RetractableFigure) {
			((RetractableFigure) selection.get(0)).toggleRetraction();
		} else {
			RetractableComponentFigure group = new RetractableComponentFigure();
			// The group is added and sent to the back before grouping, so it lies behind the
			// figures it collects.
			view.drawing().add(group);
			view.drawing().sendToBack(group);
			group.group(selection);
			// Afterwards only the new group is selected.
			view.clearSelection();
			view.addToSelection(group);
			logger.debug("Grouped " + selection.size() + " figures.");
		}
		// Checked after both grouping and toggling so the view repaints.
		if (view != null) {
			view.checkDamage();
		}
	}

	@Override
	public String getDescription() {
		return "Groups the selected figures as a retractable group, or toggles a selected group.";
	}

	@Override
	public void execute() {
	}
}
