/*
 * Checks the viewer address the iPath backend builds and the limit on its length. The address is
 * read from standard output, which is swapped for a buffer around launchURL and restored in
 * finally. Launching a browser may fail where there is no desktop, so those failures are caught.
 */
package jp.garsaza.garuda.gadget.iPath.backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class IPathBackendTest {

  @Test
  public void theViewerAddressCarriesTheStyledElementsInOrderAndTheChangedDefaults() throws Exception {
    IPathBackend backend = new IPathBackend();
    SelectionElement glycolysis = new SelectionElement("00010", "Glycolysis / Gluconeogenesis");
    glycolysis.setColor(Color.RED);
    glycolysis.setWidth(20);
    glycolysis.setOpacity(0.5);
    backend.addSelectionElement(glycolysis);
    SelectionElement citrateCycle = new SelectionElement("00020", "Citrate cycle (TCA cycle)");
    citrateCycle.setColor(Color.BLUE);
    citrateCycle.setWidth(3);
    citrateCycle.setOpacity(1.0);
    backend.addSelectionElement(citrateCycle);
    // The changed defaults are expected in the query after the selection, as default_colors,
    // default_width and default_opacity.
    backend.setDefaultColor(new Color(0x12, 0x34, 0x56));
    backend.setDefaultEdgeWidth(5);
    backend.setDefaultOpacity(0.5);

    PrintStream console = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      backend.launchURL();
    } catch (RuntimeException | java.io.IOException noBrowserHere) {
      // the address is printed before the browser is asked
    } finally {
      System.setOut(console);
    }

    // Each element's line is the id, %23 and the hex color, W and the width, then the opacity,
    // with spaces encoded as %20. Lines are joined by %0A in the order they were added. Red gives
    // ff0000 and blue gives 0000ff.
    assertTrue(printed.toString(), printed.toString().contains("https://pathways.embl.de/ipath3.cgi?"
        + "map_type=interactive&selection=00010%20%23ff0000%20W20%200.5%0A00020%20%230000ff%20W3%201.0"
        + "&default_colors=%23123456&default_width=5&default_opacity=0.5" + System.lineSeparator()));
  }

  @Test
  public void anAddressOf2048CharactersOrMoreCanNotBeLaunched() {
    IPathBackend backend = new IPathBackend();
    backend.addSelectionElement("00010", "Glycolysis / Gluconeogenesis");
    assertTrue(backend.canLaunch());

    // Eighty more pathways, with ids 00010 to 00800, make the address too long to launch.
    for (int id = 1; id <= 80; id++) {
      backend.addSelectionElement(String.format("%05d", id * 10), "pathway " + id);
    }
    assertFalse(backend.canLaunch());
  }
}
