/*
 * Keeps one shared registry of image collections keyed by name. Each load method reads its files
 * through read, wraps them in the collection type that decides how they are scaled, and stores the
 * result under the given name, where the getters find it. A name must be loaded before it is
 * looked up, since an unknown name yields null from both getters.
 */
package model.core.texture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * Loads the images and hands out their collections by name.
 */
public class TextureManager {

    private static TextureManager instance;

    private final HashMap<String, TextureCollection> collections = new HashMap<String, TextureCollection>();

    private TextureManager() {
    }

    public static synchronized TextureManager getInstance() {
        if (instance == null) {
            instance = new TextureManager();
        }
        return instance;
    }

    /**
     * Loads a ground texture.
     */
    public void loadTextureCollection(String file, String name) throws IOException {
        // Loading a name again replaces its earlier collection.
        collections.put(name, new TextureCollection(name, read(file)));
    }

    public void loadBuildingTextureCollection(String file, String name) throws IOException {
        collections.put(name, new BuildingTextureCollection(name, read(file)));
    }

    public void loadParticleTextureCollection(String file, String name) throws IOException {
        collections.put(name, new ParticleTextureCollection(name, read(file)));
    }

    /**
     * Loads a unit's four images, given in move-state order.
     */
    public void loadMoveableTextureCollection(String[] files, String name) throws IOException {
        // files needs at least one entry, because the collection takes the first image as its
        // base.
        BufferedImage[] images = new BufferedImage[files.length];
        for (int i = 0; i < files.length; i++) {
            images[i] = read(files[i]);
        }
        collections.put(name, new MoveableTextureCollection(name, images));
    }

    public TextureCollection getTextureCollection(String name) {
        return collections.get(name);
    }

    /**
     * The same look-up as getTextureCollection.
     */
    public TextureCollection getCollection(String name) {
        return getTextureCollection(name);
    }

    public BuildingTextureCollection getBuildingTextureCollection(String name) {
        // A name loaded as another kind of collection makes this cast throw ClassCastException.
        return (BuildingTextureCollection) collections.get(name);
    }

    private static BufferedImage read(String file) throws IOException {
        BufferedImage image = ImageIO.read(new File(file));
        // ImageIO answers null for a file it has no reader for.
        if (image == null) {
            throw new IOException("Not an image: " + file);
        }
        return image;
    }
}
