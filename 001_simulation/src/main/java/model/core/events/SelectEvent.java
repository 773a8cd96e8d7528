package model.core.events;

/**
 * Tells a building or unit that it was selected or deselected.
 */
public class SelectEvent {

    private final boolean selected;

    /**
     * Carries the new value, already stored by setSelected before the event is sent.
     */
    public SelectEvent(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
