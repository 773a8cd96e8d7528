package variables;

/**
 * The game state that the update loop reads every tick.
 */
public class GeneralStatic {

    /** Units move, the game's onUpdate runs and particles are updated. */
    public static final int STATE_RUNNING = 1;
    /** Only particles are updated; units stand still. */
    public static final int STATE_JUST_PARTICLES = 2;

    // Zero matches neither state, so nothing is updated until onStart sets RUNNING. Volatile
    // because onStart runs on the main thread and the loop on the Swing event thread.
    private static volatile int gameState = 0;

    public static int getGameState() {
        return gameState;
    }

    /**
     * No check is made, so any int is stored. Because the field is volatile, the loop's next read
     * sees the write.
     */
    public static void setGameState(int state) {
        gameState = state;
    }
}
