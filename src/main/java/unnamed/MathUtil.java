/*
 * Provides static helpers for array growth, linear search, interpolation, distance, stepping
 * toward a target, and rotating a point about a centre using whole-degree lookup tables built once
 * at class load.
 */
package unnamed;

import com.taltavik.platform.SpriteFrame;

//table-driven trig and misc math
public final class MathUtil {
  private static float[] sinTable = new float[91];
  private static float[] cosTable = new float[91];
  private static float[] tanTable = new float[91];
  
  static {
    // The tables cover 0 to 90 degrees inclusive in whole degrees; other angles are folded into
    // this range by the private helpers.
    for (int i = 0; i <= 90; i++) {
      sinTable[i] = (float) Math.sin(Math.toRadians(i));
      cosTable[i] = (float) Math.cos(Math.toRadians(i));
      tanTable[i] = (float) Math.tan(Math.toRadians(i));
    }
  }
  
  public static int[][] growIntMatrix(int[][] matrix, int count) {
    // Only the outer array is new: the added count rows are null and the existing rows are shared,
    // not copied.
    int[][] grown = new int[matrix.length + count][];
    System.arraycopy(matrix, 0, grown, 0, matrix.length);
    return grown;
  }
  
  public static boolean containsInt(int[] arr, int value) {
    for (int i = 0; i < arr.length; i++) {
      if (arr[i] == value) {
        return true;
      }
    }
    return false;
  }
  
  public static SpriteFrame[][] growRectMatrix(SpriteFrame[][] arr, int count) {
    SpriteFrame[][] grown = new SpriteFrame[arr.length + count][];
    System.arraycopy(arr, 0, grown, 0, arr.length);
    return grown;
  }
  
  public static float lerp(float a, float b, float t) {
    return a + t * (b - a);
  }
  
  private static float sinDegrees(float deg) {
    deg = normalizeDegrees(deg);
    // Fractional degrees are truncated. sin 200 becomes cos 110, then -sin 20, about -0.342.
    return deg > 90.0f ? cosDegrees(deg - 90.0f) : sinTable[(int) deg];
  }
  
  private static float cosDegrees(float deg) {
    deg = normalizeDegrees(deg);
    return deg > 90.0f ? -sinDegrees(deg - 90.0f) : cosTable[(int) deg];
  }
  
  private static float normalizeDegrees(float deg) {
    if (deg >= 360.0f) {
      deg -= (int)(deg / 360.0f) * 360;
    }
    if (deg < 0.0f) {
      // -30 becomes 330, while -360 first becomes 360 and is then set to 0, keeping the result in
      // [0, 360); 725 becomes 5 above.
      deg += 360 * (int)(-deg / 360.0f + 1.0f);
      if (deg == 360.0f) {
        deg = 0.0f;
      }
    }
    return deg;
  }
  
  public static float rotatePointX(float cx, float cy, float px, float py, float angle) {
    return cx + (px - cx) * cosDegrees(angle) + (py - cy) * sinDegrees(angle);
  }
  
  /**
   * With angle 90, a point one unit right of the centre moves to (cx, cy - 1).
   */
  public static float rotatePointY(float cx, float cy, float px, float py, float angle) {
    return cy - (px - cx) * sinDegrees(angle) + (py - cy) * cosDegrees(angle);
  }
  
  public static float distance(Vector2 a, Vector2 b) {
    return (float) Math.sqrt((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y));
  }
  
  public static float moveTowards(float current, float target, float maxDelta) {
    if (current == target) {
      return current;
    }
    int sign = target < current ? -1 : 1;
    float next = current + maxDelta * (float)sign;
    // Clamps rather than overshoots: 5 toward 7 by 3 returns 7, while by 1 returns 6.
    if ((sign != 1 || next < target) && (sign != -1 || next > target)) {
      return next;
    }
    return target;
  }
}
