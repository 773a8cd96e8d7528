/*
 * Starts the simulation. onStart builds a 100 by 100 SimulationGrid and sets the game running. It
 * loads the background and every named texture from a wofje-images folder in the user's home
 * directory, fills the grid with random ground and scattered shrubbery, then shows the editor and
 * the data screen. A loading-screen progress bar gets 10 added ten times, so from a starting value
 * of 0 it ends at its maximum of 100. onDraw does nothing.
 */
package simulation;

import controller.game.Game;
import controller.game.GameUpdateLoop;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JProgressBar;

import model.core.Square;
import model.core.texture.TextureManager;
import model.core.texture.TexturePlane;
import model.core.tree.TriangleTree;

import simulation.buildings.Shrubbery;
import simulation.core.SimulationGrid;
import simulation.datascreen.ui.DataScreen;

import variables.GeneralStatic;

import view.Background;
import view.EngineWindow;

public class LaunchGame extends Game {

    public LaunchGame(GameUpdateLoop uGame) {
        super(uGame);
    }

    @Override
    public void onStart() {
        // The progress bar belongs to the canvas loading screen; fixing its range at 0 to 100
        // makes each +10 step a tenth of the load.
        JProgressBar progressBar = EngineWindow.getInstance().getCanvas().getLoadingScreen().getProgressBar();
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);

        progressBar.setValue(progressBar.getValue() + 10);

        // The grid must be set before the lines below, which all read it back through
        // getPlayfieldGrid.
        setPlayfieldGrid(new SimulationGrid(100, 100));
        GeneralStatic.setGameState(GeneralStatic.STATE_RUNNING);

        getPlayfieldGrid().setDrawTree(false);
        getPlayfieldGrid().setDrawGrid(true);

        // The depth is the truncated square root of the grid width: for the 100-wide grid,
        // sqrt(100) = 10, so MAX_DEPTH becomes 10. It is a static field, so this affects every
        // TriangleTree.
        TriangleTree.MAX_DEPTH = (int) Math.sqrt(getPlayfieldGrid().getGridSizeX());

        progressBar.setValue(progressBar.getValue() + 10);

        getPlayfieldGrid().setCurrentZoomLevel(103);

        String sep = File.separator;
        // Every image path is built from the user's home directory with the platform separator,
        // for example home/wofje-images/textures/temperate_background.png.
        String imagesFolder = System.getProperty("user.home") + sep + "wofje-images" + sep;

        try {
            System.out.println(imagesFolder + "textures" + sep + "temperate_background.png");
            // A missing or unreadable background is only logged, and loading continues without
            // setting one.
            EngineWindow.getInstance().setBackgroundImage(new Background(ImageIO.read(new File(imagesFolder + "textures" + sep + "temperate_background.png")), 2));
        } catch (IOException ex) {
            Logger.getLogger(LaunchGame.class.getName()).log(Level.SEVERE, null, ex);
        }

        progressBar.setValue(progressBar.getValue() + 10);

        String path;
        TextureManager manager = TextureManager.getInstance();
        // One try block covers every texture load, so the first IOException skips all remaining
        // loads and the progress steps inside the block, leaving the bar short of 100.
        try {
            path = imagesFolder + "textures" + sep;
            // The second argument is the name the texture is registered under; the ground squares
            // below look up "Test" and "Test_2" by these names.
            manager.loadTextureCollection(path + "bare2.png", "Test");
            manager.loadTextureCollection(path + "temperate.png", "Test_2");

            // path is reassigned for each folder, so each group of calls must stay after its own
            // assignment; the second railway group, after the progress step, still uses the
            // railway path set here.
            path = imagesFolder + "textures" + sep + "roads" + sep;
            manager.loadTextureCollection(path + "road_straight.png", "road_straight");
            manager.loadTextureCollection(path + "road_straight_mirror.png", "road_straight_mirror");
            manager.loadTextureCollection(path + "road_corner.png", "road_corner");
            manager.loadTextureCollection(path + "road_corner_flip.png", "road_corner_flip");
            manager.loadTextureCollection(path + "road_corner_mirror.png", "road_corner_mirror");
            manager.loadTextureCollection(path + "road_corner_flip_mirror.png", "road_corner_flip_mirror");
            manager.loadTextureCollection(path + "road_crossroad.png", "road_crossroad");
            manager.loadTextureCollection(path + "road_t_split.png", "road_t_split");
            manager.loadTextureCollection(path + "road_t_split_flip.png", "road_t_split_flip");
            manager.loadTextureCollection(path + "road_t_split_mirror.png", "road_t_split_mirror");
            manager.loadTextureCollection(path + "road_t_split_flip_mirror.png", "road_t_split_flip_mirror");

            progressBar.setValue(progressBar.getValue() + 10);

            path = imagesFolder + "textures" + sep + "railway" + sep;
            manager.loadTextureCollection(path + "railway_straight.png", "railway_straight");
            manager.loadTextureCollection(path + "railway_straight_mirror.png", "railway_straight_mirror");
            manager.loadTextureCollection(path + "railway_corner_bottom.png", "railway_corner_bottom");
            manager.loadTextureCollection(path + "railway_corner_left.png", "railway_corner_left");
            manager.loadTextureCollection(path + "railway_corner_right.png", "railway_corner_right");
            manager.loadTextureCollection(path + "railway_corner_top.png", "railway_corner_top");

            progressBar.setValue(progressBar.getValue() + 10);

            manager.loadTextureCollection(path + "railway_crossway.png", "railway_crossway");
            manager.loadTextureCollection(path + "railway_split_bottom_right.png", "railway_split_bottom_right");
            manager.loadTextureCollection(path + "railway_split_bottom_left.png", "railway_split_bottom_left");
            manager.loadTextureCollection(path + "railway_split_top_right.png", "railway_split_top_right");
            manager.loadTextureCollection(path + "railway_split_top_left.png", "railway_split_top_left");
            manager.loadTextureCollection(path + "railway_road_straight.png", "railway_road_straight");
            manager.loadTextureCollection(path + "railway_road_straight_mirror.png", "railway_road_straight_mirror");

            progressBar.setValue(progressBar.getValue() + 10);

            path = imagesFolder + "objects" + sep;
            // Building textures go through a separate loader from ground tiles; "Warehouse",
            // "Node" and the shrubbery names below are the keys other code must use.
            manager.loadBuildingTextureCollection(path + "warehouse.png", "Warehouse");
            manager.loadBuildingTextureCollection(path + "node.png", "Node");

            path = imagesFolder + "objects" + sep + "shrubbery" + sep;
            manager.loadBuildingTextureCollection(path + "bush_medium.png", "bush_medium");
            manager.loadBuildingTextureCollection(path + "bush_small.png", "bush_small");
            manager.loadBuildingTextureCollection(path + "tree_big.png", "tree_big");
            manager.loadBuildingTextureCollection(path + "tree_big_dead.png", "tree_big_dead");
            manager.loadBuildingTextureCollection(path + "tree_long.png", "tree_long");
            manager.loadBuildingTextureCollection(path + "tree_long_dead.png", "tree_long_dead");
            manager.loadBuildingTextureCollection(path + "tree_medium.png", "tree_medium");
            manager.loadBuildingTextureCollection(path + "tree_medium_dead.png", "tree_medium_dead");

            progressBar.setValue(progressBar.getValue() + 10);

            path = imagesFolder + "objects" + sep + "truck" + sep;
            // Moveable textures take an array of four images under one name. Truck and train
            // arrays list their files in the same order: right/top, right/bottom, left/top,
            // left/bottom.
            String[] truck = new String[]{path + "truck_right_top.png", path + "truck_right_bottom.png", path + "truck_left_top.png", path + "truck_left_bottom.png"};
            manager.loadMoveableTextureCollection(truck, "Truck");

            String[] truckFull = new String[]{path + "truck_full_right_top.png", path + "truck_full_right_bottom.png", path + "truck_full_left_top.png", path + "truck_full_left_bottom.png"};
            manager.loadMoveableTextureCollection(truckFull, "TruckFull");

            path = imagesFolder + "objects" + sep + "train" + sep;
            String[] trainFrontImages = new String[]{path + "trainF_top_right.png", path + "trainF_bottom_right.png", path + "trainF_top_left.png", path + "trainF_bottom_left.png"};
            manager.loadMoveableTextureCollection(trainFrontImages, "TrainFront");

            String[] trainMiddleImages = new String[]{path + "trainM_top_right.png", path + "trainM_bottom_right.png", path + "trainM_top_left.png", path + "trainM_bottom_left.png"};
            manager.loadMoveableTextureCollection(trainMiddleImages, "TrainMiddle");

            String[] trainBackImages = new String[]{path + "trainB_top_right.png", path + "trainB_bottom_right.png", path + "trainB_top_left.png", path + "trainB_bottom_left.png"};
            manager.loadMoveableTextureCollection(trainBackImages, "TrainBack");

            progressBar.setValue(progressBar.getValue() + 10);

            path = imagesFolder + "particles" + sep;
            // Particle textures have their own loader, and the registered names differ from the
            // file names; for example, fire_small.png is stored as "Test_Particle2".
            manager.loadParticleTextureCollection(path + "particle1_small.png", "Test_Particle");

            manager.loadParticleTextureCollection(path + "fire_small.png", "Test_Particle2");
            manager.loadParticleTextureCollection(path + "fire_small2.png", "Test_Particle3");
            manager.loadParticleTextureCollection(path + "triangle.png", "triangle");
            manager.loadParticleTextureCollection(path + "CannonExplosion0_small.png", "Explosion1");
            manager.loadParticleTextureCollection(path + "CannonExplosion1_small.png", "Explosion2");
            manager.loadParticleTextureCollection(path + "rain.png", "Rain");

            progressBar.setValue(progressBar.getValue() + 10);

        } catch (IOException ex) {
            Logger.getLogger(LaunchGame.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Every square gets one of the two ground textures with even odds, since (int)
        // (Math.random() * 2) is either 0 or 1.
        for (int i = 0; i < getPlayfieldGrid().getGridSizeX(); i++) {
            for (int j = 0; j < getPlayfieldGrid().getGridSizeY(); j++) {
                Square s = getPlayfieldGrid().getSquares()[i][j];
                int random = (int) (Math.random() * 2);
                if (random == 0) {
                    s.setTexture(new TexturePlane("Test", s));
                } else {
                    s.setTexture(new TexturePlane("Test_2", s));
                }
                // (int) (Math.random() * 50) is 0 with a chance of 1 in 50, so about 200 of the
                // 10,000 squares get a Shrubbery. Its second argument runs from 1 to 7, because
                // (int) (Math.random() * 7) yields 0 to 6 before 1 is added.
                random = (int) (Math.random() * 50);
                if (random == 0) {
                    s.setBuilding(new Shrubbery(s, (int) (Math.random() * 7) + 1));
                }
            }
        }

        // This step follows the grid fill, which runs even when texture loading failed.
        progressBar.setValue(progressBar.getValue() + 10);

        ((Simulation) EngineWindow.getInstance()).getEditorLogic().showEditor();
        // As with the editor call above, the engine window is cast to Simulation, which throws
        // ClassCastException if the window is of any other class.
        DataScreen dataScreen = ((Simulation) EngineWindow.getInstance()).getDataScreen();
        dataScreen.setSelf();
        dataScreen.setLocation(0, 0);
    }

    /**
     * The game itself draws nothing per frame.
     */
    @Override
    public void onDraw() {
    }

}
