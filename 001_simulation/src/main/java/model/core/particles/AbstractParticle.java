package model.core.particles;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import model.core.DoublePoint;
import model.core.PlayfieldGrid;
import model.core.texture.ParticleTextureCollection;

import view.EngineWindow;

/**
 * One particle: it moves by its speeds and turns by its rotation speed every tick, and is gone when
 * its lifespan runs out.
 */
public abstract class AbstractParticle {

    private final ParticleTextureCollection texture;
    private final ParticleEffect particleEffect;
    private DoublePoint pixelLocation;
    private double xSpeed = 0;
    private double ySpeed = 0;
    private double rotationSpeed = 0;
    private double rotation = 0;
    /**
     * In ticks.
     */
    private int lifespan = 100;
    private int age = 0;
    private int opacity = 100;
    private int zIndex = 0;

    public AbstractParticle(ParticleTextureCollection texture, ParticleEffect effect) {
        this.texture = texture;
        this.particleEffect = effect;
        // A copy, so the particle leaves the effect's location behind when it moves.
        this.pixelLocation = new DoublePoint(effect.getPixelLocation().x, effect.getPixelLocation().y);
        // Registers itself; update removes it once its lifespan runs out.
        EngineWindow.getInstance().getGame().getParticles().add(this);
    }

    public DoublePoint getPixelLocation() {
        return pixelLocation;
    }

    public void setPixelLocation(DoublePoint pixelLocation) {
        this.pixelLocation = pixelLocation;
    }

    public void setXSpeed(double xSpeed) {
        this.xSpeed = xSpeed;
    }

    public void setYSpeed(double ySpeed) {
        this.ySpeed = ySpeed;
    }

    /**
     * Degrees a tick.
     */
    public void setRotationSpeed(double rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
    }

    public void setLifespan(int ticks) {
        // update removes the particle on the tick its age reaches this, so 1 lives one tick.
        this.lifespan = ticks;
    }

    /**
     * The part of its lifespan the particle has left: 100 when new, 0 when gone.
     */
    public int getLifespanPercentage() {
        // The long product keeps 100 times a large lifespan from overflowing. With lifespan 200
        // and age 50: 100 * 150 / 200 = 75. Past the lifespan, the negative result is held at 0.
        return Math.max(0, (int) (100L * (lifespan - age) / lifespan));
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * Percent: 0 is clear, 100 solid.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getZIndex() {
        return zIndex;
    }

    /**
     * Particles with a higher z index are drawn over those with a lower one.
     */
    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public ParticleEffect getParticleEffect() {
        return particleEffect;
    }

    /**
     * What a kind of particle changes each tick beyond moving and turning.
     */
    public abstract void doAdditionalUpdates();

    /**
     * One tick; after the last one of its lifespan the particle leaves the game.
     */
    public void update() {
        pixelLocation.x += xSpeed;
        pixelLocation.y += ySpeed;
        rotation += rotationSpeed;
        // Counted before doAdditionalUpdates, so that call sees this tick included.
        age++;
        doAdditionalUpdates();
        // Removed after doAdditionalUpdates, so the last tick's updates still run. The live list
        // is changed, while the loop walks a copy.
        if (age >= lifespan) {
            EngineWindow.getInstance().getGame().getParticles().remove(this);
        }
    }

    public void draw(Graphics g) {
        if (texture == null) {
            return;
        }
        PlayfieldGrid grid = EngineWindow.getInstance().getGame().getPlayfieldGrid();
        BufferedImage image = texture.getImage(grid.getCurrentZoomLevel());
        Point offset = grid.getDrawOffset();
        double x = pixelLocation.x + offset.x;
        double y = pixelLocation.y + offset.y;
        // A copy of the Graphics, so the rotation and composite do not carry over to later
        // drawing. dispose releases it.
        Graphics2D g2 = (Graphics2D) g.create();
        // Clamped to 0..100 and scaled: 50 gives an alpha of 0.5.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0, Math.min(100, opacity)) / 100f));
        // Turns about the particle's own screen position, so the image spins in place.
        g2.rotate(Math.toRadians(rotation), x, y);
        g2.drawImage(image, (int) x - image.getWidth() / 2, (int) y - image.getHeight() / 2, null);
        g2.dispose();
    }
}
