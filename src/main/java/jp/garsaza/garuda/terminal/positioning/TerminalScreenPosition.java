package jp.garsaza.garuda.terminal.positioning;

/**
 * The screen and the bounds a terminal is placed at, as read by {@link ScreenPositionGenerator}.
 * A value that was not found is -1.
 * 
 */
public class TerminalScreenPosition {

  /**
   * Any of these may be -1 when it was not found, so check before using it as a coordinate, size
   * or screen.
   */
  private final int screen;
  private final int x;
  private final int y;
  private final int width;
  private final int height;

  public TerminalScreenPosition(int screen, int x, int y, int width, int height) {
    this.screen = screen;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public int getScreen() {
    return screen;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

}
