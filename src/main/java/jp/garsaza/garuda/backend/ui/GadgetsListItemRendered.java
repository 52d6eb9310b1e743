/*
 * Renders each gadget entry of a JList with one reused panel that holds a name label and a
 * 24-pixel icon. For every cell the list asks for, getListCellRendererComponent rewrites the
 * panel's border, colours, text and icon from the given CompatibleGadgetDetails and returns that
 * same panel. Because the panel is reused, every property set for one row must be set again for
 * the next. Icons are loaded from a local file when the path exists; otherwise the path is read as
 * a URL, and the bundled default icon is the fallback.
 */
package jp.garsaza.garuda.backend.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.MatteBorder;

import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;

/**
 *
 * A custom item renderer for rendering
 * {@link jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails CompatibleGadgetDetails}
 * objects onto a {@link javax.swing.JList} for display on a
 * {@link jp.garsaza.garuda.backend.ui.GarudaControlPanel GarudaControlPanel}
 *
 */
public class GadgetsListItemRendered extends JPanel implements ListCellRenderer<CompatibleGadgetDetails> {

    /**
     * Shown for a gadget whose icon can not be read.
     */
    private static final ImageIcon DEFAULT_ICON = new ImageIcon(GadgetsListItemRendered.class.getResource("/jp/garsaza/garuda/backend/images/defaultGarudaIcon.png"));

    /**
     * Default Constructor.
     */
    public GadgetsListItemRendered() {

        //<editor-fold defaultstate="collapsed" desc="Init Elements">
        initComponents();
        //</editor-fold>
    }

    /**
     * Initialise Elements
     */
    private void initComponents() {
        //<editor-fold defaultstate="collapsed" desc="Init Elements">
        this.setBackground(GarudaControlPanel.PANEL_BGROUND);

        // The label fills the centre of the BorderLayout, so a long name takes whatever width the
        // icon leaves.
        textLabel = new JLabel("");
        textLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        textLabel.setForeground(GarudaControlPanel.GARUDA_BLUE);
        setLayout(new BorderLayout(0, 0));
        add(textLabel, BorderLayout.CENTER);

        iconLabel = new JLabel("");
        iconLabel.setIcon(DEFAULT_ICON);
        // The fully transparent border only adds spacing: 1 pixel above and below the icon and 5
        // pixels on each side.
        iconLabel.setBorder(new MatteBorder(1, 5, 1, 5, new Color(0.0f, 0.0f, 0.0f, 0.0f)));
        add(iconLabel, BorderLayout.WEST);
        //</editor-fold>
    }

    @Override
    public Component getListCellRendererComponent(JList list, CompatibleGadgetDetails value, int index, boolean isSelected, boolean cellHasFocus) {

        //<editor-fold defaultstate="collapsed" desc="Initialize controls, apply color">
        textLabel.setText(value.getName());

        // The bottom separator is drawn on every row except the last, and only ready devices get
        // the green left stripe.
        if (index != list.getModel().getSize() - 1) {
            // The status is checked for null first, so a gadget with no device status gets the
            // plain separator.
            if (value.getDevice_status() != null && value.getDevice_status().equalsIgnoreCase("true")) {
                setBorder(BorderFactory.createCompoundBorder(
                        new MatteBorder(0, 0, 1, 0, GarudaControlPanel.GARUDA_BLUE),
                        new MatteBorder(0, 2, 0, 0, Color.GREEN)));
            } else {
                setBorder(new MatteBorder(0, 0, 1, 0, GarudaControlPanel.GARUDA_BLUE));
            }
        } else {
            setBorder(BorderFactory.createEmptyBorder());
        }

        // Both branches set both colours, because a row drawn after a selected one would otherwise
        // keep the inverted colours.
        if (isSelected) {
            textLabel.setForeground(GarudaControlPanel.PANEL_BGROUND);
            setBackground(GarudaControlPanel.GARUDA_BLUE);
        } else {
            textLabel.setForeground(GarudaControlPanel.GARUDA_BLUE);
            setBackground(GarudaControlPanel.PANEL_BGROUND);
        }

        textLabel.setText(value.getName());
        //</editor-fold>
        iconLabel.setIcon(DEFAULT_ICON);
        try {
            // The icon was reset to the default just above, so any failure below leaves the
            // default showing. A null path makes the File constructor throw the caught
            // NullPointerException. A path with no existing file is retried as a URL, and a path
            // that is not a valid URL is logged.
            if (new File(value.getIconPath()).exists()) {
                Image source = ImageIO.read(new File(value.getIconPath()));
                // ImageIO.read returns null when it has no reader for the data. The
                // NullPointerException this causes is also caught, and the default icon stays.
                iconLabel.setIcon(new ImageIcon(source.getScaledInstance(24, 24, Image.SCALE_SMOOTH)));
            } else {
                URL imageUrl = new URL(value.getIconPath());
                Image source = ImageIO.read(imageUrl);
                iconLabel.setIcon(new ImageIcon(source.getScaledInstance(24, 24, Image.SCALE_SMOOTH)));
            }
        } catch (NullPointerException n) {
            //do nothing
        } catch (MalformedURLException ex) {
            ex.printStackTrace(System.err);
        } catch (IOException io) {
            io.printStackTrace(System.err);
        }
        return this;
    }
    private JLabel textLabel;
    private JLabel iconLabel;
}
