package controller.game;

import java.util.LinkedList;

import javax.swing.Timer;

import model.core.moveable.Moveable;
import model.core.particles.AbstractParticle;
import model.core.particles.ParticleEffect;

import variables.GeneralStatic;

import view.EngineWindow;

/**
 * The game's clock: about 60 frames a second, each ticksPerFrame ticks and then a repaint. A Swing
 * timer runs it on the event thread, so no list changes while painting or a click walks it.
 */
public abstract class GameUpdateLoop {

    private final int ticksPerFrame;
    // Volatile: started on the main thread, read by the painting on the event thread.
    private volatile Timer timer;

    public GameUpdateLoop(int ticksPerFrame) {
        this.ticksPerFrame = ticksPerFrame;
    }

    /**
     * The game's own work for one running tick.
     */
    public abstract void onUpdate();

    public void start() {
        // A 16 ms delay gives at most 1000 / 16 = 62.5 frames a second. With ticksPerFrame 2, that
        // is 125 ticks a second.
        timer = new Timer(16, e -> {
            for (int i = 0; i < ticksPerFrame; i++) {
                tick();
            }
            // One repaint after all of a frame's ticks, so each frame shows the state after its
            // last tick.
            EngineWindow.getInstance().getCanvas().repaint();
        });
        timer.start();
    }

    /**
     * True once start has run; nothing here stops or clears the timer.
     */
    public boolean isRunning() {
        return timer != null;
    }

    /**
     * One tick. Running: units move, onUpdate runs and particles are updated. Just particles: only
     * the particles. Any other state (before onStart): nothing.
     */
    public void tick() {
        // Read once, so both blocks below act on the same state within one tick.
        int state = GeneralStatic.getGameState();
        Game game = EngineWindow.getInstance().getGame();
        if (state == GeneralStatic.STATE_RUNNING) {
            // Copies, because a step may add units (a train's wagons) or particles.
            for (Moveable m : new LinkedList<Moveable>(game.getMoveableObjects())) {
                m.move();
            }
            onUpdate();
        }
        if (state == GeneralStatic.STATE_RUNNING || state == GeneralStatic.STATE_JUST_PARTICLES) {
            for (ParticleEffect effect : new LinkedList<ParticleEffect>(game.getParticleEffects())) {
                effect.update();
            }
            // A particle removes itself from the game's list during update, so the walk must be
            // over a copy.
            for (AbstractParticle particle : new LinkedList<AbstractParticle>(game.getParticles())) {
                particle.update();
            }
        }
    }
}
