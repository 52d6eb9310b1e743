package jp.garsaza.garuda.backend.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import jp.garsaza.garuda.backend.GarudaBackend;

/**
 * The glass pane of a gadget's window: it shows the help image over the
 * window, or the {@link GarudaControlPanel}. A click on the help image, or
 * beside the control panel, hides it.
 *
 */
public class GarudaGlassPanel extends JPanel {

    private static final int CONTROL_PANEL_WIDTH = 260;
    private static final int CONTROL_PANEL_HEIGHT = 320;

    private final GarudaBackend backend;

    private final GarudaControlPanel controlPanel = new GarudaControlPanel();

    private Image helpImage;

    /**
     * @param backend the backend that asks the core for the compatible gadgets
     * @param helpMask the help image, or null for none
     */
    public GarudaGlassPanel(GarudaBackend backend, InputStream helpMask) {
        this.backend = backend;
        if (helpMask != null) {
            try {
                helpImage = ImageIO.read(helpMask);
            } catch (IOException e) {
                // An unreadable help image is only printed. helpImage stays null, and the help
                // view then draws nothing.
                e.printStackTrace();
            }
        }
        // Not opaque, so the window shows through except where the help image or the control panel
        // is painted.
        setOpaque(false);
        // With no layout manager, the control panel has only the bounds that showPanel gives it.
        setLayout(null);
        add(controlPanel);
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // a click on the control panel itself, such as on its title, keeps it shown
                if (!controlPanel.isVisible() || !controlPanel.getBounds().contains(e.getPoint())) {
                    setVisible(false);
                }
            }
        });
    }

    /**
     * Show the help image over the whole window.
     */
    public void showHelpPanel() {
        controlPanel.setVisible(false);
        setVisible(true);
        repaint();
    }

    /**
     * Show the control panel at the top right of the window and ask the core
     * for the gadgets to list on it.
     */
    public void showPanel() {
        // The bounds come from the pane's current width each time the panel is shown. For a width
        // of 800: x = 800 - 260 - 10 = 530, y = 50. Below a width of 270, x is negative.
        controlPanel.setBounds(getWidth() - CONTROL_PANEL_WIDTH - 10, 50, CONTROL_PANEL_WIDTH, CONTROL_PANEL_HEIGHT);
        controlPanel.setVisible(true);
        setVisible(true);
        repaint();
        backend.requestCompatibleGadgetList();
    }

    public GarudaControlPanel getControlPanel() {
        return controlPanel;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The help image is drawn only while the control panel is hidden. It is stretched to the
        // pane's whole size.
        if (!controlPanel.isVisible() && helpImage != null) {
            g.drawImage(helpImage, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
