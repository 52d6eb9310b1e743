/*
 * Opens the iPath gadget with no core to connect to and checks its pathway lists through the
 * components it contains. Everything runs inside invokeAndWait, so the frame is built and used on
 * the event thread. The lists are told apart by their model, and the Add button by its text.
 */
package jp.garsaza.garuda.gadget.iPath.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;

import jp.garsaza.garuda.backend.GarudaBackend;

import org.junit.Test;

public class IPathTest {

	private static void collect(Container container, List<Component> found) {
		for (Component child : container.getComponents()) {
			found.add(child);
			if (child instanceof Container) {
				collect((Container) child, found);
			}
		}
	}

	@Test
	public void theDatabaseListIsLoadedAndAddCopiesTheSelectedPathway() throws Exception {
		// no core listens on this port: the gadget opens without one
		try (ServerSocket closed = new ServerSocket(0)) {
			// A port is bound and released at once, so nothing is listening there when the gadget
			// tries to connect.
			System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(closed.getLocalPort()));
		}
		EventQueue.invokeAndWait(() -> {
			IPath gadget = new IPath();
			List<Component> components = new ArrayList<Component>();
			collect(gadget.getContentPane(), components);
			JList database = null;
			JList selected = null;
			JButton add = null;
			for (Component component : components) {
				// The database list is the one whose model is an IPath.AllElementsListModel. The
				// selection list is the one whose model class is named ElementListModel.
				if (component instanceof JList && ((JList) component).getModel() instanceof IPath.AllElementsListModel) {
					database = (JList) component;
				} else if (component instanceof JList && ((JList) component).getModel().getClass().getSimpleName()
						.equals("ElementListModel")) {
					selected = (JList) component;
				} else if (component instanceof JButton && "Add".equals(((JButton) component).getText())) {
					add = (JButton) component;
				}
			}

			assertTrue(database.getModel().getSize() > 60);
			assertEquals("Glycolysis / Gluconeogenesis", database.getModel().getElementAt(0));
			// Indices 0 and 2 are picked, so the selection gets two entries, and its second entry
			// is the database's third.
			database.setSelectedIndices(new int[] { 0, 2 });
			add.doClick();
			assertEquals(2, selected.getModel().getSize());
			assertEquals("Pentose phosphate pathway", selected.getModel().getElementAt(1));
			gadget.dispose();
		});
	}
}
