/*
 * Holds game-wide mutable static state: float scale factors set by applyScale from a level id, int
 * row-slot and sequence indices filled by resetRowSlots, and boxed Integer event ids created at
 * class load. The scale fields stay 0 until applyScale runs, and the int slots stay 0 until
 * resetRowSlots runs, so callers must invoke those methods before reading them.
 */
package unnamed;

public final class GameConstants {
  /**
   * Active scale factor, chosen by applyScale from baseScale or smallScale.
   */
  public static float scale;
  private static float baseScale;
  public static float smallScale;
  public static float doubleScale;
  public static float scaledWidth;
  
  /**
   * The int slots below start at 0 and take their real values only from resetRowSlots.
   */
  public static int rowSlotA2;
  public static int rowSlotB2;
  public static int rowSlotC2;
  public static int rowSlotD2;
  public static int rowSlotE2;
  public static int rowSlotF;

  public static int rowSlotG;
  public static int rowSlotH;
  public static int seqClimb;
  public static int rowSlotJ;
  public static int rowSlotK;
  public static int rowSlotL;
  public static int rowSlotM;
  public static int rowSlotN;
  public static int rowSlotO;
  public static int rowSlotP;
  public static int rowSlotQ;
  public static int rowSlotR;
  public static int rowSlotS;
  public static int rowSlotT;
  public static int rowSlotU;
  public static int seqSwing;
  public static int rowSlotW;
  public static int seqEagle;
  public static int seqHang;
  public static int rowSlotZ;
  public static int rowSlotAA;

  public static int rowSlotAB;
  public static int rowSlotAC;
  public static int rowSlotAD;
  public static int rowSlotAE;
  public static int rowSlotAF;
  public static int rowSlotAG;
  public static int rowSlotAH;
  public static int rowSlotAI;

  public static int rowSlotAJ;
  public static int rowSlotAK;

  /**
   * Assigns fixed indices from -1 to 14. Eight fields get -1, and many share a value, for example
   * rowSlotL, rowSlotM, rowSlotN and rowSlotO all get 11. Each assignment is an independent
   * constant, so their order does not matter, and calling again restores these values after any
   * change.
   */
  public static void resetRowSlots() {
    rowSlotAD = -1;
    rowSlotAE = -1;
    rowSlotAF = -1;
    rowSlotAG = -1;
    rowSlotAK = -1;
    rowSlotAJ = -1;
    rowSlotAH = -1;
    rowSlotAI = -1;
    rowSlotAB = 0;
    seqClimb = 1;
    rowSlotE2 = 2;
    rowSlotF = 2;
    rowSlotJ = 3;
    rowSlotK = 3;
    rowSlotG = 4;
    rowSlotH = 4;
    seqEagle = 5;
    seqHang = 6;
    rowSlotZ = 6;
    rowSlotP = 7;
    rowSlotR = 8;
    rowSlotQ = 8;
    rowSlotS = 9;
    rowSlotT = 9;
    rowSlotAA = 10;
    rowSlotL = 11;
    rowSlotN = 11;
    rowSlotM = 11;
    rowSlotO = 11;
    rowSlotA2 = 12;
    rowSlotB2 = 12;
    rowSlotD2 = 12;
    rowSlotC2 = 12;
    rowSlotU = 13;
    seqSwing = 13;
    rowSlotW = 13;
    rowSlotAC = 14;
  }

  /**
   * Each id is a distinct object made with new, so comparing two of these instances with == tests
   * identity rather than value, while equals compares the numbers.
   */
  public static Integer eventIdStart = new Integer(0x1f5);
  public static Integer eventIdPause = new Integer(0x1f7);
  public static Integer eventIdResume = new Integer(0x1f8);
  public static Integer eventIdSpawn = new Integer(0x1fb);
  public static Integer eventIdCollect = new Integer(0x1fc);
  public static Integer eventIdHit = new Integer(0x1fd);
  public static Integer eventIdDeath = new Integer(0x1fe);
  public static Integer eventIdLevelUp = new Integer(0x1ff);
  public static Integer eventIdCoin = new Integer(0x200);
  public static Integer eventIdKey = new Integer(0x201);
  public static Integer eventIdBonus = new Integer(0x202);
  public static Integer eventIdCheckpoint = new Integer(0x203);
  public static Integer eventIdWarning = new Integer(0x204);
  public static Integer eventIdTimer = new Integer(0x206);
  public static Integer eventIdBoss = new Integer(0x207);
  public static Integer eventIdShield = new Integer(0x208);

  public static Integer eventIdJump = new Integer(0x20c);
  public static Integer eventIdLand = new Integer(0x20d);
  public static Integer eventIdBird = new Integer(0x20e);
  public static Integer eventIdFish = new Integer(0x20f);
  public static Integer eventIdRock = new Integer(0x210);
  public static Integer eventIdTree = new Integer(0x211);
  public static Integer eventIdCloud = new Integer(0x212);
  public static Integer eventIdFlagX = new Integer(0x213);
  public static Integer eventIdAnchor = new Integer(0x215);
  public static Integer eventIdExit = new Integer(0x216);

  //ids that are created but not kept
  static {
    new Integer(0x1f6);
    new Integer(0x205);
    new Integer(0x209);
    new Integer(0x20a);
    new Integer(0x20b);
    new Integer(0x214);
    new Integer(0x217);
    new Integer(0x218);
    new Integer(0x3e8);
    new Integer(0x3e9);
  }

  /**
   * Level id 705 selects smallScale and every other id selects baseScale. doubleScale and
   * scaledWidth are then derived from that choice.
   */
  public static void applyScale(int levelId) {
    // These two are written on every call, so they hold meaningful values only after the first
    // call.
    baseScale = 6.0f;
    smallScale = 3.0f;
    if (levelId == 705) {
      scale = smallScale;
    } else {
      scale = baseScale;
    }
    doubleScale = scale * 2.0f;
    // This is 170 percent of scale. For scale 6 it gives 170 * 6 / 100 = 10.2 and doubleScale 12.
    // For level 705, scale 3 gives 5.1 and doubleScale 6.
    scaledWidth = 170.0f * scale / 100.0f;
  }
}
