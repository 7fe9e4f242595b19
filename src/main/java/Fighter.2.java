import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Fighter {
    public GameCanvas stage;
    public byte[][][] actorFrames;
    public Random random = new Random();

    /**
     * actorFrames[kind][0][0] must not exceed 55, the number of slots here.
     */
    public Image[] frames = new Image[55];
    public Image[] animImages = new Image[12];
    public Image[] bodyFrames = new Image[5];
    public Image[] altLightImages = new Image[7];

    private int kind;
    public byte action;
    public int posX;
    private int posY;
    private int baseLevel;
    /**
     * health counts down from gaugeMax (50), while armor fills up to barMax (40), where drawGauge
     * caps it and starts flashing.
     */
    public byte health = 50;
    private byte gaugeMax = 50;
    private byte armor = 0;
    private byte barMax = 40;
    public int animPhase = 1;
    public int animFrame = 0;
    public short cursor = 0;
    private byte[] txFrames = new byte[4];
    public boolean debug;
    private boolean counterReady = false;

    public byte[][][] animFrames2;

    /**
     * Returns img unchanged when it is already set. Otherwise creates it from path, returning null
     * after logging if that fails.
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
     * With loadAll true, loads actorFrames[kind][0][0] frames from "/<kind+1>/<i>.png", the five
     * shared light images, and the extra light set for kinds 1 and 2; with false, drops those
     * references. Returns false only when a frame image fails, leaving the frames before it
     * loaded.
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
                // loadImage keeps an image that is already loaded, so repeated calls do not reload
                // these. A failed load leaves the slot null and only logs.
                bodyFrames[i] = Fighter.loadImage(bodyFrames[i], "/lights/" + i + ".png");
            }
            if (kind == 1) {
                for (int i = 0; i < 7; i++) {
                    this.altLightImages[i] = Fighter.loadImage(this.altLightImages[i], "/lights2/" + i + ".png");
                }
            }
            if (kind == 2) {
                // Kind 2 uses only the first 4 of the 7 alternate slots, and the unload below
                // clears only those 4.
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
     * Fills animImages in order from row 0 of the set, taking file names from the byte values: row
     * {3, 7} loads "/<set+1>/3.png" into slot 0 and "/<set+1>/7.png" into slot 1. Row 0 must have
     * at most 12 entries, the size of animImages. A failure returns false with earlier slots
     * already filled.
     */
    public final boolean loadFrames(boolean loadAll, int frameSetIndex) {
        if (loadAll) {
            try {
                for (int i = 0; i < animFrames2[frameSetIndex][0].length; i++) {
                    animImages[i] = Image.createImage("/" + (frameSetIndex + 1) + "/" + animFrames2[frameSetIndex][0][i] + ".png");
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        // Unloading clears as many slots as the set's row 0 has, so it must get the same index
        // that was loaded.
        for (int i = 0; i < animFrames2[frameSetIndex][0].length; i++) {
            animImages[i] = null;
        }
        return true;
    }

    private short animTick;

    private short animSub;

    /**
     * Restarts drawAnimated at tick 0, where posX is also zeroed.
     */
    public final void reset() {
        this.posX = 0;
        this.animTick = 0;
        this.animSub = 0;
    }

    /**
     * Advances one step of a scripted timeline and draws the current frame bottom-centred at
     * (posX, posY). animTick picks the phase: 0-29 phase 1, 30-39 phase 2, 40-59 phase 3, after 60
     * phase 2 again. animSub picks the frame within the phase and is not cleared on phase changes,
     * so each phase's own wrap check pulls it back into range.
     */
    public final void drawAnimated(int kind, Graphics g) {
        if (this.animTick == 0) {
            this.posX = 0;
        }
        if (this.animTick >= 0 && this.animTick < 30) {
            this.animPhase = 1;
            if (this.animSub >= 0 && this.animSub < 3) {
                this.animFrame = 0;
            }
            if (this.animSub >= 3 && this.animSub < 6) {
                this.animFrame = 1;
            }
            if (this.animSub >= 6 && this.animSub < 9) {
                this.animFrame = 2;
            }
            // Only sub 9 selects frame 3 here. Subs 10 and 11 match no branch and keep frame 3
            // until the wrap at 12.
            if (this.animSub >= 9 && this.animSub < 10) {
                this.animFrame = 3;
            }
            if (this.animSub > 11) {
                this.animSub = 0;
                this.animFrame = 0;
            }
            // Steps posX by txFrames[1] every fourth tick of phase 1. Ticks 0, 4, ..., 28 give
            // eight steps.
            if (this.animTick % 4 == 0) {
                this.posX = this.posX + (int) this.txFrames[1];
            }
        }
        if (this.animTick >= 30 && this.animTick < 40) {
            this.animPhase = 2;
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
        if (this.animTick == 40) {
            this.animFrame = 0;
            if (kind == 1 || kind == 3) {
                this.posX = this.posX + 20;
            }
        }
        if (this.animTick >= 40 && this.animTick < 60) {
            this.animPhase = 3;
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
        // Tick 60 matches none of the phase blocks, so it repeats phase 3 with its last frame. The
        // offset added at tick 40 is undone one tick later.
        if (this.animTick == 61) {
            this.animFrame = 0;
            if (kind == 1 || kind == 3) {
                this.posX -= 20;
            }
        }
        if (this.animTick > 60) {
            this.animPhase = 2;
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
        // Wraps to the left edge once posX passes 40 pixels short of the clip width.
        if (this.posX > GameCanvas.clipWidth - 40) {
            this.posX = 0;
        }
        // At tick 101 the counter is set to 39 and then incremented, so the next call runs tick 40
        // again. Ticks 40 to 101 then loop forever, repeating the +20 at tick 40 and the -20 at
        // tick 61 so they cancel each loop.
        if (this.animTick > 100) {
            this.animTick = 39;
        }
        this.animTick++;
        this.animSub++;
        g.setClip(0, 0, 176, 208);
        g.setColor(0xFF0000);
        // animFrames2[kind][phase] holds positions in row 0 of the same set, and loadFrames fills
        // animImages from that row, so loadFrames must have been called with frameSetIndex equal
        // to kind before drawing.
        g.drawImage(animImages[animFrames2[kind][this.animPhase][this.animFrame]], this.posX, this.posY, Graphics.BOTTOM | Graphics.HCENTER);
    }

    /**
     * null until loadFrames has filled slot 0.
     */
    public final Image getBaseImage() {
        return animImages[0];
    }

    /**
     * Places the fighter 40 pixels in from its side, the right edge in debug and the left
     * otherwise, and restores full health and zero armor.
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
        this.baseLevel = this.stage.cutsceneBattleIntro;
        this.cursor = 0;
    }

    // Draws the w x h region of img starting at (offX, offY), placed at (px, py) by the given anchor.
    private static void drawAligned(Graphics g, int px, int py, Image img, int offX, int offY, int w, int h, int anchor) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        // Clips to the w x h box at the anchor, then shifts the image by (offX, offY) so only that
        // region shows. Example: TOP|LEFT at (160, 20) with offX 12 and w 12 draws the image at x
        // 148, and the clip 160-171 shows its columns 12-23. An anchor not listed draws nothing.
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
        // Restores the caller's clip so later drawing is not confined to the box.
        g.setClip(clipX, clipY, clipW, clipH);
    }

    public int[] bodyX;
    public int[] bodyY;
    public int[] boxW2;

    public int[] boxH2;
    public int[] counts;
    public short flashTick;
    public short flashStage;
    public final void drawGauge(Graphics g) {
        if (this.debug) {
            this.bodyX[0] = 116;
            this.bodyX[1] = 117;
            this.bodyX[2] = 157;
            this.counts[0] = 160;
        }
        g.setClip(0, 0, 176, 208);
        // The post-increment lets the counter reach 91 before it wraps to 0.
        if (this.flashTick++ > 90) {
            this.flashTick = 0;
        }
        if (!this.debug) {
            // barMax is 40, so the width in pixels equals armor: armor 25 gives 40*25/40 = 25.
            this.boxW2[2] = 40 * this.armor / this.barMax;
        } else {
            this.boxW2[2] = 40 * this.armor / this.barMax;
            // In debug, bodyX[2] is reset to 157 above on every call, so this gives x = 157 -
            // armor. The bar then grows leftward with its right end fixed at 157; without debug
            // the x is left as set and the bar grows rightward.
            this.bodyX[2] -= this.armor;
        }
        g.setColor(0);
        g.drawRect(this.bodyX[0], this.bodyY[0], this.boxW2[0], this.boxH2[0]);
        g.setColor(247, 231, 222);
        g.drawRect(this.bodyX[0] - 1, this.bodyY[0] - 1, this.boxW2[0] + 2, this.boxH2[0] + 2);
        // Dark background of the 7-row gauge, with lighter top rows and darker bottom rows for a
        // bevel. The fill below is drawn over it.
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
            g.fillRect(this.bodyX[1], this.bodyY[2] + i, this.boxW2[1], 1);
        }
        // Same bevel for the 16-row box beside the gauge, one pixel wider than counts[2].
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
            g.fillRect(this.counts[0], this.counts[1] + i, this.counts[2] + 1, 1);
        }
        // Below the cap the fill is the steady blue set and the icon comes from the first 12x12
        // cell of gaugeIcons.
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
                g.fillRect(this.bodyX[2], this.bodyY[2] + i, this.boxW2[2], 1);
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
                g.fillRect(this.counts[0], this.counts[1] + i, this.counts[2] + 1, 1);
            }
            // icon
            drawAligned(g, this.counts[0], this.counts[1] + 4, this.stage.gaugeIcons, 0, 0, 12, 12, Graphics.TOP | Graphics.LEFT);
        } else {
            if (this.armor > 40) {
                this.armor = 40;
            }
            // flashStage is incremented before it is tested, so after the reset at 5 the calls run
            // 1 to 5: yellow, orange, red, green, then one call with no fill over the dark
            // background.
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
                    g.fillRect(this.bodyX[2], this.bodyY[2] + i, this.boxW2[2], 1);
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
                    g.fillRect(this.counts[0], this.counts[1] + i, this.counts[2] + 1, 1);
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
                    g.fillRect(this.bodyX[2], this.bodyY[2] + i, this.boxW2[2], 1);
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
                    g.fillRect(this.counts[0], this.counts[1] + i, this.counts[2] + 1, 1);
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
                    g.fillRect(this.bodyX[2], this.bodyY[2] + i, this.boxW2[2], 1);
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
                    g.fillRect(this.counts[0], this.counts[1] + i, this.counts[2] + 1, 1);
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
                    g.fillRect(this.bodyX[2], this.bodyY[2] + i, this.boxW2[2], 1);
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
                    g.fillRect(this.counts[0], this.counts[1] + i, this.counts[2] + 1, 1);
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
                    g.fillRect(this.bodyX[2], this.bodyY[2] + i, this.boxW2[2], 1);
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
                    g.fillRect(this.counts[0], this.counts[1] + i, this.counts[2] + 1, 1);
                }
            }
            if (this.flashStage >= 5) {
                this.flashStage = 0;
            }
            // The full gauge uses the second 12x12 cell of gaugeIcons (source offset 12).
            drawAligned(g, this.counts[0], this.counts[1] + 4, this.stage.gaugeIcons, 12, 0, 12, 12, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0);
        // Frames are drawn last so they sit on top of the box fill.
        g.drawRect(this.counts[0] - 1, this.counts[1] - 1, this.counts[2] + 2, this.counts[3] + 2);
        g.setColor(247, 231, 222);
        g.drawRect(this.counts[0] - 2, this.counts[1] - 2, this.counts[2] + 4, this.counts[3] + 4);
    }
    public int[] reloads;
    public int[] cooldowns;
    public int[] maxHits;
    public int[] maxCounts;
    public short bonusX;
    public short bonusY;
    /**
     * Health bar with a trailing strip. The width is 50*health/gaugeMax, and with gaugeMax 50 the
     * width equals health.
     */
    public final void drawPowerBar(Graphics g) {
        if (this.debug) {
            this.reloads[0] = 106;
            this.reloads[1] = 107;
            this.reloads[2] = 107;
        }
        // Clip height here is 206, two rows less than in the other draw methods.
        g.setClip(0, 0, 176, 206);

        if (this.bonusY++ > 90) {
            this.bonusY = 0;
        }
        // Every tenth tick the trail catches up to the width computed on the previous call. A hit
        // therefore shows as a strip that lingers for up to ten calls before shrinking.
        if (this.bonusY % 10 == 0) {
            if (this.debug) {
                this.maxHits[1] = this.maxHits[2];
            } else {
                this.maxHits[1] = this.maxHits[2];
                // x = 20 + gaugeMax - health keeps the right end fixed at 20 + gaugeMax. Health 30
                // gives x 40, width 30 and right end 70. In debug the x stays at 107 and the bar
                // shrinks toward its left end instead.
                this.reloads[1] = 20 + this.gaugeMax - this.health;
            }
        }
        // 慢慢消失
        g.setColor(0xFF6347);
        g.fillRect(this.reloads[1], this.cooldowns[1], this.maxHits[1], this.maxCounts[1]);
        // 外框
        if (this.debug) {
            this.maxHits[2] = 50 * this.health / this.gaugeMax;/* 血量 */
        } else {
            this.maxHits[2] = 50 * this.health / this.gaugeMax;/* 血量 */
            this.reloads[2] = 20 + this.gaugeMax - this.health;
        }
        g.setColor(0);
        g.drawRect(this.reloads[0], this.cooldowns[0], this.maxHits[0], this.maxCounts[0]);
        g.setColor(181, 166, 140);
        g.drawRect(this.reloads[0] - 1, this.cooldowns[0] - 1, this.maxHits[0] + 2, this.maxCounts[0] + 2);
        g.setColor(247, 231, 222);
        g.drawRect(this.reloads[0] - 1, this.cooldowns[0] - 2, this.maxHits[0] + 2, this.maxCounts[0] + 4);
        // Above 15 health the fill is a 10-row bevel. At 15 or below it becomes one flat rectangle
        // of height maxCounts[2] whose colour changes every call.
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
                g.fillRect(this.reloads[2], this.cooldowns[2] + i, this.maxHits[2], 1);
            }
        } else {
            // After its first call bonusX runs from 1 to 7. At 6 and 7 no branch sets a colour, so
            // the fill uses the last colour set above, the light frame colour, before the reset to
            // 0.
            this.bonusX = (short) (this.bonusX + 1);
            if (this.bonusX >= 0 && this.bonusX < 1) {
                g.setColor(0, 191, 255);
            }
            if (this.bonusX >= 1 && this.bonusX < 2) {
                g.setColor(255, 215, 0);
            }
            if (this.bonusX >= 2 && this.bonusX < 3) {
                g.setColor(255, 140, 0);
            }
            if (this.bonusX >= 3 && this.bonusX < 4) {
                g.setColor(255, 0, 0);
            }
            if (this.bonusX >= 4 && this.bonusX < 5) {
                g.setColor(255, 250, 250);
            }
            if (this.bonusX >= 5 && this.bonusX < 6) {
                g.setColor(0, 255, 80);
            }
            if (this.bonusX > 6) {
                this.bonusX = 0;
            }
            g.fillRect(this.reloads[2], this.cooldowns[2], this.maxHits[2], this.maxCounts[2]);
        }
    }
}
