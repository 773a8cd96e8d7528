package model.core.particles;

import model.core.DoublePoint;

import view.EngineWindow;

/**
 * A source of particles: every interval ticks it creates its spawn count of new particles at its
 * location, until it is destroyed or its lifespan has passed.
 */
public abstract class ParticleEffect {

    private DoublePoint pixelLocation;
    private int interval = 1;
    private int particleSpawnCount = 1;
    /**
     * Integer.MAX_VALUE means that, in practice, the effect never ends by age.
     */
    private int lifespan = Integer.MAX_VALUE;
    private int age = 0;

    public ParticleEffect(DoublePoint location) {
        this.pixelLocation = location;
        // The game must already exist when an effect is made, because the constructor adds the
        // effect to its list. From then on the effect is updated without further calls.
        EngineWindow.getInstance().getGame().getParticleEffects().add(this);
    }

    public DoublePoint getPixelLocation() {
        return pixelLocation;
    }

    public void setPixelLocation(DoublePoint pixelLocation) {
        this.pixelLocation = pixelLocation;
    }

    public void setInterval(int ticks) {
        this.interval = ticks;
    }

    public void setParticleSpawnCount(int particleSpawnCount) {
        this.particleSpawnCount = particleSpawnCount;
    }

    public void setLifespan(int ticks) {
        this.lifespan = ticks;
    }

    /**
     * Makes one particle; the particle joins the updates by itself.
     */
    public abstract AbstractParticle createNewParticle();

    /**
     * Stops the effect; the particles already made live on until their own lifespan ends.
     */
    public void destroyEffect() {
        EngineWindow.getInstance().getGame().getParticleEffects().remove(this);
    }

    /**
     * One tick: spawn when an interval has passed, end after the lifespan.
     */
    public void update() {
        age++;
        // Interval must be above zero. Age is raised before the test, so interval 3 spawns on
        // ticks 3, 6, 9 and never on tick 0.
        if (age % interval == 0) {
            for (int i = 0; i < particleSpawnCount; i++) {
                createNewParticle();
            }
        }
        // Spawning comes before this check, so the last tick still spawns. For example, lifespan 5
        // with interval 5 spawns exactly once.
        if (age >= lifespan) {
            destroyEffect();
        }
    }
}
