package jp.garsaza.garuda.gadget.iPath.backend;

import java.awt.Color;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Represents the iPath canvas. On this canvas a user can add selection elements and color their edges and nodes with
 * values.
 * 
 * Also all default values are kept in note here.
 * 
 */

public class IPathBackend {

  /**
   * Default opacity of the nodes
   */
  private double defaultOpacity;

  /**
   * Default edge width in pixels
   */
  private int defaultEdgeWidth;

  /**
   * Default node radius
   */
  private int defaultRadius;

  /**
   * Default edge nad node color. As java object.
   */
  private Color defaultColor;

  /**
   * The iPath background color
   */
  private Color backgroundColor;

  /**
   * The currently colored selection elements
   */
  private Map<String, SelectionElement> selectionElements = new LinkedHashMap<String, SelectionElement>();

  private static final int DEF_RADIUS_VALUE = 7;
  private static final int DEF_EDGE_WIDTH_VALUE = 3;
  private static final double DEF_OPACITY_VALUE = 0.3;
  private static final Color DEF_COLOR = new Color(102, 102, 102);
  private static final Color DEF_BACKGROUND_COLOR = Color.WHITE;

  /**
   * The first three assignments are overwritten below, so DEF_COLOR and DEF_BACKGROUND_COLOR are
   * the effective starting values.
   */
  public IPathBackend() {
    this.defaultColor = Color.black;
    this.backgroundColor = Color.white;
    this.defaultEdgeWidth = DEF_EDGE_WIDTH_VALUE;
    this.defaultRadius = DEF_RADIUS_VALUE;
    this.defaultOpacity = DEF_OPACITY_VALUE;

    this.defaultColor = DEF_COLOR;
    this.backgroundColor = DEF_BACKGROUND_COLOR;
  }

  /**
   * Add {@link SelectionElement} to the iPath canvas
   * 
   * @param element the element to add
   */
  public void addSelectionElement(SelectionElement element) {
    // An element with an existing id replaces the old one but keeps its original position in the
    // LinkedHashMap, and that insertion order sets the order of selections in the URL.
    selectionElements.put(element.getId(), element);
  }
  
  /**
   * Add a selection element to the iPath canvas
   * 
   * @param id the id of the element
   * @param name the name of the element
   */
  public void addSelectionElement(String id, String name) {
    selectionElements.put(id, new SelectionElement(id, name));
  }

  /**
   * @return the defaultOpacity
   */
  public double getDefaultOpacity() {
    return defaultOpacity;
  }

  /**
   * @param defaultOpacity the defaultOpacity to set
   */
  public void setDefaultOpacity(double defaultOpacity) {
    this.defaultOpacity = defaultOpacity;
  }

  /**
   * @return the defaultEdgeWidth
   */
  public int getDefaultEdgeWidth() {
    return defaultEdgeWidth;
  }

  /**
   * @param defaultEdgeWidth the defaultEdgeWidth to set
   */
  public void setDefaultEdgeWidth(int defaultEdgeWidth) {
    this.defaultEdgeWidth = defaultEdgeWidth;
  }

  /**
   * @return the defaultRadius
   */
  public int getDefaultRadius() {
    return defaultRadius;
  }

  /**
   * @param defaultRadius the defaultRadius to set
   */
  public void setDefaultRadius(int defaultRadius) {
    this.defaultRadius = defaultRadius;
  }

  /**
   * @return the defaultColor
   */
  public Color getDefaultColor() {
    return defaultColor;
  }

  /**
   * @param defaultColor the defaultColor to set
   */
  public void setDefaultColor(Color defaultColor) {
    this.defaultColor = defaultColor;
  }

  /**
   * @return the backgroundColor
   */
  public Color getBackgroundColor() {
    return backgroundColor;
  }

  /**
   * @param backgroundColor the backgroundColor to set
   */
  public void setBackgroundColor(Color backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  /**
   * @return the currently colored elements map
   */
  public Map<String, SelectionElement> getSelectionElementsMap() {
    return this.selectionElements;
  }

  /**
   * Checks if a selection element was already added to the colored elements map
   * 
   * @param element the element to check
   * @return true if the element is in the map, false if not.
   */
  public boolean contains(SelectionElement element) {
    return this.selectionElements.containsKey(element.getId());
  }

  /**
   * Creates the URL that has to be used to access iPath via a browser
   * 
   * @return an URL as string
   */
  private String createURL() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(URL_PREFIX);
    stringBuilder.append("selection=");

    for (SelectionElement element : this.selectionElements.values()) {
      stringBuilder.append(element.toURLPart() + "%0A");
    }

    // Each element is followed by an encoded newline, e.g. two elements give "a%0Ab%0A", trimmed
    // below to "a%0Ab".
    String URL = stringBuilder.toString().trim();
    // remove the last newline %0A
    int lastNewline = URL.lastIndexOf("%0A");
    // With no elements there is no %0A, and the URL ends in "selection=".
    if (lastNewline >= 0) {
      URL = URL.substring(0, lastNewline);
    }
    // A raw space makes the URI constructor throw URISyntaxException, so spaces are encoded here.
    URL = URL.replace(" ", "%20");

    // Parameters are only appended when they differ from the iPath defaults, which keeps the URL
    // shorter.
    if (this.defaultColor != DEF_COLOR) {
      URL += "&default_colors=%23" + String.format("%06x", defaultColor.getRGB() & 0xFFFFFF);
    }
    if (this.defaultEdgeWidth != DEF_EDGE_WIDTH_VALUE) {
      URL += "&default_width=" + this.defaultEdgeWidth;
    }
    if (this.defaultRadius != DEF_RADIUS_VALUE) {
      URL += "&default_radius=" + this.defaultRadius;
    }
    if (this.defaultOpacity != DEF_OPACITY_VALUE) {
      URL += "&default_opacity=" + this.defaultOpacity;
    }
    return URL;
  }

  /**
   * Returns the first match in insertion order, compared case-insensitively, or null if none
   * matches.
   */
  public SelectionElement getElementByName(String name) {
    for (SelectionElement element : this.selectionElements.values()) {
      if (element.getName().equalsIgnoreCase(name)) {
        return element;
      }
    }

    return null;
  }

  public boolean canLaunch() {
    System.out.println("length check " + createURL().length());
    // URLs of 2048 characters or more are refused, which caps how many selection elements can be
    // sent.
    if (createURL().length() < 2048) {
      return true;
    } else
      return false;
  }

  /**
   * 
   * Launches the iPath URL with the currently known parameters
   * 
   * @throws URISyntaxException thrown if the URI is invalid
   * @throws IOException thrown if the browser cannot be launched
   */
  public void launchURL() throws URISyntaxException, IOException {
    // The URI is built before the length check, so malformed content throws even when the URL
    // would also be too long.
    URI toOpen = new URI(createURL());
    System.out.println(toOpen.toASCIIString().length());
    if (!canLaunch()) {
      JOptionPane.showMessageDialog(null,
          "Too many search terms selected. Please try tos remove some.", "Too many search terms",
          JOptionPane.ERROR_MESSAGE);
    } else {
      System.out.println(toOpen);
      Desktop desktop = Desktop.getDesktop();
      desktop.browse(toOpen);
    }
  }

  /**
   * The trailing "&" lets "selection=" follow directly.
   */
  private static final String URL_PREFIX = "https://pathways.embl.de/ipath3.cgi?map_type=interactive&";

}
