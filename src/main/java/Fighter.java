/*
 * Runs and draws one fighter of a two-fighter duel on the MIDP LCDUI Graphics API: per-frame
 * state, sprites, shadow and effects, box collisions, and the health and gauge bars. Each frame,
 * interact(other) stores the opponent and turns the overlap of both fighters' boxes into a command
 * code. update (computer) or updateWithInput (keys) then reacts to that code, steps the current
 * action through advance and, once grounded and out of recovery, starts the next action. paint and
 * the bar methods draw the result. The two instances read and move each other directly, so
 * interact must run before either update method.
 */
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One fighter: its image slots, health and gauge values, and the per-kind frame, hit-box,
 * animation and action tables. The constructor builds every table for all four kinds and then
 * picks the row it needs with the kind argument.
 * It is stepped once per frame by either update (its own AI) or updateWithInput (keys). Both
 * handle the same command codes before moving, and a fighter lands once posY comes within a few
 * pixels of baseLevel. actorFrames[kind][animId][animFrame] gives an index used both into
 * frames and into hitBoxes[kind], so those tables must agree in size for every kind.
 */
public final class Fighter {
   /**
    * Shared canvas, set by the constructor. This class reads its startY, offsetX and gaugeIcons
    * fields and calls its shiftOffset and resetRepeat methods.
    */
   public GameCanvas stage;
   /**
    * Set only by interact. update, updateWithInput, advance, chooseAction, computeMoveSpeed and
    * the step helpers all dereference it, so interact must run at least once before any of them.
    */
   private Fighter opponent;
   /**
    * Source of chooseAction's roll and chooseHitSide's coin flip. Both take Math.abs of nextInt
    * before the modulo.
    */
   public Random random = new Random();
   /**
    * All 55 slots start null until loadImages fills them. Indexed by the byte values in
    * actorFrames[kind][animId][frame]; actorFrames[kind][0][0] must not exceed 55.
    */
   public Image[] frames = new Image[55];
   /**
    * Filled by loadFrames from the list in previewFrames[set][0]. Those lists hold 9 or 10 images,
    * so the 12 slots cover every set. drawAnimated reads it by position.
    */
   public Image[] animImages = new Image[12];
   /**
    * Five hit-effect images loaded from /lights/. renderFrame draws them with drawFrame 0 to 4 at
    * the contact point. loadImages(true) leaves any slot that is already non-null as it is.
    */
   public Image[] bodyFrames = new Image[5];
   /**
    * Attack-effect images drawn by drawLimb. Kind 1 loads seven from /lights2/ and uses indices 0
    * to 6. Kind 2 loads four from /lights3/ and uses 0 to 3. paint calls drawLimb only for those
    * two kinds.
    */
   public Image[] altLightImages = new Image[7];
   /**
    * 0 to 3. It is the first index into actorFrames, hitBoxes, previewFrames and actionTable, and
    * kind + 1 names the image folder read by loadImages.
    */
   private int kind;
   /**
    * State code switched on by advance and read by the opponent, for example 1 (no key), 2 and 3
    * (stepping), 4 (airborne arc), 9 (down after a fall), 44 (falling after death), 99 (the move
    * started with a full gauge) and 100 (launched).
    */
   public byte action;
   /**
    * Air-move state during action 4. 0 means none, 15 and 16 are the timed air moves, 17 a held
    * pose, and 18 the pose for a −1 hit. Landing clears it to 0.
    */
   private byte chargeLevel;
   /**
    * Bottom-centre x of the sprite in screen pixels. paint, flipImage, the shadow and
    * computeResult all anchor on it.
    */
   public int posX;
   /**
    * Bottom y of the sprite. It equals baseLevel on the ground and is smaller while airborne.
    * paint snaps it back to baseLevel unless the action is 4, 10, 44 or 100.
    */
   private int posY;
   /**
    * Ground line. update, updateWithInput and init copy it from stage.startY. The landing tests
    * and the shadow use it.
    */
   private int baseLevel;
   /**
    * Starts at 50. It is held in a byte, so any value outside -128..127 wraps around instead of
    * stopping at a limit. health counts down from healthMax (50), while armor fills up to armorMax
    * (40), where drawGauge caps it and starts flashing.
    */
   public byte health = 50;
   /**
    * Divisor of the health bar width. drawPowerBar also uses it in the x offset 20 + healthMax −
    * health.
    */
   private byte healthMax = 50;
   /**
    * Gauge fill. Command frames and started attacks raise it by 1 or 2, and the move 99 zeroes it.
    * Each raise tests armor < 40 before adding 2, so 39 becomes 41 until drawGauge clamps it back
    * to 40.
    */
   private byte armor = 0;
   /**
    * Divisor in the gauge width 40 * armor / armorMax.
    */
   private byte armorMax = 40;
   /**
    * Per-action tick. advance increments it on every call and wraps it to 0 above 1000. Most cases
    * reset it when their last range passes, and starting an attack sets it to 0 so its ranges
    * begin at tick 0.
    */
   private int frameTick = 0;
   /**
    * Row of actorFrames[kind] for the current animation. advance sets it for each action, and it
    * starts at 1.
    */
   public int animId = 1;
   /**
    * Position within that row. Each action keeps it below the row length it uses for every kind,
    * so the constructor's rows must not be shortened.
    */
   public int animFrame = 0;
   /**
    * Set by faceToward. When true the frame is drawn as stored. When false flipImage mirrors it,
    * and the step helpers and hit boxes mirror too.
    */
   public boolean facingRight = true;
   /**
    * Air-move trigger read by advance during action 4: 0x100 starts move 15 and 0x80 starts move
    * 16. updateWithInput copies pressedKeys into it on every call. The computer path sets it
    * through chooseHitSide, and on landing sets 808, which matches neither.
    */
   private int hitCode;
   /**
    * Vertical speed. For jumps, falls and launches it is in tenths of a pixel per advance call.
    * For the hop of action 10 it is in whole pixels. Zero means not started, and each airborne
    * case seeds it when it sees 0.
    */
   private short momentum = 0;
   /**
    * Frames left before a new action may be chosen. Each update or updateWithInput call decrements
    * it and runs one extra advance while it counts.
    */
   public short recoveryTimer = 0;
   /**
    * Four step sizes copied from actorFrames[kind][19]. [0] is the walk step, [1] the step of
    * action 3 and of the drawAnimated walk-in, [2] the drift of action 10, and [3] the air drift.
    * interact also pushes the opponent by one less than [0], [1] or [3].
    */
   private byte[] hitDamages = new byte[4];
   /**
    * updateWithInput writes posX cast to byte into [0], and paint writes it into [1]. The cast
    * wraps above 127, so x 150 is stored as −106.
    */
   private byte[] posHistory = new byte[2];
   /**
    * Set by interact when a body push leaves the opponent near a screen edge. While it is set,
    * walking uses the other step helper and air drift is skipped.
    */
   public boolean blocked = false;
   /**
    * Air drift side. It is fixed on the first airborne call with direction 4 (value 1) or 8 (value
    * 2), can be set at any time by direction 20 or 24, and is cleared on landing.
    */
   private byte guard = 0;
   /**
    * Jump phase: 1 while rising, 2 once posY has reached 43 pixels above baseLevel. interact uses
    * phase 2 to apply the landing pushes.
    */
   public short combo;
   /**
    * Opened by holding key 32. While it is set, the 256 and 128 buttons give actions 7 and 8 in
    * updateWithInput.
    */
   private boolean counterReady = false;
   /**
    * Opened together with counterReady. With a full gauge or health below 15, it lets the 128
    * button start action 99.
    */
   private boolean comboReady = false;
   /**
    * Tells the opponent's AI choice, guard choice and air pose logic that an attack is running. It
    * is set when an attack starts. Both update paths clear it once recoveryTimer is used up and
    * the fighter is not in action 4.
    */
   public boolean attacking = false;
   /**
    * Counter for action 99, zeroed when that action starts. Its multiples of 2, 10, 15 and 20
    * decide when each trail snapshot and trail position is refreshed.
    */
   private short tick = 0;
   /**
    * Indexed [kind][animId][animFrame]. Row 0 holds the image count and row 19 the step sizes
    * instead of frames. Every other entry indexes both frames and hitBoxes[kind].
    */
   public byte[][][] actorFrames;
   /**
    * Indexed as [kind][entry][row][field]. Every row has exactly 5 bytes. The number of entries
    * differs by kind (49, 42, 36, 45), so an entry index valid for one kind can be out of range
    * for another. Each hit box is {x, y, width, height, type}, measured from the frame's top-left
    * corner as drawn when facing right.
    */
   public byte[][][][] hitBoxes;
   /**
    * Marks the second fighter. It starts on the right facing left, draws its bars on the right
    * side, uses a different shadow colour, and keeps canDodge after a dodge-button press.
    */
   public boolean debug;
   /**
    * [set][0] lists the image numbers loaded into animImages. [set][1] to [set][3] give, for each
    * drawAnimated phase, positions in that list.
    */
   public byte[][][] previewFrames;
   /**
    * Phase clock for drawAnimated: 0–29 walking in, 30–39 and above 60 a two-frame loop, 40–59 a
    * four-frame loop. After 100 it restarts at 40.
    */
   private short animTick;
   /**
    * Frame clock inside a drawAnimated phase, wrapped by each phase at its own limit.
    */
   private short animSub;
   /**
    * gaugeBarX, gaugeBarY, gaugeBarW and gaugeBarH each hold 3 values and are read by the same
    * index, so they must keep the same length.
    */
   public int[] gaugeBarX;
   public int[] gaugeBarY;
   public int[] gaugeBarW;
   public int[] gaugeBarH;
   /**
    * {x, y, width, height} of the box beside the gauge. drawGauge fills width + 1 columns and 16
    * rows and surrounds it with two outlines.
    */
   public int[] gaugeIconBox;
   public short flashTick;
   /**
    * Colour step of the full-gauge flash in drawGauge.
    */
   public short flashStage;
   /**
    * healthBarX, healthBarY, healthBarW and healthBarH also hold 3 values each, matching the gauge
    * bar arrays.
    */
   public int[] healthBarX;
   public int[] healthBarY;
   public int[] healthBarW;
   public int[] healthBarH;
   public short lowHealthColor;
   /**
    * Slows the trailing strip in drawPowerBar, which catches up only on calls where this counter
    * is a multiple of 10.
    */
   public short healthTick;
   /**
    * Index into bodyFrames chosen by renderFrame.
    */
   public short drawFrame;
   /**
    * Ticks of the current hit effect. It is zeroed wherever an effect starts and wraps after 20.
    */
   public short frameCounter;
   /**
    * Active hit effect: 0 none, −1 after being hit, 20 after commands 20 or 21. renderFrame sets
    * it back to 0 when the sequence ends.
    */
   public short animState;
   /**
    * Direction code, 4 or 8, from computeMoveSpeed. update passes it to advance where
    * updateWithInput would pass a key.
    */
   private int moveSpeed;
   /**
    * Action the computer path applies when it is grounded and out of recovery. Between decisions
    * it is kept only while walking (actions 2 and 3), and otherwise it is replaced by 1.
    */
   private byte nextAction;
   /**
    * Cycles 1, 2, … 6, 0, one step per update, so chooseAction runs on every seventh call.
    */
   private int decisionTick;
   /**
    * Indexed as [kind][group]: 4 kinds with 6 groups each, and the groups have 3 to 7 entries.
    * chooseAction reads rows 0 to 5, and up to column 6 in rows 1 and 2, so each kind needs at
    * least that shape.
    */
   private byte[][][] actionTable;
   /**
    * Scratch values of chooseAction, kept as fields.
    */
   private byte opponentAction;
   private int distance;
   private int roll;
   private byte chosenAction;
   /**
    * Allows one air move per jump. Landing sets it. Starting move 15 or 16, or a −1 hit in the
    * air, clears it.
    */
   private boolean airAttackReady;
   /**
    * Countdown for counterReady, in updateWithInput calls.
    */
   private short knockbackTimer;
   /**
    * Gate for the 256 and 128 buttons and for the air moves. The non-debug input fighter clears it
    * on use. enableDodge and a computer landing set it again.
    */
   private boolean canDodge;
   /**
    * Countdown for comboReady, in updateWithInput calls.
    */
   private short comboTimer;
   /**
    * Cleared by advance when this fighter's attack connects on the ground. Actions 11, 12, 19 and
    * 20 then show their alternative frame with a pushBack recoil, and set it again in a later tick
    * range.
    */
   private boolean charged;
   /**
    * Progress of action 99, from 0 to 19. advance also copies it into animFrame.
    */
   private short comboCount;
   /**
    * limbCounters and limbFrames are created with 3 zeroed slots each.
    */
   public byte[] limbCounters;
   public byte[] limbFrames;
   /**
    * Selects the effect that paint draws through drawLimb. Kind 1 uses 0, 1 and 2 and kind 2 uses
    * 0. The value 88 matches none of these, so it means no effect.
    */
   public byte attackType;
   /**
    * Positions of the four trail images of action 99. They are seeded with the current position
    * when the action starts, and paint refreshes each at a different tick rate.
    */
   public int[] bulletX;
   public int[] bulletY;
   public int[] pointsX;
   public int[] pointsY;
   /**
    * The four trail snapshots of action 99. advance takes each from the current frame at tick
    * multiples of 2, 10, 15 and 20, and paint drops them once the action ends.
    */
   public Image cursorImage;
   public Image logoImage;
   public Image shadowImage;
   public Image backgroundImage;
   /**
    * Screen x and y of this fighter's box under test in computeResult.
    */
   public int hitX;
   public int hitY;
   /**
    * Screen x and y of the opponent's box under test in computeResult.
    */
   public int mapWidth;
   public int mapHeight;
   /**
    * Raw x, y, width and height of the opponent's box under test.
    */
   public int targetBoxX;
   public int targetBoxY;
   public int targetBoxW;
   public int targetBoxH;
   /**
    * Raw x, y, width and height of this fighter's box under test. boxW may be trimmed by 10 for
    * close attack boxes.
    */
   public int boxX;
   public int boxY;
   public int boxW;
   public int boxH;
   /**
    * Index of this fighter's current frame, stored by computeResult. The opponent's computeResult
    * reads it, so that read sees the value from this fighter's most recent computeResult.
    */
   public int frame;
   /**
    * Set to 16 when actions 11 and 12 start, and reduced by 2 on each computeResult call.
    */
   private byte cooldown;
   /**
    * Point where renderFrame draws the hit effect. collisionCheck sets it on every overlap it
    * finds.
    */
   public int contactX;
   public int contactY;
   /**
    * Code from the last computeResult, replaced on each interact call. The opponent's update can
    * also set it to −1 through setCommand.
    */
   public short command;

   /**
    * Builds every table for all four kinds and then stores the arguments. posY becomes both the
    * current y and the ground line, and init later replaces the ground line with stage.startY.
    */
   public Fighter(GameCanvas canvas, int kind, boolean debug, int posX, int posY) {
      // actorFrames has 23 rows for each kind. Row 0 is a single count, which loadImages uses as
      // the number of frame images. It equals the number of hitBoxes entries for that kind: 49,
      // 42, 36 and 45.
      byte[][][] levels = new byte[4][][];
      byte[][] rows1 = new byte[23][];
      rows1[0] = new byte[]{49};
      byte[] bytes2 = new byte[2];
      bytes2[1] = 1;
      // Row 1 is {0, 1} for every kind: the two frames action 1 alternates between.
      rows1[1] = bytes2;
      // Row 2 is the walk cycle. advance moves animFrame through 0 to 2, so each kind needs three
      // entries here.
      rows1[2] = new byte[]{4, 5, 6};
      rows1[3] = new byte[]{34};
      rows1[4] = new byte[]{1, 20};
      rows1[5] = new byte[]{21, 22, 23};
      rows1[6] = new byte[]{7};
      rows1[7] = new byte[]{15, 16};
      rows1[8] = new byte[]{12, 13, 14, 13};
      rows1[9] = new byte[]{6};
      rows1[10] = new byte[]{1, 10, 11};
      rows1[11] = new byte[]{32, 33};
      rows1[12] = new byte[]{34, 35, 36};
      rows1[13] = new byte[]{1, 3};
      rows1[14] = new byte[]{24, 25, 26, 25};
      rows1[15] = new byte[]{27, 28, 27, 30, 28};
      rows1[16] = new byte[]{8};
      rows1[17] = new byte[]{17};
      rows1[18] = new byte[]{47, 48, 18};
      // Row 19 holds no frames. The constructor copies its four values into hitDamages as step
      // sizes.
      rows1[19] = new byte[]{3, 7, 4, 4};
      // Rows 20 and 21 belong to actions 7 and 8. Kinds 0 and 3 use frames up to 3 and 5; kinds 1
      // and 2 stop at 2 in both, which fits their three-entry rows.
      rows1[20] = new byte[]{37, 38, 39, 40};
      rows1[21] = new byte[]{41, 42, 43, 44, 45, 46};
      // Row 22 is the sequence for action 99. Its 20 values repeat frame numbers used by the other
      // rows, so the move needs no extra images.
      rows1[22] = new byte[]{1, 20, 24, 25, 26, 27, 28, 27, 30, 27, 28, 27, 30, 28, 38, 39, 40, 34, 35, 23};
      levels[0] = rows1;
      byte[][] rows3 = new byte[23][];
      rows3[0] = new byte[]{42};
      byte[] bytes4 = new byte[2];
      bytes4[1] = 1;
      rows3[1] = bytes4;
      rows3[2] = new byte[]{2, 3, 4};
      rows3[3] = new byte[]{14};
      rows3[4] = new byte[]{26, 27};
      rows3[5] = new byte[]{22, 23, 24, 25};
      rows3[6] = new byte[]{5};
      rows3[7] = new byte[]{17, 18};
      rows3[8] = new byte[]{8, 9, 3, 4, 3, 4};
      rows3[9] = new byte[]{6};
      rows3[10] = new byte[]{14, 15, 16};
      rows3[11] = new byte[]{31, 32};
      rows3[12] = new byte[]{33, 34, 35};
      rows3[13] = new byte[]{6, 6};
      rows3[14] = new byte[]{28, 26, 27, 28};
      rows3[15] = new byte[]{29, 30, 30, 29, 29};
      rows3[16] = new byte[]{7};
      rows3[17] = new byte[]{18};
      rows3[18] = new byte[]{20, 21, 19};
      rows3[19] = new byte[]{3, 7, 4, 3};
      rows3[20] = new byte[]{38, 37, 36};
      rows3[21] = new byte[]{41, 40, 39};
      rows3[22] = new byte[]{22, 23, 24, 25, 22, 23, 24, 25, 22, 23, 24, 25, 31, 32, 33, 34, 35, 41, 40, 39};
      levels[1] = rows3;
      byte[][] rows5 = new byte[23][];
      rows5[0] = new byte[]{36};
      byte[] bytes6 = new byte[2];
      bytes6[1] = 1;
      rows5[1] = bytes6;
      rows5[2] = new byte[]{4, 5, 5};
      rows5[3] = new byte[]{21};
      rows5[4] = new byte[]{11, 12};
      rows5[5] = new byte[]{13, 14, 15, 13};
      rows5[6] = new byte[]{3};
      rows5[7] = new byte[]{1, 1};
      rows5[8] = new byte[]{7, 8, 7, 10};
      rows5[9] = new byte[]{5};
      rows5[10] = new byte[]{5, 21, 22};
      rows5[11] = new byte[]{23, 22};
      rows5[12] = new byte[]{23, 23, 26};
      rows5[13] = new byte[]{2, 2};
      rows5[14] = new byte[]{16, 17, 17, 16};
      rows5[15] = new byte[]{19, 18, 18, 19, 19};
      rows5[16] = new byte[]{2};
      rows5[17] = new byte[]{31};
      rows5[18] = new byte[]{28, 29, 30};
      rows5[19] = new byte[]{3, 7, 4, 4};
      rows5[20] = new byte[]{23, 35, 34};
      rows5[21] = new byte[]{13, 14, 15};
      rows5[22] = new byte[]{11, 12, 13, 14, 15, 19, 18, 19, 18, 23, 26, 13, 14, 15, 23, 22, 27, 35, 34, 34};
      levels[2] = rows5;
      byte[][] rows7 = new byte[23][];
      rows7[0] = new byte[]{45};
      byte[] bytes8 = new byte[2];
      bytes8[1] = 1;
      rows7[1] = bytes8;
      rows7[2] = new byte[]{2, 3, 4};
      rows7[3] = new byte[]{15};
      rows7[4] = new byte[]{8, 9};
      rows7[5] = new byte[]{11, 12, 10};
      rows7[6] = new byte[]{44};
      rows7[7] = new byte[]{42, 43};
      rows7[8] = new byte[]{5, 6, 7, 6};
      rows7[9] = new byte[]{6};
      rows7[10] = new byte[]{13, 14, 15};
      rows7[11] = new byte[]{16, 17};
      rows7[12] = new byte[]{18, 10, 20};
      rows7[13] = new byte[]{13, 21};
      rows7[14] = new byte[]{21, 22, 23, 22};
      rows7[15] = new byte[]{21, 26, 27, 27, 27};
      rows7[16] = new byte[]{21};
      rows7[17] = new byte[]{40};
      rows7[18] = new byte[]{39, 37, 38};
      rows7[19] = new byte[]{3, 7, 4, 4};
      rows7[20] = new byte[]{33, 34, 35, 36};
      rows7[21] = new byte[]{28, 29, 30, 10, 32, 32};
      rows7[22] = new byte[]{10, 11, 10, 20, 21, 22, 23, 22, 21, 26, 27, 28, 29, 30, 10, 32, 33, 34, 35, 36};
      levels[3] = rows7;
      this.actorFrames = levels;
      // hitBoxes is built row by row from zeroed byte[5] arrays with only some fields set. Any
      // field left unset is 0, including the type field, and type 0 is the box that attacks hit.
      // Each entry lists from 1 to 7 boxes.
      byte[][][][] sets = new byte[4][][][];
      // Kind 0 entries 0 to 48. Entry i describes the boxes of frame image i in folder /1/.
      byte[][][] levels10 = new byte[49][][];
      byte[][] rows11 = new byte[2][];
      byte[] bytes12 = new byte[5];
      bytes12[0] = 6;
      bytes12[1] = 5;
      bytes12[2] = 18;
      bytes12[3] = 30;
      rows11[0] = bytes12;
      byte[] bytes13 = new byte[5];
      bytes13[0] = 6;
      bytes13[1] = 28;
      bytes13[2] = 21;
      bytes13[3] = 24;
      rows11[1] = bytes13;
      levels10[0] = rows11;
      byte[][] rows14 = new byte[2][];
      byte[] bytes15 = new byte[5];
      bytes15[0] = 5;
      bytes15[1] = 6;
      bytes15[2] = 18;
      bytes15[3] = 30;
      rows14[0] = bytes15;
      byte[] bytes16 = new byte[5];
      bytes16[0] = 6;
      bytes16[1] = 28;
      bytes16[2] = 21;
      bytes16[3] = 24;
      rows14[1] = bytes16;
      levels10[1] = rows14;
      byte[][] rows17 = new byte[1][];
      byte[] bytes18 = new byte[5];
      bytes18[0] = 3;
      bytes18[1] = 1;
      bytes18[2] = 24;
      bytes18[3] = 43;
      rows17[0] = bytes18;
      levels10[2] = rows17;
      byte[][] rows19 = new byte[2][];
      byte[] bytes20 = new byte[5];
      bytes20[0] = 2;
      bytes20[1] = 10;
      bytes20[2] = 18;
      bytes20[3] = 34;
      rows19[0] = bytes20;
      byte[] bytes21 = new byte[5];
      bytes21[0] = 20;
      bytes21[1] = 27;
      bytes21[2] = 10;
      bytes21[3] = 17;
      rows19[1] = bytes21;
      levels10[3] = rows19;
      byte[][] rows22 = new byte[1][];
      byte[] bytes23 = new byte[5];
      bytes23[0] = 5;
      bytes23[1] = 3;
      bytes23[2] = 16;
      bytes23[3] = 47;
      rows22[0] = bytes23;
      levels10[4] = rows22;
      byte[][] rows24 = new byte[1][];
      byte[] bytes25 = new byte[5];
      bytes25[0] = 5;
      bytes25[1] = 3;
      bytes25[2] = 16;
      bytes25[3] = 47;
      rows24[0] = bytes25;
      levels10[5] = rows24;
      byte[][] rows26 = new byte[1][];
      byte[] bytes27 = new byte[5];
      bytes27[0] = 5;
      bytes27[1] = 3;
      bytes27[2] = 16;
      bytes27[3] = 47;
      rows26[0] = bytes27;
      levels10[6] = rows26;
      byte[][] rows28 = new byte[2][];
      byte[] bytes29 = new byte[5];
      bytes29[2] = 20;
      bytes29[3] = 32;
      // Type −1 marks a guard box. In computeResult, a type-1 attack meeting it gives the attacker
      // −20 and the guard 20.
      bytes29[4] = -1;
      rows28[0] = bytes29;
      byte[] bytes30 = new byte[5];
      bytes30[0] = 1;
      bytes30[1] = 32;
      bytes30[2] = 17;
      bytes30[3] = 18;
      rows28[1] = bytes30;
      levels10[7] = rows28;
      // Type −2 is the second guard type. A jumping attacker that meets it scores 1, and a
      // grounded attacker gets −20.
      levels10[8] = new byte[][]{{3, 3, 19, 18, -2}, {8, 15, 18, 20, -2}};
      byte[][] rows31 = new byte[2][];
      byte[] bytes32 = new byte[5];
      bytes32[0] = 4;
      bytes32[1] = 2;
      bytes32[2] = 15;
      bytes32[3] = 29;
      rows31[0] = bytes32;
      byte[] bytes33 = new byte[5];
      bytes33[0] = 2;
      bytes33[1] = 27;
      bytes33[2] = 25;
      bytes33[3] = 18;
      rows31[1] = bytes33;
      levels10[9] = rows31;
      byte[][] rows34 = new byte[2][];
      byte[] bytes35 = new byte[5];
      bytes35[0] = 5;
      bytes35[1] = 1;
      bytes35[2] = 12;
      bytes35[3] = 54;
      rows34[0] = bytes35;
      byte[] bytes36 = new byte[5];
      bytes36[0] = 17;
      bytes36[1] = 21;
      bytes36[2] = 11;
      bytes36[3] = 13;
      rows34[1] = bytes36;
      levels10[10] = rows34;
      byte[][] rows37 = new byte[3][];
      byte[] bytes38 = new byte[5];
      bytes38[0] = 5;
      bytes38[1] = 3;
      bytes38[2] = 12;
      bytes38[3] = 37;
      rows37[0] = bytes38;
      byte[] bytes39 = new byte[5];
      bytes39[0] = 4;
      bytes39[1] = 40;
      bytes39[2] = 10;
      bytes39[3] = 10;
      rows37[1] = bytes39;
      byte[] bytes40 = new byte[5];
      bytes40[0] = 16;
      bytes40[1] = 20;
      bytes40[2] = 12;
      bytes40[3] = 16;
      rows37[2] = bytes40;
      levels10[11] = rows37;
      byte[][] rows41 = new byte[3][];
      byte[] bytes42 = new byte[5];
      bytes42[0] = 17;
      bytes42[1] = 4;
      bytes42[2] = 19;
      bytes42[3] = 21;
      rows41[0] = bytes42;
      byte[] bytes43 = new byte[5];
      bytes43[0] = 25;
      bytes43[1] = 25;
      bytes43[2] = 14;
      bytes43[3] = 24;
      rows41[1] = bytes43;
      byte[] bytes44 = new byte[5];
      bytes44[0] = 1;
      bytes44[1] = 24;
      bytes44[2] = 24;
      bytes44[3] = 12;
      rows41[2] = bytes44;
      levels10[12] = rows41;
      byte[][] rows45 = new byte[2][];
      byte[] bytes46 = new byte[5];
      bytes46[0] = 21;
      bytes46[1] = 3;
      bytes46[2] = 13;
      bytes46[3] = 35;
      rows45[0] = bytes46;
      byte[] bytes47 = new byte[5];
      bytes47[0] = 17;
      bytes47[1] = 38;
      bytes47[2] = 11;
      bytes47[3] = 11;
      rows45[1] = bytes47;
      levels10[13] = rows45;
      byte[][] rows48 = new byte[3][];
      byte[] bytes49 = new byte[5];
      bytes49[0] = 17;
      bytes49[1] = 4;
      bytes49[2] = 19;
      bytes49[3] = 21;
      rows48[0] = bytes49;
      byte[] bytes50 = new byte[5];
      bytes50[0] = 25;
      bytes50[1] = 25;
      bytes50[2] = 14;
      bytes50[3] = 24;
      rows48[1] = bytes50;
      byte[] bytes51 = new byte[5];
      bytes51[0] = 1;
      bytes51[1] = 24;
      bytes51[2] = 24;
      bytes51[3] = 12;
      rows48[2] = bytes51;
      levels10[14] = rows48;
      byte[][] rows52 = new byte[2][];
      byte[] bytes53 = new byte[5];
      bytes53[0] = 1;
      bytes53[1] = 1;
      bytes53[2] = 18;
      bytes53[3] = 26;
      rows52[0] = bytes53;
      byte[] bytes54 = new byte[5];
      bytes54[0] = 2;
      bytes54[1] = 27;
      bytes54[2] = 24;
      bytes54[3] = 22;
      rows52[1] = bytes54;
      levels10[15] = rows52;
      byte[][] rows55 = new byte[2][];
      byte[] bytes56 = new byte[5];
      bytes56[1] = 3;
      bytes56[2] = 17;
      bytes56[3] = 26;
      rows55[0] = bytes56;
      byte[] bytes57 = new byte[5];
      bytes57[0] = 2;
      bytes57[1] = 24;
      bytes57[2] = 24;
      bytes57[3] = 25;
      rows55[1] = bytes57;
      levels10[16] = rows55;
      byte[][] rows58 = new byte[2][];
      byte[] bytes59 = new byte[5];
      bytes59[2] = 18;
      bytes59[3] = 34;
      rows58[0] = bytes59;
      byte[] bytes60 = new byte[5];
      bytes60[0] = 18;
      bytes60[1] = 13;
      bytes60[2] = 10;
      bytes60[3] = 21;
      rows58[1] = bytes60;
      levels10[17] = rows58;
      // Type −3 appears only in single-box entries like this one. When such a box overlaps,
      // computeResult's default branch returns 0.
      levels10[18] = new byte[][]{{2, 4, 51, 8, -3}};
      byte[][] rows61 = new byte[2][];
      byte[] bytes62 = new byte[5];
      bytes62[0] = 7;
      bytes62[1] = 2;
      bytes62[2] = 16;
      bytes62[3] = 36;
      rows61[0] = bytes62;
      byte[] bytes63 = new byte[5];
      bytes63[0] = 3;
      bytes63[1] = 38;
      bytes63[2] = 26;
      bytes63[3] = 12;
      rows61[1] = bytes63;
      levels10[19] = rows61;
      byte[][] rows64 = new byte[3][];
      byte[] bytes65 = new byte[5];
      bytes65[0] = 7;
      bytes65[1] = 24;
      bytes65[2] = 23;
      bytes65[3] = 26;
      rows64[0] = bytes65;
      byte[] bytes66 = new byte[5];
      bytes66[0] = 15;
      bytes66[1] = 3;
      bytes66[2] = 15;
      bytes66[3] = 21;
      rows64[1] = bytes66;
      // A fifth value of 1 marks an attack box. computeResult trims its width by 10 when the
      // fighters stand close.
      rows64[2] = new byte[]{26, 11, 20, 8, 1};
      levels10[20] = rows64;
      byte[][] rows67 = new byte[2][];
      byte[] bytes68 = new byte[5];
      bytes68[0] = 8;
      bytes68[1] = 21;
      bytes68[2] = 19;
      bytes68[3] = 26;
      rows67[0] = bytes68;
      byte[] bytes69 = new byte[5];
      bytes69[0] = 1;
      bytes69[1] = 5;
      bytes69[2] = 20;
      bytes69[3] = 15;
      rows67[1] = bytes69;
      levels10[21] = rows67;
      byte[][] rows70 = new byte[2][];
      byte[] bytes71 = new byte[5];
      bytes71[0] = 13;
      bytes71[1] = 18;
      bytes71[2] = 20;
      bytes71[3] = 29;
      rows70[0] = bytes71;
      byte[] bytes72 = new byte[5];
      bytes72[0] = 8;
      bytes72[1] = 4;
      bytes72[2] = 18;
      bytes72[3] = 14;
      rows70[1] = bytes72;
      levels10[22] = rows70;
      byte[][] rows73 = new byte[3][];
      rows73[0] = new byte[]{30, 8, 28, 11, 1};
      byte[] bytes74 = new byte[5];
      bytes74[0] = 2;
      bytes74[2] = 33;
      bytes74[3] = 18;
      rows73[1] = bytes74;
      byte[] bytes75 = new byte[5];
      bytes75[0] = 18;
      bytes75[1] = 19;
      bytes75[2] = 13;
      bytes75[3] = 28;
      rows73[2] = bytes75;
      levels10[23] = rows73;
      byte[][] rows76 = new byte[2][];
      byte[] bytes77 = new byte[5];
      bytes77[0] = 12;
      bytes77[1] = 2;
      bytes77[2] = 16;
      bytes77[3] = 36;
      rows76[0] = bytes77;
      byte[] bytes78 = new byte[5];
      bytes78[1] = 21;
      bytes78[2] = 17;
      bytes78[3] = 17;
      rows76[1] = bytes78;
      levels10[24] = rows76;
      byte[][] rows79 = new byte[2][];
      byte[] bytes80 = new byte[5];
      bytes80[0] = 17;
      bytes80[1] = 3;
      bytes80[2] = 12;
      bytes80[3] = 35;
      rows79[0] = bytes80;
      byte[] bytes81 = new byte[5];
      bytes81[1] = 19;
      bytes81[2] = 17;
      bytes81[3] = 18;
      rows79[1] = bytes81;
      levels10[25] = rows79;
      byte[][] rows82 = new byte[3][];
      rows82[0] = new byte[]{31, 8, 19, 9, 1};
      byte[] bytes83 = new byte[5];
      bytes83[0] = 20;
      bytes83[1] = 2;
      bytes83[2] = 13;
      bytes83[3] = 18;
      rows82[1] = bytes83;
      byte[] bytes84 = new byte[5];
      bytes84[1] = 20;
      bytes84[2] = 31;
      bytes84[3] = 17;
      rows82[2] = bytes84;
      levels10[26] = rows82;
      byte[][] rows85 = new byte[2][];
      byte[] bytes86 = new byte[5];
      bytes86[0] = 22;
      bytes86[1] = 3;
      bytes86[2] = 16;
      bytes86[3] = 30;
      rows85[0] = bytes86;
      byte[] bytes87 = new byte[5];
      bytes87[1] = 17;
      bytes87[2] = 22;
      bytes87[3] = 16;
      rows85[1] = bytes87;
      levels10[27] = rows85;
      byte[][] rows88 = new byte[2][];
      byte[] bytes89 = new byte[5];
      bytes89[0] = 22;
      bytes89[1] = 4;
      bytes89[2] = 16;
      bytes89[3] = 29;
      rows88[0] = bytes89;
      byte[] bytes90 = new byte[5];
      bytes90[0] = 9;
      bytes90[1] = 18;
      bytes90[2] = 13;
      bytes90[3] = 18;
      rows88[1] = bytes90;
      levels10[28] = rows88;
      byte[][] rows91 = new byte[3][];
      rows91[0] = new byte[]{32, 19, 22, 12, 1};
      byte[] bytes92 = new byte[5];
      bytes92[0] = 12;
      bytes92[1] = 19;
      bytes92[2] = 20;
      bytes92[3] = 14;
      rows91[1] = bytes92;
      byte[] bytes93 = new byte[5];
      bytes93[0] = 10;
      bytes93[2] = 22;
      bytes93[3] = 19;
      rows91[2] = bytes93;
      levels10[29] = rows91;
      byte[][] rows94 = new byte[1][];
      byte[] bytes95 = new byte[5];
      bytes95[0] = 8;
      bytes95[1] = 2;
      bytes95[2] = 19;
      bytes95[3] = 31;
      rows94[0] = bytes95;
      levels10[30] = rows94;
      byte[][] rows96 = new byte[3][];
      byte[] bytes97 = new byte[5];
      bytes97[0] = 5;
      bytes97[1] = 2;
      bytes97[2] = 13;
      bytes97[3] = 17;
      rows96[0] = bytes97;
      byte[] bytes98 = new byte[5];
      bytes98[0] = 18;
      bytes98[1] = 9;
      bytes98[2] = 6;
      bytes98[3] = 24;
      rows96[1] = bytes98;
      byte[] bytes99 = new byte[5];
      bytes99[0] = 1;
      bytes99[1] = 18;
      bytes99[2] = 17;
      bytes99[3] = 15;
      rows96[2] = bytes99;
      levels10[31] = rows96;
      byte[][] rows100 = new byte[2][];
      byte[] bytes101 = new byte[5];
      bytes101[0] = 21;
      bytes101[1] = 1;
      bytes101[2] = 20;
      bytes101[3] = 24;
      rows100[0] = bytes101;
      byte[] bytes102 = new byte[5];
      bytes102[0] = 5;
      bytes102[1] = 20;
      bytes102[2] = 21;
      bytes102[3] = 16;
      rows100[1] = bytes102;
      levels10[32] = rows100;
      byte[][] rows103 = new byte[5][];
      rows103[0] = new byte[]{33, 18, 8, 9, 1};
      rows103[1] = new byte[]{42, 25, 5, 5, 1};
      rows103[2] = new byte[]{45, 28, 6, 5, 1};
      byte[] bytes104 = new byte[5];
      bytes104[1] = 19;
      bytes104[2] = 25;
      bytes104[3] = 23;
      rows103[3] = bytes104;
      byte[] bytes105 = new byte[5];
      bytes105[0] = 24;
      bytes105[1] = 5;
      bytes105[2] = 20;
      bytes105[3] = 17;
      rows103[4] = bytes105;
      levels10[33] = rows103;
      byte[][] rows106 = new byte[1][];
      byte[] bytes107 = new byte[5];
      bytes107[0] = 6;
      bytes107[1] = 5;
      bytes107[2] = 15;
      bytes107[3] = 39;
      rows106[0] = bytes107;
      levels10[34] = rows106;
      byte[][] rows108 = new byte[2][];
      byte[] bytes109 = new byte[5];
      bytes109[0] = 7;
      bytes109[1] = 7;
      bytes109[2] = 17;
      bytes109[3] = 38;
      rows108[0] = bytes109;
      byte[] bytes110 = new byte[5];
      bytes110[0] = 24;
      bytes110[1] = 14;
      bytes110[2] = 7;
      bytes110[3] = 8;
      rows108[1] = bytes110;
      levels10[35] = rows108;
      byte[][] rows111 = new byte[5][];
      rows111[0] = new byte[]{35, 43, 8, 9, 1};
      rows111[1] = new byte[]{25, 31, 10, 15, 1};
      rows111[2] = new byte[]{16, 23, 16, 14, 1};
      byte[] bytes112 = new byte[5];
      bytes112[0] = 4;
      bytes112[1] = 3;
      bytes112[2] = 21;
      bytes112[3] = 21;
      rows111[3] = bytes112;
      byte[] bytes113 = new byte[5];
      bytes113[1] = 23;
      bytes113[2] = 19;
      bytes113[3] = 11;
      rows111[4] = bytes113;
      levels10[36] = rows111;
      byte[][] rows114 = new byte[3][];
      byte[] bytes115 = new byte[5];
      bytes115[0] = 13;
      bytes115[2] = 36;
      bytes115[3] = 14;
      // Type 12 is the second attack type. Against a body or type-1 box it gives the attacker 3
      // and the target −3, and −3 launches the target into action 100.
      bytes115[4] = 12;
      rows114[0] = bytes115;
      byte[] bytes116 = new byte[5];
      bytes116[0] = 19;
      bytes116[1] = 34;
      bytes116[2] = 22;
      bytes116[3] = 19;
      rows114[1] = bytes116;
      byte[] bytes117 = new byte[5];
      bytes117[0] = 19;
      bytes117[1] = 14;
      bytes117[2] = 17;
      bytes117[3] = 20;
      rows114[2] = bytes117;
      levels10[37] = rows114;
      byte[][] rows118 = new byte[3][];
      byte[] bytes119 = new byte[5];
      bytes119[1] = 12;
      bytes119[2] = 35;
      bytes119[3] = 17;
      bytes119[4] = 12;
      rows118[0] = bytes119;
      rows118[1] = new byte[]{1, 3, 12, 9, 12};
      byte[] bytes120 = new byte[5];
      bytes120[0] = 20;
      bytes120[1] = 31;
      bytes120[2] = 22;
      bytes120[3] = 22;
      rows118[2] = bytes120;
      levels10[38] = rows118;
      byte[][] rows121 = new byte[2][];
      byte[] bytes122 = new byte[5];
      bytes122[1] = 11;
      bytes122[2] = 61;
      bytes122[3] = 19;
      bytes122[4] = 12;
      rows121[0] = bytes122;
      byte[] bytes123 = new byte[5];
      bytes123[0] = 21;
      bytes123[1] = 30;
      bytes123[2] = 25;
      bytes123[3] = 23;
      rows121[1] = bytes123;
      levels10[39] = rows121;
      byte[][] rows124 = new byte[2][];
      rows124[0] = new byte[]{5, 15, 60, 16, 12};
      byte[] bytes125 = new byte[5];
      bytes125[0] = 19;
      bytes125[1] = 30;
      bytes125[2] = 25;
      bytes125[3] = 23;
      rows124[1] = bytes125;
      levels10[40] = rows124;
      byte[][] rows126 = new byte[1][];
      byte[] bytes127 = new byte[5];
      bytes127[0] = 3;
      bytes127[1] = 22;
      bytes127[2] = 20;
      bytes127[3] = 41;
      rows126[0] = bytes127;
      levels10[41] = rows126;
      byte[][] rows128 = new byte[3][];
      rows128[0] = new byte[]{28, 21, 27, 25, 12};
      rows128[1] = new byte[]{22, 46, 19, 17, 12};
      byte[] bytes129 = new byte[5];
      bytes129[0] = 4;
      bytes129[1] = 25;
      bytes129[2] = 20;
      bytes129[3] = 38;
      rows128[2] = bytes129;
      levels10[42] = rows128;
      byte[][] rows130 = new byte[3][];
      rows130[0] = new byte[]{33, 11, 23, 38, 12};
      rows130[1] = new byte[]{22, 48, 19, 12, 12};
      byte[] bytes131 = new byte[5];
      bytes131[0] = 5;
      bytes131[1] = 21;
      bytes131[2] = 27;
      bytes131[3] = 26;
      rows130[2] = bytes131;
      levels10[43] = rows130;
      byte[][] rows132 = new byte[3][];
      rows132[0] = new byte[]{31, 10, 20, 45, 12};
      rows132[1] = new byte[]{20, 1, 11, 28, 1};
      byte[] bytes133 = new byte[5];
      bytes133[0] = 20;
      bytes133[1] = 29;
      bytes133[2] = 11;
      bytes133[3] = 34;
      rows132[2] = bytes133;
      levels10[44] = rows132;
      byte[][] rows134 = new byte[3][];
      rows134[0] = new byte[]{30, 8, 16, 50, 12};
      byte[] bytes135 = new byte[5];
      bytes135[0] = 2;
      bytes135[1] = 18;
      bytes135[2] = 27;
      bytes135[3] = 21;
      rows134[1] = bytes135;
      byte[] bytes136 = new byte[5];
      bytes136[0] = 18;
      bytes136[1] = 39;
      bytes136[2] = 12;
      bytes136[3] = 24;
      rows134[2] = bytes136;
      levels10[45] = rows134;
      byte[][] rows137 = new byte[7][];
      rows137[0] = new byte[]{31, 7, 12, 13, 12};
      rows137[1] = new byte[]{25, 40, 4, 10, 12};
      rows137[2] = new byte[]{29, 46, 4, 11, 12};
      rows137[3] = new byte[]{34, 53, 3, 5, 12};
      byte[] bytes138 = new byte[5];
      bytes138[0] = 4;
      bytes138[1] = 20;
      bytes138[2] = 15;
      bytes138[3] = 17;
      rows137[4] = bytes138;
      byte[] bytes139 = new byte[5];
      bytes139[0] = 16;
      bytes139[1] = 37;
      bytes139[2] = 10;
      bytes139[3] = 26;
      rows137[5] = bytes139;
      byte[] bytes140 = new byte[5];
      bytes140[0] = 3;
      bytes140[1] = 38;
      bytes140[2] = 13;
      bytes140[3] = 13;
      rows137[6] = bytes140;
      levels10[46] = rows137;
      byte[][] rows141 = new byte[5][];
      byte[] bytes142 = new byte[5];
      bytes142[0] = 3;
      bytes142[1] = 4;
      bytes142[2] = 12;
      bytes142[3] = 13;
      rows141[0] = bytes142;
      byte[] bytes143 = new byte[5];
      bytes143[0] = 7;
      bytes143[1] = 14;
      bytes143[2] = 9;
      bytes143[3] = 10;
      rows141[1] = bytes143;
      byte[] bytes144 = new byte[5];
      bytes144[0] = 12;
      bytes144[1] = 17;
      bytes144[2] = 11;
      bytes144[3] = 13;
      rows141[2] = bytes144;
      byte[] bytes145 = new byte[5];
      bytes145[0] = 23;
      bytes145[1] = 19;
      bytes145[2] = 7;
      bytes145[3] = 12;
      rows141[3] = bytes145;
      byte[] bytes146 = new byte[5];
      bytes146[0] = 16;
      bytes146[1] = 26;
      bytes146[2] = 7;
      bytes146[3] = 14;
      rows141[4] = bytes146;
      levels10[47] = rows141;
      byte[][] rows147 = new byte[3][];
      byte[] bytes148 = new byte[5];
      bytes148[0] = 6;
      bytes148[1] = 4;
      bytes148[2] = 8;
      bytes148[3] = 6;
      rows147[0] = bytes148;
      byte[] bytes149 = new byte[5];
      bytes149[0] = 10;
      bytes149[1] = 10;
      bytes149[2] = 21;
      bytes149[3] = 8;
      rows147[1] = bytes149;
      byte[] bytes150 = new byte[5];
      bytes150[0] = 24;
      bytes150[1] = 11;
      bytes150[2] = 15;
      bytes150[3] = 13;
      rows147[2] = bytes150;
      levels10[48] = rows147;
      sets[0] = levels10;
      // Kind 1: 42 entries, matching actorFrames[1][0][0].
      byte[][][] levels151 = new byte[42][][];
      byte[][] rows152 = new byte[2][];
      byte[] bytes153 = new byte[5];
      bytes153[0] = 11;
      bytes153[1] = 3;
      bytes153[2] = 12;
      bytes153[3] = 23;
      rows152[0] = bytes153;
      byte[] bytes154 = new byte[5];
      bytes154[0] = 3;
      bytes154[1] = 27;
      bytes154[2] = 27;
      bytes154[3] = 24;
      rows152[1] = bytes154;
      levels151[0] = rows152;
      byte[][] rows155 = new byte[2][];
      byte[] bytes156 = new byte[5];
      bytes156[0] = 13;
      bytes156[2] = 10;
      bytes156[3] = 26;
      rows155[0] = bytes156;
      byte[] bytes157 = new byte[5];
      bytes157[0] = 4;
      bytes157[1] = 26;
      bytes157[2] = 25;
      bytes157[3] = 25;
      rows155[1] = bytes157;
      levels151[1] = rows155;
      byte[][] rows158 = new byte[2][];
      byte[] bytes159 = new byte[5];
      bytes159[0] = 11;
      bytes159[1] = 2;
      bytes159[2] = 9;
      bytes159[3] = 31;
      rows158[0] = bytes159;
      byte[] bytes160 = new byte[5];
      bytes160[0] = 4;
      bytes160[1] = 28;
      bytes160[2] = 13;
      bytes160[3] = 28;
      rows158[1] = bytes160;
      levels151[2] = rows158;
      byte[][] rows161 = new byte[1][];
      byte[] bytes162 = new byte[5];
      bytes162[0] = 10;
      bytes162[2] = 12;
      bytes162[3] = 55;
      rows161[0] = bytes162;
      levels151[3] = rows161;
      byte[][] rows163 = new byte[1][];
      byte[] bytes164 = new byte[5];
      bytes164[0] = 8;
      bytes164[1] = 3;
      bytes164[2] = 14;
      bytes164[3] = 53;
      rows163[0] = bytes164;
      levels151[4] = rows163;
      byte[][] rows165 = new byte[2][];
      rows165[0] = new byte[]{9, 4, 18, 30, -1};
      byte[] bytes166 = new byte[5];
      bytes166[0] = 4;
      bytes166[1] = 32;
      bytes166[2] = 30;
      bytes166[3] = 18;
      rows165[1] = bytes166;
      levels151[5] = rows165;
      byte[][] rows167 = new byte[1][];
      byte[] bytes168 = new byte[5];
      bytes168[0] = 12;
      bytes168[1] = 6;
      bytes168[2] = 18;
      bytes168[3] = 29;
      rows167[0] = bytes168;
      levels151[6] = rows167;
      levels151[7] = new byte[][]{{11, 3, 17, 32, -2}};
      byte[][] rows169 = new byte[4][];
      byte[] bytes170 = new byte[5];
      bytes170[0] = 31;
      bytes170[1] = 3;
      bytes170[2] = 10;
      bytes170[3] = 16;
      rows169[0] = bytes170;
      byte[] bytes171 = new byte[5];
      bytes171[0] = 22;
      bytes171[1] = 11;
      bytes171[2] = 13;
      bytes171[3] = 20;
      rows169[1] = bytes171;
      byte[] bytes172 = new byte[5];
      bytes172[0] = 6;
      bytes172[1] = 18;
      bytes172[2] = 18;
      bytes172[3] = 10;
      rows169[2] = bytes172;
      byte[] bytes173 = new byte[5];
      bytes173[0] = 19;
      bytes173[1] = 30;
      bytes173[2] = 8;
      bytes173[3] = 11;
      rows169[3] = bytes173;
      levels151[8] = rows169;
      byte[][] rows174 = new byte[3][];
      byte[] bytes175 = new byte[5];
      bytes175[0] = 22;
      bytes175[1] = 3;
      bytes175[2] = 25;
      bytes175[3] = 12;
      rows174[0] = bytes175;
      byte[] bytes176 = new byte[5];
      bytes176[0] = 21;
      bytes176[1] = 14;
      bytes176[2] = 16;
      bytes176[3] = 19;
      rows174[1] = bytes176;
      byte[] bytes177 = new byte[5];
      bytes177[1] = 26;
      bytes177[2] = 22;
      bytes177[3] = 15;
      rows174[2] = bytes177;
      levels151[9] = rows174;
      byte[][] rows178 = new byte[3][];
      byte[] bytes179 = new byte[5];
      bytes179[0] = 25;
      bytes179[1] = 3;
      bytes179[2] = 22;
      bytes179[3] = 16;
      rows178[0] = bytes179;
      byte[] bytes180 = new byte[5];
      bytes180[0] = 31;
      bytes180[1] = 20;
      bytes180[2] = 12;
      bytes180[3] = 21;
      rows178[1] = bytes180;
      byte[] bytes181 = new byte[5];
      bytes181[0] = 1;
      bytes181[1] = 22;
      bytes181[2] = 26;
      bytes181[3] = 7;
      rows178[2] = bytes181;
      levels151[10] = rows178;
      byte[][] rows182 = new byte[4][];
      byte[] bytes183 = new byte[5];
      bytes183[0] = 30;
      bytes183[1] = 3;
      bytes183[2] = 14;
      bytes183[3] = 16;
      rows182[0] = bytes183;
      byte[] bytes184 = new byte[5];
      bytes184[0] = 23;
      bytes184[1] = 10;
      bytes184[2] = 12;
      bytes184[3] = 21;
      rows182[1] = bytes184;
      byte[] bytes185 = new byte[5];
      bytes185[0] = 7;
      bytes185[1] = 19;
      bytes185[2] = 17;
      bytes185[3] = 9;
      rows182[2] = bytes185;
      byte[] bytes186 = new byte[5];
      bytes186[0] = 18;
      bytes186[1] = 28;
      bytes186[2] = 12;
      bytes186[3] = 13;
      rows182[3] = bytes186;
      levels151[11] = rows182;
      byte[][] rows187 = new byte[5][];
      byte[] bytes188 = new byte[5];
      bytes188[0] = 33;
      bytes188[1] = 3;
      bytes188[2] = 16;
      bytes188[3] = 12;
      rows187[0] = bytes188;
      byte[] bytes189 = new byte[5];
      bytes189[0] = 21;
      bytes189[1] = 1;
      bytes189[2] = 11;
      bytes189[3] = 21;
      rows187[1] = bytes189;
      byte[] bytes190 = new byte[5];
      bytes190[0] = 28;
      bytes190[1] = 19;
      bytes190[2] = 11;
      bytes190[3] = 9;
      rows187[2] = bytes190;
      byte[] bytes191 = new byte[5];
      bytes191[1] = 29;
      bytes191[2] = 30;
      bytes191[3] = 12;
      rows187[3] = bytes191;
      byte[] bytes192 = new byte[5];
      bytes192[0] = 11;
      bytes192[1] = 22;
      bytes192[2] = 14;
      bytes192[3] = 7;
      rows187[4] = bytes192;
      levels151[12] = rows187;
      byte[][] rows193 = new byte[3][];
      byte[] bytes194 = new byte[5];
      bytes194[0] = 28;
      bytes194[1] = 3;
      bytes194[2] = 20;
      bytes194[3] = 17;
      rows193[0] = bytes194;
      byte[] bytes195 = new byte[5];
      bytes195[0] = 32;
      bytes195[1] = 21;
      bytes195[2] = 11;
      bytes195[3] = 20;
      rows193[1] = bytes195;
      byte[] bytes196 = new byte[5];
      bytes196[1] = 22;
      bytes196[2] = 28;
      bytes196[3] = 6;
      rows193[2] = bytes196;
      levels151[13] = rows193;
      byte[][] rows197 = new byte[3][];
      byte[] bytes198 = new byte[5];
      bytes198[0] = 3;
      bytes198[1] = 6;
      bytes198[2] = 10;
      bytes198[3] = 54;
      rows197[0] = bytes198;
      byte[] bytes199 = new byte[5];
      bytes199[0] = 12;
      bytes199[1] = 26;
      bytes199[2] = 12;
      bytes199[3] = 13;
      rows197[1] = bytes199;
      byte[] bytes200 = new byte[5];
      bytes200[0] = 13;
      bytes200[1] = 3;
      bytes200[2] = 8;
      bytes200[3] = 17;
      rows197[2] = bytes200;
      levels151[14] = rows197;
      byte[][] rows201 = new byte[3][];
      byte[] bytes202 = new byte[5];
      bytes202[0] = 4;
      bytes202[1] = 24;
      bytes202[2] = 8;
      bytes202[3] = 36;
      rows201[0] = bytes202;
      byte[] bytes203 = new byte[5];
      bytes203[0] = 12;
      bytes203[1] = 26;
      bytes203[2] = 10;
      bytes203[3] = 14;
      rows201[1] = bytes203;
      byte[] bytes204 = new byte[5];
      bytes204[0] = 4;
      bytes204[1] = 6;
      bytes204[2] = 14;
      bytes204[3] = 19;
      rows201[2] = bytes204;
      levels151[15] = rows201;
      byte[][] rows205 = new byte[2][];
      byte[] bytes206 = new byte[5];
      bytes206[0] = 3;
      bytes206[1] = 1;
      bytes206[2] = 15;
      bytes206[3] = 16;
      rows205[0] = bytes206;
      byte[] bytes207 = new byte[5];
      bytes207[1] = 18;
      bytes207[2] = 18;
      bytes207[3] = 15;
      rows205[1] = bytes207;
      levels151[16] = rows205;
      byte[][] rows208 = new byte[4][];
      byte[] bytes209 = new byte[5];
      bytes209[0] = 9;
      bytes209[1] = 2;
      bytes209[2] = 16;
      bytes209[3] = 17;
      rows208[0] = bytes209;
      byte[] bytes210 = new byte[5];
      bytes210[0] = 14;
      bytes210[1] = 22;
      bytes210[2] = 19;
      bytes210[3] = 8;
      rows208[1] = bytes210;
      byte[] bytes211 = new byte[5];
      bytes211[0] = 30;
      bytes211[1] = 30;
      bytes211[2] = 9;
      bytes211[3] = 17;
      rows208[2] = bytes211;
      byte[] bytes212 = new byte[5];
      bytes212[0] = 9;
      bytes212[1] = 30;
      bytes212[2] = 9;
      bytes212[3] = 17;
      rows208[3] = bytes212;
      levels151[17] = rows208;
      byte[][] rows213 = new byte[4][];
      byte[] bytes214 = new byte[5];
      bytes214[0] = 1;
      bytes214[1] = 5;
      bytes214[2] = 21;
      bytes214[3] = 15;
      rows213[0] = bytes214;
      byte[] bytes215 = new byte[5];
      bytes215[0] = 10;
      bytes215[1] = 20;
      bytes215[2] = 16;
      bytes215[3] = 6;
      rows213[1] = bytes215;
      byte[] bytes216 = new byte[5];
      bytes216[0] = 5;
      bytes216[1] = 26;
      bytes216[2] = 9;
      bytes216[3] = 20;
      rows213[2] = bytes216;
      byte[] bytes217 = new byte[5];
      bytes217[0] = 23;
      bytes217[1] = 25;
      bytes217[2] = 11;
      bytes217[3] = 22;
      rows213[3] = bytes217;
      levels151[18] = rows213;
      levels151[19] = new byte[][]{{2, 6, 49, 8, -3}};
      byte[][] rows218 = new byte[3][];
      byte[] bytes219 = new byte[5];
      bytes219[0] = 1;
      bytes219[1] = 8;
      bytes219[2] = 25;
      bytes219[3] = 13;
      rows218[0] = bytes219;
      byte[] bytes220 = new byte[5];
      bytes220[0] = 25;
      bytes220[1] = 14;
      bytes220[2] = 16;
      bytes220[3] = 9;
      rows218[1] = bytes220;
      byte[] bytes221 = new byte[5];
      bytes221[0] = 19;
      bytes221[1] = 18;
      bytes221[2] = 10;
      bytes221[3] = 15;
      rows218[2] = bytes221;
      levels151[20] = rows218;
      byte[][] rows222 = new byte[3][];
      byte[] bytes223 = new byte[5];
      bytes223[0] = 10;
      bytes223[1] = 9;
      bytes223[2] = 14;
      bytes223[3] = 16;
      rows222[0] = bytes223;
      byte[] bytes224 = new byte[5];
      bytes224[0] = 17;
      bytes224[1] = 22;
      bytes224[2] = 24;
      bytes224[3] = 16;
      rows222[1] = bytes224;
      byte[] bytes225 = new byte[5];
      bytes225[0] = 41;
      bytes225[1] = 28;
      bytes225[2] = 13;
      bytes225[3] = 12;
      rows222[2] = bytes225;
      levels151[21] = rows222;
      byte[][] rows226 = new byte[3][];
      byte[] bytes227 = new byte[5];
      bytes227[0] = 8;
      bytes227[1] = 13;
      bytes227[2] = 21;
      bytes227[3] = 15;
      rows226[0] = bytes227;
      byte[] bytes228 = new byte[5];
      bytes228[1] = 30;
      bytes228[2] = 21;
      bytes228[3] = 9;
      rows226[1] = bytes228;
      byte[] bytes229 = new byte[5];
      bytes229[0] = 20;
      bytes229[1] = 31;
      bytes229[2] = 9;
      bytes229[3] = 24;
      rows226[2] = bytes229;
      levels151[22] = rows226;
      byte[][] rows230 = new byte[3][];
      byte[] bytes231 = new byte[5];
      bytes231[0] = 28;
      bytes231[2] = 17;
      bytes231[3] = 24;
      bytes231[4] = 1;
      rows230[0] = bytes231;
      byte[] bytes232 = new byte[5];
      bytes232[0] = 24;
      bytes232[1] = 24;
      bytes232[2] = 9;
      bytes232[3] = 31;
      rows230[1] = bytes232;
      byte[] bytes233 = new byte[5];
      bytes233[0] = 10;
      bytes233[1] = 11;
      bytes233[2] = 22;
      bytes233[3] = 14;
      rows230[2] = bytes233;
      levels151[23] = rows230;
      byte[][] rows234 = new byte[3][];
      rows234[0] = new byte[]{32, 11, 20, 11, 1};
      byte[] bytes235 = new byte[5];
      bytes235[0] = 17;
      bytes235[1] = 7;
      bytes235[2] = 16;
      bytes235[3] = 19;
      rows234[1] = bytes235;
      byte[] bytes236 = new byte[5];
      bytes236[0] = 25;
      bytes236[1] = 27;
      bytes236[2] = 8;
      bytes236[3] = 28;
      rows234[2] = bytes236;
      levels151[24] = rows234;
      byte[][] rows237 = new byte[2][];
      byte[] bytes238 = new byte[5];
      bytes238[0] = 11;
      bytes238[1] = 7;
      bytes238[2] = 17;
      bytes238[3] = 24;
      rows237[0] = bytes238;
      byte[] bytes239 = new byte[5];
      bytes239[0] = 19;
      bytes239[1] = 26;
      bytes239[2] = 15;
      bytes239[3] = 29;
      rows237[1] = bytes239;
      levels151[25] = rows237;
      byte[][] rows240 = new byte[4][];
      rows240[0] = new byte[]{29, 29, 8, 13, 1};
      byte[] bytes241 = new byte[5];
      bytes241[0] = 12;
      bytes241[1] = 25;
      bytes241[2] = 17;
      bytes241[3] = 23;
      rows240[1] = bytes241;
      byte[] bytes242 = new byte[5];
      bytes242[0] = 12;
      bytes242[1] = 48;
      bytes242[2] = 24;
      bytes242[3] = 22;
      rows240[2] = bytes242;
      byte[] bytes243 = new byte[5];
      bytes243[0] = 2;
      bytes243[1] = 57;
      bytes243[2] = 11;
      bytes243[3] = 13;
      rows240[3] = bytes243;
      levels151[26] = rows240;
      byte[][] rows244 = new byte[4][];
      byte[] bytes245 = new byte[5];
      bytes245[0] = 19;
      bytes245[2] = 10;
      bytes245[3] = 27;
      bytes245[4] = 1;
      rows244[0] = bytes245;
      byte[] bytes246 = new byte[5];
      bytes246[0] = 12;
      bytes246[1] = 20;
      bytes246[2] = 15;
      bytes246[3] = 34;
      rows244[1] = bytes246;
      byte[] bytes247 = new byte[5];
      bytes247[0] = 1;
      bytes247[1] = 51;
      bytes247[2] = 31;
      bytes247[3] = 19;
      rows244[2] = bytes247;
      rows244[3] = new byte[]{22, 29, 19, 13, 1};
      levels151[27] = rows244;
      byte[][] rows248 = new byte[2][];
      byte[] bytes249 = new byte[5];
      bytes249[0] = 8;
      bytes249[1] = 30;
      bytes249[2] = 18;
      bytes249[3] = 23;
      rows248[0] = bytes249;
      byte[] bytes250 = new byte[5];
      bytes250[0] = 4;
      bytes250[1] = 49;
      bytes250[2] = 29;
      bytes250[3] = 21;
      rows248[1] = bytes250;
      levels151[28] = rows248;
      byte[][] rows251 = new byte[2][];
      byte[] bytes252 = new byte[5];
      bytes252[0] = 4;
      bytes252[1] = 2;
      bytes252[2] = 17;
      bytes252[3] = 21;
      rows251[0] = bytes252;
      byte[] bytes253 = new byte[5];
      bytes253[0] = 1;
      bytes253[1] = 15;
      bytes253[2] = 30;
      bytes253[3] = 17;
      rows251[1] = bytes253;
      levels151[29] = rows251;
      byte[][] rows254 = new byte[2][];
      rows254[0] = new byte[]{20, 23, 32, 9, 1};
      byte[] bytes255 = new byte[5];
      bytes255[0] = 3;
      bytes255[1] = 2;
      bytes255[2] = 16;
      bytes255[3] = 30;
      rows254[1] = bytes255;
      levels151[30] = rows254;
      byte[][] rows256 = new byte[3][];
      byte[] bytes257 = new byte[5];
      bytes257[0] = 26;
      bytes257[1] = 1;
      bytes257[2] = 23;
      bytes257[3] = 19;
      rows256[0] = bytes257;
      byte[] bytes258 = new byte[5];
      bytes258[0] = 1;
      bytes258[1] = 17;
      bytes258[2] = 32;
      bytes258[3] = 8;
      rows256[1] = bytes258;
      byte[] bytes259 = new byte[5];
      bytes259[0] = 18;
      bytes259[1] = 25;
      bytes259[2] = 17;
      bytes259[3] = 17;
      rows256[2] = bytes259;
      levels151[31] = rows256;
      byte[][] rows260 = new byte[5][];
      byte[] bytes261 = new byte[5];
      bytes261[0] = 30;
      bytes261[1] = 5;
      bytes261[2] = 14;
      bytes261[3] = 13;
      rows260[0] = bytes261;
      rows260[1] = new byte[]{43, 14, 6, 7, 1};
      rows260[2] = new byte[]{45, 17, 10, 8, 1};
      rows260[3] = new byte[]{53, 23, 8, 8, 1};
      byte[] bytes262 = new byte[5];
      bytes262[0] = 9;
      bytes262[1] = 17;
      bytes262[2] = 31;
      bytes262[3] = 14;
      rows260[4] = bytes262;
      levels151[32] = rows260;
      byte[][] rows263 = new byte[2][];
      byte[] bytes264 = new byte[5];
      bytes264[0] = 7;
      bytes264[1] = 5;
      bytes264[2] = 14;
      bytes264[3] = 20;
      rows263[0] = bytes264;
      byte[] bytes265 = new byte[5];
      bytes265[1] = 22;
      bytes265[2] = 13;
      bytes265[3] = 19;
      rows263[1] = bytes265;
      levels151[33] = rows263;
      byte[][] rows266 = new byte[4][];
      byte[] bytes267 = new byte[5];
      bytes267[0] = 17;
      bytes267[1] = 7;
      bytes267[2] = 30;
      bytes267[3] = 26;
      rows266[0] = bytes267;
      byte[] bytes268 = new byte[5];
      bytes268[0] = 10;
      bytes268[1] = 31;
      bytes268[2] = 9;
      bytes268[3] = 24;
      rows266[1] = bytes268;
      byte[] bytes269 = new byte[5];
      bytes269[0] = 2;
      bytes269[1] = 18;
      bytes269[2] = 25;
      bytes269[3] = 8;
      rows266[2] = bytes269;
      byte[] bytes270 = new byte[5];
      bytes270[1] = 2;
      bytes270[2] = 15;
      bytes270[3] = 13;
      rows266[3] = bytes270;
      levels151[34] = rows266;
      byte[][] rows271 = new byte[4][];
      rows271[0] = new byte[]{35, 22, 11, 20, 1};
      rows271[1] = new byte[]{20, 23, 15, 12, 1};
      byte[] bytes272 = new byte[5];
      bytes272[0] = 5;
      bytes272[1] = 3;
      bytes272[2] = 14;
      bytes272[3] = 27;
      rows271[2] = bytes272;
      byte[] bytes273 = new byte[5];
      bytes273[1] = 21;
      bytes273[2] = 10;
      bytes273[3] = 20;
      rows271[3] = bytes273;
      levels151[35] = rows271;
      byte[][] rows274 = new byte[3][];
      byte[] bytes275 = new byte[5];
      bytes275[0] = 19;
      bytes275[1] = 2;
      bytes275[2] = 14;
      bytes275[3] = 35;
      rows274[0] = bytes275;
      byte[] bytes276 = new byte[5];
      bytes276[0] = 3;
      bytes276[1] = 35;
      bytes276[2] = 39;
      bytes276[3] = 20;
      rows274[1] = bytes276;
      byte[] bytes277 = new byte[5];
      bytes277[0] = 12;
      bytes277[1] = 1;
      bytes277[2] = 10;
      bytes277[3] = 10;
      rows274[2] = bytes277;
      levels151[36] = rows274;
      byte[][] rows278 = new byte[5][];
      rows278[0] = new byte[]{46, 5, 15, 35, 12};
      rows278[1] = new byte[]{20, 1, 24, 47, 12};
      byte[] bytes279 = new byte[5];
      bytes279[0] = 19;
      bytes279[1] = 16;
      bytes279[2] = 12;
      bytes279[3] = 22;
      rows278[2] = bytes279;
      byte[] bytes280 = new byte[5];
      bytes280[0] = 29;
      bytes280[1] = 34;
      bytes280[2] = 12;
      bytes280[3] = 21;
      rows278[3] = bytes280;
      byte[] bytes281 = new byte[5];
      bytes281[0] = 3;
      bytes281[1] = 36;
      bytes281[2] = 21;
      bytes281[3] = 19;
      rows278[4] = bytes281;
      levels151[37] = rows278;
      byte[][] rows282 = new byte[4][];
      byte[] bytes283 = new byte[5];
      bytes283[0] = 12;
      bytes283[1] = 11;
      bytes283[2] = 14;
      bytes283[3] = 27;
      rows282[0] = bytes283;
      byte[] bytes284 = new byte[5];
      bytes284[0] = 2;
      bytes284[1] = 15;
      bytes284[2] = 41;
      bytes284[3] = 8;
      rows282[1] = bytes284;
      byte[] bytes285 = new byte[5];
      bytes285[0] = 14;
      bytes285[1] = 23;
      bytes285[2] = 12;
      bytes285[3] = 13;
      rows282[2] = bytes285;
      byte[] bytes286 = new byte[5];
      bytes286[0] = 3;
      bytes286[1] = 37;
      bytes286[2] = 40;
      bytes286[3] = 17;
      rows282[3] = bytes286;
      levels151[38] = rows282;
      byte[][] rows287 = new byte[6][];
      byte[] bytes288 = new byte[5];
      bytes288[0] = 1;
      bytes288[2] = 58;
      bytes288[3] = 13;
      bytes288[4] = 12;
      rows287[0] = bytes288;
      rows287[1] = new byte[]{5, 2, 31, 6, 12};
      rows287[2] = new byte[]{18, 6, 40, 6, 12};
      rows287[3] = new byte[]{21, 14, 18, 16, 12};
      rows287[4] = new byte[]{31, 28, 10, 17, 12};
      byte[] bytes289 = new byte[5];
      bytes289[0] = 1;
      bytes289[1] = 26;
      bytes289[2] = 30;
      bytes289[3] = 19;
      rows287[5] = bytes289;
      levels151[39] = rows287;
      byte[][] rows290 = new byte[4][];
      rows290[0] = new byte[]{14, 7, 23, 8, 12};
      byte[] bytes291 = new byte[5];
      bytes291[0] = 15;
      bytes291[1] = 6;
      bytes291[2] = 23;
      bytes291[3] = 10;
      rows290[1] = bytes291;
      byte[] bytes292 = new byte[5];
      bytes292[0] = 19;
      bytes292[1] = 16;
      bytes292[2] = 11;
      bytes292[3] = 13;
      rows290[2] = bytes292;
      byte[] bytes293 = new byte[5];
      bytes293[0] = 3;
      bytes293[1] = 25;
      bytes293[2] = 38;
      bytes293[3] = 19;
      rows290[3] = bytes293;
      levels151[40] = rows290;
      byte[][] rows294 = new byte[4][];
      byte[] bytes295 = new byte[5];
      bytes295[0] = 14;
      bytes295[1] = 5;
      bytes295[2] = 14;
      bytes295[3] = 23;
      rows294[0] = bytes295;
      byte[] bytes296 = new byte[5];
      bytes296[0] = 25;
      bytes296[1] = 28;
      bytes296[2] = 13;
      bytes296[3] = 17;
      rows294[1] = bytes296;
      byte[] bytes297 = new byte[5];
      bytes297[0] = 1;
      bytes297[1] = 27;
      bytes297[2] = 31;
      bytes297[3] = 18;
      rows294[2] = bytes297;
      byte[] bytes298 = new byte[5];
      bytes298[0] = 5;
      bytes298[1] = 11;
      bytes298[2] = 21;
      bytes298[3] = 9;
      rows294[3] = bytes298;
      levels151[41] = rows294;
      sets[1] = levels151;
      // Kind 2: 36 entries, matching actorFrames[2][0][0].
      byte[][][] levels299 = new byte[36][][];
      byte[][] rows300 = new byte[2][];
      byte[] bytes301 = new byte[5];
      bytes301[0] = 2;
      bytes301[1] = 8;
      bytes301[2] = 18;
      bytes301[3] = 16;
      rows300[0] = bytes301;
      byte[] bytes302 = new byte[5];
      bytes302[0] = 3;
      bytes302[1] = 24;
      bytes302[2] = 20;
      bytes302[3] = 29;
      rows300[1] = bytes302;
      levels299[0] = rows300;
      byte[][] rows303 = new byte[1][];
      byte[] bytes304 = new byte[5];
      bytes304[0] = 3;
      bytes304[1] = 9;
      bytes304[2] = 18;
      bytes304[3] = 46;
      rows303[0] = bytes304;
      levels299[1] = rows303;
      byte[][] rows305 = new byte[1][];
      byte[] bytes306 = new byte[5];
      bytes306[1] = 5;
      bytes306[2] = 16;
      bytes306[3] = 31;
      bytes306[4] = -2;
      rows305[0] = bytes306;
      levels299[2] = rows305;
      byte[][] rows307 = new byte[2][];
      byte[] bytes308 = new byte[5];
      bytes308[1] = 7;
      bytes308[2] = 17;
      bytes308[3] = 26;
      bytes308[4] = -1;
      rows307[0] = bytes308;
      byte[] bytes309 = new byte[5];
      bytes309[1] = 33;
      bytes309[2] = 16;
      bytes309[3] = 28;
      bytes309[4] = -1;
      rows307[1] = bytes309;
      levels299[3] = rows307;
      byte[][] rows310 = new byte[1][];
      byte[] bytes311 = new byte[5];
      bytes311[0] = 4;
      bytes311[1] = 11;
      bytes311[2] = 16;
      bytes311[3] = 53;
      rows310[0] = bytes311;
      levels299[4] = rows310;
      byte[][] rows312 = new byte[1][];
      byte[] bytes313 = new byte[5];
      bytes313[0] = 5;
      bytes313[1] = 7;
      bytes313[2] = 15;
      bytes313[3] = 57;
      rows312[0] = bytes313;
      levels299[5] = rows312;
      byte[][] rows314 = new byte[1][];
      byte[] bytes315 = new byte[5];
      bytes315[0] = 5;
      bytes315[1] = 8;
      bytes315[2] = 14;
      bytes315[3] = 56;
      rows314[0] = bytes315;
      levels299[6] = rows314;
      byte[][] rows316 = new byte[2][];
      byte[] bytes317 = new byte[5];
      bytes317[0] = 27;
      bytes317[1] = 4;
      bytes317[2] = 18;
      bytes317[3] = 19;
      rows316[0] = bytes317;
      byte[] bytes318 = new byte[5];
      bytes318[0] = 1;
      bytes318[1] = 21;
      bytes318[2] = 31;
      bytes318[3] = 17;
      rows316[1] = bytes318;
      levels299[7] = rows316;
      byte[][] rows319 = new byte[4][];
      byte[] bytes320 = new byte[5];
      bytes320[0] = 28;
      bytes320[1] = 4;
      bytes320[2] = 24;
      bytes320[3] = 18;
      rows319[0] = bytes320;
      byte[] bytes321 = new byte[5];
      bytes321[0] = 1;
      bytes321[1] = 19;
      bytes321[2] = 31;
      bytes321[3] = 8;
      rows319[1] = bytes321;
      byte[] bytes322 = new byte[5];
      bytes322[0] = 35;
      bytes322[1] = 20;
      bytes322[2] = 9;
      bytes322[3] = 7;
      rows319[2] = bytes322;
      byte[] bytes323 = new byte[5];
      bytes323[0] = 43;
      bytes323[1] = 27;
      bytes323[2] = 21;
      bytes323[3] = 13;
      rows319[3] = bytes323;
      levels299[8] = rows319;
      byte[][] rows324 = new byte[2][];
      byte[] bytes325 = new byte[5];
      bytes325[0] = 16;
      bytes325[1] = 7;
      bytes325[2] = 19;
      bytes325[3] = 17;
      rows324[0] = bytes325;
      byte[] bytes326 = new byte[5];
      bytes326[0] = 1;
      bytes326[1] = 25;
      bytes326[2] = 25;
      bytes326[3] = 17;
      rows324[1] = bytes326;
      levels299[9] = rows324;
      byte[][] rows327 = new byte[4][];
      byte[] bytes328 = new byte[5];
      bytes328[0] = 32;
      bytes328[1] = 2;
      bytes328[2] = 21;
      bytes328[3] = 20;
      rows327[0] = bytes328;
      byte[] bytes329 = new byte[5];
      bytes329[1] = 17;
      bytes329[2] = 39;
      bytes329[3] = 9;
      rows327[1] = bytes329;
      byte[] bytes330 = new byte[5];
      bytes330[0] = 36;
      bytes330[1] = 20;
      bytes330[2] = 15;
      bytes330[3] = 14;
      rows327[2] = bytes330;
      byte[] bytes331 = new byte[5];
      bytes331[0] = 51;
      bytes331[1] = 30;
      bytes331[2] = 13;
      bytes331[3] = 9;
      rows327[3] = bytes331;
      levels299[10] = rows327;
      byte[][] rows332 = new byte[2][];
      byte[] bytes333 = new byte[5];
      bytes333[0] = 15;
      bytes333[1] = 7;
      bytes333[2] = 13;
      bytes333[3] = 22;
      rows332[0] = bytes333;
      byte[] bytes334 = new byte[5];
      bytes334[0] = 3;
      bytes334[1] = 30;
      bytes334[2] = 26;
      bytes334[3] = 25;
      rows332[1] = bytes334;
      levels299[11] = rows332;
      byte[][] rows335 = new byte[3][];
      rows335[0] = new byte[]{34, 10, 19, 9, 1};
      byte[] bytes336 = new byte[5];
      bytes336[0] = 20;
      bytes336[1] = 4;
      bytes336[2] = 14;
      bytes336[3] = 27;
      rows335[1] = bytes336;
      byte[] bytes337 = new byte[5];
      bytes337[0] = 5;
      bytes337[1] = 32;
      bytes337[2] = 31;
      bytes337[3] = 22;
      rows335[2] = bytes337;
      levels299[12] = rows335;
      byte[][] rows338 = new byte[1][];
      byte[] bytes339 = new byte[5];
      bytes339[0] = 2;
      bytes339[1] = 11;
      bytes339[2] = 13;
      bytes339[3] = 51;
      rows338[0] = bytes339;
      levels299[13] = rows338;
      byte[][] rows340 = new byte[2][];
      byte[] bytes341 = new byte[5];
      bytes341[0] = 14;
      bytes341[1] = 8;
      bytes341[2] = 10;
      bytes341[3] = 55;
      rows340[0] = bytes341;
      rows340[1] = new byte[]{24, 7, 14, 18, 1};
      levels299[14] = rows340;
      byte[][] rows342 = new byte[2][];
      byte[] bytes343 = new byte[5];
      bytes343[0] = 7;
      bytes343[1] = 8;
      bytes343[2] = 11;
      bytes343[3] = 54;
      rows342[0] = bytes343;
      byte[] bytes344 = new byte[5];
      bytes344[0] = 18;
      bytes344[1] = 30;
      bytes344[2] = 10;
      bytes344[3] = 17;
      rows342[1] = bytes344;
      levels299[15] = rows342;
      byte[][] rows345 = new byte[1][];
      byte[] bytes346 = new byte[5];
      bytes346[0] = 1;
      bytes346[1] = 15;
      bytes346[2] = 20;
      bytes346[3] = 31;
      rows345[0] = bytes346;
      levels299[16] = rows345;
      byte[][] rows347 = new byte[3][];
      rows347[0] = new byte[]{15, 16, 25, 8, 1};
      byte[] bytes348 = new byte[5];
      bytes348[0] = 4;
      bytes348[1] = 13;
      bytes348[2] = 14;
      bytes348[3] = 20;
      rows347[1] = bytes348;
      byte[] bytes349 = new byte[5];
      bytes349[0] = 1;
      bytes349[1] = 27;
      bytes349[2] = 24;
      bytes349[3] = 19;
      rows347[2] = bytes349;
      levels299[17] = rows347;
      byte[][] rows350 = new byte[3][];
      rows350[0] = new byte[]{27, 25, 15, 15, 1};
      byte[] bytes351 = new byte[5];
      bytes351[0] = 42;
      bytes351[1] = 34;
      bytes351[2] = 14;
      bytes351[3] = 12;
      rows350[1] = bytes351;
      byte[] bytes352 = new byte[5];
      bytes352[0] = 12;
      bytes352[1] = 8;
      bytes352[2] = 14;
      bytes352[3] = 37;
      rows350[2] = bytes352;
      levels299[18] = rows350;
      byte[][] rows353 = new byte[2][];
      byte[] bytes354 = new byte[5];
      bytes354[0] = 14;
      bytes354[1] = 7;
      bytes354[2] = 11;
      bytes354[3] = 37;
      rows353[0] = bytes354;
      rows353[1] = new byte[]{25, 26, 14, 19, 1};
      levels299[19] = rows353;
      byte[][] rows355 = new byte[1][];
      byte[] bytes356 = new byte[5];
      bytes356[0] = 3;
      bytes356[1] = 8;
      bytes356[2] = 17;
      bytes356[3] = 38;
      rows355[0] = bytes356;
      levels299[20] = rows355;
      byte[][] rows357 = new byte[1][];
      byte[] bytes358 = new byte[5];
      bytes358[0] = 3;
      bytes358[1] = 6;
      bytes358[2] = 14;
      bytes358[3] = 50;
      rows357[0] = bytes358;
      levels299[21] = rows357;
      byte[][] rows359 = new byte[2][];
      byte[] bytes360 = new byte[5];
      bytes360[0] = 3;
      bytes360[1] = 3;
      bytes360[2] = 11;
      bytes360[3] = 63;
      rows359[0] = bytes360;
      byte[] bytes361 = new byte[5];
      bytes361[0] = 14;
      bytes361[1] = 21;
      bytes361[2] = 13;
      bytes361[3] = 18;
      rows359[1] = bytes361;
      levels299[22] = rows359;
      byte[][] rows362 = new byte[1][];
      byte[] bytes363 = new byte[5];
      bytes363[0] = 2;
      bytes363[1] = 7;
      bytes363[2] = 15;
      bytes363[3] = 27;
      rows362[0] = bytes363;
      levels299[23] = rows362;
      byte[][] rows364 = new byte[3][];
      byte[] bytes365 = new byte[5];
      bytes365[0] = 14;
      bytes365[1] = 5;
      bytes365[2] = 12;
      bytes365[3] = 19;
      rows364[0] = bytes365;
      rows364[1] = new byte[]{21, 23, 15, 14, 1};
      byte[] bytes366 = new byte[5];
      bytes366[0] = 2;
      bytes366[1] = 26;
      bytes366[2] = 18;
      bytes366[3] = 14;
      rows364[2] = bytes366;
      levels299[24] = rows364;
      byte[][] rows367 = new byte[2][];
      byte[] bytes368 = new byte[5];
      bytes368[0] = 6;
      bytes368[1] = 5;
      bytes368[2] = 10;
      bytes368[3] = 20;
      rows367[0] = bytes368;
      byte[] bytes369 = new byte[5];
      bytes369[0] = 5;
      bytes369[1] = 25;
      bytes369[2] = 22;
      bytes369[3] = 18;
      rows367[1] = bytes369;
      levels299[25] = rows367;
      byte[][] rows370 = new byte[3][];
      rows370[0] = new byte[]{22, 1, 26, 13, 1};
      byte[] bytes371 = new byte[5];
      bytes371[0] = 1;
      bytes371[1] = 3;
      bytes371[2] = 21;
      bytes371[3] = 22;
      rows370[1] = bytes371;
      byte[] bytes372 = new byte[5];
      bytes372[0] = 12;
      bytes372[1] = 25;
      bytes372[2] = 19;
      bytes372[3] = 18;
      rows370[2] = bytes372;
      levels299[26] = rows370;
      byte[][] rows373 = new byte[3][];
      byte[] bytes374 = new byte[5];
      bytes374[0] = 10;
      bytes374[1] = 6;
      bytes374[2] = 14;
      bytes374[3] = 60;
      rows373[0] = bytes374;
      byte[] bytes375 = new byte[5];
      bytes375[0] = 24;
      bytes375[1] = 43;
      bytes375[2] = 13;
      bytes375[3] = 22;
      rows373[1] = bytes375;
      byte[] bytes376 = new byte[5];
      bytes376[0] = 1;
      bytes376[1] = 11;
      bytes376[2] = 44;
      bytes376[3] = 22;
      rows373[2] = bytes376;
      levels299[27] = rows373;
      byte[][] rows377 = new byte[2][];
      byte[] bytes378 = new byte[5];
      bytes378[0] = 2;
      bytes378[1] = 8;
      bytes378[2] = 20;
      bytes378[3] = 23;
      rows377[0] = bytes378;
      byte[] bytes379 = new byte[5];
      bytes379[0] = 15;
      bytes379[1] = 24;
      bytes379[2] = 16;
      bytes379[3] = 30;
      rows377[1] = bytes379;
      levels299[28] = rows377;
      byte[][] rows380 = new byte[2][];
      byte[] bytes381 = new byte[5];
      bytes381[0] = 39;
      bytes381[1] = 4;
      bytes381[2] = 29;
      bytes381[3] = 12;
      rows380[0] = bytes381;
      byte[] bytes382 = new byte[5];
      bytes382[0] = 1;
      bytes382[1] = 6;
      bytes382[2] = 38;
      bytes382[3] = 17;
      rows380[1] = bytes382;
      levels299[29] = rows380;
      levels299[30] = new byte[][]{{1, 1, 66, 9, -3}};
      byte[][] rows383 = new byte[1][];
      byte[] bytes384 = new byte[5];
      bytes384[0] = 2;
      bytes384[1] = 5;
      bytes384[2] = 18;
      bytes384[3] = 29;
      rows383[0] = bytes384;
      levels299[31] = rows383;
      byte[][] rows385 = new byte[1][];
      byte[] bytes386 = new byte[5];
      bytes386[0] = 4;
      bytes386[1] = 7;
      bytes386[2] = 14;
      bytes386[3] = 25;
      rows385[0] = bytes386;
      levels299[32] = rows385;
      byte[][] rows387 = new byte[1][];
      byte[] bytes388 = new byte[5];
      bytes388[0] = 4;
      bytes388[1] = 7;
      bytes388[2] = 18;
      bytes388[3] = 53;
      rows387[0] = bytes388;
      levels299[33] = rows387;
      byte[][] rows389 = new byte[3][];
      byte[] bytes390 = new byte[5];
      bytes390[0] = 21;
      bytes390[1] = 4;
      bytes390[2] = 15;
      bytes390[3] = 50;
      rows389[0] = bytes390;
      byte[] bytes391 = new byte[5];
      bytes391[0] = 1;
      bytes391[1] = 32;
      bytes391[2] = 20;
      bytes391[3] = 22;
      rows389[1] = bytes391;
      rows389[2] = new byte[]{12, 11, 39, 31, 12};
      levels299[34] = rows389;
      byte[][] rows392 = new byte[2][];
      byte[] bytes393 = new byte[5];
      bytes393[0] = 17;
      bytes393[1] = 8;
      bytes393[2] = 12;
      bytes393[3] = 46;
      rows392[0] = bytes393;
      rows392[1] = new byte[]{12, 11, 39, 31, 12};
      levels299[35] = rows392;
      sets[2] = levels299;
      // Kind 3: 45 entries, matching actorFrames[3][0][0].
      byte[][][] levels394 = new byte[45][][];
      byte[][] rows395 = new byte[1][];
      byte[] bytes396 = new byte[5];
      bytes396[0] = 7;
      bytes396[1] = 5;
      bytes396[2] = 16;
      bytes396[3] = 48;
      rows395[0] = bytes396;
      levels394[0] = rows395;
      byte[][] rows397 = new byte[1][];
      byte[] bytes398 = new byte[5];
      bytes398[0] = 8;
      bytes398[1] = 5;
      bytes398[2] = 15;
      bytes398[3] = 48;
      rows397[0] = bytes398;
      levels394[1] = rows397;
      byte[][] rows399 = new byte[1][];
      byte[] bytes400 = new byte[5];
      bytes400[0] = 12;
      bytes400[1] = 6;
      bytes400[2] = 14;
      bytes400[3] = 47;
      rows399[0] = bytes400;
      levels394[2] = rows399;
      byte[][] rows401 = new byte[1][];
      byte[] bytes402 = new byte[5];
      bytes402[0] = 15;
      bytes402[1] = 5;
      bytes402[2] = 11;
      bytes402[3] = 48;
      rows401[0] = bytes402;
      levels394[3] = rows401;
      byte[][] rows403 = new byte[1][];
      byte[] bytes404 = new byte[5];
      bytes404[0] = 12;
      bytes404[1] = 7;
      bytes404[2] = 15;
      bytes404[3] = 46;
      rows403[0] = bytes404;
      levels394[4] = rows403;
      byte[][] rows405 = new byte[2][];
      byte[] bytes406 = new byte[5];
      bytes406[0] = 27;
      bytes406[1] = 6;
      bytes406[2] = 22;
      bytes406[3] = 11;
      rows405[0] = bytes406;
      byte[] bytes407 = new byte[5];
      bytes407[0] = 11;
      bytes407[1] = 15;
      bytes407[2] = 21;
      bytes407[3] = 13;
      rows405[1] = bytes407;
      levels394[5] = rows405;
      byte[][] rows408 = new byte[2][];
      byte[] bytes409 = new byte[5];
      bytes409[0] = 5;
      bytes409[1] = 14;
      bytes409[2] = 35;
      bytes409[3] = 15;
      rows408[0] = bytes409;
      byte[] bytes410 = new byte[5];
      bytes410[0] = 29;
      bytes410[1] = 7;
      bytes410[2] = 24;
      bytes410[3] = 10;
      rows408[1] = bytes410;
      levels394[6] = rows408;
      byte[][] rows411 = new byte[2][];
      byte[] bytes412 = new byte[5];
      bytes412[0] = 5;
      bytes412[1] = 14;
      bytes412[2] = 35;
      bytes412[3] = 15;
      rows411[0] = bytes412;
      byte[] bytes413 = new byte[5];
      bytes413[0] = 25;
      bytes413[1] = 4;
      bytes413[2] = 27;
      bytes413[3] = 10;
      rows411[1] = bytes413;
      levels394[7] = rows411;
      byte[][] rows414 = new byte[1][];
      byte[] bytes415 = new byte[5];
      bytes415[0] = 8;
      bytes415[1] = 6;
      bytes415[2] = 18;
      bytes415[3] = 38;
      rows414[0] = bytes415;
      levels394[8] = rows414;
      byte[][] rows416 = new byte[3][];
      rows416[0] = new byte[]{22, 11, 23, 7, 1};
      byte[] bytes417 = new byte[5];
      bytes417[0] = 15;
      bytes417[1] = 14;
      bytes417[2] = 12;
      bytes417[3] = 23;
      rows416[1] = bytes417;
      byte[] bytes418 = new byte[5];
      bytes418[0] = 2;
      bytes418[1] = 28;
      bytes418[2] = 30;
      bytes418[3] = 16;
      rows416[2] = bytes418;
      levels394[9] = rows416;
      byte[][] rows419 = new byte[3][];
      rows419[0] = new byte[]{20, 18, 28, 10, 1};
      byte[] bytes420 = new byte[5];
      bytes420[0] = 2;
      bytes420[1] = 4;
      bytes420[2] = 18;
      bytes420[3] = 18;
      rows419[1] = bytes420;
      byte[] bytes421 = new byte[5];
      bytes421[0] = 6;
      bytes421[1] = 23;
      bytes421[2] = 13;
      bytes421[3] = 22;
      rows419[2] = bytes421;
      levels394[10] = rows419;
      byte[][] rows422 = new byte[1][];
      byte[] bytes423 = new byte[5];
      bytes423[0] = 4;
      bytes423[1] = 1;
      bytes423[2] = 12;
      bytes423[3] = 43;
      rows422[0] = bytes423;
      levels394[11] = rows422;
      byte[][] rows424 = new byte[2][];
      byte[] bytes425 = new byte[5];
      bytes425[0] = 21;
      bytes425[1] = 24;
      bytes425[2] = 15;
      bytes425[3] = 14;
      rows424[0] = bytes425;
      byte[] bytes426 = new byte[5];
      bytes426[0] = 5;
      bytes426[1] = 2;
      bytes426[2] = 15;
      bytes426[3] = 42;
      rows424[1] = bytes426;
      levels394[12] = rows424;
      byte[][] rows427 = new byte[1][];
      byte[] bytes428 = new byte[5];
      bytes428[0] = 9;
      bytes428[1] = 4;
      bytes428[2] = 21;
      bytes428[3] = 29;
      rows427[0] = bytes428;
      levels394[13] = rows427;
      byte[][] rows429 = new byte[1][];
      byte[] bytes430 = new byte[5];
      bytes430[0] = 5;
      bytes430[1] = 1;
      bytes430[2] = 12;
      bytes430[3] = 53;
      rows429[0] = bytes430;
      levels394[14] = rows429;
      byte[][] rows431 = new byte[1][];
      byte[] bytes432 = new byte[5];
      bytes432[0] = 12;
      bytes432[1] = 1;
      bytes432[2] = 15;
      bytes432[3] = 37;
      rows431[0] = bytes432;
      levels394[15] = rows431;
      byte[][] rows433 = new byte[1][];
      byte[] bytes434 = new byte[5];
      bytes434[0] = 7;
      bytes434[2] = 15;
      bytes434[3] = 24;
      rows433[0] = bytes434;
      levels394[16] = rows433;
      byte[][] rows435 = new byte[3][];
      byte[] bytes436 = new byte[5];
      bytes436[0] = 5;
      bytes436[1] = 4;
      bytes436[2] = 19;
      bytes436[3] = 18;
      rows435[0] = bytes436;
      rows435[1] = new byte[]{28, 14, 5, 5, 1};
      rows435[2] = new byte[]{32, 18, 7, 7, 1};
      levels394[17] = rows435;
      byte[][] rows437 = new byte[2][];
      byte[] bytes438 = new byte[5];
      bytes438[0] = 11;
      bytes438[1] = 11;
      bytes438[2] = 15;
      bytes438[3] = 44;
      rows437[0] = bytes438;
      byte[] bytes439 = new byte[5];
      bytes439[0] = 26;
      bytes439[1] = 15;
      bytes439[2] = 17;
      bytes439[3] = 9;
      rows437[1] = bytes439;
      levels394[18] = rows437;
      byte[][] rows440 = new byte[3][];
      byte[] bytes441 = new byte[5];
      bytes441[0] = 3;
      bytes441[1] = 11;
      bytes441[2] = 21;
      bytes441[3] = 17;
      rows440[0] = bytes441;
      rows440[1] = new byte[]{21, 1, 14, 17, 1};
      byte[] bytes442 = new byte[5];
      bytes442[0] = 15;
      bytes442[1] = 20;
      bytes442[2] = 10;
      bytes442[3] = 35;
      rows440[2] = bytes442;
      levels394[19] = rows440;
      byte[][] rows443 = new byte[4][];
      rows443[0] = new byte[]{30, 27, 17, 22, 1};
      rows443[1] = new byte[]{48, 13, 6, 29, 1};
      byte[] bytes444 = new byte[5];
      bytes444[0] = 1;
      bytes444[1] = 21;
      bytes444[2] = 23;
      bytes444[3] = 14;
      rows443[2] = bytes444;
      byte[] bytes445 = new byte[5];
      bytes445[0] = 11;
      bytes445[1] = 35;
      bytes445[2] = 12;
      bytes445[3] = 20;
      rows443[3] = bytes445;
      levels394[20] = rows443;
      byte[][] rows446 = new byte[1][];
      byte[] bytes447 = new byte[5];
      bytes447[0] = 11;
      bytes447[1] = 2;
      bytes447[2] = 19;
      bytes447[3] = 24;
      rows446[0] = bytes447;
      levels394[21] = rows446;
      byte[][] rows448 = new byte[1][];
      byte[] bytes449 = new byte[5];
      bytes449[0] = 7;
      bytes449[1] = 7;
      bytes449[2] = 21;
      bytes449[3] = 28;
      rows448[0] = bytes449;
      levels394[22] = rows448;
      byte[][] rows450 = new byte[3][];
      rows450[0] = new byte[]{23, 10, 20, 6, 1};
      byte[] bytes451 = new byte[5];
      bytes451[0] = 15;
      bytes451[1] = 6;
      bytes451[2] = 14;
      bytes451[3] = 29;
      rows450[1] = bytes451;
      byte[] bytes452 = new byte[5];
      bytes452[0] = 4;
      bytes452[1] = 12;
      bytes452[2] = 12;
      bytes452[3] = 22;
      rows450[2] = bytes452;
      levels394[23] = rows450;
      byte[][] rows453 = new byte[1][];
      byte[] bytes454 = new byte[5];
      bytes454[0] = 12;
      bytes454[1] = 8;
      bytes454[2] = 17;
      bytes454[3] = 27;
      rows453[0] = bytes454;
      levels394[24] = rows453;
      byte[][] rows455 = new byte[2][];
      byte[] bytes456 = new byte[5];
      bytes456[0] = 16;
      bytes456[1] = 2;
      bytes456[2] = 14;
      bytes456[3] = 25;
      rows455[0] = bytes456;
      byte[] bytes457 = new byte[5];
      bytes457[0] = 30;
      bytes457[1] = 17;
      bytes457[2] = 10;
      bytes457[3] = 10;
      rows455[1] = bytes457;
      levels394[25] = rows455;
      byte[][] rows458 = new byte[2][];
      byte[] bytes459 = new byte[5];
      bytes459[0] = 9;
      bytes459[1] = 3;
      bytes459[2] = 18;
      bytes459[3] = 24;
      rows458[0] = bytes459;
      rows458[1] = new byte[]{27, 15, 13, 12, 1};
      levels394[26] = rows458;
      byte[][] rows460 = new byte[2][];
      rows460[0] = new byte[]{28, 17, 28, 8, 1};
      byte[] bytes461 = new byte[5];
      bytes461[0] = 11;
      bytes461[1] = 3;
      bytes461[2] = 17;
      bytes461[3] = 22;
      rows460[1] = bytes461;
      levels394[27] = rows460;
      byte[][] rows462 = new byte[1][];
      byte[] bytes463 = new byte[5];
      bytes463[0] = 9;
      bytes463[1] = 1;
      bytes463[2] = 18;
      bytes463[3] = 49;
      rows462[0] = bytes463;
      levels394[28] = rows462;
      byte[][] rows464 = new byte[1][];
      byte[] bytes465 = new byte[5];
      bytes465[0] = 14;
      bytes465[1] = 19;
      bytes465[2] = 16;
      bytes465[3] = 31;
      rows464[0] = bytes465;
      levels394[29] = rows464;
      byte[][] rows466 = new byte[1][];
      byte[] bytes467 = new byte[5];
      bytes467[0] = 12;
      bytes467[1] = 14;
      bytes467[2] = 15;
      bytes467[3] = 36;
      rows466[0] = bytes467;
      levels394[30] = rows466;
      byte[][] rows468 = new byte[2][];
      byte[] bytes469 = new byte[5];
      bytes469[0] = 9;
      bytes469[1] = 12;
      bytes469[2] = 11;
      bytes469[3] = 19;
      rows468[0] = bytes469;
      byte[] bytes470 = new byte[5];
      bytes470[0] = 5;
      bytes470[1] = 32;
      bytes470[2] = 28;
      bytes470[3] = 17;
      rows468[1] = bytes470;
      levels394[31] = rows468;
      byte[][] rows471 = new byte[3][];
      byte[] bytes472 = new byte[5];
      bytes472[0] = 3;
      bytes472[1] = 32;
      bytes472[2] = 31;
      bytes472[3] = 18;
      rows471[0] = bytes472;
      byte[] bytes473 = new byte[5];
      bytes473[0] = 20;
      bytes473[1] = 16;
      bytes473[2] = 16;
      bytes473[3] = 16;
      rows471[1] = bytes473;
      rows471[2] = new byte[]{29, 20, 22, 8, 12};
      levels394[32] = rows471;
      byte[][] rows474 = new byte[1][];
      byte[] bytes475 = new byte[5];
      bytes475[0] = 20;
      bytes475[1] = 28;
      bytes475[2] = 14;
      bytes475[3] = 42;
      rows474[0] = bytes475;
      levels394[33] = rows474;
      byte[][] rows476 = new byte[2][];
      byte[] bytes477 = new byte[5];
      bytes477[0] = 21;
      bytes477[1] = 23;
      bytes477[2] = 19;
      bytes477[3] = 47;
      rows476[0] = bytes477;
      byte[] bytes478 = new byte[5];
      bytes478[1] = 17;
      bytes478[2] = 37;
      bytes478[3] = 5;
      bytes478[4] = 12;
      rows476[1] = bytes478;
      levels394[34] = rows476;
      byte[][] rows479 = new byte[2][];
      byte[] bytes480 = new byte[5];
      bytes480[0] = 21;
      bytes480[1] = 28;
      bytes480[2] = 18;
      bytes480[3] = 42;
      rows479[0] = bytes480;
      byte[] bytes481 = new byte[5];
      bytes481[0] = 17;
      bytes481[2] = 22;
      bytes481[3] = 27;
      bytes481[4] = 12;
      rows479[1] = bytes481;
      levels394[35] = rows479;
      byte[][] rows482 = new byte[2][];
      byte[] bytes483 = new byte[5];
      bytes483[0] = 30;
      bytes483[1] = 29;
      bytes483[2] = 15;
      bytes483[3] = 41;
      rows482[0] = bytes483;
      rows482[1] = new byte[]{47, 46, 32, 9, 12};
      levels394[36] = rows482;
      byte[][] rows484 = new byte[1][];
      byte[] bytes485 = new byte[5];
      bytes485[0] = 5;
      bytes485[1] = 8;
      bytes485[2] = 41;
      bytes485[3] = 16;
      rows484[0] = bytes485;
      levels394[37] = rows484;
      levels394[38] = new byte[][]{{1, 2, 48, 11, -3}};
      byte[][] rows486 = new byte[2][];
      byte[] bytes487 = new byte[5];
      bytes487[0] = 2;
      bytes487[1] = 5;
      bytes487[2] = 14;
      bytes487[3] = 15;
      rows486[0] = bytes487;
      byte[] bytes488 = new byte[5];
      bytes488[0] = 13;
      bytes488[1] = 15;
      bytes488[2] = 18;
      bytes488[3] = 17;
      rows486[1] = bytes488;
      levels394[39] = rows486;
      byte[][] rows489 = new byte[1][];
      byte[] bytes490 = new byte[5];
      bytes490[0] = 8;
      bytes490[1] = 6;
      bytes490[2] = 19;
      bytes490[3] = 25;
      rows489[0] = bytes490;
      levels394[40] = rows489;
      levels394[41] = new byte[][]{{5, 9, 18, 31, -2}};
      byte[][] rows491 = new byte[1][];
      byte[] bytes492 = new byte[5];
      bytes492[0] = 8;
      bytes492[1] = 3;
      bytes492[2] = 15;
      bytes492[3] = 37;
      rows491[0] = bytes492;
      levels394[42] = rows491;
      byte[][] rows493 = new byte[1][];
      byte[] bytes494 = new byte[5];
      bytes494[0] = 4;
      bytes494[1] = 2;
      bytes494[2] = 12;
      bytes494[3] = 35;
      rows493[0] = bytes494;
      levels394[43] = rows493;
      byte[][] rows495 = new byte[2][];
      rows495[0] = new byte[]{4, 6, 12, 30, -1};
      byte[] bytes496 = new byte[5];
      bytes496[0] = 2;
      bytes496[1] = 35;
      bytes496[2] = 15;
      bytes496[3] = 23;
      rows495[1] = bytes496;
      levels394[44] = rows495;
      sets[3] = levels394;
      // Every frame index in a kind's actorFrames rows, apart from the count in row 0, is below
      // that kind's entry count. computeResult can therefore index hitBoxes[kind][frame] without a
      // check.
      this.hitBoxes = sets;
      this.debug = false;
      // previewFrames per kind: row 0 lists the image numbers loadFrames reads from the kind's
      // folder, and rows 1 to 3 hold positions in that list for drawAnimated's phases.
      byte[][][] levels497 = new byte[4][][];
      byte[][] rows498 = new byte[4][];
      byte[] bytes499 = new byte[9];
      bytes499[1] = 1;
      bytes499[2] = 12;
      bytes499[3] = 13;
      bytes499[4] = 14;
      bytes499[5] = 37;
      bytes499[6] = 38;
      bytes499[7] = 39;
      bytes499[8] = 40;
      rows498[0] = bytes499;
      // Phase 1 uses four positions, one for each animFrame value drawAnimated sets during ticks 0
      // to 29.
      rows498[1] = new byte[]{2, 3, 4, 3};
      byte[] bytes500 = new byte[2];
      bytes500[1] = 1;
      // Phase 2 alternates between positions 0 and 1.
      rows498[2] = bytes500;
      // Phase 3 uses positions 5 to 8 for kinds 0 and 3 and 6 to 9 for kinds 1 and 2. Kinds 1 and
      // 2 list ten images in row 0 and kinds 0 and 3 list nine, so every position is in range.
      rows498[3] = new byte[]{5, 6, 7, 8};
      levels497[0] = rows498;
      byte[][] rows501 = new byte[4][];
      byte[] bytes502 = new byte[10];
      bytes502[1] = 1;
      bytes502[2] = 8;
      bytes502[3] = 9;
      bytes502[4] = 10;
      bytes502[5] = 11;
      bytes502[6] = 22;
      bytes502[7] = 23;
      bytes502[8] = 24;
      bytes502[9] = 25;
      rows501[0] = bytes502;
      rows501[1] = new byte[]{2, 3, 4, 5};
      byte[] bytes503 = new byte[2];
      bytes503[1] = 1;
      rows501[2] = bytes503;
      rows501[3] = new byte[]{6, 7, 8, 9};
      levels497[1] = rows501;
      byte[][] rows504 = new byte[4][];
      byte[] bytes505 = new byte[10];
      bytes505[1] = 1;
      bytes505[2] = 7;
      bytes505[3] = 8;
      bytes505[4] = 7;
      bytes505[5] = 10;
      bytes505[6] = 13;
      bytes505[7] = 15;
      bytes505[8] = 14;
      bytes505[9] = 15;
      rows504[0] = bytes505;
      rows504[1] = new byte[]{2, 3, 4, 5};
      byte[] bytes506 = new byte[2];
      bytes506[1] = 1;
      rows504[2] = bytes506;
      rows504[3] = new byte[]{6, 7, 8, 9};
      levels497[2] = rows504;
      byte[][] rows507 = new byte[4][];
      byte[] bytes508 = new byte[9];
      bytes508[1] = 1;
      bytes508[2] = 5;
      bytes508[3] = 6;
      bytes508[4] = 7;
      bytes508[5] = 33;
      bytes508[6] = 34;
      bytes508[7] = 35;
      bytes508[8] = 36;
      rows507[0] = bytes508;
      rows507[1] = new byte[]{4, 2, 3, 2};
      byte[] bytes509 = new byte[2];
      bytes509[1] = 1;
      rows507[2] = bytes509;
      rows507[3] = new byte[]{5, 6, 7, 8};
      levels497[3] = rows507;
      this.previewFrames = levels497;
      this.animTick = 0;
      this.animSub = 0;
      // Index 0 is the outline, 1 the dark background and 2 the coloured fill. The fill width
      // comes from armor, and in debug drawGauge moves all three to the right side.
      this.gaugeBarX = new int[]{19, 20, 20};
      this.gaugeBarY = new int[]{185, 186, 186};
      // Only two values are set. The third stays 0, so gaugeBarW is {41, 40, 0}.
      int[] values = new int[3];
      values[0] = 41;
      values[1] = 40;
      this.gaugeBarW = values;
      this.gaugeBarH = new int[]{8, 7, 7};
      // {x, y, width, height} of the icon box.
      this.gaugeIconBox = new int[]{6, 177, 10, 15};
      this.flashTick = 0;
      this.flashStage = 0;
      // Health bar arrays with the same index meaning: 0 outline, 1 trailing strip, 2 current
      // fill.
      this.healthBarX = new int[]{19, 20, 20};
      this.healthBarY = new int[]{19, 20, 20};
      this.healthBarW = new int[]{51, 50, 50};
      this.healthBarH = new int[]{11, 10, 10};
      this.lowHealthColor = 0;
      this.healthTick = 0;
      this.drawFrame = 0;
      this.frameCounter = 0;
      this.animState = 0;
      // Six groups of action codes per kind, picked by chooseAction from distance and the
      // opponent's state. Group 4 is far, 3 middle and 5 near. Under 30 pixels, groups 1 and 2
      // answer a ground or jumping attack and group 0 is used otherwise. All four kinds hold the
      // same values.
      this.actionTable = new byte[][][]{{{11, 12, 19, 20, 4, 20}, {11, 19, 20, 7, 10, 13, 21}, {8, 13, 4, 20, 11, 12, 21},
            {2, 1, 3, 4, 7, 8}, {3, 2, 4}, {8, 7, 1, 10, 4}},
            {{11, 12, 19, 20, 4, 20}, {11, 19, 20, 7, 10, 13, 21}, {8, 13, 4, 20, 11, 12, 21}, {2, 1, 3, 4, 7, 8},
            {3, 2, 4}, {8, 7, 1, 10, 4}},
            {{11, 12, 19, 20, 4, 20}, {11, 19, 20, 7, 10, 13, 21}, {8, 13, 4, 20, 11, 12, 21}, {2, 1, 3, 4, 7, 8},
            {3, 2, 4}, {8, 7, 1, 10, 4}},
            {{11, 12, 19, 20, 4, 20}, {11, 19, 20, 7, 10, 13, 21}, {8, 13, 4, 20, 11, 12, 21}, {2, 1, 3, 4, 7, 8},
            {3, 2, 4}, {8, 7, 1, 10, 4}}};
      this.airAttackReady = true;
      this.knockbackTimer = 0;
      this.canDodge = true;
      this.comboTimer = 0;
      this.limbCounters = new byte[3];
      this.limbFrames = new byte[3];
      // 88 is the no-effect value that paint's attackType checks skip.
      this.attackType = 88;
      this.charged = true;
      this.comboCount = 0;
      this.bulletX = new int[4];
      this.bulletY = new int[4];
      this.cooldown = 0;
      this.contactX = 0;
      this.contactY = 0;

      // Copies the four step sizes. hitDamages has exactly 4 slots, and row 19 has 4 values in
      // every kind.
      for(int i = 0; i < this.actorFrames[kind][19].length; ++i) {
         this.hitDamages[i] = this.actorFrames[kind][19][i];
      }

      this.stage = canvas;
      this.kind = kind;
      this.posX = posX;
      this.debug = debug;
      this.posY = posY;
      this.baseLevel = posY;
      // The debug fighter starts facing left; init places it on the right.
      if (debug) {
         this.facingRight = false;
      }

   }

   /**
    * Returns img unchanged when it is already set, so only empty slots are read. A failed read is
    * logged and leaves the slot null.
    */
   private static Image loadImage(Image img, String path) {
      if (img == null) {
         try {
            img = Image.createImage(path);
         } catch (Exception e) {
            log("create Image error");
         }
      }
      return img;
   }

   private static void log(String s) {
      System.out.println(s);
   }

   /**
    * With loadAll, reads frames 0 to count − 1 from "/<kind+1>/<i>.png", where count is
    * actorFrames[kind][0][0]. It then reads the five shared effect images and the kind's own
    * effect set. A frame failure returns false at once and leaves the earlier frames loaded;
    * effect failures are only logged. Without loadAll it drops the same references and returns
    * true.
    */
   public final boolean loadImages(boolean loadAll) {
      if (loadAll) {
         for (int i = 0; i < actorFrames[kind][0][0]; i++) {
            try {
               frames[i] = Image.createImage("/" + (kind + 1) + "/" + i + ".png");
            } catch (Exception e) {
               return false;
            }
         }
         for (int i = 0; i < 5; i++) {
            bodyFrames[i] = Fighter.loadImage(bodyFrames[i], "/lights/" + i + ".png");
         }
         // Only kinds 1 and 2 draw altLightImages, through drawLimb, so only they load it: seven
         // images for kind 1 and four for kind 2.
         if (kind == 1) {
            for (int i = 0; i < 7; i++) {
               this.altLightImages[i] = Fighter.loadImage(this.altLightImages[i], "/lights2/" + i + ".png");
            }
         }
         if (kind == 2) {
            for (int i = 0; i < 4; i++) {
               this.altLightImages[i] = Fighter.loadImage(this.altLightImages[i], "/lights3/" + i + ".png");
            }
            return true;
         }
         return true;
      } else {
         for (int i = 0; i < actorFrames[kind][0][0]; i++) {
            try {
               frames[i] = null;
            } catch (Exception e) {
               return false;
            }
         }
         for (int i = 0; i < 5; i++) {
            if (bodyFrames[i] != null) {
               bodyFrames[i] = null;
            }
         }
         if (kind == 1) {
            for (int i = 0; i < 7; i++) {
               this.altLightImages[i] = null;
            }
         }
         if (kind == 2) {
            for (int i = 0; i < 4; i++) {
               this.altLightImages[i] = null;
            }
            return true;
         }
         return true;
      }
   }

   /**
    * Loads the images listed in previewFrames[frameSetIndex][0] from that set's folder into
    * animImages, starting at slot 0. The first failure returns false and leaves the earlier slots
    * filled. Without loadAll it clears the same slots.
    */
   public final boolean loadFrames(boolean loadAll, int frameSetIndex) {
      if (loadAll) {
         try {
            for (int i = 0; i < previewFrames[frameSetIndex][0].length; i++) {
               animImages[i] = Image.createImage("/" + (frameSetIndex + 1) + "/" + previewFrames[frameSetIndex][0][i] + ".png");
            }
            return true;
         } catch (Exception e) {
            return false;
         }
      }
      for (int i = 0; i < previewFrames[frameSetIndex][0].length; i++) {
         animImages[i] = null;
      }
      return true;
   }

   /**
    * Restarts the drawAnimated sequence from phase 1 at the left edge.
    */
   public final void reset() {
      this.posX = 0;
      this.animTick = 0;
      this.animSub = 0;
   }

   /**
    * Advances a fixed intro sequence by one step per call and draws it. The kind argument, not the
    * field, picks the previewFrames set and the 20-pixel shifts. Phase 1 walks in from x 0; the
    * later phases loop between ticks 40 and 100 without walking.
    */
   public final void drawAnimated(int kind, Graphics g) {
      // Tick 0 places the figure at the left edge, and reset brings the tick back to 0.
      if (this.animTick == 0) {
         this.posX = 0;
      }
      if (this.animTick >= 0 && this.animTick < 30) {
         this.animId = 1;
         if (this.animSub >= 0 && this.animSub < 3) {
            this.animFrame = 0;
         }
         if (this.animSub >= 3 && this.animSub < 6) {
            this.animFrame = 1;
         }
         if (this.animSub >= 6 && this.animSub < 9) {
            this.animFrame = 2;
         }
         if (this.animSub >= 9 && this.animSub < 10) {
            this.animFrame = 3;
         }
         // animSub 10 and 11 match no range above and keep frame 3. The cycle restarts at 12.
         if (this.animSub > 11) {
            this.animSub = 0;
            this.animFrame = 0;
         }
         // Steps posX by hitDamages[1] every fourth tick of phase 1. Ticks 0, 4, ..., 28 give
         // eight steps.
         if (this.animTick % 4 == 0) {
            this.posX = this.posX + this.hitDamages[1];
         }
      }
      if (this.animTick >= 30 && this.animTick < 40) {
         this.animId = 2;
         if (this.animSub >= 0 && this.animSub < 5) {
            this.animFrame = 0;
         }
         if (this.animSub >= 5 && this.animSub < 10) {
            this.animFrame = 1;
         }
         if (this.animSub > 9) {
            this.animSub = 0;
            this.animFrame = 0;
         }
      }
      // Kinds 1 and 3 move 20 to the right for phase 3 and move back at tick 61, so their phase-3
      // images appear 20 pixels further right.
      if (this.animTick == 40) {
         this.animFrame = 0;
         if (kind == 1 || kind == 3) {
            this.posX = this.posX + 20;
         }
      }
      if (this.animTick >= 40 && this.animTick < 60) {
         this.animId = 3;
         if (this.animSub >= 0 && this.animSub < 3) {
            this.animFrame = 0;
         }
         if (this.animSub >= 3 && this.animSub < 6) {
            this.animFrame = 1;
         }
         if (this.animSub >= 6 && this.animSub < 9) {
            this.animFrame = 2;
         }
         if (this.animSub >= 9 && this.animSub < 12) {
            this.animFrame = 3;
         }
         if (this.animSub > 11) {
            this.animFrame = 0;
            this.animSub = 0;
         }
      }
      if (this.animTick == 61) {
         this.animFrame = 0;
         if (kind == 1 || kind == 3) {
            this.posX -= 20;
         }
      }
      // Tick 60 falls in no range, so that call keeps phase 3's animId and frame.
      if (this.animTick > 60) {
         this.animId = 2;
         if (this.animSub >= 0 && this.animSub < 5) {
            this.animFrame = 0;
         }
         if (this.animSub >= 5 && this.animSub < 10) {
            this.animFrame = 1;
         }
         if (this.animSub > 9) {
            this.animFrame = 0;
            this.animSub = 0;
         }
      }
      // Wraps the walk-in back to x 0 if it gets within 40 pixels of the right edge.
      if (this.posX > GameCanvas.clipWidth - 40) {
         this.posX = 0;
      }
      // After the first pass the clock is set to 39 and incremented to 40 below. Phases 3 and 4
      // then repeat, and the kind 1 and 3 shift at tick 40 runs again.
      if (this.animTick > 100) {
         this.animTick = 39;
      }
      this.animTick++;
      this.animSub++;
      // Uses a fixed 176 × 208 clip; the colour set next does not affect drawImage.
      g.setClip(0, 0, 176, 208);
      g.setColor(0xFF0000);
      // previewFrames[kind][phase] holds positions in row 0 of the same set, and loadFrames fills
      // animImages from that row, so loadFrames must have been called with frameSetIndex equal
      // to kind before drawing.
      g.drawImage(animImages[previewFrames[kind][this.animId][this.animFrame]], this.posX, this.posY, Graphics.BOTTOM | Graphics.HCENTER);
   }

   /**
    * First image of the loaded intro set, or null before loadFrames has filled it.
    */
   public final Image getBaseImage() {
      return animImages[0];
   }

   /**
    * Prepares a round: the non-debug fighter goes 40 pixels from the left and the debug one 40
    * pixels from the right, with action 1, full health, an empty gauge and the stage's ground
    * line. Facing, momentum and every timer except recoveryTimer keep their values.
    */
   public final void init() {
      if (this.debug) {
         this.posX = GameCanvas.clipWidth - 40;
      } else {
         this.posX = 40;
      }
      this.action = 1;
      this.health = 50;
      this.armor = 0;
      this.baseLevel = this.stage.startY;
      this.recoveryTimer = 0;
   }

   // Draws the w x h region of img starting at (offX, offY), placed at (px, py) by the given anchor.
   private static void drawAligned(Graphics g, int px, int py, Image img, int offX, int offY, int w, int h, int anchor) {
      // Saves the current clip so the temporary clip below can be undone at the end.
      int clipX = g.getClipX();
      int clipY = g.getClipY();
      int clipW = g.getClipWidth();
      int clipH = g.getClipHeight();
      // Each anchor gives the destination rectangle's top-left corner. The clip is set to that w ×
      // h rectangle, and the whole image is drawn shifted so its (offX, offY) pixel lands on the
      // corner, so only that cell shows. With offX 12 and w 12, the second 12 × 12 cell of the
      // gauge icon sheet is drawn. An unlisted anchor draws nothing.
      switch (anchor) {
         case (Graphics.VCENTER | Graphics.HCENTER):
            g.setClip(px - w / 2, py - h / 2, w, h);
            g.drawImage(img, px - offX - w / 2, py - offY - h / 2, Graphics.TOP | Graphics.LEFT);
            break;
         case (Graphics.VCENTER | Graphics.LEFT):
            g.setClip(px, py - h / 2, w, h);
            g.drawImage(img, px - offX, py - offY - h / 2, Graphics.TOP | Graphics.LEFT);
            break;
         case (Graphics.VCENTER | Graphics.RIGHT):
            g.setClip(px - w, py - h / 2, w, h);
            g.drawImage(img, px - offX - w, py - offY - h / 2, Graphics.TOP | Graphics.LEFT);
            break;
         case (Graphics.TOP | Graphics.HCENTER):
            g.setClip(px - w / 2, py, w, h);
            g.drawImage(img, px - offX - w / 2, py - offY, Graphics.TOP | Graphics.LEFT);
            break;
         case (Graphics.TOP | Graphics.LEFT):
            g.setClip(px, py, w, h);
            g.drawImage(img, px - offX, py - offY, Graphics.TOP | Graphics.LEFT);
            break;
         case (Graphics.TOP | Graphics.RIGHT):
            g.setClip(px - w, py, w, h);
            g.drawImage(img, px - offX - w, py - offY, Graphics.TOP | Graphics.LEFT);
            break;
         case (Graphics.BOTTOM | Graphics.HCENTER):
            g.setClip(px - w / 2, py - h, w, h);
            g.drawImage(img, px - offX - w / 2, py - offY - h, Graphics.TOP | Graphics.LEFT);
            break;
         case (Graphics.BOTTOM | Graphics.LEFT):
            g.setClip(px, py - h, w, h);
            g.drawImage(img, px - offX, py - offY - h, Graphics.TOP | Graphics.LEFT);
            break;
         case (Graphics.BOTTOM | Graphics.RIGHT):
            g.setClip(px - w, py - h, w, h);
            g.drawImage(img, px - offX - w, py - offY - h, Graphics.TOP | Graphics.LEFT);
            break;
         default:
            break;
      }
      g.setClip(clipX, clipY, clipW, clipH);
   }

   /**
    * Draws the armor gauge: the outline, a dark bevelled background, a 7-row fill whose width
    * follows armor, and the 16-row icon box. Below 40 the fill is blue and the first icon cell
    * shows. At 40 the fill cycles through four colour sets with one call left unfilled, and the
    * second icon cell shows.
    */
   public final void drawGauge(Graphics g) {
      // These writes stay in the arrays, so after one debug draw the gauge keeps its right-side
      // position.
      if (this.debug) {
         this.gaugeBarX[0] = 116;
         this.gaugeBarX[1] = 117;
         this.gaugeBarX[2] = 157;
         this.gaugeIconBox[0] = 160;
      }
      g.setClip(0, 0, 176, 208);
      if (this.flashTick++ > 90) {
         this.flashTick = 0;
      }
      if (!this.debug) {
         // armorMax is 40, so the width in pixels equals armor: armor 25 gives 40*25/40 = 25.
         this.gaugeBarW[2] = 40 * this.armor / this.armorMax;
      } else {
         this.gaugeBarW[2] = 40 * this.armor / this.armorMax;
         // In debug, gaugeBarX[2] is reset to 157 above on every call, so this gives x = 157 -
         // armor. The bar then grows leftward with its right end fixed at 157; without debug
         // the x is left as set and the bar grows rightward.
         this.gaugeBarX[2] -= this.armor;
      }
      // Black outline from the [0] entries, then a light frame one pixel larger on each side.
      g.setColor(0);
      g.drawRect(this.gaugeBarX[0], this.gaugeBarY[0], this.gaugeBarW[0], this.gaugeBarH[0]);
      g.setColor(247, 231, 222);
      g.drawRect(this.gaugeBarX[0] - 1, this.gaugeBarY[0] - 1, this.gaugeBarW[0] + 2, this.gaugeBarH[0] + 2);
      // Seven 1-pixel rows give the background a bevel: two lighter top rows, two darker bottom
      // rows and a middle tone between them. The y comes from gaugeBarY[2], which equals
      // gaugeBarY[1].
      for (int i = 0; i < 7; i++) {
         switch (i) {
            case 0: {
               g.setColor(8, 69, 115);
               break;
            }
            case 1: {
               g.setColor(0, 60, 115);
               break;
            }
            case 5: {
               g.setColor(0, 36, 82);
               break;
            }
            case 6: {
               g.setColor(0, 28, 74);
               break;
            }
            default: {
               g.setColor(0, 52, 107);
               break;
            }
         }
         g.fillRect(this.gaugeBarX[1], this.gaugeBarY[2] + i, this.gaugeBarW[1], 1);
      }
      // Same bevel for the 16-row box beside the gauge, one pixel wider than gaugeIconBox[2].
      for (int i = 0; i < 16; i++) {
         switch (i) {
            case 0: {
               g.setColor(8, 69, 115);
               break;
            }
            case 1: {
               g.setColor(0, 60, 115);
               break;
            }
            case 14: {
               g.setColor(0, 36, 82);
               break;
            }
            case 15: {
               g.setColor(0, 28, 74);
               break;
            }
            default: {
               g.setColor(0, 52, 107);
               break;
            }
         }
         g.fillRect(this.gaugeIconBox[0], this.gaugeIconBox[1] + i, this.gaugeIconBox[2] + 1, 1);
      }
      // Below full the fill and box are blue, and the icon cell at offset 0 of stage.gaugeIcons is
      // drawn 4 pixels below the box top.
      if (this.armor < 40) {
         // fill gauge
         for (int i = 0; i < 7; i++) {
            switch (i) {
               case 0: {
                  g.setColor(7, 203, 255);
                  break;
               }
               case 1: {
                  g.setColor(57, 190, 247);
                  break;
               }
               case 5: {
                  g.setColor(24, 150, 214);
                  break;
               }
               case 6: {
                  g.setColor(0, 109, 165);
                  break;
               }
               default: {
                  g.setColor(41, 170, 231);
                  break;
               }
            }
            g.fillRect(this.gaugeBarX[2], this.gaugeBarY[2] + i, this.gaugeBarW[2], 1);
         }
         // fill box
         for (int i = 0; i < 16; i++) {
            switch (i) {
               case 0: {
                  g.setColor(7, 203, 255);
                  break;
               }
               case 1: {
                  g.setColor(57, 190, 247);
                  break;
               }
               case 14: {
                  g.setColor(24, 150, 214);
                  break;
               }
               case 15: {
                  g.setColor(0, 109, 165);
                  break;
               }
               default: {
                  g.setColor(41, 170, 231);
                  break;
               }
            }
            g.fillRect(this.gaugeIconBox[0], this.gaugeIconBox[1] + i, this.gaugeIconBox[2] + 1, 1);
         }
         // icon
         drawAligned(g, this.gaugeIconBox[0], this.gaugeIconBox[1] + 4, this.stage.gaugeIcons, 0, 0, 12, 12, Graphics.TOP | Graphics.LEFT);
      } else {
         // Clamps armor to 40 for later calls. The fill width on this call was computed from the
         // value before clamping.
         if (this.armor > 40) {
            this.armor = 40;
         }
         // Incremented before the tests. Starting from 0 it gives 1 (yellow), 2 (orange), 3 (red)
         // and 4 (green). At 5 no fill is drawn over the background and the counter returns to 0,
         // so the bar flashes.
         this.flashStage++;
         // 满血动画颜色
         if (this.flashStage >= 0 && this.flashStage < 1) {
            // fill gauge
            for (int i = 0; i < 7; i++) {
               switch (i) {
                  case 0: {
                     g.setColor(7, 203, 255);
                     break;
                  }
                  case 1: {
                     g.setColor(57, 190, 247);
                     break;
                  }
                  case 5: {
                     g.setColor(24, 150, 214);
                     break;
                  }
                  case 6: {
                     g.setColor(0, 109, 165);
                     break;
                  }
                  default: {
                     g.setColor(41, 170, 231);
                     break;
                  }
               }
               g.fillRect(this.gaugeBarX[2], this.gaugeBarY[2] + i, this.gaugeBarW[2], 1);
            }
            // fill box
            for (int i = 0; i < 16; i++) {
               switch (i) {
                  case 0: {
                     g.setColor(7, 203, 255);
                     break;
                  }
                  case 1: {
                     g.setColor(57, 190, 247);
                     break;
                  }
                  case 14: {
                     g.setColor(24, 150, 214);
                     break;
                  }
                  case 15: {
                     g.setColor(0, 109, 165);
                     break;
                  }
                  default: {
                     g.setColor(41, 170, 231);
                     break;
                  }
               }
               g.fillRect(this.gaugeIconBox[0], this.gaugeIconBox[1] + i, this.gaugeIconBox[2] + 1, 1);
            }
         }
         if (this.flashStage >= 1 && this.flashStage < 2) {
            for (int i = 0; i < 7; i++) {
               switch (i) {
                  case 0: {
                     g.setColor(248, 218, 48);
                     break;
                  }
                  case 1: {
                     g.setColor(247, 209, 26);
                     break;
                  }
                  case 5: {
                     g.setColor(235, 178, 0);
                     break;
                  }
                  case 6: {
                     g.setColor(255, 161, 0);
                     break;
                  }
                  default: {
                     g.setColor(248, 200, 0);
                     break;
                  }
               }
               g.fillRect(this.gaugeBarX[2], this.gaugeBarY[2] + i, this.gaugeBarW[2], 1);
            }
            for (int i = 0; i < 16; i++) {
               switch (i) {
                  case 0: {
                     g.setColor(248, 218, 48);
                     break;
                  }
                  case 1: {
                     g.setColor(247, 209, 26);
                     break;
                  }
                  case 14: {
                     g.setColor(235, 178, 0);
                     break;
                  }
                  case 15: {
                     g.setColor(255, 161, 0);
                     break;
                  }
                  default: {
                     g.setColor(248, 200, 0);
                     break;
                  }
               }
               g.fillRect(this.gaugeIconBox[0], this.gaugeIconBox[1] + i, this.gaugeIconBox[2] + 1, 1);
            }
         }
         if (this.flashStage >= 2 && this.flashStage < 3) {
            for (int i = 0; i < 7; i++) {
               switch (i) {
                  case 0: {
                     g.setColor(248, 142, 30);
                     break;
                  }
                  case 1: {
                     g.setColor(247, 128, 16);
                     break;
                  }
                  case 5: {
                     g.setColor(233, 97, 0);
                     break;
                  }
                  case 6: {
                     g.setColor(208, 71, 0);
                     break;
                  }
                  default: {
                     g.setColor(247, 112, 0);
                     break;
                  }
               }
               g.fillRect(this.gaugeBarX[2], this.gaugeBarY[2] + i, this.gaugeBarW[2], 1);
            }
            for (int i = 0; i < 16; i++) {
               switch (i) {
                  case 0: {
                     g.setColor(248, 142, 30);
                     break;
                  }
                  case 1: {
                     g.setColor(247, 128, 16);
                     break;
                  }
                  case 14: {
                     g.setColor(233, 97, 0);
                     break;
                  }
                  case 15: {
                     g.setColor(208, 71, 0);
                     break;
                  }
                  default: {
                     g.setColor(247, 112, 0);
                     break;
                  }
               }
               g.fillRect(this.gaugeIconBox[0], this.gaugeIconBox[1] + i, this.gaugeIconBox[2] + 1, 1);
            }
         }
         if (this.flashStage >= 3 && this.flashStage < 4) {
            for (int i = 0; i < 7; i++) {
               switch (i) {
                  case 0: {
                     g.setColor(206, 85, 82);
                     break;
                  }
                  case 1: {
                     g.setColor(231, 93, 90);
                     break;
                  }
                  case 5: {
                     g.setColor(198, 32, 33);
                     break;
                  }
                  case 6: {
                     g.setColor(132, 20, 16);
                     break;
                  }
                  default: {
                     g.setColor(214, 60, 57);
                     break;
                  }
               }
               g.fillRect(this.gaugeBarX[2], this.gaugeBarY[2] + i, this.gaugeBarW[2], 1);
            }
            for (int i = 0; i < 16; i++) {
               switch (i) {
                  case 0: {
                     g.setColor(206, 85, 82);
                     break;
                  }
                  case 1: {
                     g.setColor(231, 93, 90);
                     break;
                  }
                  case 14: {
                     g.setColor(198, 32, 33);
                     break;
                  }
                  case 15: {
                     g.setColor(132, 20, 16);
                     break;
                  }
                  default: {
                     g.setColor(214, 60, 57);
                     break;
                  }
               }
               g.fillRect(this.gaugeIconBox[0], this.gaugeIconBox[1] + i, this.gaugeIconBox[2] + 1, 1);
            }
         }
         if (this.flashStage >= 4 && this.flashStage < 5) {
            for (int i = 0; i < 7; i++) {
               switch (i) {
                  case 0: {
                     g.setColor(75, 221, 134);
                     break;
                  }
                  case 1: {
                     g.setColor(61, 212, 116);
                     break;
                  }
                  case 5: {
                     g.setColor(30, 181, 85);
                     break;
                  }
                  case 6: {
                     g.setColor(0, 152, 56);
                     break;
                  }
                  default: {
                     g.setColor(48, 200, 104);
                     break;
                  }
               }
               g.fillRect(this.gaugeBarX[2], this.gaugeBarY[2] + i, this.gaugeBarW[2], 1);
            }
            for (int i = 0; i < 16; i++) {
               switch (i) {
                  case 0: {
                     g.setColor(75, 221, 134);
                     break;
                  }
                  case 1: {
                     g.setColor(61, 212, 116);
                     break;
                  }
                  case 14: {
                     g.setColor(30, 181, 85);
                     break;
                  }
                  case 15: {
                     g.setColor(0, 152, 56);
                     break;
                  }
                  default: {
                     g.setColor(48, 200, 104);
                     break;
                  }
               }
               g.fillRect(this.gaugeIconBox[0], this.gaugeIconBox[1] + i, this.gaugeIconBox[2] + 1, 1);
            }
         }
         if (this.flashStage >= 5) {
            this.flashStage = 0;
         }
         // A full gauge shows the second 12-pixel cell of the icon sheet.
         drawAligned(g, this.gaugeIconBox[0], this.gaugeIconBox[1] + 4, this.stage.gaugeIcons, 12, 0, 12, 12, Graphics.TOP | Graphics.LEFT);
      }
      // Two outlines around the icon box, drawn last so they sit over the fills.
      g.setColor(0);
      g.drawRect(this.gaugeIconBox[0] - 1, this.gaugeIconBox[1] - 1, this.gaugeIconBox[2] + 2, this.gaugeIconBox[3] + 2);
      g.setColor(247, 231, 222);
      g.drawRect(this.gaugeIconBox[0] - 2, this.gaugeIconBox[1] - 2, this.gaugeIconBox[2] + 4, this.gaugeIconBox[3] + 4);
   }

   /**
    * Health bar with a trailing strip. The width is 50*health/healthMax, and with healthMax 50 the
    * width equals health.
    */
   public final void drawPowerBar(Graphics g) {
      // As in drawGauge, these debug positions are written into the arrays and stay there.
      if (this.debug) {
         this.healthBarX[0] = 106;
         this.healthBarX[1] = 107;
         this.healthBarX[2] = 107;
      }
      g.setClip(0, 0, 176, 206);

      // The counter runs 1 to 91 and then returns to 0. The multiples of 10 come every ten calls,
      // except 90 and 0, which are two calls apart.
      if (this.healthTick++ > 90) {
         this.healthTick = 0;
      }
      // The strip copies the fill width left by the previous call, because healthBarW[2] is
      // recomputed only further down. When health drops from 50 to 45, the fill is 45 wide at x 25
      // at once, while the strip stays 50 wide at x 20 until the next multiple of 10. Pixels 20 to
      // 24 then show the strip for up to ten calls.
      if (this.healthTick % 10 == 0) {
         if (this.debug) {
            this.healthBarW[1] = this.healthBarW[2];
         } else {
            this.healthBarW[1] = this.healthBarW[2];
            // x = 20 + healthMax - health keeps the right end fixed at 20 + healthMax. Health 30
            // gives x 40, width 30 and right end 70. In debug the x stays at 107 and the bar
            // shrinks toward its left end instead.
            this.healthBarX[1] = 20 + this.healthMax - this.health;
         }
      }
      // 慢慢消失
      g.setColor(0xFF6347);
      // The strip is drawn first and the current fill over it, so only the part lost since the
      // last catch-up stays visible.
      g.fillRect(this.healthBarX[1], this.healthBarY[1], this.healthBarW[1], this.healthBarH[1]);
      // 外框
      if (this.debug) {
         this.healthBarW[2] = 50 * this.health / this.healthMax;/* 血量 */
      } else {
         this.healthBarW[2] = 50 * this.health / this.healthMax;/* 血量 */
         this.healthBarX[2] = 20 + this.healthMax - this.health;
      }
      // Three outlines around the bar: black, then tan one pixel outside, then a light one a
      // further pixel taller.
      g.setColor(0);
      g.drawRect(this.healthBarX[0], this.healthBarY[0], this.healthBarW[0], this.healthBarH[0]);
      g.setColor(181, 166, 140);
      g.drawRect(this.healthBarX[0] - 1, this.healthBarY[0] - 1, this.healthBarW[0] + 2, this.healthBarH[0] + 2);
      g.setColor(247, 231, 222);
      g.drawRect(this.healthBarX[0] - 1, this.healthBarY[0] - 2, this.healthBarW[0] + 2, this.healthBarH[0] + 4);
      // Above 15 health the fill is a 10-row bevel. At 15 or below it becomes one flat rectangle
      // of height healthBarH[2] whose colour changes every call.
      if (this.health > 15) {
         for (int i = 0; i < 10; i++) {
            switch (i) {
               case 0: {
                  g.setColor(255, 195, 57);
                  break;
               }
               case 1: {
                  g.setColor(255, 182, 33);
                  break;
               }
               case 8: {
                  g.setColor(231, 146, 0);
                  break;
               }
               case 9: {
                  g.setColor(198, 121, 0);
                  break;
               }
               default: {
                  g.setColor(0xFFAA00);
                  break;
               }
            }
            g.fillRect(this.healthBarX[2], this.healthBarY[2] + i, this.healthBarW[2], 1);
         }
      } else {
         // After its first call lowHealthColor runs from 1 to 7. At 6 and 7 no branch sets a
         // colour, so the fill uses the last colour set above, the light frame colour, before the
         // reset to 0.
         this.lowHealthColor = (short) (this.lowHealthColor + 1);
         if (this.lowHealthColor >= 0 && this.lowHealthColor < 1) {
            g.setColor(0, 191, 255);
         }
         if (this.lowHealthColor >= 1 && this.lowHealthColor < 2) {
            g.setColor(255, 215, 0);
         }
         if (this.lowHealthColor >= 2 && this.lowHealthColor < 3) {
            g.setColor(255, 140, 0);
         }
         if (this.lowHealthColor >= 3 && this.lowHealthColor < 4) {
            g.setColor(255, 0, 0);
         }
         if (this.lowHealthColor >= 4 && this.lowHealthColor < 5) {
            g.setColor(255, 250, 250);
         }
         if (this.lowHealthColor >= 5 && this.lowHealthColor < 6) {
            g.setColor(0, 255, 80);
         }
         if (this.lowHealthColor > 6) {
            this.lowHealthColor = 0;
         }
         g.fillRect(this.healthBarX[2], this.healthBarY[2], this.healthBarW[2], this.healthBarH[2]);
      }
   }

   /**
    * Direct nudges. Code 0 moves the non-debug fighter to x = clipWidth and the debug fighter to
    * 0. Code 1 runs one advance with direction 8 (non-debug) or 4 (debug), and code 2 runs advance
    * with direction 0. What the direction does depends on the current action. Other codes do
    * nothing.
    */
   public final void handleInput(int keyCode) {
      switch (keyCode) {
      case 0: {
         if (!debug) posX = GameCanvas.clipWidth;
         else        posX = 0;
         break;
      }
      case 1: {
         if (debug) advance(4);
         else       advance(8);
         break;
      }
      case 2: {
         advance(0);
         break;
      }
      }
   }

   /**
    * The anchor Graphics.BOTTOM | Graphics.HCENTER hangs the effect centred above the contact
    * point.
    */
   public final void renderFrame(Graphics graphics) {
      // Map the current effect state to a sequential draw frame.
      switch (animState) {
      case -1: // hit effect
         // For frameCounter 0, 1 and 2 it shows images 2, 3 and 4. At 3 the effect ends, so it
         // lasts three calls after a hit zeroes the counter.
         if (frameCounter >= 0 && frameCounter < 1) drawFrame = 2;
         if (frameCounter >= 1 && frameCounter < 2) drawFrame = 3;
         if (frameCounter >= 2 && frameCounter < 3) drawFrame = 4;
         if (frameCounter > 2) {
            animState = 0;
            drawFrame = 0;
         }
         break;
      case 20: // effect for commands 20 and 21
         // Images 0 and 1 for frameCounter 0 and 1; the effect ends at 2.
         if (frameCounter >= 0 && frameCounter < 1) drawFrame = 0;
         if (frameCounter >= 1 && frameCounter < 2) drawFrame = 1;
         if (frameCounter > 1) {
            animState = 0;
            drawFrame = 0;
         }
         break;
      default:
         break;
      }

      // Draw the effect frame
      if (animState != 0) {
         // contactX and contactY come from the last overlap collisionCheck found for this fighter.
         // That can be the body test in interact, which runs after computeResult, rather than a
         // hit box.
         graphics.drawImage(bodyFrames[drawFrame], contactX, contactY, Graphics.BOTTOM | Graphics.HCENTER);
      }
      // The counter keeps running with no effect active and wraps after 20. Every place that
      // starts an effect also zeroes it, so each effect begins at its first image.
      frameCounter++;
      if (frameCounter > 20) frameCounter = 0;
   }

   /**
    * Used by the computer path while airborne. Within 40 pixels of the opponent it picks 256 or
    * 128 by a coin flip, which advance turns into air move 15 or 16. Farther away hitCode keeps
    * its value (808 after a landing, 0 before the first), so no air move starts.
    */
   private void chooseHitSide()
   {
      int coinFlip = Math.abs(random.nextInt()) % 2;

      if (Math.abs(opponent.posX - posX) < 40) {
         if (coinFlip == 1) {
            hitCode = 256;
         } else {
            hitCode = 128;
         }
      }
   }

   /**
    * Picks the direction code update passes to advance. While jumping (action 4) within 30 pixels,
    * a fighter facing right gets 4 and one facing left gets 8; at 30 or more the codes swap. In
    * action 10 facing right gives 4 and facing left 8; in every other action facing right gives 8.
    * Example: facing right in action 2, code 8 makes advance call stepBack, which raises posX.
    */
   private int computeMoveSpeed()
   {
      int distance	= Math.abs(opponent.posX - posX);

      if (action == 4) {
         if (distance < 30) {
            if (facingRight) {
               return 4;
            }
            return 8;
         }
         if (!facingRight) {
            return 4;
         }
         return 8;
      } else {
         if (action == 10) {
            if (facingRight) {
               return 4;
            }
            return 8;
         }
         if (!facingRight) {
            return 4;
         }
         return 8;
      } //end of else;
   }

   /**
    * One computer-controlled frame. It applies the command left by interact, runs the fall,
    * launch, jump and hop blocks with their landing tests, counts down recovery, and when grounded
    * and free picks and starts the next action. advance can run several times in one call, so the
    * tick ranges in advance count advance calls, not frames.
    */
   public final void update() 
   {
      // Distance taken before this call moves either fighter.
      int gap = Math.abs(opponent.posX - posX);
      baseLevel = stage.startY;

      if (decisionTick > 5) decisionTick = 0;
      else                   decisionTick++;

      // Frames that carry a command charge the gauge: +2 for 1, −11, 2, 3 and −20, and +1 for −1,
      // −2 and −3.
      if (command == 1 || command == -11 || command == 2 || command == 3 || command == -20) {
         if (armor < 40) armor += 2;
      } else if (command == -1 || command == -2 || command == -3 || command == -20) {
         if (armor < 40) armor++;
      }

      switch (command) {
      // This fighter's attack box met the opponent's body. If the opponent has no command this
      // frame and is not jumping, it is given −1 directly. That −1 counts only if the opponent's
      // update runs before its next interact, which replaces command.
      case 1: {
         if (opponent.command == 0 && opponent.action != 4) {
            opponent.setCommand(-1);
         }
         break;
      }
      case -1: {  // hit
         // Jumping (4) and guarding (5, 21) keep their action here; the guard actions are then
         // moved to 22 below. Otherwise a hit during the opponent's action 20 launches (100), and
         // any other hit staggers (14) for 6 frames.
         if (action == 4 || action == 5 || action == 21) {
            // do nothing
         } else if (opponent.action == 20) {
            // No recoveryTimer is set here. The action 100 branch below sets 15 on landing.
            action = 100;
            frameTick = 0;
         } else {
            action = 14;
            recoveryTimer = 6;
            frameTick = 0;
         }
         // Runs after the chain above, so guard actions 5 and 21 become the stagger 22.
         if (action == 5 || action == 21) {
            action = 22;
            recoveryTimer = 6;
            frameTick = 0;
         }
         // Each hit costs 1. From 50 it takes 51 hits to reach −1, the value the death test below
         // needs.
         health--;
         animState  = -1;
         frameCounter = 0;
         break;
      }
      case -2: { // hit
         // Hit by a type-11 box: a stagger with no hit effect.
         if (action != 4 && action != 5) {
            action = 14;
            recoveryTimer = 6;
            frameTick = 0;
         }
         health--;
         break;
      }
      case -3: {                                          // hit
         // Hit by a type-12 box: a launch unless jumping or guarding. A jumping fighter is sent to
         // 100 by the jump case in advance instead.
         if (action != 4 && action != 5) {
            action = 100;
            recoveryTimer = 6;
            frameTick = 0;
         }
         animState = -1;
         frameCounter = 0;
         health--;
         break;
      }
      case -11: // hit
      {
         // Both attack boxes met, so each side gets −11: a stagger, a hit effect, and a 3-pixel
         // slide through stepForward.
         if (action != 4 && action != 5) {
            action = 14;
            recoveryTimer = 6;
            frameTick = 0;
         }
         health--;
         animState  = -1;
         frameCounter = 0;
         stepForward(3);
         break;
      }
      case 20: {
         // A guard box met an attack: show effect 20 and slide 3 pixels.
         animState = 20;
         frameCounter = 0;

         stepForward(3);
         break;
      }
      case 21: {
         animState = 20;
         frameCounter = 0;
         stepForward(3);
         break;
      }
      case 3:
      {
         // This fighter's type-12 box landed. It recoils 2 pixels, or 3 when the opponent is near
         // an edge.
         pushBack(3, 2);
         break;
      }
      case -21:
      {
         // A type-12 attack met a −2 guard. It recoils 3 pixels only if the opponent is near an
         // edge, and otherwise stays put.
         pushBack(3, 0);
         break;
      }
      case -20:
      {
         // A type-1 or type-12 attack met a −1 guard, or a grounded type-1 attack met a −2 guard,
         // with the same edge-only recoil.
         pushBack(3, 0);
         break;
      }
      } // end of switch(command)

      // Recomputed after the command may have moved the fighters. The blocks below pass it to
      // advance as the direction.
      moveSpeed = computeMoveSpeed();

      // Death is only checked on a frame that carries a command. It sends the fighter into the
      // falling action 44, which locks it with recoveryTimer 5000 once landed.
      if (command != 0 && health < 0) {
         action = 44;
      }
      // With momentum −90, posY is 9, 15, 19, 21, 21, 19, 15, 9 and then 1 pixel above baseLevel
      // after successive advance calls. The landing test therefore passes after the ninth call.
      if (action == 44) {
         advance(moveSpeed);
         if (posY > baseLevel - 5) {
            frameTick = 0;
            posY      = baseLevel;
            momentum   = 0;
            recoveryTimer  = 5000;
            action = 9;
         }
      }
      // Same arc as the death fall. It lands within 4 pixels of the ground, then stays down in
      // action 9 for 15 frames.
      if (action == 100) {
         advance(moveSpeed);
         if (posY > baseLevel - 4) {
            posY     = baseLevel;
            momentum  = 0;
            frameTick = 0;
            recoveryTimer = 15;
            action = 9;
         }
      }
      // 起跳
      if (action == 4) {
         // chooseHitSide runs every airborne frame once airAttackReady is set, re-rolling the hit
         // side.
         if (airAttackReady) chooseHitSide();

         // The first airborne step with moveSpeed as direction sets guard, which fixes the drift
         // side for the rest of the jump.
         advance(moveSpeed);
         if (posY > baseLevel - 5) {
            // Landing also re-arms the air move and dodge and sets hitCode to 808, so no air move
            // starts until chooseHitSide picks a side again.
            posY       = baseLevel;
            momentum    = 0;
            guard   = 0;
            airAttackReady      = true;
            chargeLevel = 0;
            attacking    = false;
            charged   = true;
            canDodge  = true;
            hitCode = 808;
         }
      }
      // 下蹲
      if (action == 10) {
         // The hop of action 10 ends when posY is back within 2 pixels of the ground.
         advance(moveSpeed);
         if (posY > baseLevel - 2) {
            posY      = baseLevel;
            momentum   = 0;
         }
      }
      // Recovery timer: advance one frame while the current action runs.
      if (recoveryTimer > 0) {
         recoveryTimer--;
         advance(moveSpeed);
      }
      // Outside a jump, attacking drops as soon as recovery is used up, so the opponent sees an
      // attack only while the timer runs.
      if ((recoveryTimer <= 0) && (action != 4)) {
         attacking = false;
      }

      // Choose next action when on ground and not in recovery.
      if (posY >= baseLevel && recoveryTimer <= 0) {

         // A fresh choice is made every seventh call. Between choices a walking fighter keeps
         // nextAction, and any other action falls back to 1.
         if (decisionTick == 0) {
            nextAction = chooseAction();
         } else if ((action == 2) || (action == 3)) {
            if (gap > 40) {
               nextAction = nextAction;
            }
         } else {
            nextAction = 1;
         }

         // Attack codes get their timers and start frames here. Codes without a case (1, 2, 3, 4,
         // 10, 13, 21) only change action and keep frameTick and animFrame as they were.
         switch (nextAction) {
         case 7:
            animFrame      = 0;
            frameTick = 0;
            recoveryTimer = 11;
            action = nextAction;
            attacking    = true;
            if (armor < 40) armor += 2;
            break;
         // Shifts posX by 20 in the facing direction first. For kinds 0 and 3, advance moves it
         // back when action 8 ends.
         case 8:
            animFrame      = 0;
            frameTick = 0;
            recoveryTimer = 12;
            action = nextAction;
            if (armor < 40) armor += 2;
            if (facingRight) posX += 20;
            else                 posX -= 20;
            attacking    = true;
            break;
         // advance takes back this 8-pixel shift when action 11 ends.
         case 11:
            animFrame      = 0;
            frameTick = 0;
            recoveryTimer = 9;
            action = nextAction;
            if (facingRight) posX += 8;
            else                 posX -= 8;
            cooldown     = 16;
            attacking    = true;
            break;
         case 12:
            animFrame      = 0;
            frameTick = 0;
            recoveryTimer = 12;
            action = nextAction;
            attacking    = true;
            cooldown     = 16;
            break;
         case 19:
            animFrame      = 0;
            frameTick = 0;
            recoveryTimer = 10;
            action = nextAction;
            attacking    = true;
            break;
         case 20:
            animFrame      = 0;
            frameTick = 0;
            recoveryTimer = 14;
            action = nextAction;
            attacking    = true;
            break;
         case 99:                                         // Hyper attack
         {
            // Spends the whole gauge, zeroes comboCount and tick, and seeds all four trail
            // positions at the current spot so the trail starts on the fighter.
            animFrame   = 0;
            frameTick      = 0;
            comboCount = 0;
            recoveryTimer   = 50;
            armor   = 0;
            action         = nextAction;
            tick      = 0;
            stage.resetRepeat();
            for (int i = 0; i < 4; i++) {
               bulletX[i] = posX;
               bulletY[i] = posY;
            }
            attacking     = true;
            break;
         }
         default:
            action = nextAction;
         }
         // One more step with the new action, so a jump chosen here seeds its momentum in the same
         // call.
         advance(moveSpeed);
      }	
   } // end update

   /**
    * Splits by distance: 80 or more, 50 to 79, 30 to 49, then under 30 by whether the opponent is
    * attacking and, if so, jumping. Each band maps a roll of 0–9 to a slot of actionTable[kind].
    * Example for kind 0 at distance 90: rolls 0–3 give 3, 4–6 give 2 and 7–9 give 4. Two checks at
    * the end can replace the pick with 99.
    */
   private byte chooseAction() {                     // Picks the next AI action from the table
      opponentAction = this.opponent.action;

      distance = Math.abs(opponent.posX - posX);
      // Math.abs(Integer.MIN_VALUE) stays negative, so roll is −8 on that single draw. The default
      // branches handle that case.
      roll     = Math.abs(random.nextInt()) % 10;

      // Action choice based on distance from enemy.
      if (distance >= 80) {
         switch (roll) {
         case 0:
         case 1:
         case 2:
         case 3:
            chosenAction = actionTable[kind][4][0];
            break;
         case 4:
         case 5:
         case 6:
            chosenAction = actionTable[kind][4][1];
            break;
         case 7:
         case 8:
         case 9:
            chosenAction = actionTable[kind][4][2];
            break;
         default:
            chosenAction = actionTable[kind][4][1];
            break;
         }
      } else if (distance >= 50) {
         switch (roll) {
         case 0:
         case 1:
            chosenAction = actionTable[kind][3][0];
            break;
         case 2:
            chosenAction = actionTable[kind][3][1];
            break;
         case 3:
         case 4:
         case 5:
            chosenAction = actionTable[kind][3][2];
            break;
         case 6:
            chosenAction = actionTable[kind][3][3];
            break;
         case 7:
            chosenAction = actionTable[kind][3][4];
            break;
         case 8:
            chosenAction = actionTable[kind][3][5];
            break;
         case 9:
            chosenAction = actionTable[kind][3][2];
            break;
         default:
            chosenAction = actionTable[kind][3][2];
            break;
         }
      } else if (distance >= 30) {
         // In this band half the rolls (3 to 7) pick slot 2, which holds 1 for every kind.
         switch (roll) {
         case 0:
         case 1:
            chosenAction = actionTable[kind][5][4];
            break;
         case 2:
            chosenAction = actionTable[kind][5][3];
            break;
         case 3:
         case 4:
         case 5:
            chosenAction = actionTable[kind][5][2];
            break;
         case 6:
            chosenAction = actionTable[kind][5][2];
            break;
         case 7:
            chosenAction = actionTable[kind][5][2];
            break;
         case 8:
            chosenAction = actionTable[kind][5][0];
            break;
         case 9:
            chosenAction = actionTable[kind][5][1];
            break;
         default:
            chosenAction = actionTable[kind][5][2];
            break;
         }
      } else if (opponent.attacking) {
         // Under 30 pixels while the opponent attacks: group 1 answers a ground attack and group 2
         // an attack from a jump.
         if (opponentAction != 4) {
            switch (roll) {
            case 0:
            case 1:
               chosenAction = actionTable[kind][1][4];
               break;
            case 2:
               chosenAction = actionTable[kind][1][0];
               break;
            case 3:
            case 4:
            case 5:
               chosenAction = actionTable[kind][1][5];
               break;
            case 6:
               chosenAction = actionTable[kind][1][1];
               break;
            case 7:
               chosenAction = actionTable[kind][1][2];
               break;
            case 8:
               chosenAction = actionTable[kind][1][3];
               break;
            case 9:
               chosenAction = actionTable[kind][1][6];
               break;
            default:
               chosenAction = actionTable[kind][1][6];
               break;
            }
         } else {
            switch (roll) {
            case 0:
            case 1:
               chosenAction = actionTable[kind][2][4];
               break;
            case 2:
               chosenAction = actionTable[kind][2][0];
               break;
            case 3:
            case 4:
            case 5:
               chosenAction = actionTable[kind][2][1];
               break;
            case 6:
               chosenAction = actionTable[kind][2][2];
               break;
            case 7:
               chosenAction = actionTable[kind][2][6];
               break;
            case 8:
               chosenAction = actionTable[kind][2][5];
               break;
            case 9:
               chosenAction = actionTable[kind][2][3];
               break;
            default:
               chosenAction = actionTable[kind][2][1];
               break;
            }
         }
      } else {
         switch (roll) {
         case 0:
         case 1:
            chosenAction = actionTable[kind][0][1];
            break;
         case 2:
            chosenAction = actionTable[kind][0][1];
            break;
         case 3:
         case 4:
         case 5:
            chosenAction = actionTable[kind][0][0];
            break;
         case 6:
            chosenAction = actionTable[kind][0][2];
            break;
         case 7:
            chosenAction = actionTable[kind][0][3];
            break;
         case 8:
            chosenAction = actionTable[kind][0][4];
            break;
         case 9:
            chosenAction = actionTable[kind][0][5];
            break;
         default:
            chosenAction = actionTable[kind][0][0];
            break;
         }
      }
      // Hyper attack when armor is full (40).
      if ((armor == 40) && (roll == 1)) {
         chosenAction = 99;
      }

      // Hyper attack when health drops low.
      if ((health < 15) && (roll >= 1) && (roll <= 3)) {
         chosenAction = 99;
      }

      return chosenAction;
   }

   /**
    * Re-arms the 256 and 128 buttons and the air moves for the input fighter, which clears
    * canDodge on each use unless it is the debug one.
    */
   public final void enableDodge()                                // set Dodge TRUE
   {
      this.canDodge = true;
   }

   /**
    * One key-driven frame. The command handling and state blocks match update, but keyCode is the
    * direction passed to advance, and pressedKeys chooses special moves. keyCode picks the ground
    * action: 4 and 8 step, 16 jumps, 32 guards, anything else gives 1. repeat switches keys 4 and
    * 8 to actions 10 and 3, and with key 32 opens the counter windows.
    */
   public final void updateWithInput(int keyCode, int pressedKeys, boolean repeat) {
      // Count down the counter and combo windows.

      if (knockbackTimer > 0) {
         knockbackTimer--;
      }
      // counterReady, set together with knockbackTimer 3, survives the next two calls and is
      // cleared on the third. comboReady, set with comboTimer 2, survives one.
      if (knockbackTimer == 0) {
         counterReady = false;
      }
      if (comboTimer > 0) {
         comboTimer--;
      }
      if (comboTimer == 0) {
         comboReady = false;
      }

      posHistory[0] = (byte) posX;
      baseLevel = stage.startY;

      // hitCode is overwritten with the caller's pressedKeys on every call.
      hitCode = pressedKeys;

      if (command == 1 || command == -11 || command == 2 || command == 3 || command == -20) {
         if (armor < 40) armor += 2;
      } else if (command == -1 || command == -2 || command == -3 || command == -20) {
         if (armor < 40) armor++;
      }

      switch (command) {
      case 1: {
         if (opponent.command == 0 && opponent.action != 4) {
            opponent.setCommand(-1);
         }
         break;
      }
      case -1: {  // hit
         if (action == 4 || action == 5 || action == 21) {
            // do nothing
         } else if (opponent.action == 20) {
            action = 100;
            frameTick = 0;
         } else {
            action = 14;
            recoveryTimer = 6;
            frameTick = 0;
         }
         if (action == 5 || action == 21) {
            action = 22;
            recoveryTimer = 6;
            frameTick = 0;
         }
         health--;
         animState  = -1;
         frameCounter = 0;
         break;
      }
      case -2: { // hit
         if (action != 4 && action != 5) {
            action = 14;
            recoveryTimer = 6;
            frameTick = 0;
         }
         health--;
         break;
      }
      case -3: {                                          // hit
         if (action != 4 && action != 5) {
            action = 100;
            recoveryTimer = 6;
            frameTick = 0;
         }
         animState = -1;
         frameCounter = 0;
         health--;
         break;
      }
      case -11: // hit
      {
         if (action != 4 && action != 5) {
            action = 14;
            recoveryTimer = 6;
            frameTick = 0;
         }
         health--;
         animState  = -1;
         frameCounter = 0;
         stepForward(3);
         break;
      }
      case 20: {
         animState = 20;
         frameCounter = 0;

         stepForward(3);
         break;
      }
      case 21: {
         animState = 20;
         frameCounter = 0;
         stepForward(3);
         break;
      }
      case 2:
         advance(keyCode);
         break;
      case 3:
      {
         pushBack(3, 2);
         break;
      }
      case -21:
      {
         pushBack(3, 0);
         break;
      }
      case -20:
      {
         pushBack(3, 0);
         break;
      }
      } // end of switch(command)

      if (command != 0 && health < 0) {
         action = 44;
      }
      if (action == 44) {
         advance(keyCode);
         if (posY > baseLevel - 5) {
            frameTick = 0;
            posY      = baseLevel;
            momentum   = 0;
            recoveryTimer  = 5000;
            action = 9;
         }
      }
      // Same launch landing as in update, but within 5 pixels.
      if (action == 100) {
         advance(keyCode);
         if (posY > baseLevel - 5) {
            frameTick = 0;
            posY      = baseLevel;
            momentum   = 0;
            recoveryTimer  = 15;
            action = 9;
         }
      }
      // jump
      if (action == 4) {
         // resetRepeat runs on every airborne call. Unlike update's landing, this one leaves
         // canDodge and hitCode alone; hitCode is reloaded from pressedKeys on every call anyway.
         stage.resetRepeat();
         advance(keyCode);
         if (posY > baseLevel - 5) {
            posY       = baseLevel;
            momentum    = 0;
            guard   = 0;
            airAttackReady      = true;
            chargeLevel = 0;
            attacking    = false;
            charged   = true;
         }
      }
      // squat
      if (action == 10) {
         advance(keyCode);
         if (posY > baseLevel - 2) {
            posY      = baseLevel;
            momentum   = 0;
            // Clears only the local parameter, so later key checks in this call see repeat as
            // false. The canvas flag is reset separately.
            repeat=false;
            stage.resetRepeat();
         }
      }

      if (recoveryTimer <= 0 && action != 4) {
         attacking = false;
      }
      // Recovery timer: advance the state machine one frame.
      if (recoveryTimer >= 0) {
         // Tests >= 0 where update tests > 0. A timer of 0 still runs one advance and becomes −1,
         // where it stays until an action sets it again.
         recoveryTimer--;
         advance(keyCode);
      }

      // Only process input logic when not in hit-stun.
      if (posY >= baseLevel) {
         if (recoveryTimer <= 0) {
            // Key 4 tapped while the opponent attacks gives pose 13 when facing right and a walk
            // (2) otherwise. Held (repeat), it gives the hop 10 when facing right and action 3
            // when facing left. Key 8 mirrors this with the facing reversed.
            switch (keyCode) {
            case 4: {
               if (!repeat) {
                  if (opponent.attacking) {
                     if (facingRight) {
                        action = 13;
                        advance(keyCode);
                     } else {
                        action = 2;
                        advance(keyCode);
                     }
                  } else {
                     action = 2;
                     advance(keyCode);
                  }
               } else {
                  if (facingRight) {
                     action = 10; // squat
                     advance(keyCode);
                  } else {
                     action = 3;
                     advance(keyCode);
                  }
               }
               break;
            }
            case 16: {              // jump
               action = 4;
               advance(keyCode);
               break;
            }
            case 8: {
               if (!repeat) {
                  if (opponent.attacking) {
                     if (!facingRight) {
                        action = 13;
                        advance(keyCode);
                     } else {
                        action = 2;
                        advance(keyCode);
                     }
                  } else {
                     action = 2;
                     advance(keyCode);
                  }
               } else {
                  if (!facingRight) {
                     action = 10; // squat
                     advance(keyCode);
                  } else {
                     action = 3;
                     advance(keyCode);
                  }
               }
               break;
            }
            case 32: {

               // Key 32 guards: 21 if the opponent is attacking, 5 otherwise. Held, it opens
               // counterReady and, through the check just after, comboReady in the same call.
               if (opponent.attacking) {
                  action = 21;
               } else {
                  action = 5;
               }
               advance(keyCode);
               if (repeat) {
                  counterReady = true;
                  knockbackTimer = 3;
               }
               if (counterReady) {
                  comboReady = true;
                  comboTimer = 2;
               }
               break;
            }
            default: {
               action = 1;
               advance(keyCode);
            }
            }

            // A pressedKeys value of 53 starts a jump after the key switch, replacing the action
            // it chose.
            if (pressedKeys == 53) {
               action = 4;
               advance(keyCode);
            }

            // The three ifs run in order, and later ones replace earlier ones. From 2, 1, 3 or 13
            // the action becomes 11; from a guard (5, 21) it becomes 19; with counterReady open it
            // becomes 7 whichever came before. Example: a guard with counterReady gives 19, then 7
            // with recovery 11.
            if (pressedKeys == 256 && canDodge) {
               if (!debug) canDodge = false;
               if (action == 2 || action == 1
                     || action == 3 || action == 13) {
                  animFrame      = 0;
                  frameTick = 0;
                  recoveryTimer = 9;
                  action = 11;
                  advance(keyCode);
                  if (facingRight) posX += 8;
                  else                 posX -= 8;
                  stage.resetRepeat();
                  cooldown     = 16;
               }
               if (action == 5 || action == 21) {
                  animFrame      = 0;
                  frameTick = 0;
                  recoveryTimer = 10;
                  action = 19;
                  advance(keyCode);
                  stage.resetRepeat();
               }
               if (counterReady) {
                  animFrame      = 0;
                  frameTick = 0;
                  recoveryTimer = 11;
                  action = 7;
                  advance(keyCode);
                  stage.resetRepeat();
                  if (armor < 40) armor += 2;
               }
               attacking = true;
            }

            // Same order for 128: 12 from 2, 1, 3 or 13; 20 from a guard, where kind 1 also shifts
            // 10 pixels; 8 with counterReady open. Last comes 99, if comboReady is open and armor
            // is 40 or health is below 15.
            if (pressedKeys == 128 && canDodge) {
               if (!debug) canDodge = false;
               if (action == 2 || action == 1 || action == 3 || action == 13) {
                  animFrame      = 0;
                  frameTick = 0;
                  recoveryTimer = 12;
                  action = 12;
                  advance(keyCode);
                  stage.resetRepeat();
                  cooldown     = 16;
               }
               if (action == 5 || action == 21) {
                  animFrame      = 0;
                  frameTick = 0;
                  recoveryTimer = 14;
                  if (this.kind == 1) {
                     if (facingRight) posX += 10;
                     else                 posX -= 10;
                  }
                  action = 20;
                  advance(keyCode);
                  stage.resetRepeat();
               }
               if (counterReady) {
                  animFrame      = 0;
                  frameTick = 0;
                  recoveryTimer = 12;
                  action = 8;
                  advance(keyCode);
                  stage.resetRepeat();
                  if (facingRight) posX += 20;
                  else                 posX -= 20;
                  if (armor < 40) armor += 2;
               }
               // Holding key 32 opens both windows at once. A 128 press in that call or the next
               // can reach 99 here if the gauge or health condition holds.
               if (comboReady && (armor == 40 || health < 15)) {
                  animFrame      = 0;
                  frameTick = 0;
                  comboCount = 0;
                  recoveryTimer = 50;
                  armor   = 0;
                  action         = 99;
                  tick      = 0;
                  advance(keyCode);
                  stage.resetRepeat();
                  for (int i = 0; i < 4; i++) {
                     bulletX[i] = posX;
                     bulletY[i] = posY;
                  }

               }
               attacking     = true;
            }
         }
      }
   }

   /**
    * Each call advances one effect counter. Once a counter passes its last range, nothing is
    * drawn until it is reset. Action 7 resets limbCounters[0], and actions 8 and 99 reset
    * limbCounters[2].
    */
   private void drawLimb(Graphics g, int x, int y, int part) {
      // Parts 0 to 2 serve kind 1 and part 3 serves kind 2; paint chooses the part from
      // attackType.
      switch (part) {
         case 0:
            limbCounters[0]++;
            if (limbCounters[0] >= 0 && limbCounters[0] < 2) {
               limbFrames[0] = 0;
            }
            if (limbCounters[0] >= 2 && limbCounters[0] < 4) {
               limbFrames[0] = 1;
            }
            if (limbCounters[0] >= 4 && limbCounters[0] < 6) {
               limbFrames[0] = 2;
            }
            // Facing left draws through flipImage, with the x offset mirrored.
            if (limbCounters[0] <= 6) {
               if (facingRight) {
                  g.drawImage(altLightImages[limbFrames[0]], x + 15, y, Graphics.BOTTOM | Graphics.HCENTER);
               } else {
                  flipImage(g, altLightImages[limbFrames[0]], x - 15, y);
               }
            }
            break;
         case 1:
            // Part 1 moves through images 3 to 6, changing every 4 calls, and stops drawing once
            // its counter passes 16. It shares limbCounters[2] with part 2, which changes every 2
            // calls and stops after 8.
            limbCounters[2]++;
            if (limbCounters[2] >= 0 && limbCounters[2] < 4) {
               limbFrames[2] = 3;
            }
            if (limbCounters[2] >= 4 && limbCounters[2] < 8) {
               limbFrames[2] = 4;
            }
            if (limbCounters[2] >= 8 && limbCounters[2] < 12) {
               limbFrames[2] = 5;
            }
            if (limbCounters[2] >= 12 && limbCounters[2] < 16) {
               limbFrames[2] = 6;
            }
            if (limbCounters[2] <= 16) {
               if (facingRight) {
                  g.drawImage(altLightImages[limbFrames[2]], x - 15, y - 30, Graphics.BOTTOM | Graphics.HCENTER);
               } else {
                  flipImage(g, altLightImages[limbFrames[2]], x + 15, y - 30);
               }
            }
            break;
         case 2:
            limbCounters[2]++;
            if (limbCounters[2] >= 0 && limbCounters[2] < 2) {
               limbFrames[2] = 3;
            }
            if (limbCounters[2] >= 2 && limbCounters[2] < 4) {
               limbFrames[2] = 4;
            }
            if (limbCounters[2] >= 4 && limbCounters[2] < 6) {
               limbFrames[2] = 5;
            }
            if (limbCounters[2] >= 6 && limbCounters[2] < 8) {
               limbFrames[2] = 6;
            }
            if (limbCounters[2] <= 8) {
               if (facingRight) {
                  g.drawImage(altLightImages[limbFrames[2]], x - 15, y - 30, Graphics.BOTTOM | Graphics.HCENTER);
               } else {
                  flipImage(g, altLightImages[limbFrames[2]], x + 15, y - 30);

               }
            }
            break;
         case 3:
            // Part 3 resets its own counter once it passes 8, so it repeats while attackType stays
            // 0. It shows image 2 for one call, 0 for two, 1 for two and 3 for three, then draws
            // nothing on the call that resets.
            limbCounters[2]++;
            if (limbCounters[2] >= 0 && limbCounters[2] < 2) {
               limbFrames[2] = 2;
            }
            if (limbCounters[2] >= 2 && limbCounters[2] < 4) {
               limbFrames[2] = 0;
            }
            if (limbCounters[2] >= 4 && limbCounters[2] < 6) {
               limbFrames[2] = 1;
            }
            if (limbCounters[2] >= 6 && limbCounters[2] < 8) {
               limbFrames[2] = 3;
            }
            if (limbCounters[2] > 8) {
               limbCounters[2] = 0;
               break;
            }
            if (facingRight) {
               g.drawImage(altLightImages[limbFrames[2]], x, y - 15, Graphics.BOTTOM | Graphics.HCENTER);
            } else {
               flipImage(g, altLightImages[limbFrames[2]], x, y - 15);
            }
            break;
      }
   }

   /**
    * Runs one tick of the current action. It bumps frameTick and applies two command side effects.
    * The action's case then sets animId and animFrame from the tick, moves the fighter through the
    * step helpers, and ends or loops the action. dir is a key or direction code: 4 and 8 steer
    * walking, stepping and air drift, 32 sets the guard pose, and 20 and 24 set the drift side.
    */
   private void advance(int dir) {
      if (!debug) {
         System.out.println(momentum);
      }
      frameTick++;
      if (frameTick > 1000) {
         frameTick = 0;
      }
      // A ground attack that connects (command 1) clears charged. Actions 11, 12, 19 and 20 then
      // show their alternative frame and recoil in their middle ticks.
      if (command == 1 && action != 4) {
         charged = false;
      }
      // Being hit ends any kind 1 or 2 attack effect by setting attackType back to 88.
      if (command == -1 || command == -11 || command == -3 || command == -33) {
         if (attackType != 88) {
            attackType = 88;
         }
      }
      // For frame tables, any frameTick not covered by a range keeps the previous animFrame. For
      // example, ticks 2 and 4 in action 9.
      switch (action) {
         // Alternates two frames: ticks 1–6 show frame 1, ticks 7–12 frame 0, and tick 13 resets,
         // so one loop takes 13 calls. Tick 0, just after another action reset it, keeps the old
         // frame.
         case 1:
            animId = 1;
            if (frameTick > 6) {
               animFrame = 0;
            } else if (frameTick > 0) {
               animFrame = 1;
            }
            if (frameTick > 12) {
               frameTick = 0;
            }
            break;
         // One step of hitDamages[0] every second call. Code 4 lowers posX and code 8 raises it,
         // except that a blocked fighter facing left (for 4) or facing right (for 8) goes the
         // other way. The frame order counts up for 4 when facing left and for 8 when facing
         // right, and down otherwise. Other codes only reset the tick.
         case 2:
            animId = 2;
            if (frameTick > 1) {
               switch (dir) {
                  case 4:
                     if (facingRight || blocked) {
                        stepForward(hitDamages[0]);
                     } else {
                        stepBack(hitDamages[0]);
                     }
                     if (!facingRight) {
                        animFrame++;
                        if (animFrame > 2) {
                           animFrame = 0;
                        }
                     } else {
                        animFrame--;
                        if (animFrame < 0) {
                           animFrame = 2;
                        }
                     }
                     break;
                  case 8:
                     if (facingRight && !blocked) {
                        stepBack(hitDamages[0]);
                     } else {
                        stepForward(hitDamages[0]);
                     }
                     if (facingRight) {
                        animFrame++;
                        if (animFrame > 2) {
                           animFrame = 0;
                        }
                     } else {
                        animFrame--;
                        if (animFrame < 0) {
                           animFrame = 2;
                        }
                     }
                     break;

               }
               frameTick = 0;
            }
            break;
         // Cycles frames 0–3 every second call. It moves by hitDamages[1] only for code 8 when
         // facing right (posX rises) or code 4 when facing left (posX falls), and never while
         // blocked.
         case 3:
            animId = 8;
            if (frameTick > 1) {
               animFrame++;
               if (animFrame > 3) {
                  animFrame = 0;
               }
               if ((dir == 8 && facingRight) && !blocked) {
                  stepBack(hitDamages[1]);
               }
               if (dir == 4 && !facingRight && !blocked) {
                  stepBack(hitDamages[1]);
               }
               frameTick = 0;
            }
            break;
         case 4:                //Jump
            animId = 10;
            // The first call only seeds momentum −130 and phase 1; movement starts on the next
            // call.
            if (momentum == 0) {
               animFrame = 0;
               momentum = -130;
               combo = 1;
               break;
            }

            // With one advance per frame, the fighter rises to 43 pixels on the seventh call.
            // Phase 2 adds −3 per call, so it peaks at 50 on the tenth call and lands on the
            // sixteenth.
            if (posY <= baseLevel - 43) {
               combo = 2;
            }
            if (combo == 1) {
               animFrame = 1;
            } else {
               animFrame = 2;
               posY -= 3;
            }

            // A hit code of 0x100 or 0x80 starts air move 15 or 16 only once per canDodge.
            // Both consume airAttackReady and canDodge, and set attacking so the opponent's guard
            // logic can react to it.
            if (airAttackReady) {
               if (hitCode == 0x100 && canDodge) {
                  animFrame = 0;
                  frameTick = 0;
                  chargeLevel = 15;
                  airAttackReady = false;
                  attacking = true;
                  canDodge = false;
               }

               if (hitCode == 0x80 && canDodge) {
                  animFrame = 0;
                  frameTick = 0;
                  chargeLevel = 16;
                  airAttackReady = false;
                  attacking = true;
                  canDodge = false;
               }
            }

            // A −1 hit in the air blocks further air moves and shows the hit pose (chargeLevel 18)
            // while the command lasts.
            if (command == -1) {
               airAttackReady = false;
               animFrame = 0;
               frameTick = 0;
               chargeLevel = 18;
            }
            // A −3 hit in the air turns the jump into a launch.
            if (command == -3) {
               action = 100;
               frameTick = 0;
            }

            // Moves 15 and 16 last 6 and 8 ticks. After that they fall back to jump animation
            // 10, clear attacking, and reset chargeLevel to 0 so a new air move may start.
            switch (chargeLevel) {
               case 15:
                  animId = 11;
                  if (frameTick >= 0 && frameTick < 3) {
                     animFrame = 0;
                  }
                  if (frameTick >= 3 && frameTick < 6) {
                     animFrame = 1;
                  }
                  if (frameTick > 5) {
                     animId = 10;
                     animFrame = 0;
                     frameTick = 0;
                     chargeLevel = 0;
                     attacking = false;
                  }
                  break;
               case 16:
                  animId = 12;
                  if (frameTick >= 0 && frameTick < 2) {
                     animFrame = 0;
                  }
                  if (frameTick >= 2 && frameTick < 4) {
                     animFrame = 1;
                  }
                  if (frameTick >= 4 && frameTick < 8) {
                     animFrame = 2;
                  }
                  if (frameTick > 7) {
                     animId = 10;
                     animFrame = 0;
                     frameTick = 0;
                     chargeLevel = 0;
                     attacking = false;
                  }
                  break;
               case 17:
                  animId = 0x10;
                  animFrame = 0;

                  break;
               case 18:
                  if (command == -1) {
                     animId = 0x12;
                     animFrame = 0;
                  }
                  break;
            }

            // Integer division truncates toward zero, so a momentum between −9 and 9 leaves posY
            // unchanged on that call.
            posY += momentum / 10;
            momentum += 22; //Gravity pulling us down!
            // A connected air attack returns to the plain jump pose. airAttackReady stays false,
            // so no second air move starts in this jump.
            if (command == 1) {
               animId = 10;
               animFrame = 0;
               chargeLevel = 0;
            }

            // && binds tighter than ||, so codes 20 and 24 set guard 1 or 2 even when it is
            // already set. Codes 4 and 8 set it only while it is still 0.
            if (guard == 0 && dir == 4 || dir == 20) {
               guard = 1;
            }
            if (guard == 0 && dir == 8 || dir == 24) {
               guard = 2;
            }

            // Guard fixes the air drift direction for the rest of the jump. Pressing toward
            // the side matching the facing while the opponent has attacking set, with no air
            // move running, starts chargeLevel 17.
            if (guard == 1) {
               if (facingRight) {
                  if (!blocked) {
                     stepForward(hitDamages[3]);
                  }
                  if (dir == 4 && chargeLevel == 0) {
                     if (opponent.attacking) {
                        chargeLevel = 17;
                     }
                  }
               } else {
                  if (!blocked) {
                     stepBack(hitDamages[3]);
                  }
                  if (dir == 8 && chargeLevel == 0) {
                     if (opponent.attacking) {
                        chargeLevel = 17;
                     }
                  }
               }
            }
            if (guard == 2) {
               if (facingRight) {
                  if (!blocked) {
                     stepBack(hitDamages[3]);
                  }
                  if (dir == 4 && chargeLevel == 0) {
                     if (opponent.attacking) {
                        chargeLevel = 17;
                     }
                  }
               } else {
                  if (!blocked) {
                     stepForward(hitDamages[3]);
                  }
                  if (dir == 8 && chargeLevel == 0) {
                     if (opponent.attacking) {
                        chargeLevel = 17;
                     }
                  }
               }
            }
            break;
         // Only key 32 sets the guard pose, and it holds frameTick at 0; other codes leave the
         // pose as it was.
         case 5:
            switch (dir) {
               case 32:
                  animId = 13;
                  animFrame = 1;
                  frameTick = 0;
                  break;
            }
            break;
         // Frames 0 to 3 over ticks 0–10, with attackType 0 from tick 3 to start the kind 1 and 2
         // effect. On ticks 9 and 10, posX moves +1 when facing right and −3 when facing left.
         // Kinds 1 and 2 stay on frame 2, which fits their three-entry row 20.
         case 7:
            animId = 20;
            if (frameTick >= 0 && frameTick < 3) {
               animFrame = 0;
            }
            if (frameTick >= 3 && frameTick < 6) {
               animFrame = 1;
               attackType = 0;
            }
            if (frameTick >= 6 && frameTick < 9) {
               animFrame = 2;
            }
            if (frameTick >= 9 && frameTick < 11) {
               if (kind == 0x01) {
                  animFrame = 2;
               } else if (kind == 0x02) {
                  animFrame = 2;
               } else {
                  animFrame = 3;
               }
               if (facingRight) {
                  posX++;
               } else {
                  posX -= 3;
               }
            }
            if (frameTick > 10) {
               if (kind == 0x01 || kind == 0x02) {
                  attackType = 88;
                  limbCounters[0] = 0;
               }
               frameTick = 0;
            }
            break;
         // Kinds 1 and 2 play frames 0, 0, 1, 1, 2, 2 in two-tick steps, with a 1-pixel stepBack
         // from tick 6 and attackType 2 from tick 8. Kinds 0 and 3 play frames 0 to 5. At tick 12,
         // kinds 0 and 3 undo the 20-pixel start shift and kind 1 ends its effect. Kind 2 keeps
         // attackType 2, which paint does not draw for kind 2.
         case 8:
            animId = 21;
            if (frameTick >= 0 && frameTick < 2) {
               animFrame = 0;
            }
            if (frameTick >= 2 && frameTick < 4) {
               if (kind == 0x01 || kind == 0x02) {
                  animFrame = 0;
               } else {
                  animFrame = 1;
               }
            }
            if (frameTick >= 4 && frameTick < 6) {
               if (kind == 0x01 || kind == 0x02) {
                  animFrame = 1;
               } else {
                  animFrame = 2;
               }
            }
            if (frameTick >= 6 && frameTick < 8) {
               if (kind == 0x01 || kind == 0x02) {
                  animFrame = 1;
                  stepBack(1);
               } else {
                  animFrame = 3;
               }
            }
            if (frameTick >= 8 && frameTick < 10) {
               if (kind == 0x01 || kind == 0x02) {
                  animFrame = 2;
                  stepBack(1);
                  attackType = 2;
               } else {
                  animFrame = 4;
               }
            }
            if (frameTick >= 10 && frameTick < 12) {
               if (kind == 0x01 || kind == 0x02) {
                  animFrame = 2;
                  attackType = 2;
                  stepBack(1);
               } else {
                  animFrame = 5;
               }
            }
            if (frameTick >= 12) {
               frameTick = 0;
               animFrame = 0;
               if (kind == 0x01) {
                  attackType = 88;
                  limbCounters[2] = 0;
               } else if (kind == 0x02) {
                  break;
               } else if (facingRight) {
                  posX -= 20;
               } else {
                  posX += 20;
               }
            }
            break;
         // Down pose after a fall. It lasts until recoveryTimer runs out.
         case 9:
            animId = 18;
            if (frameTick >= 0 && frameTick < 2) {
               animFrame = 2;
            }
            if (frameTick > 2 && frameTick < 4) {
               animFrame = 1;
            }
            if (frameTick > 4) {
               animFrame = 2;
            }
            break;
         // A 9-pixel hop. Momentum starts at −5 and gains 2 per call, so posY is 5, 8, 9, 8, 5 and
         // 0 pixels above the ground on successive calls. Each call also drifts by hitDamages[2]
         // through stepForward.
         case 10:
            animId = 3;
            if (momentum == 0) {
               momentum = -5;
            }
            animFrame = 0;
            posY += momentum;
            momentum += 2;
            stepForward(hitDamages[2]);
            break;
         // Frame 0, then frame 1 over ticks 3–5, where the uncharged recoil replaces it. Tick 9
         // matches no range. After tick 9 the action loops and takes back the 8-pixel shift
         // applied when it began, so the net shift is zero.
         case 11:
            animId = 4;
            if (frameTick >= 0 && frameTick < 3) {
               animFrame = 0;
            }
            if (frameTick >= 3 && frameTick < 6) {
               if (charged) {
                  animFrame = 1;
               } else {
                  animFrame = 0;
                  pushBack(3, 0);
               }
            }
            if (frameTick >= 6 && frameTick < 9) {
               animFrame = 0;
               charged = true;
            }
            if (frameTick > 9) {
               frameTick = 0;
               animFrame = 0;
               if (facingRight) {
                  posX -= 8;
               } else {
                  posX += 8;
               }
            }
            break;
         // The reset at 11 comes after the 9–11 range, so tick 11 sets frame 3 or 1 and is reset
         // to 0 in the same call. Kinds 1 and 2 use frame 3 and the others frame 1, matching their
         // row 5 lengths.
         case 12:
            animId = 5;
            if (frameTick >= 0 && frameTick < 3) {
               animFrame = 0;
            }
            if (frameTick >= 3 && frameTick < 6) {
               animFrame = 1;
            }
            if (frameTick >= 6 && frameTick < 9) {
               if (charged) {
                  animFrame = 2;
               } else {
                  if (kind == 0x01 || kind == 0x02) {
                     animFrame = 3;
                  } else {
                     animFrame = 1;
                  }
                  pushBack(3, 0);
               }
            }
            if (frameTick >= 9 && frameTick < 12) {
               if (kind == 0x01 || kind == 0x02) {
                  animFrame = 3;
               } else {
                  animFrame = 1;
               }
               charged = true;
            }
            if (frameTick >= 11) {
               frameTick = 0;
               animFrame = 0;
            }
            break;
         case 13:
            animId = 6;
            animFrame = 0;
            break;
         // Stagger: frame 0 on ticks 0–3, frame 1 with a 4-pixel stepForward on ticks 4 and 5,
         // tick 6 holds, then a reset. That is an 8-pixel slide per loop when no edge stops it.
         case 14:
            animId = 7;
            if (frameTick >= 0 && frameTick < 4) {
               animFrame = 0;
            }
            if (frameTick >= 4 && frameTick < 6) {
               animFrame = 1;
               stepForward(4);
            }
            if (frameTick > 6) {
               frameTick = 0;
               animFrame = 0;
            }
            break;
         // The reset at tick 9 falls inside the 8–9 range, so the frame 3 set on tick 9 becomes 0
         // in the same call.
         case 19:
            animId = 14;
            if (frameTick >= 0 && frameTick < 2) {
               animFrame = 0;
            }
            if (frameTick >= 2 && frameTick < 4) {
               animFrame = 1;
            }
            if (frameTick >= 4 && frameTick < 8) {
               if (charged) {
                  animFrame = 2;
               } else {
                  pushBack(3, 2);
                  animFrame = 3;
               }
            }
            if (frameTick >= 8 && frameTick < 10) {
               animFrame = 3;
               charged = true;
            }
            if (frameTick >= 9) {
               frameTick = 0;
               animFrame = 0;
            }
            break;
         // Tick 12 matches no range, and frame 4 shows on ticks 13 and 14. At 15 the action loops,
         // and kind 1 moves posX by −10 when facing right and +10 otherwise, the reverse of the
         // shift the 128 button makes when it starts 20 from a guard.
         case 20:
            animId = 15;
            if (frameTick >= 0 && frameTick < 3) {
               animFrame = 0;
            }
            if (frameTick >= 3 && frameTick < 6) {
               animFrame = 1;
            }
            if (frameTick >= 6 && frameTick < 9) {
               if (charged) {
                  animFrame = 2;
               } else {
                  animFrame = 3;
                  pushBack(3, 0);
               }
            }
            if (frameTick >= 9 && frameTick < 12) {
               animFrame = 3;
            }
            if (frameTick > 12 && frameTick < 15) {
               animFrame = 4;
               charged = true;
            }
            if (frameTick > 14) {
               frameTick = 0;
               animFrame = 0;
               if (kind == 0x01) {
                  if (facingRight) {
                     posX -= 10;
                  } else {
                     posX += 10;
                  }
               }
            }
            break;
         case 21:
            animId = 16;
            animFrame = 0;
            break;
         // Stagger after a guard is hit: timed like 14, but on row 17 and with frame 0 throughout.
         case 22:
            animId = 17;
            if (frameTick >= 0 && frameTick < 4) {
               animFrame = 0;
            }
            if (frameTick >= 4 && frameTick < 6) {
               animFrame = 0;
               stepForward(4);
            }
            if (frameTick > 6) {
               frameTick = 0;
               animFrame = 0;
            }
            break;
         // Launch strength is −100 if the opponent is in action 8 and −90 otherwise. The fighter
         // slides 2 pixels per call through stepForward and shows the landing frame within 8
         // pixels of the ground.
         case 44:
            animId = 18;
            if (momentum == 0) {
               if (action == 4) {
                  momentum -= 10;
               } else if (opponent.action == 8) {
                  momentum = -100;
               } else {
                  momentum = -90;
               }
            }
            stepForward(2);
            posY += momentum / 10;
            momentum += 22; //Gravity pulling us down!
            if (frameTick >= 0 && frameTick < 6) {
               animFrame = 0;
            }
            if (frameTick > 6) {
               animFrame = 1;
            }
            if (posY > baseLevel - 8) {
               animFrame = 2;
            }
            break;
         // Each call bumps tick. The snapshots copy the frame chosen by the previous call, because
         // animFrame is set from comboCount only at the end. On even ticks, comboCount advances
         // and stepBack moves the fighter 2 pixels. While its hits connect (command 1 or 3), the
         // fighter also recoils through pushBack and pushes the opponent 2 pixels. Kind 1 shows
         // its part-1 effect from tick 34.
         case 99:
            tick++;
            animId = 22;
            if ((tick % 2) == 0) {
               cursorImage = frames[actorFrames[kind][animId][animFrame]];
            }
            if ((tick % 10) == 0) {
               logoImage = frames[actorFrames[kind][animId][animFrame]];
            }
            if ((tick % 15) == 0) {
               shadowImage = frames[actorFrames[kind][animId][animFrame]];
            }
            if ((tick % 20) == 0) {
               backgroundImage = frames[actorFrames[kind][animId][animFrame]];
            }
            // comboCount is capped at 19 and climbs twice as fast while command 1 or 3 is
            // held. Since animFrame takes its value, actorFrames[kind][22] needs at least 20
            // entries.
            if ((frameTick % 2) == 0) {
               if (comboCount < 19) {
                  comboCount++;
               }
               if (command == 1 || command == 3) {
                  if (comboCount < 19) {
                     comboCount++;
                  }
                  pushBack(3, 2);
                  opponent.stepForward(2);
               }
               stepBack(2);
               if ((kind == 0x01) && (frameTick >= 34)) {
                  attackType = 0x01;
               }
            }
            if (frameTick > 39) {
               animFrame = 0;
               if (kind == 0x01) {
                  attackType = 88;
                  limbCounters[2] = 0;
               }
            }
            // This overrides the animFrame = 0 above, so the frame always follows comboCount.
            animFrame = comboCount;
            break;
         // Launch (100): the same arc and slide as 44. A further −3 hit adds −10 to momentum and
         // restarts the tick, keeping the fighter airborne longer. The landing frame shows within
         // 4 pixels of the ground.
         case 0x64:
            animId = 18;
            if (momentum == 0) {
               if (action == 4) {
                  momentum -= 10;
               } else if (opponent.action == 8) {
                  momentum = -100;
               } else {
                  momentum = -90;
               }
            }
            if (command == -3) {
               momentum -= 10;
               frameTick = 0;
            }
            stepForward(2);
            posY += momentum / 10;
            momentum += 22; //Gravity pulling us down!
            if (frameTick >= 0 && frameTick < 6) {
               animFrame = 0;
            }
            if (frameTick > 6) {
               animFrame = 1;
            }
            if (posY > baseLevel - 4) {
               animFrame = 2;
            }
            break;
      }
   }

   /**
    * Moves posX by −dist when facing right and +dist otherwise. edgeDist is used instead when the
    * opponent is near the far edge: above x 159 when facing right, below 17 when facing left.
    * Example: pushBack(3, 0) moves nothing unless the opponent is at that edge, and then moves 3
    * pixels.
    */
   private void pushBack(int edgeDist, int dist) {
      if (facingRight) {
         if (opponent.posX > 0x9f) {
            posX -= edgeDist;
         } else {
            posX -= dist;
         }
      } else if (opponent.posX < 0x11) {
         posX += edgeDist;
      } else {
         posX += dist;
      }
   }

   /**
    * Moves posX by −dist when facing right and +dist when facing left, down to x 25 or up to 151.
    * Past that limit, if the fighters are under 130 apart and the offset allows, it calls
    * stage.shiftOffset and moves the opponent's posX by dist the other way. On the right side the
    * offset test compares offsetX + 176, the screen clip width used here, against 355 and 357.
    */
   private void stepForward(int dist) {
      if (facingRight) {
         if (posX > 0x19) {
            posX -= dist;
         } else if ((Math.abs(opponent.posX - posX) < 0x82) && stage.offsetX >= 0x05) {
            stage.shiftOffset(dist, true);
            opponent.posX += dist;
         } else if (stage.offsetX <= 0x03 && posX > 0x0f) {
            posX -= dist;
         }
      } else if (posX < 0x97) {
         posX += dist;
      } else if ((Math.abs(opponent.posX - posX) < 0x82) && (stage.offsetX + 0xb0) <= 0x163) {
         stage.shiftOffset(dist, false);
         opponent.posX -= dist;
      } else if ((stage.offsetX + 0xb0) >= 0x165 && posX < 0xa1) {
         posX += dist;
         System.out.println(posX);
      }
   }

   /**
    * Moves posX by +dist when facing right and −dist when facing left, within x 25 to 151. At the
    * limit only a jumping fighter (action 4) passes the move to stage.shiftOffset and shifts the
    * opponent; a grounded one stops.
    */
   private void stepBack(int dist) {
      if (facingRight) {
         if (posX < 0x97) {
            posX += dist;
         } else if (action == 4) {
            if ((posX > 0x97) && ((stage.offsetX + 0xb0) <= 0x163)) {
               stage.shiftOffset(dist, false);
               opponent.posX -= dist;
            }
            if ((posX <= 0x19) && stage.offsetX >= 0x5) {
               stage.shiftOffset(dist, true);
               opponent.posX += dist;
            }
         }
      } else if (posX > 0x19) {
         posX -= dist;
      } else if (action == 4) {
         if ((posX > 0x97) && (stage.offsetX + 0xb0) <= 0x163) {
            stage.shiftOffset(dist, false);
            opponent.posX -= dist;
         }
         if ((posX <= 0x19) && stage.offsetX >= 0x5) {
            stage.shiftOffset(dist, true);
            opponent.posX += dist;
         }
      }
   }

   /**
    * Draws the fighter with (posX, posY) at the bottom centre of its image, and its shadow on the
    * ground line baseLevel.
    */
   public final void paint(Graphics graphics) {

      posHistory[1] = (byte) posX;
      // Each fighter is drawn with the full screen clip.
      graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);

      graphics.setColor(0xff0000);

      // While action is 99, bulletX and bulletY must hold at least four entries.
      if (action == 99) {

         // Trail images follow the fighter, each refreshed at a different tick interval
         if (tick % 2 == 0) {
            // Same tick multiples as the snapshots in advance, so each trail image and its
            // position refresh on the same call.
            bulletX[0] = posX;
            bulletY[0] = posY;
         }
         if (tick % 10 == 0) {
            bulletX[1] = posX;
            bulletY[1] = posY;
         }
         if (tick % 15 == 0) {
            bulletX[2] = posX;
            bulletY[2] = posY;
         }
         if (tick % 20 == 0) {
            bulletX[3] = posX;
            bulletY[3] = posY;
         }

         if (cursorImage != null) {
            if (facingRight) {
               graphics.drawImage(cursorImage, bulletX[0], bulletY[0], Graphics.BOTTOM | Graphics.HCENTER);
            } else {
               flipImage(graphics, cursorImage, bulletX[0], bulletY[0]);
            }
         }
         if (logoImage != null) {
            if (facingRight) {
               graphics.drawImage(logoImage, bulletX[1], bulletY[1], Graphics.BOTTOM | Graphics.HCENTER);
            } else {
               flipImage(graphics, logoImage, bulletX[1], bulletY[1]);
            }
         }
         if (shadowImage != null) {
            if (facingRight) {
               graphics.drawImage(shadowImage, bulletX[2], bulletY[2], Graphics.BOTTOM | Graphics.HCENTER);
            } else {
               flipImage(graphics, shadowImage, bulletX[2], bulletY[2]);
            }
         }
         if (backgroundImage != null) {
            if (facingRight) {
               graphics.drawImage(backgroundImage, bulletX[3], bulletY[3], Graphics.BOTTOM | Graphics.HCENTER);
            } else {
               flipImage(graphics, backgroundImage, bulletX[3], bulletY[3]);
            }
         }

      } else {

         // Outside action 99 the snapshots are dropped, so the next such move starts with no stale
         // images.
         cursorImage = null;
         logoImage = null;
         shadowImage = null;
         backgroundImage = null;
      }

      // Grounded actions are put back on the ground line at every paint; airborne actions keep
      // their computed y.
      if (action != 4 && action != 10 && action != 100 && action != 44) {
         posY = baseLevel;
      }

      if (debug) {
         graphics.setColor(14, 38, 100);
      } else {
         graphics.setColor(0);
      }
      // The shadow always stays at baseLevel and is as wide as the current frame, even when the
      // fighter is off the ground.
      graphics.fillArc(posX - frames[actorFrames[kind][animId][animFrame]].getWidth() / 2, baseLevel - 5,
            frames[actorFrames[kind][animId][animFrame]].getWidth(), 10, 0, 360);

      // The frame image must already be loaded. The shadow above calls getWidth on it, and only
      // the mirrored path below checks for null.
      if (facingRight) {
         graphics.drawImage(frames[actorFrames[kind][animId][animFrame]], posX, posY, Graphics.BOTTOM | Graphics.HCENTER);
      } else {
         flipImage(graphics, frames[actorFrames[kind][animId][animFrame]], posX, posY);
      }

      // Drawn after the body so the hit effect appears on top.
      renderFrame(graphics);

      // Only kinds 1 and 2 have attack effects, and attackType selects the part.
      if (kind == 1) {

         if (attackType == 0) drawLimb(graphics, posX, posY, 0);
         if (attackType == 1) drawLimb(graphics, posX, posY, 1);
         if (attackType == 2) drawLimb(graphics, posX, posY, 2);
      }
      if (kind == 2) {

         if (attackType == 0) drawLimb(graphics, posX, posY, 3);
      }
   }

   /**
    * Lets one fighter write the other's command; private access works across instances of the same
    * class.
    */
   private void setCommand(int value) {
      command = (short) value;
   }

   /**
    * Width of the current frame image. The opponent's computeResult and interact call it, so this
    * fighter's frames must be loaded.
    */
   public final int w() {
      return frames[actorFrames[kind][animId][animFrame]].getWidth();
   }

   private int h() {
      return frames[actorFrames[kind][animId][animFrame]].getHeight();
   }

   /**
    * Turn to face the given x coordinate.
    */
   public final void faceToward(int x) {

      // Facing does not change during actions 4, 10 and 3, and stays as it is when posX equals x.
      // The two tests cannot both fire in one call, because the first clears facingRight only when
      // posX > x.
      if (facingRight && action != 4 && action != 10 && action != 3 && posX > x) {
         facingRight = false;
      }
      if (!facingRight && action != 4 && action != 10 && action != 3 && posX < x) {
         facingRight = true;
      }
   }

   /**
    * Check all hit-box pairs between this fighter and {@code other}.
    */
   private short computeResult(Fighter other) {

      // Stored in the field so the opponent's computeResult can read it as other.frame. The
      // opponent's value read below is whatever it stored in its own last call.
      frame = actorFrames[kind][animId][animFrame];
      short result = 0;

      // Iterate every hit-box belonging to this fighter's current frame
      for (int box = 0; box < hitBoxes[kind][frame].length; box++) {

         boxX = hitBoxes[kind][frame][box][0];
         boxY = hitBoxes[kind][frame][box][1];
         boxW = hitBoxes[kind][frame][box][2];
         boxH = hitBoxes[kind][frame][box][3];

         // A type-1 box loses 10 pixels of width when the fighters stand closer than half their
         // summed widths minus 25. Example: two 40-wide frames give a limit of 15, so at 10 apart
         // the box is trimmed.
         if (posX > opponent.posX && posX - opponent.posX < (opponent.w() + w()) / 2 - 25
               && hitBoxes[kind][frame][box][4] == 1) boxW -= 10;
         if (posX < opponent.posX && opponent.posX - posX < (opponent.w() + w()) / 2 - 25
               && hitBoxes[kind][frame][box][4] == 1) boxW -= 10;

         // Facing left mirrors the box inside the frame: its left edge becomes width − (boxX +
         // boxW). Example: a 40-wide frame with a box at x 2, width 18, gives offset 20.
         if (facingRight) {
            hitX = posX - frames[frame].getWidth() / 2 + boxX;
         } else {
            hitX = posX - frames[frame].getWidth() / 2 + (frames[frame].getWidth() - (boxX + boxW));
         }
         // Box y is measured down from the top of the frame, whose bottom sits at posY.
         hitY = posY - frames[frame].getHeight() + boxY;

         // Test against every hit-box of the opponent
         for (int hb = 0; hb < other.hitBoxes[other.kind][other.frame].length; hb++) {

            targetBoxX = other.hitBoxes[other.kind][other.frame][hb][0];
            targetBoxY = other.hitBoxes[other.kind][other.frame][hb][1];
            targetBoxW = other.hitBoxes[other.kind][other.frame][hb][2];
            targetBoxH = other.hitBoxes[other.kind][other.frame][hb][3];

            if (other.facingRight) {
               mapWidth = other.posX - other.w() / 2 + targetBoxX;
            } else {
               mapWidth = other.posX - other.w() / 2 + (other.w() - (targetBoxX + targetBoxW));
            }
            mapHeight = other.posY - other.h() + targetBoxY;

            // Every overlapping pair overwrites result, so when several pairs overlap, the last
            // one in loop order decides.
            if (collisionCheck(
                  hitX, hitY, boxW, boxH,
                  mapWidth, mapHeight, targetBoxW, targetBoxH)) {

               // Collision found – result depends on both hit-box types
               switch (hitBoxes[kind][frame][box][4]) {

                  // The outer switch is this fighter's box type and the inner one the opponent's.
                  // A body box (type 0) gets −1 from a type-1 attack, −2 from type 11, −3 from
                  // type 12 and −30 from −4. Pairs not listed leave result as it was.
                  case 0 -> {
                     switch (other.hitBoxes[other.kind][other.frame][hb][4]) {
                        case -4 -> result = -30;
                        case -2 -> result = 0;
                        case -1 -> result = 0;
                        case 0 -> result = 0;
                        case 1 -> result = -1;
                        case 11 -> result = -2;
                        case 12 -> result = -3;
                     }
                  }
                  // A type-1 attack gives 1 on a body, −11 against another type-1 box and −20
                  // against a −1 guard. Against a −2 guard it gives 1 when this fighter is jumping
                  // and −20 otherwise. Struck by type 11 or 12 it gives −2 or −3.
                  case 1 -> {
                     switch (other.hitBoxes[other.kind][other.frame][hb][4]) {
                        case -4 -> result = -30;
                        case -2 -> {
                           if (action == 4) {
                              result = 1;
                           } else result = -20;
                        }
                        case -1 -> result = -20;
                        case 0 -> result = 1;
                        case 1 -> result = -11;
                        case 11 -> result = -2;
                        case 12 -> result = -3;
                     }
                  }
                  case 11 -> {
                     // this box type leaves the result unchanged
                  }
                  // A type-12 attack gives 3 on a body or type-1 box, −21 on a −2 guard and −20 on
                  // a −1 guard.
                  case 12 -> {
                     switch (other.hitBoxes[other.kind][other.frame][hb][4]) {
                        case -4 -> result = -30;
                        case -2 -> result = -21;
                        case -1 -> result = -20;
                        case 0 -> result = 3;
                        case 1 -> result = 3;
                        case 11 -> result = 0;
                        case 12 -> result = 0;
                     }
                  }
                  // Guard boxes give 20 against attacks of type 1, 11 or 12. A −2 guard instead
                  // gives −1, a hit, against a type-1 box of a jumping opponent.
                  case -1 -> {
                     switch (other.hitBoxes[other.kind][other.frame][hb][4]) {
                        case -4 -> result = -30;
                        case -2 -> result = 0;
                        case -1 -> result = 0;
                        case 0 -> result = 0;
                        case 1 -> result = 20;
                        case 11 -> result = 20;
                        case 12 -> result = 20;
                     }
                  }
                  case -2 -> {
                     switch (other.hitBoxes[other.kind][other.frame][hb][4]) {
                        case -4 -> result = -30;
                        case -2 -> result = 0;
                        case -1 -> result = 0;
                        case 0 -> result = 0;
                        case 1 -> {
                           if (other.action == 4) {
                              result = -1;
                           } else result = 20;
                        }
                        case 11 -> result = 20;
                        case 12 -> result = 20;
                     }
                  }
                  case -4 -> {
                     switch (other.hitBoxes[other.kind][other.frame][hb][4]) {
                        case -4 -> result = -30;
                        case -2 -> result = 0;
                        case -1 -> result = 0;
                        case 0 -> result = 0;
                        case 1 -> result = 0;
                        case 11 -> result = 0;
                        case 12 -> result = 0;
                     }
                  }
                  // Any other type of this fighter's box, such as −3 in the tables, ends the whole
                  // scan with 0 at its first overlap.
                  default -> {
                     return 0;
                  }
               }
            }
         }
      }

      // cooldown drops by 2 per call, so the 16 set by actions 11 and 12 reaches 0 after 8 calls.
      if (cooldown > 0) {
         cooldown -= 2;
         return result;
      }

      return result;
   }

   /**
    * Overlap test for two rectangles given by their top-left corner and size.
    * Each rectangle is trimmed to about 7/8 of its width and height before testing.
    * <p>
    * On overlap, {@code contactX} and {@code contactY} are set to the centre of the
    * first trimmed rectangle, with y moved down by 15.
    */
   private boolean collisionCheck(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
      // half-extent = half the size minus 1/16 of the size
      int aShrunkW = (aw >> 1) - (aw >> 4);
      int aShrunkH = (ah >> 1) - (ah >> 4);
      int bShrunkW = (bw >> 1) - (bw >> 4);
      int bShrunkH = (bh >> 1) - (bh >> 4);

      // The centre sits one half-extent from the corner, so the trimmed rectangle keeps the
      // original top-left corner. Example: aw 40 gives a half-extent of 20 − 2 = 18, covering ax
      // to ax + 36.
      int acx = ax + aShrunkW;
      int acy = ay + aShrunkH;
      int bcx = bx + bShrunkW;
      int bcy = by + bShrunkH;

      int dx = Math.abs(bcx - acx);
      int dy = Math.abs(bcy - acy);

      // Strict comparison: rectangles that only touch do not count as overlapping.
      if (dx < (aShrunkW + bShrunkW) && dy < (aShrunkH + bShrunkH)) {
         this.contactX = acx;
         this.contactY = acy + 15;
         return true;
      }
      return false;
   }

   /**
    * Stores other as the opponent, replaces command with computeResult's code, then separates
    * overlapping bodies. For walking, stepping or action 99, an overlap pushes this fighter by
    * pushBack(1, 1) and the other by one less than the matching step size. If the other then
    * passes x 159 (facing right) or 17 (facing left), blocked is set and this fighter is pushed
    * once more.
    */
   public final void interact(Fighter other) {

      opponent = other;
      command = computeResult(other);

      if (facingRight) {

         if (action == 1) blocked = false;

         if (action == 3 || action == 2 || action == 99) {

            // The body test uses half the frame width plus 3 and half the height, with posX and
            // posY passed as the corner. Both rectangles therefore extend right and down from each
            // fighter's foot point.
            if (collisionCheck(posX, posY, w() / 2 + 3, h() / 2, other.posX, other.posY, other.w() / 2 + 3, other.h() / 2)) {

               pushBack(1, 1);

               if (action == 99) other.stepForward(2);
               // Example: hitDamages[1] of 7 makes action 3 push the opponent 6 pixels.
               if (action == 3) other.stepForward(hitDamages[1] - 1);
               if (action == 2) other.stepForward(hitDamages[0] - 1);

               if (other.posX > 159) {
                  blocked = true;
                  pushBack(1, 1);
               }

            } else {

               blocked = false;
            }
         }

         // The jump test uses four fifths of each frame in integer steps: width 42 gives 42 / 5 *
         // 4 = 32. On the way down (combo 2) the jumper moves 4 pixels when the test rectangles
         // still overlap. With a drift side set, it also pushes the opponent by hitDamages[3] − 1.
         if (action == 4) {

            if (collisionCheck(posX, posY, w() / 5 * 4, h() / 5 * 4, other.posX, other.posY, other.w() / 5 * 4, other.h() / 5 * 4)) {

               if (other.posX < 161) {

                  if (!other.facingRight) {

                     if (guard == 0) {

                        if (combo == 2) {

                           if (posX + w() / 5 * 4 > other.posX - other.w() / 5 * 4) posX -= 4;
                        }

                     } else {

                        if (combo == 2) {

                           if (posX + w() / 5 * 4 > other.posX - other.w() / 5 * 4) posX -= 4;

                           other.stepForward(hitDamages[3] - 1);
                           posX--;
                        }
                     }

                  } else {

                     if (combo == 2) other.stepForward(hitDamages[3] - 1);
                  }

               } else {

                  // With the opponent at the right edge, the descending jumper moves by momentum /
                  // 13 instead; momentum 78 gives 6 pixels.
                  if (combo == 2) posX -= momentum / 13;
               }

            } else {

               blocked = false;
            }
         }

      } else if (!facingRight) {

         // Mirror of the branch above for a fighter facing left, with a wider body test (+6) and
         // edge limits 17 and 15.
         if (action == 1) blocked = false;

         if (action == 3 || action == 2 || action == 99) {

            if (collisionCheck(posX, posY, w() / 2 + 6, h() / 2, other.posX, other.posY, other.w() / 2 + 6, other.h() / 2)) {

               pushBack(1, 1);

               if (action == 99) other.stepForward(2);
               if (action == 3) other.stepForward(hitDamages[1] - 1);
               if (action == 2) other.stepForward(hitDamages[0] - 1);

               if (other.posX < 17) {
                  blocked = true;
                  pushBack(1, 1);
               }

            } else {

               blocked = false;
            }
         }

         if (action == 4) {

            if (collisionCheck(posX, posY, w() / 5 * 4, h() / 5 * 4, other.posX, other.posY, other.w() / 5 * 4, other.h() / 5 * 4)) {

               if (other.posX > 15) {

                  if (other.facingRight) {

                     if (guard == 0) {

                        if (combo == 2) {

                           if (posX - w() / 5 * 4 < other.posX + other.w() / 5 * 4) posX += 4;
                        }

                     } else {

                        if (combo == 2) {

                           if (posX - w() / 5 * 4 < other.posX + other.w() / 5 * 4) posX += 4;

                           other.stepForward(hitDamages[3] - 1);
                           posX++;
                        }
                     }

                  } else {

                     if (combo == 2) other.stepForward(hitDamages[3] - 1);
                  }

               } else {

                  // The mirror case divides momentum by 15.
                  if (combo == 2) posX += momentum / 15;
               }

            } else {

               blocked = false;
            }
         }

      } else {

         blocked = false;
      }
   }

   /**
    * Draws the image mirrored horizontally, one pixel column at a time,
    * with (posX, posY) at its bottom centre, then restores the full screen clip.
    */
   private static void flipImage(Graphics graphics, Image image, int posX, int posY) {

      if (image == null) return;

      int w = image.getWidth();
      int h = image.getHeight();
      int startX = posX - w / 2;
      int startY = posY - h;

      // Screen column startX + i shows image column w − 1 − i: the image is offset so that column
      // lands under the 1-pixel clip. Example: w 3 and i 0 place the image at startX − 2, showing
      // its last column. Each image costs w draw calls.
      for (int i = 0; i < w; i++) {

         graphics.setClip(startX + i, startY, 1, h);
         graphics.drawImage(image, startX - (w - 1 - (i * 2)), startY, Graphics.TOP | Graphics.LEFT);
      }
      // Restores the full screen clip rather than the clip in force before the call.
      graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
   }
}
