package jp.garsaza.garuda.terminal.positioning;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class ScreenPositionGeneratorTest {

  private final File config = new File("screenPosition.dat");

  @After
  public void removeConfig() {
    config.delete();
  }

  @Test
  public void readsGoodValuesAndGivesMinusOneForMissingOrMalformedOnes() throws Exception {
    Files.write(config.toPath(), Arrays.asList("SCREEN:1", "X: 5", "Y:20", "WIDTH:800"), StandardCharsets.UTF_8);

    TerminalScreenPosition position = ScreenPositionGenerator.initializePosition();

    assertEquals(1, position.getScreen());
    assertEquals(-1, position.getX());
    assertEquals(20, position.getY());
    assertEquals(800, position.getWidth());
    assertEquals(-1, position.getHeight());
  }

  @Test(expected = FileNotFoundException.class)
  public void noFileIsAnError() throws Exception {
    ScreenPositionGenerator.initializePosition();
  }
}
