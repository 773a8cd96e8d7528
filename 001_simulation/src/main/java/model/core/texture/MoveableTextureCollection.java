package model.core.texture;

import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * The four images of a unit, one per move state (0 right-top, 1 right-bottom, 2 left-top,
 * 3 left-bottom), scaled with the zoom.
 */
public class MoveableTextureCollection extends TextureCollection {

    private final BufferedImage[] images;
    // Scaled copies by zoom level, one array of four per level.
    private final HashMap<Integer, BufferedImage[]> scaled = new HashMap<Integer, BufferedImage[]>();

    public MoveableTextureCollection(String textureName, BufferedImage[] images) {
        // The first image is the base one, so images needs at least one entry.
        super(textureName, images[0]);
        this.images = images;
    }

    @Override
    protected BufferedImage scale(BufferedImage source, int zoomLevel) {
        return scaleByRatio(source, zoomLevel);
    }

    /**
     * The image for that move state, scaled for that zoom level.
     */
    public BufferedImage getImage(int moveState, int zoomLevel) {
        // All move states of a level are scaled together the first time that level is used; later
        // calls only index into the array. A moveState outside the array throws.
        return scaled.computeIfAbsent(zoomLevel, z -> {
            BufferedImage[] result = new BufferedImage[images.length];
            for (int i = 0; i < images.length; i++) {
                result[i] = scaleByRatio(images[i], z);
            }
            return result;
        })[moveState];
    }
}
