package jp.garsaza.garuda.gadget.iPath.backend;

import java.awt.Color;

/**
 * A pathway selected for the iPath canvas, with the color, opacity and edge width it is drawn
 * with.
 * 
 */
public class SelectionElement {

  private final String id;

  private final String name;

  /**
   * The starting values are those the element controls of the gadget start with.
   */
  private Color color = Color.GREEN;

  private double opacity = 0.0;

  private int width = 15;

  public SelectionElement(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public double getOpacity() {
    return opacity;
  }

  public void setOpacity(double opacity) {
    this.opacity = opacity;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  /**
   * @return the element's line of the iPath selection parameter, "id %23rrggbb Wwidth opacity";
   *         its spaces are encoded when the URL is built
   */
  public String toURLPart() {
    // Example: id "00010", Color.RED, width 20, opacity 0.5 gives "00010 %23ff0000 W20 0.5". Each
    // component is 0-255, so %02x always gives two hex digits.
    return id + " %23" + String.format("%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue())
        + " W" + width + " " + opacity;
  }

  /**
   * @return the name, as shown in the lists
   */
  @Override
  public String toString() {
    // The lists show this text, so two elements with the same name look alike there.
    return name;
  }

}
