/*
 * Fire particle whose opacity tracks its remaining lifespan; it starts near its effect with random
 * jitter and drifts with negative x and y speeds.
 */
package simulation.particles;

import model.core.DoublePoint;
import model.core.particles.AbstractParticle;
import model.core.particles.ParticleEffect;
import model.core.texture.ParticleTextureCollection;
import model.core.texture.TextureManager;

public class FireParticle extends AbstractParticle {
    @Override
    public void doAdditionalUpdates() {
        setOpacity(getLifespanPercentage());

        // rarely spawn an extra particle at this position once mostly faded
        int i = (int)(Math.random() * 1000);
        // The odds are 1 in 1000 per update, and they apply only once opacity is below 50.
        if (i==1 && getOpacity() < 50) {
            new FireParticle((ParticleTextureCollection) TextureManager.getInstance().getTextureCollection("Test_Particle"), getParticleEffect()).setPixelLocation(getPixelLocation());
        } 
    }


    public FireParticle(ParticleTextureCollection texture, ParticleEffect effect) {
        super(texture, effect);
        // Math.random() * 20 - 10 lies in [-10, 10), so each axis shifts by under 10 pixels either
        // way.
        setPixelLocation(new DoublePoint(getPixelLocation().x + (Math.random() * 20 - 10), getPixelLocation().y + (Math.random() * 20 - 10)));
        // x speed lies in [-1.15, -0.15) and y speed in (-0.5, -1/6], so both stay negative.
        setXSpeed(Math.random() - 1.15);
        setYSpeed((Math.random()*1.0+0.5) *-1.0 / 3.0);
        setRotationSpeed(1);

        setLifespan(900 + (int) (Math.random() * 200));
        setZIndex(20);
    }


}
