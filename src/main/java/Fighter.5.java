import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One fighter's state and behaviour: drawing, turning, and hit-box contact against an opponent.
 * actorFrames[kind][animId][frame2] gives an index used both into frames and into hitBoxes[kind],
 * so those tables must agree in size for every kind.
 */
public final class Fighter {

    public GameCanvas canvas;
    private Fighter opponent;
    public Random random = new Random();
    public Image[] frames = new Image[55];
    public Image[] extraImages = new Image[7];
    private int kind;
    public byte action;
    public int posX;
    private int posY;
    private int posLimit;
    public int animId = 1;
    public int frame2 = 0;
    public boolean facingRight = true;
    private short momentum = 0;
    private byte[] hitDamages = new byte[4];
    private byte[] posHistory = new byte[2];
    public boolean blocked = false;
    private byte guard = 0;
    public short combo;
    private short tick = 0;
    /**
     * Each hit box is {x, y, width, height, type}, measured from the frame's top-left corner as
     * drawn when facing right.
     */
    public byte[][][] actorFrames;
    public byte[][][][] hitBoxes;
    public boolean selected;
    public int[] pointsX;
    public int[] pointsY;
    public byte attackType;
    public int[] trailX;
    public int[] trailY;
    public Image cursorImage, logoImage, effectImage, backgroundImage;
    public int hitX;
    public int hitY;
    public int mapWidth;
    public int mapHeight;
    public int targetBoxX;
    public int targetBoxY;
    public int targetBoxW;
    public int targetBoxH;
    public int boxX;
    public int boxY;
    public int boxW;
    public int boxH;
    public int frame;
    private byte cooldown;
    public int contactX;
    public int contactY;
    public short command;

    /**
     * Draws the fighter with (posX, posY) at the bottom centre of its image, and its shadow on the
     * ground line posLimit.
     */
    public final void paint(Graphics graphics) {

        // The byte cast keeps only the low 8 bits, so any x above 127 is stored as a negative
        // value (150 becomes -106).
        posHistory[1] = (byte) posX;
        // This restores the full clip, because flipImage leaves the clip narrowed to a single
        // pixel column.
        graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);

        graphics.setColor(0xff0000);

        // While action is 99, trailX and trailY must hold at least four entries.
        if (action == 99) {

            // Trail images follow the fighter, each refreshed at a different tick interval
            if (tick % 2 == 0) {
                trailX[0] = posX;
                trailY[0] = posY;
            }
            if (tick % 10 == 0) {
                trailX[1] = posX;
                trailY[1] = posY;
            }
            if (tick % 15 == 0) {
                trailX[2] = posX;
                trailY[2] = posY;
            }
            if (tick % 20 == 0) {
                trailX[3] = posX;
                trailY[3] = posY;
            }

            if (cursorImage != null) {
                if (facingRight) {
                    graphics.drawImage(cursorImage, trailX[0], trailY[0], Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    flipImage(graphics, cursorImage, trailX[0], trailY[0]);
                }
            }
            if (logoImage != null) {
                if (facingRight) {
                    graphics.drawImage(logoImage, trailX[1], trailY[1], Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    flipImage(graphics, logoImage, trailX[1], trailY[1]);
                }
            }
            if (effectImage != null) {
                if (facingRight) {
                    graphics.drawImage(effectImage, trailX[2], trailY[2], Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    flipImage(graphics, effectImage, trailX[2], trailY[2]);
                }
            }
            if (backgroundImage != null) {
                if (facingRight) {
                    graphics.drawImage(backgroundImage, trailX[3], trailY[3], Graphics.BOTTOM | Graphics.HCENTER);
                } else {
                    flipImage(graphics, backgroundImage, trailX[3], trailY[3]);
                }
            }

        } else {

            // Clearing the trail images outside action 99 means none of them are drawn when that
            // action starts again.
            cursorImage = null;
            logoImage = null;
            effectImage = null;
            backgroundImage = null;
        }

        // Only actions 4, 10, 100 and 44 keep their own height. Every other action puts the
        // fighter back on the ground line.
        if (action != 4 && action != 10 && action != 100 && action != 44) {
            posY = posLimit;
        }

        if (selected) {
            graphics.setColor(14, 38, 100);
        } else {
            graphics.setColor(0);
        }
        // The shadow always stays at posLimit and is as wide as the current frame, even when the
        // fighter is off the ground.
        graphics.fillArc(posX - frames[actorFrames[kind][animId][frame2]].getWidth() / 2, posLimit - 5,
                frames[actorFrames[kind][animId][frame2]].getWidth(), 10, 0, 360);

        if (facingRight) {
            graphics.drawImage(frames[actorFrames[kind][animId][frame2]], posX, posY, Graphics.BOTTOM | Graphics.HCENTER);
        } else {
            flipImage(graphics, frames[actorFrames[kind][animId][frame2]], posX, posY);
        }

        renderFrame(graphics);

        if (kind == 1) {

            if (attackType == 0) drawLimb(graphics, posX, posY, 0);
            if (attackType == 1) drawLimb(graphics, posX, posY, 1);
            if (attackType == 2) drawLimb(graphics, posX, posY, 2);
        }
        if (kind == 2) {

            if (attackType == 0) drawLimb(graphics, posX, posY, 3);
        }
    }

    private void setResult(int value) {
        command = (short) value;
    }

    public final int w() {
        return frames[actorFrames[kind][animId][frame2]].getWidth();
    }

    private int h() {
        return frames[actorFrames[kind][animId][frame2]].getHeight();
    }

    /**
     * Turn to face the given x coordinate.
     */
    public final void faceToward(int x) {

        // The fighter never turns during actions 3, 4 or 10. At equal x it keeps its current
        // facing.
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

        // This sets the frame field that the opponent reads as other.frame. The opponent therefore
        // sees whatever frame this fighter had at its own last call.
        frame = actorFrames[kind][animId][frame2];
        short result = 0;

        // Iterate every hit-box belonging to this fighter's current frame
        for (int box = 0; box < hitBoxes[kind][frame].length; box++) {

            boxX = hitBoxes[kind][frame][box][0];
            boxY = hitBoxes[kind][frame][box][1];
            boxW = hitBoxes[kind][frame][box][2];
            boxH = hitBoxes[kind][frame][box][3];

            // Type-1 boxes lose 10 from their width when the fighters stand close. With widths 40
            // and 50 the limit is 20, so a gap of 15 narrows them. When both x values are equal,
            // neither test applies.
            if (posX > opponent.posX && posX - opponent.posX < (opponent.w() + w()) / 2 - 25
                    && hitBoxes[kind][frame][box][4] == 1) boxW -= 10;
            if (posX < opponent.posX && opponent.posX - posX < (opponent.w() + w()) / 2 - 25
                    && hitBoxes[kind][frame][box][4] == 1) boxW -= 10;

            if (facingRight) {
                hitX = posX - frames[frame].getWidth() / 2 + boxX;
            } else {
                // Facing left mirrors the box inside the frame. With a width of 40, boxX 5 and
                // boxW 10, the offset becomes 40 - 15 = 25.
                hitX = posX - frames[frame].getWidth() / 2 + (frames[frame].getWidth() - (boxX + boxW));
            }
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

                if (collisionCheck(
                        hitX, hitY, boxW, boxH,
                        mapWidth, mapHeight, targetBoxW, targetBoxH)) {

                    // Collision found – result depends on both hit-box types
                    switch (hitBoxes[kind][frame][box][4]) {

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
                        case 1 -> {
                            switch (other.hitBoxes[other.kind][other.frame][hb][4]) {
                                // Type-1 boxes against type-2 boxes count as 1 only while this
                                // fighter is in action 4.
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
                                    // This outcome depends on the opponent's action rather than
                                    // this fighter's.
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
                        // An unknown box type on this fighter ends the whole check with 0 and
                        // throws away any result already found.
                        default -> {
                            return 0;
                        }
                    }
                }
            }
        }

        // cooldown only ever drops here, by 2 per call, and the value returned is the same either
        // way.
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

        int acx = ax + aShrunkW;
        int acy = ay + aShrunkH;
        int bcx = bx + bShrunkW;
        int bcy = by + bShrunkH;

        int dx = Math.abs(bcx - acx);
        int dy = Math.abs(bcy - acy);

        if (dx < (aShrunkW + bShrunkW) && dy < (aShrunkH + bShrunkH)) {
            this.contactX = acx;
            this.contactY = acy + 15;
            return true;
        }
        return false;
    }

    /**
     * Called once per opponent. It stores that opponent for the closeness test in computeResult
     * and overwrites command on every call.
     */
    public final void interact(Fighter other) {

        opponent = other;
        command = computeResult(other);

        if (facingRight) {

            if (action == 1) blocked = false;

            if (action == 3 || action == 2 || action == 99) {

                // The boxes here are built from posX and posY as the top-left corner, with half
                // the frame width plus 3 (plus 6 when facing left) and half its height.
                if (collisionCheck(posX, posY, w() / 2 + 3, h() / 2, other.posX, other.posY, other.w() / 2 + 3, other.h() / 2)) {

                    pushBack(1, 1);

                    if (action == 99) other.stepForward(2);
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

            if (action == 4) {

                // The action-4 test uses rectangles four fifths the size of the frame. Apart from
                // clearing blocked when there is no contact, it only changes anything while combo
                // is 2.
                if (collisionCheck(posX, posY, w() / 5 * 4, h() / 5 * 4, other.posX, other.posY, other.w() / 5 * 4, other.h() / 5 * 4)) {

                    if (other.posX < 161) {

                        if (!other.facingRight) {

                            if (guard == 0) {

                                if (combo == 2) {

                                    if (posX + w() / 5 * 4 > other.posX - other.posX / 5 * 4) posX -= 4;
                                }

                            } else {

                                if (combo == 2) {

                                    if (posX + w() / 5 * 4 > other.posX - other.posX / 5 * 4) posX -= 4;

                                    other.stepForward(hitDamages[3] - 1);
                                    posX--;
                                }
                            }

                        } else {

                            if (combo == 2) other.stepForward(hitDamages[3] - 1);
                        }

                    } else {

                        // This is integer division, so a momentum below 13 gives no shift. A
                        // momentum of 30 moves 2 pixels.
                        if (combo == 2) posX -= momentum / 13;
                    }

                } else {

                    blocked = false;
                }
            }

        } else if (!facingRight) {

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

                                    if (posX - w() / 5 * 4 < other.posX + other.posX / 5 * 4) posX += 4;
                                }

                            } else {

                                if (combo == 2) {

                                    if (posX - w() / 5 * 4 < other.posX + other.posX / 5 * 4) posX += 4;

                                    other.stepForward(hitDamages[3] - 1);
                                    posX++;
                                }
                            }

                        } else {

                            if (combo == 2) other.stepForward(hitDamages[3] - 1);
                        }

                    } else {

                        // This uses a divisor of 15 rather than 13. A momentum of 30 moves 2
                        // pixels and one of 14 moves none.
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
     * with (posX, posY) at its bottom centre.
     */
    private static void flipImage(Graphics graphics, Image image, int posX, int posY) {

        if (image == null) return;

        int w = image.getWidth();
        int h = image.getHeight();
        int startX = posX - w / 2;
        int startY = posY - h;

        for (int i = 0; i < w; i++) {

            graphics.setClip(startX + i, startY, 1, h);
            graphics.drawImage(image, startX - (w - (i * 2)), startY, Graphics.TOP | Graphics.LEFT);
        }
    }
}
