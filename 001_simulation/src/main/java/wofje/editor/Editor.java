package wofje.editor;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import model.core.Square;

import view.EngineWindow;

/**
 * A map editor: a set of tools, a window to choose one, and clicks on the map handed to it.
 */
public class Editor {

    private final LinkedList<Tool> tools = new LinkedList<Tool>();
    private ToolFrame frame;

    public Editor() {
    }

    public void addTool(Tool tool) {
        tools.add(tool);
    }

    /**
     * The first tool with that name, or null.
     */
    public Tool findToolByName(String name) {
        for (Tool tool : tools) {
            if (tool.getToolName().equals(name)) {
                return tool;
            }
        }
        return null;
    }

    /**
     * Opens the tool window beside the engine window.
     */
    public void makeFrame() {
        // The frame makes its buttons from the tools present now, so a tool added later gets no
        // button.
        frame = new ToolFrame(tools);
        // An EngineWindow must exist already, or this fails with a NullPointerException.
        EngineWindow window = EngineWindow.getInstance();
        frame.setLocation(window.getX() + window.getWidth(), window.getY());
        frame.setVisible(true);
    }

    public ToolFrame getFrame() {
        return frame;
    }

    /**
     * Hands the clicked square to the selected tool's listener, as the event's source.
     */
    public void clickedOnGrid(Square s) {
        // makeFrame must have run first, or frame is null.
        Tool tool = frame.getSelectedTool();
        // With no tool selected, or a tool with no listener, the click does nothing.
        if (tool != null && tool.getActionListener() != null) {
            tool.getActionListener().actionPerformed(new ActionEvent(s, ActionEvent.ACTION_PERFORMED, tool.getToolName()));
        }
    }
}
