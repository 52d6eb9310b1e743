package jp.garsaza.garuda.terminal.positioning;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * Loads the screen position from a given file
 * 
 */
public class ScreenPositionGenerator {

  // ~---[ Class Fields ]------------------------------------------------------------------------

  /**
   * The location of the config file that contains the terminal screen position
   */
  private static final String SCREEN_POSITION_CONFIG_FILE = "screenPosition.dat";


  // ~---[ Public Methods ]------------------------------------------------------------------------

  /**
   * Reads the configuration file and returns the stored screen position
   * 
   * @return the terminal screen position, with -1 for every value not found
   * @throws FileNotFoundException
   * @throws IOException
   * @throws NumberFormatException
   */

  @SuppressWarnings("unchecked")
  public static TerminalScreenPosition initializePosition() throws FileNotFoundException,
      IOException, NumberFormatException {
    int screen = -1;
    int x = -1;
    int y = -1;
    int width = -1;
    int height = -1;

    // A missing file raises FileNotFoundException instead of returning the -1 defaults.
    List<String> cfg;
    try (FileInputStream in = new FileInputStream(SCREEN_POSITION_CONFIG_FILE)) {
      cfg = IOUtils.readLines(in);
    }
    for (String line : cfg) {
      try {
        // The checks are not exclusive and a later matching line overrides an earlier one. The
        // value is everything after the first colon, so "X: 5" fails parsing because of the space.
        if (line.startsWith("SCREEN")) {
          // Without a colon, indexOf gives -1 and the whole line is parsed, which fails and keeps
          // the default.
          screen = Integer.parseInt(line.substring(line.indexOf(":") + 1));
        }
        if (line.startsWith("X")) {
          x = Integer.parseInt(line.substring(line.indexOf(":") + 1));
        }
        if (line.startsWith("Y")) {
          y = Integer.parseInt(line.substring(line.indexOf(":") + 1));
        }
        if (line.startsWith("WIDTH")) {
          width = Integer.parseInt(line.substring(line.indexOf(":") + 1));
        }
        if (line.startsWith("HEIGHT")) {
          height = Integer.parseInt(line.substring(line.indexOf(":") + 1));
        }
      } catch (NumberFormatException e) {
        // malformed values keep their default
      }
    }

    return new TerminalScreenPosition(screen, x, y, width, height);
  }

}
