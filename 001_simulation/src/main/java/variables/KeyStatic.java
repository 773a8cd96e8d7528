package variables;

/**
 * Keyboard state that the project's listeners read.
 */
public class KeyStatic {

    /** True while Shift is held down in the engine window. */
    public static volatile boolean SHIFT_HELD = false;
}
