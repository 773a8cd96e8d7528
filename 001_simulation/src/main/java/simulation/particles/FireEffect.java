/*
 * Fire emitter that SimulationMoveable attaches to a burning unit; its lifespan is set to
 * Integer.MAX_VALUE, so ending it is left to the owner's destroyEffect call.
 */
package simulation.particles;

import model.core.DoublePoint;
import model.core.particles.AbstractParticle;
import model.core.particles.ParticleEffect;
import model.core.texture.ParticleTextureCollection;
import model.core.texture.TextureManager;

public class FireEffect extends ParticleEffect {

    @Override
    public AbstractParticle createNewParticle() {
        // Math.random() is below 1, so the cast gives 0 or 1 with equal odds, choosing between two
        // textures.
        int i = (int) (Math.random() * 2); // HARDCODED TBD
        if (i == 0) {
            return new FireParticle((ParticleTextureCollection) TextureManager.getInstance().getTextureCollection("Test_Particle3"),this);
        } else {
            return new FireParticle((ParticleTextureCollection) TextureManager.getInstance().getTextureCollection("Test_Particle2"),this);
        }

    }
    
    public FireEffect(DoublePoint location) {
        super(location);
        setInterval(30);
        setLifespan(Integer.MAX_VALUE);
        setParticleSpawnCount(2);
    }
    
}
