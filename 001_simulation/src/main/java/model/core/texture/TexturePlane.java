package model.core.texture;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

import model.core.Square;

/**
 * The ground texture of one square, named after its collection.
 */
public class TexturePlane {

    private final String name;
    private final Square square;

    public TexturePlane(String collectionName, Square square) {
        this.name = collectionName;
        this.square = square;
    }

    public String getName() {
        return name;
    }

    /**
     * Draws the collection's image on the square's diamond; nothing when the collection was not
     * loaded.
     */
    public void draw(Graphics g, int zoomLevel) {
        // The collection is looked up on every draw, so a collection loaded or replaced later
        // takes effect at once.
        TextureCollection collection = TextureManager.getInstance().getTextureCollection(name);
        if (collection == null) {
            return;
        }
        BufferedImage image = collection.getImage(zoomLevel);
        Point center = square.getDrawCenter();
        // The image is centred on the square. For a 64 x 32 image, its corner lies 32 to the left
        // and 16 above the centre.
        g.drawImage(image, center.x - image.getWidth() / 2, center.y - image.getHeight() / 2, null);
    }
}
