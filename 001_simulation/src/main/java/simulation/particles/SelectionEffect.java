/*
 * Emitter set up like FireEffect, with interval 30, lifespan Integer.MAX_VALUE and spawn count 2,
 * but createNewParticle throws UnsupportedOperationException on every call.
 */
package simulation.particles;

import model.core.DoublePoint;
import model.core.particles.AbstractParticle;
import model.core.particles.ParticleEffect;

/**
 * Selection particle effect. Particle creation is not supported yet.
 */
public class SelectionEffect extends ParticleEffect {

    @Override
    public AbstractParticle createNewParticle() {
        throw new UnsupportedOperationException("Not supported yet."); // TBD
    }

    public SelectionEffect(DoublePoint location) {
        super(location);
        setInterval(30);
        setLifespan(Integer.MAX_VALUE);
        setParticleSpawnCount(2);
    }
    
}
