package variables;

/**
 * Mouse state that the project's listeners read.
 */
public class MouseStatic {

    /**
     * The button of the last press on the canvas (MouseEvent.getButton(): 1 left, 3 right). The
     * engine sets it before the project's own listeners see the click.
     */
    public static volatile int LAST_CLICKED_BUTTON = 0;
}
