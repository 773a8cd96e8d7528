package wofje.editor;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JToggleButton;

/**
 * The tool window: one button a tool, in the order the tools were added.
 */
public class ToolFrame extends JFrame {

    /**
     * This is the editor's own list, not a copy. Button i belongs to tools.get(i) only while the
     * list stays as it was when the frame was built.
     */
    private final LinkedList<Tool> tools;
    private final LinkedList<JToggleButton> buttons = new LinkedList<JToggleButton>();
    private final ButtonGroup group = new ButtonGroup();
    private Tool selectedTool;

    ToolFrame(LinkedList<Tool> tools) {
        super("Tools");
        this.tools = tools;
        // Gives one column, with one row for each tool.
        setLayout(new GridLayout(0, 1));
        for (Tool tool : tools) {
            JToggleButton button = tool.getToolImage() != null
                    ? new JToggleButton(new ImageIcon(tool.getToolImage())) : new JToggleButton(tool.getToolName());
            button.setToolTipText(tool.getTooltipString());
            // The buttons take no focus, so the keys stay with the map's window.
            button.setFocusable(false);
            // A press goes through setSelectedTool, so the previous tool's on-deselect listener
            // runs.
            button.addActionListener((ActionEvent e) -> setSelectedTool(tool));
            // The group keeps at most one button pressed.
            group.add(button);
            buttons.add(button);
            add(button);
        }
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        // The window never takes focus, so key events keep reaching the engine window.
        setFocusableWindowState(false);
        pack();
    }

    public Tool getSelectedTool() {
        return selectedTool;
    }

    /**
     * Chooses a tool; when another tool was chosen before, its on-deselect listener runs first.
     */
    public void setSelectedTool(Tool tool) {
        // Choosing the same tool again runs no on-deselect listener.
        if (selectedTool != null && selectedTool != tool && selectedTool.getOnDeselectActionListener() != null) {
            selectedTool.getOnDeselectActionListener().actionPerformed(
                    new ActionEvent(selectedTool, ActionEvent.ACTION_PERFORMED, selectedTool.getToolName()));
        }
        selectedTool = tool;
        // A tool not in the list, or null, still becomes the selection, but no button changes.
        int index = tools.indexOf(tool);
        if (index >= 0) {
            // setSelected fires no action event, so this does not call back into setSelectedTool.
            buttons.get(index).setSelected(true);
        }
    }
}
