/*
 * Holds parallel arrays of gradient colors and their positions: two colors at 0 and 1, three at 0,
 * 0.5 and 1, or any lists given.
 */
package app.ads;

import java.util.List;

public final class ColorStops {

  public ColorStops(int centerColor, int edgeColor) {
    this.positions = new float[] {0f, 1f};
    this.colors = new int[] {centerColor, edgeColor};
  }

  public ColorStops(int startColor, int centerColor, int edgeColor) {
    this.positions = new float[] {0f, 0.5f, 1f};
    this.colors = new int[] {startColor, centerColor, edgeColor};
  }

  /**
   * Both arrays take colorList's size; positionList needs at least that many entries, and extra
   * entries are ignored.
   */
  public ColorStops(List<Integer> colorList, List<Float> positionList) {
    int size = colorList.size();
    positions = new float[size];
    colors = new int[size];
    for (int i = 0; i < size; i++) {
      colors[i] = colorList.get(i);
      positions[i] = positionList.get(i);
    }
  }

  public final float[] positions;

  public final int[] colors;
}
