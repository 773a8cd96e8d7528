/*
 * A hidden panel with a "Loading..." label above a progress bar that prints its own percentage.
 * EngineWindow.startGame makes it visible before the game's onStart runs and hides it again
 * afterwards.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Shown on the canvas while the game's onStart runs; onStart advances its bar.
 */
public class LoadingScreen extends JPanel {

    private final JProgressBar progressBar = new JProgressBar();

    public LoadingScreen() {
        setLayout(new BorderLayout(0, 5));
        add(new JLabel("Loading..."), BorderLayout.NORTH);
        add(progressBar, BorderLayout.CENTER);
        // The bar draws its value as text on itself, so the percentage is readable during loading.
        progressBar.setStringPainted(true);
        setPreferredSize(new Dimension(300, 50));
        setVisible(false);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }
}
