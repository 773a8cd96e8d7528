/*
 * Smoke particle that fades as it ages while its z-index climbs.
 */
package simulation.particles;

import model.core.DoublePoint;
import model.core.particles.AbstractParticle;
import model.core.particles.ParticleEffect;
import model.core.texture.ParticleTextureCollection;

/**
 * Particle for SmokeEffect
 * 
 * 
 */
public class SmokeParticle extends AbstractParticle {
    @Override
    public void doAdditionalUpdates() {
        setOpacity(getLifespanPercentage());
        // Example: with 100 percent of its lifespan left the z-index is 30, and at 0 percent it is
        // 130.
        setZIndex(130 - getLifespanPercentage());
    }
    
    public SmokeParticle(ParticleTextureCollection texture, ParticleEffect effect) {
        super(texture, effect);
        setPixelLocation(new DoublePoint(getPixelLocation().x, getPixelLocation().y));
        // x speed lies in (-0.5, 0.5], y speed in (-0.75, -0.25], and lifespan in 1200 to 1499.
        setXSpeed((1.0 - Math.random() * 2.0) / 2.0);
        setYSpeed((Math.random()*1.0+0.5) *-1.0 / 2.0);
        
        setLifespan(1200 + (int)(Math.random() * 300));
    }
    
    
}
