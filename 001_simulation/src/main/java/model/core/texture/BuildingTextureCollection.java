package model.core.texture;

import java.awt.image.BufferedImage;

/**
 * The image of a building, scaled with the zoom.
 */
public class BuildingTextureCollection extends TextureCollection {

    public BuildingTextureCollection(String textureName, BufferedImage image) {
        super(textureName, image);
    }

    /**
     * Buildings keep their own proportions. They are scaled by the square-width ratio, not fitted
     * into a diamond.
     */
    @Override
    protected BufferedImage scale(BufferedImage source, int zoomLevel) {
        return scaleByRatio(source, zoomLevel);
    }
}
