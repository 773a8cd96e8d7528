package view;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * An image tiled behind the grid. It moves at 1/factor of the grid's draw offset, so it seems far
 * away while the map is panned.
 */
public class Background {

    private final BufferedImage image;
    private final int factor;

    public Background(BufferedImage image, int factor) {
        this.image = image;
        this.factor = factor;
    }

    public void draw(Graphics g, Point drawOffset, int width, int height) {
        int w = image.getWidth();
        int h = image.getHeight();
        // Math.floorMod keeps the first tile's corner at or left of and above the screen's.
        int startX = Math.floorMod(drawOffset.x / factor, w) - w;
        int startY = Math.floorMod(drawOffset.y / factor, h) - h;
        // Tiles are drawn until they pass the panel's size, so the whole panel is covered.
        for (int x = startX; x < width; x += w) {
            for (int y = startY; y < height; y += h) {
                g.drawImage(image, x, y, null);
            }
        }
    }
}
