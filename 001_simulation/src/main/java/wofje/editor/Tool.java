package wofje.editor;

import java.awt.Image;
import java.awt.event.ActionListener;

/**
 * A tool of the editor: what it is called and shows, and what a click on the map does with it.
 */
public class Tool {

    // The tool's number in the editor; nothing reads it yet.
    private final int id;
    /**
     * This is the key for findToolByName and the command of every event this tool sends.
     */
    private final String toolName;
    private String tooltipString;
    private Image toolImage;
    private ActionListener actionListener;
    private ActionListener onDeselectActionListener;
    private int type = 0;

    /**
     * The name must not be null, because findToolByName calls equals on it.
     */
    public Tool(int id, String toolName) {
        this.id = id;
        this.toolName = toolName;
    }

    public String getToolName() {
        return toolName;
    }

    /**
     * Read only when the tool window is built, so it must be set before makeFrame. Null gives no
     * tooltip.
     */
    public void setTooltipString(String tooltipString) {
        this.tooltipString = tooltipString;
    }

    String getTooltipString() {
        return tooltipString;
    }

    /**
     * The image on the tool's button; null shows the name instead.
     */
    public void setToolImage(Image toolImage) {
        // Read only when the tool window is built, so it must be set before makeFrame.
        this.toolImage = toolImage;
    }

    Image getToolImage() {
        return toolImage;
    }

    /**
     * Gets an ActionEvent whose source is the square clicked while this tool is selected.
     */
    public void setActionListener(ActionListener actionListener) {
        // Null makes clicks on the map do nothing while this tool is selected.
        this.actionListener = actionListener;
    }

    ActionListener getActionListener() {
        return actionListener;
    }

    /**
     * Runs when another tool is chosen after this one.
     */
    public void setOnDeselectActionListener(ActionListener onDeselectActionListener) {
        // The event's source is this tool, not a square. Choosing this tool again does not fire
        // it.
        this.onDeselectActionListener = onDeselectActionListener;
    }

    ActionListener getOnDeselectActionListener() {
        return onDeselectActionListener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
