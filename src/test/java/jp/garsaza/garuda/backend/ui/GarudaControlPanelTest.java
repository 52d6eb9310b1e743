/*
 * Drives the control panel end to end. A backend with a frame gets a glass panel, and showing the
 * panel sends a GetCompatibleGadgetListRequest to a loopback CorePeer, whose reply fills the list.
 * The test then asks the list's renderer for both rows. It checks the first gadget's name, green
 * stripe and icon, and that the second row has a plain border and a different icon.
 */
package jp.garsaza.garuda.backend.ui;

import static jp.garsaza.garuda.backend.CorePeer.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import jp.garsaza.garuda.backend.CorePeer;
import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;

import org.junit.Test;

public class GarudaControlPanelTest {

    /**
     * Searches depth-first and returns the first JList found in component order, or null when
     * there is none.
     */
    private static JList findList(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JList) {
                return (JList) child;
            }
            JList inChild = child instanceof Container ? findList((Container) child) : null;
            if (inChild != null) {
                return inChild;
            }
        }
        return null;
    }

    /**
     * The rendered row is expected to use a BorderLayout with its icon label at WEST; the casts
     * fail otherwise.
     */
    private static JLabel iconOf(JComponent row) {
        return (JLabel) ((BorderLayout) row.getLayout()).getLayoutComponent(BorderLayout.WEST);
    }

    @Test
    public void theCoresListFillsTheControlPanel() throws Exception {
        File icon = File.createTempFile("gadget", ".png");
        icon.deleteOnExit();
        // A real 4 by 4 PNG, so that the first gadget's iconPath names a readable image.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", icon);
        try (CorePeer core = new CorePeer()) {
            JFrame frame = new JFrame();
            GarudaBackend backend = new GarudaBackend("gadget-1", "Gadget One", frame);
            core.accept();
            // No help image is given, so only the control panel can be shown.
            backend.addGarudaGlassPanel(frame, null);

            backend.getGarudaGlassPanel().showPanel();
            assertEquals(message("GetCompatibleGadgetListRequest",
                    "{\"sourceGadgetID\":\"gadget-1\",\"sourceGadgetName\":\"Gadget One\"}"), core.readLine());

            JList list = findList(backend.getGarudaGlassPanel().getControlPanel());
            // Two gadgets are sent, and the model reports each addition. The latch waits for both,
            // because the model is filled later on the event thread.
            final CountDownLatch added = new CountDownLatch(2);
            list.getModel().addListDataListener(new ListDataListener() {
                @Override
                public void intervalAdded(ListDataEvent e) {
                    added.countDown();
                }

                @Override
                public void intervalRemoved(ListDataEvent e) {
                }

                @Override
                public void contentsChanged(ListDataEvent e) {
                }
            });
            // Viewer has an icon and device_status true; Plotter has a null iconPath and
            // device_status false.
            core.send(message("GetCompatibleGadgetListResponse", "{\"compatibleGadgets\":["
                    + "{\"name\":\"Viewer\",\"iconPath\":\"" + icon.getAbsolutePath() + "\",\"device_status\":\"true\"},"
                    + "{\"name\":\"Plotter\",\"iconPath\":null,\"device_status\":\"false\"}]}"));
            assertTrue(added.await(5, TimeUnit.SECONDS));
            JComponent first = (JComponent) list.getCellRenderer().getListCellRendererComponent(list,
                    list.getModel().getElementAt(0), 0, false, false);
            assertEquals("Viewer", ((CompatibleGadgetDetails) list.getModel().getElementAt(0)).getName());
            assertTrue(first instanceof GadgetsListItemRendered);
            // The row with device_status true has a compound border whose inside is a green matte
            // stripe. The row with false has a plain empty border.
            MatteBorder stripe = (MatteBorder) ((CompoundBorder) first.getBorder()).getInsideBorder();
            assertEquals(Color.GREEN, stripe.getMatteColor());
            // Read before the second row is drawn, so the comparison below still holds the first
            // row's icon even if the renderer reuses one component.
            Object viewerIcon = iconOf(first).getIcon();
            JComponent last = (JComponent) list.getCellRenderer().getListCellRendererComponent(list,
                    list.getModel().getElementAt(1), 1, false, false);
            assertTrue(last.getBorder() instanceof EmptyBorder);
            // a gadget without an icon gets the default one, not the row drawn before it
            assertNotSame(viewerIcon, iconOf(last).getIcon());
        }
    }
}
