package model.core.texture;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import model.core.PlayfieldGrid;

/**
 * A named image and its copies scaled for each zoom level. This base class is a ground texture: it
 * is scaled to a square's diamond and cut to that shape.
 */
public class TextureCollection {

    private final String textureName;
    private final BufferedImage image;
    // Scaled copies by zoom level, made on first use.
    private final HashMap<Integer, BufferedImage> scaled = new HashMap<Integer, BufferedImage>();

    public TextureCollection(String textureName, BufferedImage image) {
        this.textureName = textureName;
        this.image = image;
    }

    public String getTextureName() {
        return textureName;
    }

    /**
     * The image scaled for that zoom level.
     */
    public BufferedImage getImage(int zoomLevel) {
        // Each zoom level is scaled once and then reused from the map.
        return scaled.computeIfAbsent(zoomLevel, z -> scale(image, z));
    }

    /**
     * Scales to the diamond of a square at that zoom, leaving the corners outside it clear.
     */
    protected BufferedImage scale(BufferedImage source, int zoomLevel) {
        int w = PlayfieldGrid.getSquareWidth(zoomLevel);
        // The diamond is half as tall as it is wide; a width of 64 gives 64 x 32.
        int h = w / 2;
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        // The clip's corners are top middle, right middle, bottom middle and left middle. Pixels
        // outside the clip keep the zero alpha of a new ARGB image.
        g.setClip(new Polygon(new int[]{w / 2, w, w / 2, 0}, new int[]{0, h / 2, h, h / 2}, 4));
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, w, h, null);
        g.dispose();
        return result;
    }

    /**
     * Scales by the same ratio as the squares: the images are drawn for zoom 103.
     */
    protected static BufferedImage scaleByRatio(BufferedImage source, int zoomLevel) {
        // At zoom 103 the ratio is 1. A level whose squares are half as wide halves the image.
        double ratio = PlayfieldGrid.getSquareWidth(zoomLevel) / (double) PlayfieldGrid.getSquareWidth(103);
        // At least 1, because BufferedImage rejects a width or height of zero.
        int w = Math.max(1, (int) Math.round(source.getWidth() * ratio));
        int h = Math.max(1, (int) Math.round(source.getHeight() * ratio));
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, w, h, null);
        g.dispose();
        return result;
    }
}
