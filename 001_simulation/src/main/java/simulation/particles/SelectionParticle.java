/*
 * Particle that fades with its remaining lifespan and, unlike FireParticle, spawns no further
 * particles in its update.
 */
package simulation.particles;

import model.core.DoublePoint;
import model.core.particles.AbstractParticle;
import model.core.particles.ParticleEffect;
import model.core.texture.ParticleTextureCollection;

/**
 * Particle for a selection effect.
 */
public class SelectionParticle extends AbstractParticle {
    @Override
    public void doAdditionalUpdates() {
        setOpacity(getLifespanPercentage());
    }


    public SelectionParticle(ParticleTextureCollection texture, ParticleEffect effect) {
        super(texture, effect);
        // The start jitters by [-10, 10) pixels per axis. x speed lies in [-1.15, -0.15), y speed
        // in (-0.5, -1/6], and lifespan in 900 to 1099.
        setPixelLocation(new DoublePoint(getPixelLocation().x + (Math.random() * 20 - 10), getPixelLocation().y + (Math.random() * 20 - 10)));
        setXSpeed(Math.random() - 1.15);
        setYSpeed((Math.random()*1.0+0.5) *-1.0 / 3.0);
        setRotationSpeed(1);

        setLifespan(900 + (int) (Math.random() * 200));
        setZIndex(20);
    }


}
