/*
 * Emitter whose createNewParticle returns a SmokeParticle with one fixed texture. Its interval is
 * 10, against 30 for the fire effect, and its Integer.MAX_VALUE lifespan leaves ending it to the
 * owner.
 */
package simulation.particles;

import model.core.DoublePoint;
import model.core.particles.AbstractParticle;
import model.core.particles.ParticleEffect;
import model.core.texture.ParticleTextureCollection;
import model.core.texture.TextureManager;

public class SmokeEffect extends ParticleEffect {

    @Override
    public AbstractParticle createNewParticle() {
        return new SmokeParticle((ParticleTextureCollection) TextureManager.getInstance().getTextureCollection("Test_Particle"),this);
    }

    public SmokeEffect(DoublePoint location) {
        super(location);
        setInterval(10);
        setLifespan(Integer.MAX_VALUE);
    }

}
