/*
 * Builds a bordered panel with a bold title on top and a scrolling list of compatible gadget
 * details below, each row drawn by a custom cell renderer. The list and setCompatibleGadgets share
 * one model field. setCompatibleGadgets replaces that model's contents on the Swing event thread,
 * so it can be called from any thread.
 */
package jp.garsaza.garuda.backend.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;

/**
 * The panel shown over a gadget's window that lists the gadgets the core
 * finds compatible with it.
 *
 */
public class GarudaControlPanel extends JPanel {

    public static final Color PANEL_BGROUND = new Color(245, 248, 252);
    public static final Color GARUDA_BLUE = new Color(0, 82, 155);

    /**
     * Shared by the list built in the constructor and by setCompatibleGadgets. Changing the
     * contents of this one model is what redraws the list, so the list never has to be rebuilt.
     */
    private final DefaultListModel<CompatibleGadgetDetails> gadgetsListModel = new DefaultListModel<CompatibleGadgetDetails>();

    public GarudaControlPanel() {
        setLayout(new BorderLayout(0, 0));
        setBackground(PANEL_BGROUND);
        setBorder(BorderFactory.createLineBorder(GARUDA_BLUE));

        JLabel titleLabel = new JLabel("Compatible Gadgets");
        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        titleLabel.setForeground(GARUDA_BLUE);
        titleLabel.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
        add(titleLabel, BorderLayout.NORTH);

        JList<CompatibleGadgetDetails> gadgetsList = new JList<CompatibleGadgetDetails>(gadgetsListModel);
        gadgetsList.setBackground(PANEL_BGROUND);
        gadgetsList.setCellRenderer(new GadgetsListItemRendered());
        add(new JScrollPane(gadgetsList), BorderLayout.CENTER);
    }

    /**
     * Show the gadgets the core listed, in place of those shown before.
     *
     * @param gadgets the compatible gadgets, or null for none
     */
    public void setCompatibleGadgets(final List<CompatibleGadgetDetails> gadgets) {
        // The change is posted to the event dispatch thread, because Swing models are only touched
        // there. The gadgets list is read when the task runs, not when this method returns, so a
        // caller that changes that list afterwards changes what gets shown.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Clearing first means a null or empty list leaves the panel with no rows rather
                // than keeping the old ones.
                gadgetsListModel.clear();
                if (gadgets != null) {
                    for (CompatibleGadgetDetails gadget : gadgets) {
                        gadgetsListModel.addElement(gadget);
                    }
                }
            }
        });
    }
}
