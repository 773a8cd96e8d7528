package model.core.texture;

import java.awt.image.BufferedImage;

/**
 * The image of a particle, scaled with the zoom.
 */
public class ParticleTextureCollection extends TextureCollection {

    public ParticleTextureCollection(String textureName, BufferedImage image) {
        super(textureName, image);
    }

    /**
     * Particles keep their own proportions. They are scaled by the square-width ratio, not fitted
     * into a diamond.
     */
    @Override
    protected BufferedImage scale(BufferedImage source, int zoomLevel) {
        return scaleByRatio(source, zoomLevel);
    }
}
