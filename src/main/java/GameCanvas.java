import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Implements Runnable so one object is both the screen and the frame loop; the constructor starts
 * a thread on itself, and paint and run share all the fields below without any locking.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * readConfig fills account and port from a bundled text resource; both stay null when that
     * read throws an IOException.
     */
    public String port;
    public String account;
    /**
     * Goes to 1 when the left soft key starts a payment thread in drawMessageView, which from then
     * on paints the sending screen over the message on each frame.
     */
    public int messageState;
    /**
     * Width of the red bar on the sending screen; it grows 1 px a frame and wraps to 0 once past
     * canvasWidth - 20.
     */
    public int scrollX;
    public String sendingText;
    /**
     * Written by the payment thread with the result of PaySender.pay and read by drawMessageView
     * on the paint thread, which counts 0 as success. The starting value 57 keeps the success
     * branch off until a result arrives.
     */
    public byte code;
    public String gameUrl;
    /**
     * Screen size for the message view layout, while the game screens use clipWidth and clipHeight
     * instead.
     */
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Raw key codes that drawMessageView compares with keyCode: left and right soft keys, then the
     * up and down codes that scroll the message text.
     */
    public int softKeyLeft;
    public int softKeyRight;
    public int scrollUp;
    public int scrollDown;
    /**
     * Raw key code handed from keyPressed to drawMessageView while the message view is open; 9999
     * means the last key has already been handled.
     */
    public static int keyCode;
    /**
     * Value kept in the record store. It defaults to 3, and drawMessageView lets play go on only
     * when it equals savedCheck (0), which is the value it stores after a successful payment.
     */
    public int savedValue;
    public int savedCheck;
    public Image scrollImage;
    private int scrollOffsetX;
    private int textScrollY;
    public String[] textLines;
    private int highlightLine;
    /**
     * subState value that opens the message view: paint draws the view on top, and keyPressed
     * sends raw keys to it instead of setting game bits.
     */
    public static int stateTextView = 100;
    public String welcomeText;
    /**
     * Drawing size for the game screens, set to 176 x 208 by the constructor.
     */
    public static int clipWidth;
    public static int clipHeight;
    /**
     * Loop flag for run; clearing it lets the thread leave its loop and destroy the MIDlet.
     */
    public static boolean running;
    /**
     * Shared loop counter for the title menu and pause menu drawing loops, kept in a field rather
     * than a local.
     */
    public int loopIndex;
    /**
     * Toggled by drawFlash so that freeze frames alternate between its two colours.
     */
    public int flashFlag;
    private Image logoImage;
    private Image titleBackground;
    private Image[] fighterImages;
    private Image itemImage;
    private Fighter fighterOne;
    private Fighter fighterTwo;
    private Fighter[] menuFighters;
    /**
     * Soft key labels for drawTextPage: textMode adds a left and a right label, showBack a right
     * label with a blank left one.
     */
    public boolean textMode;
    public boolean showBack;
    /**
     * Last key event for menus and pages. 8888 means none; otherwise it holds a raw code, a soft
     * key remapped to -5, -6 or -7, a direction bit, or 53 for fire and key 5. Readers reset it to
     * 8888 once they act on it.
     */
    public int lastKey;
    public long startTime;
    /**
     * Top-level screen: 0 splash, 1 title, 2 fight, 3 loading, 7 character select; 100 is set
     * while the message view takes keys, and nothing is drawn under it then.
     */
    public int screenState;
    /**
     * Step within the current screen, with its own meaning per screen; 100 (stateTextView) opens
     * the message view whatever the screen.
     */
    public int subState;
    public String helpText;
    public String serviceNumber;
    public String[] mainMenuItems;
    public long lastFrameTime;
    public long frameDelay;
    /**
     * Chooses the loader drawLoading runs: 0 load select, 1 unload select, 2 load match, 3 unload
     * match to the title, 4 load the next opponent, 5 unload the beaten opponent.
     */
    private byte transitionState;
    public boolean soundOn;
    public Player music;
    /**
     * Direction bits held down: 4 left, 8 right, 16 up, 32 down. Set on press and cleared on
     * release in updateKeys, and handed to fighterOne on each play frame.
     */
    public int heldKeys;
    /**
     * Attack bits held down: 256 for key 0, 128 for #, 53 for key 5.
     */
    public int pressedKeys;
    /**
     * Double-tap detector: each press of left, right or down adds 5, play frames subtract 1, and a
     * total above 5 sets repeating until a direction is released.
     */
    public short repeatCount;
    public boolean repeating;
    /**
     * Page shown by drawTextPage; 0 is the first 11 lines.
     */
    public int pageIndex;
    public byte mainMenuCursor;
    public short blinkTimer;
    /**
     * fadeStep is the cell height in drawFadeBars; fadeColor is the red component shared by the
     * cell grids, and it comes back to 248 after each row of eight cells.
     */
    public byte fadeStep;
    public short fadeColor;
    public byte optionIndex;
    public String[] optionItems;
    /**
     * Each fighter's action code on the previous play frame; a change sets stateChanged, which the
     * freeze checks require.
     */
    public byte[] lastStates;
    public boolean stateChanged;
    /**
     * rightReady and leftReady let action 99 trigger one freeze per stretch: they clear when it
     * fires and come back once the fighter leaves 99. rightHit and leftHit do the same for action
     * 44.
     */
    public boolean leftReady;
    public boolean rightReady;
    public boolean leftHit;
    public boolean rightHit;
    /**
     * Frames left in the freeze of subState 3, or in the ready countdown of subState 10.
     */
    public short countdown;
    public short timer;
    public short timeoutTimer;
    public short introTimer;
    public Image wordImage;
    /**
     * Index of the current opponent, passed to fighterTwo's constructor; it rises after each match
     * fighterOne wins and goes back to 0 after the match at 3 or after a loss.
     */
    public byte roundCount;
    /**
     * Outcome of the last round for drawRoundResult: 1 fighterOne ahead, 2 fighterTwo ahead, 0
     * draw.
     */
    public int roundResult;
    private Image[] hudImages;
    public Image ballImage;
    /**
     * Two 12 x 12 cells for Fighter.drawGauge: x 0 below a full gauge, x 12 when full.
     */
    public Image gaugeIcons;
    /**
     * 0 until the round result is recorded in subState 6 or 12, then 1, so the result is recorded
     * once per round end.
     */
    public short phaseTimer;
    /**
     * roundWins[side][slot]: side 0 is fighterOne and 1 fighterTwo; slot 0 holds the first win and
     * slot 1 the second. Both slots set means the match is won.
     */
    public int[][] roundWins;
    /**
     * Current top y of each of the 11 wipe bands, and whether each band has begun to move.
     */
    public short[] bandY;
    public boolean[] bandStarted;
    /**
     * Set when that wipe direction must reinitialise its bands on the next call; drawWipe clears
     * it at the start and sets it again when that wipe finishes.
     */
    public boolean closeWipeReset;
    public boolean openWipeReset;
    /**
     * Frames since the last reset for each fighter, capped at 10; input and update begin on the
     * second frame.
     */
    public int introStep;
    /**
     * When true, updatePlayerOne and updatePlayerTwo skip interact.
     */
    public boolean skipInteract;
    public int introStepTwo;
    /**
     * Round clock digits, [0] tens and [1] ones; 9, 9 shows 99.
     */
    private short[] numberDigits;
    /**
     * animTick counts HUD frames 1..10 for the sweep bar; digitAnim counts every second HUD frame
     * toward a clock tick, and also steps the word strips in the intro and the ready countdown.
     */
    private short digitAnim;
    private short animTick;
    public Image numberSprite;
    /**
     * Direction of the HUD sweep bar, flipped every 10 HUD frames.
     */
    private boolean blinkToggle;
    /**
     * Horizontal view offset, set to (360 - 176) / 2 = 92 at each round start and moved by
     * shiftOffset.
     */
    public int offsetX;
    /**
     * Flash palette for subState 3: 0 none, 1 orange and pale pink, 2 red and pale pink.
     */
    public byte flashType;
    /**
     * Start y passed to new fighters, set back to 180 at each round.
     */
    public int startY;
    /**
     * Chosen slot on the character select screen, 0..3, also passed to fighterOne as its
     * character.
     */
    public byte menuIndex;
    public short animCounter;
    public boolean menuDirty;
    public Image borderImage;
    /**
     * Top-left corners of the four select slots: 0 top (89, 10), 1 left (51, 47), 2 bottom (89,
     * 84), 3 right (127, 47).
     */
    public short[] menuX;
    public short[] menuY;
    /**
     * y of the scrolling controls text on the select screen, moving up 1 px a frame from 208 and
     * wrapping after -90.
     */
    public short textY;
    public String controlsText;
    /**
     * Step counter for the loaders in drawLoading, incremented once per loading frame.
     */
    public short stateCounter;
    public static final Font font;
    public int scrollOffsetY;

    public GameCanvas() {
        this.sendingText = "\u4fe1\u606f\u53d1\u9001\u4e2d\uff0c\u8bf7\u7a0d\u5019...\n";
        // Any value other than 0 keeps drawMessageView from treating the payment as done.
        this.code = 57;
        this.gameUrl = "http://games.example/game/idx.do? ";
        this.canvasWidth = 176;
        this.canvasHeight = 208;
        this.softKeyLeft = -6;
        this.softKeyRight = -7;
        this.scrollUp = -1;
        this.scrollDown = -2;
        // Default before loadRecord runs; unless a stored 0 replaces it, the message view opens
        // after the first fight intro.
        this.savedValue = 3;
        this.scrollOffsetX = 0;
        this.welcomeText = "\u4eb2\u7231\u7684\u73a9\u5bb6\uff0c\u611f\u8c22\u60a8\u652f\u6301\u6b63\u7248\u6e38\u620f\uff01\u672c\u6e38\u620f\u4e00\u6b21\u6fc0\u6d3b\uff0c\u7ec8\u8eab\u514d\u8d39\uff0c\u60a8\u53ea\u9700\u8fde\u7eed\u53d1\u90013\u6761\u77ed\u4fe1(2\u5143/\u6761,\u5171\u8ba16\u5143,\u4e0d\u542b\u901a\u4fe1\u8d39)\uff0c\u6e38\u620f\u6fc0\u6d3b\u540e\u5c06\u4e0d\u518d\u6536\u53d6\u4efb\u4f55\u8d39\u7528,\u5ba2\u670d000-12345678 \uff0c\u5de6\u8f6f\u952e \u786e\u5b9a \u53f3\u8f6f\u952e \u9000\u51fa\n& \u7531\u65e5\u672c\u6e38\u620f\u516c\u53f8SNK\u63a8\u51fa\u76842D\u683c\u6597\u6e38\u620f\uff0c\u582a\u79f0\u7ecf\u5178\u4e4b\u4f5c\u3002\u73b0\u5728\u62f3\u76872000\u624b\u673a\u7248\u7ec8\u4e8e\u4e0e\u4f17\u591a\u73a9\u5bb6\u89c1\u9762\u4e86\u3002\u8fd9\u6b3e\u6e38\u620f\u7684\u6253\u6597\u5236\u4f5c\u878d\u5165\u4e86\u683c\u6597\u6280\u5de7\u7684\u7cbe\u9ad3\uff0c\u582a\u79f0\u683c\u6597\u6e38\u620f\u7684\u91cc\u7a0b\u7891\u4e4b\u4f5c\u3002\u62f3\u76872000\u6700\u5927\u7279\u70b9\u662f\u4eba\u7269\u7684\u62db\u5f0f\u8bbe\u8ba1\u5f97\u4e25\u8c28\u7ec6\u817b\uff0c\u4e0d\u50cf\u5176\u5b83\u683c\u6597\u6e38\u620f\u90a3\u6837\u53ea\u91cd\u89c6\u534e\u4e3d\u7684\u8868\u9762\u3002\u8fd9\u5c31\u4f7f\u5f97\u4f7f\u73a9\u5bb6\u66f4\u52a0\u4fa7\u91cd\u4e8e\u51fa\u62db\u65f6\u673a\u548c\u7b56\u7565\u7684\u7ed3\u5408\uff0c\u800c\u4e0d\u662f\u4ec5\u51ed\u501f\u534e\u4e3d\u7684\u5927\u62db\u5f0f\u6765\u83b7\u5f97\u6700\u7ec8\u7684\u3002\u522b\u518d\u72b9\u8c6b\u4e86\uff01\u4e0b\u8f7d\u5230\u624b\u673a\u4e0a\uff0c\u4e45\u8fdd\u7684\u5feb\u611f\u5c06\u91cd\u65b0\u56de\u5230\u4f60\u7684\u8eab\u8fb9";
        this.savedCheck = 0;
        this.textScrollY = 0;
        this.fighterImages = new Image[4];
        this.fighterOne = null;
        this.fighterTwo = null;
        this.menuFighters = new Fighter[4];
        this.textMode = false;
        this.showBack = false;
        this.lastKey = 0;
        this.screenState = 0;
        this.subState = 0;
        this.helpText = "\u672c\u6e38\u620f\u4e3a\u5927\u578b\u683c\u6597\u6e38\u620f\n\u4eba\u7269\u5f62\u8c61\u5065\u5eb7\u3001\u6218\u6597\u573a\n\u666f\u7cbe\u81f4\u3002\u73a9\u5bb6\u901a\u8fc7\u6309\u952e\n\u6765\u63a7\u5236\u89d2\u8272\u52a8\u4f5c\uff0c\u4e0e\u5bf9\n\u624b\u8fdb\u884c\u683c\u6597\uff0c\u4e00\u5b9a\u7684\u6309\n\u952e\u7ec4\u5408\u53ef\u4ee5\u4f7f\u89d2\u8272\u4f5c\u51fa\n\u7279\u5b9a\u52a8\u4f5c\uff0c\u9020\u6210\u5bf9\u624b\u7684\n\u4f24\u5bb3\u3002\u89d2\u8272\u590d\u6742\u7684\u52a8\u4f5c\n\u548c\u591a\u79cd\u62db\u5f0f\u7684\u7ec4\u5408\uff0c\u6781\n\u5927\u7684\u8003\u9a8c\u4e86\u73a9\u5bb6\u7684\u64cd\u4f5c\n\u719f\u7ec3\u5ea6\u548c\u5e94\u6025\u53cd\u5e94\u3002 \n\u64cd\u4f5c\u8bf4\u660e\uff1a\n(\u4ee5\u4eba\u7269\u9762\u5411\u53f3\u8fb9\u4e3a\u51c6)\n\u53f3:\u524d\u8fdb\n\u5de6:\u540e\u9000\n\u4e0a:\u8df3\n\u4e0b:\u8e72\n\u53f3+\u53f3:\u8dd1\n\u5de6+\u5de6:\u6025\u9000\n\u6570\u5b57\u952e0:\u51fa\u62f3\n(\u540c\u65f6\u5bf9\u5e94\u7ad9\u7acb,\u4e0b\u8e72,\u8df3)\n#\u952e:\u51fa\u811a\n(\u540c\u65f6\u5bf9\u5e94\u7ad9\u7acb,\u4e0b\u8e72,\u8df3)\n\u4e0b+\u4e0b+\u6570\u5b57\u952e0:\n\u5fc5\u6740\u6280\u80fd1\n\u4e0b+\u4e0b+#\u952e:\u5fc5\u6740\u6280\u80fd2\n(\u5f53\u4eba\u7269\u6c14\u6ee1\u7684\u65f6\u5019)\n\u4e0b+\u4e0b+#\u952e:\u5927\u62db\n(\u5f53\u5bf9\u624b\u51fa\u62db\u7684\u65f6\u5019)\n\u5de6:\u7ad9\u7acb\u9632\u5fa1\n\u4e0b:\u4e0b\u8e72\u9632\u5fa1\n";
        this.serviceNumber = "000-12345678";
        this.mainMenuItems = new String[] { "\u5f00\u59cb\u6e38\u620f", "\u6e38\u620f\u5e2e\u52a9", "\u5173\u4e8e\u6e38\u620f", "\u6e38\u620f\u8bbe\u7f6e", "\u9000\u51fa\u6e38\u620f" };
        this.frameDelay = 0L;
        this.soundOn = true;
        this.heldKeys = 0;
        this.pressedKeys = 0;
        this.repeatCount = 0;
        this.repeating = false;
        this.pageIndex = 0;
        this.mainMenuCursor = 0;
        this.blinkTimer = 0;
        this.fadeStep = 0;
        this.fadeColor = 248;
        this.optionIndex = 0;
        this.optionItems = new String[] { "\u8fd4\u56de\u6e38\u620f", "\u6e38\u620f\u5e2e\u52a9", "\u56de\u4e3b\u83dc\u5355", "\u97f3\u4e50\u8bbe\u7f6e" };
        this.lastStates = new byte[2];
        this.stateChanged = true;
        this.leftReady = true;
        this.rightReady = true;
        this.leftHit = true;
        this.rightHit = true;
        this.countdown = 0;
        this.timer = 0;
        this.timeoutTimer = 0;
        this.introTimer = 0;
        this.roundCount = 0;
        this.roundResult = 0;
        this.hudImages = new Image[5];
        this.phaseTimer = 0;
        this.roundWins = new int[][] { new int[2], new int[2] };
        this.bandY = new short[11];
        this.bandStarted = new boolean[11];
        this.closeWipeReset = true;
        this.openWipeReset = true;
        this.introStep = 0;
        this.skipInteract = false;
        this.introStepTwo = 0;
        this.numberDigits = new short[] { 9, 9 };
        this.digitAnim = 0;
        this.animTick = 0;
        this.flashType = 0;
        this.startY = 180;
        this.menuIndex = 0;
        this.animCounter = 0;
        this.menuDirty = false;
        this.menuX = new short[] { 89, 51, 89, 127 };
        this.menuY = new short[] { 10, 47, 84, 47 };
        this.textY = 208;
        this.controlsText = " \u524d:\u524d\u8fdb\n \u540e:\u540e\u9000&\u9632\n \u4e0a:\u8df3\n \u4e0b:\u8e72&\u8e72\u9632\n \u524d\u524d:\u8dd1\n \u540e\u540e:\u56de\u907f\n \u4e0b\u4e0b+0:\n \u624b\u5fc5\u6740\u6280 \n \u4e0b\u4e0b+#:\n \u811a\u5fc5\u6740\u6280\n \u6c14\u6ee1\u65f6:\n \u4e0b\u4e0b+#:\n \u4eba\u7269\u5927\u62db";
        this.stateCounter = 0;

        // Full screen mode lets the canvas cover the whole display, so the labels drawn near the
        // bottom corners are visible.
        this.setFullScreenMode(true);
        // loadRecord may replace savedValue with the stored one; readConfig then reads account and
        // port.
        this.loadRecord();
        this.readConfig();
        GameCanvas.running = true;
        this.flashFlag = 0;
        // 8888 is the no-key marker the menus test.
        this.lastKey = 8888;
        // startTime is the reference for the splash timing.
        this.startTime = System.currentTimeMillis();
        GameCanvas.clipWidth = 176;
        GameCanvas.clipHeight = 208;
        // The frame thread starts before loadMusic returns, so early frames can run while music is
        // still null; startMusic and stopMusic catch the resulting exception.
        new Thread(this).start();
        this.loadMusic("/music.mid");
    }

    public final void paint(final Graphics graphics) {
        this.drawScreen(graphics);
        // The message view draws over whatever drawScreen produced while subState is 100.
        if (this.subState == GameCanvas.stateTextView) {
            this.drawMessageView(graphics);
        }
    }

    public final void run() {
        // Starts at the splash screen; each pass queues a repaint and sleeps so frames come about
        // every 60 ms.
        this.screenState = 0;
        this.subState = 0;
        while (GameCanvas.running) {
            try {
                this.requestRepaint();
                // lastFrameTime is taken right after the sleep, so the subtracted part covers only
                // the repaint request, which just queues a paint, and the sleep is normally close
                // to 60 ms. A delay of 0 or less becomes 5 ms so the loop still yields.
                this.frameDelay = 60L - (System.currentTimeMillis() - this.lastFrameTime);
                if (this.frameDelay <= 0L) {
                    this.frameDelay = 5L;
                }
                Thread.sleep(this.frameDelay);
                this.lastFrameTime = System.currentTimeMillis();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("sdf:" + ex);
            }
        }
        // Reached once running is cleared, for example by the title menu's exit entry; the thread
        // then destroys the MIDlet.
        if (king_Of_The_Fight.instance != null) {
            king_Of_The_Fight.instance.destroyApp(true);
        }
    }

    private void requestRepaint() {
        this.repaint();
    }

    private void drawScreen(final Graphics graphics) {
        // screenState 4, 5 and 6, and any other value such as 100, draw nothing here.
        switch (this.screenState) {
            case 0: {
                this.drawSplash(graphics);
                return;
            }
            case 1: {
                this.drawTitleScreen(graphics);
                return;
            }
            case 2: {
                this.drawGame(graphics);
                return;
            }
            case 3: {
                this.drawLoading(graphics, this.transitionState);
                return;
            }
            case 4: {
                return;
            }
            case 5: {
                return;
            }
            case 6: {
                return;
            }
            case 7: {
                this.drawMenu(graphics);
                return;
            }
        }
    }

    /**
     * Hiding the canvas stops the music and drops a fight in play (step 0 or the hit freeze 3)
     * into the pause menu, where the fighters are not updated. Other fight steps stay as they are,
     * since the pause menu resumes into play.
     */
    public final void hideNotify() {
        this.stopMusic();
        if (this.screenState == 2 && (this.subState == 0 || this.subState == 3)) {
            this.subState = 1;
        }
    }

    private void loadMusic(final String path) {
        try {
            (this.music = Manager.createPlayer(this.getClass().getResourceAsStream(path), "audio/midi")).realize();
            this.music.prefetch();
            this.music.setLoopCount(-1);
            ((VolumeControl) this.music.getControl("VolumeControl")).setLevel(40);
        }
        catch (Exception ex) {}
    }

    private void startMusic() {
        // startMusic runs on every play frame; start on a Player already started returns at once.
        if (this.soundOn) {
            try {
                this.music.start();
            }
            catch (Exception ex) {}
        }
    }

    private void stopMusic() {
        try {
            this.music.stop();
        }
        catch (Exception ex) {}
    }

    public final void keyPressed(final int key) {
        // While the message view is open raw keys go to keyCode only, and screenState 100 stops
        // the game screen from drawing underneath.
        if (this.subState == GameCanvas.stateTextView) {
            GameCanvas.keyCode = key;
            this.screenState = 100;
            return;
        }
        // During the round intro (subState 5) presses set no key bits, though releases still clear
        // them.
        if (this.subState != 5) {
            this.updateKeys(this.mapKey(key), true);
        }
        // The fire action also counts as select, overwriting whatever mapKey and updateKeys left
        // in lastKey.
        if (this.getGameAction(key) == Canvas.FIRE) {
            this.lastKey = 53;
        }
    }

    public final void keyReleased(final int key) {
        this.updateKeys(this.mapKey(key), false);
    }

    private int mapKey(final int key) {
        // The raw code is stored first, so keys without a bit, such as soft keys -6 and -7, reach
        // the menus as raw codes.
        this.lastKey = key;
        // Game actions are checked before key codes, so a key that reports a direction action
        // takes that bit whatever its code.
        switch (this.getGameAction(key)) {
            case Canvas.RIGHT: {
                return 8;
            }
            case Canvas.LEFT: {
                return 4;
            }
            case Canvas.UP: {
                return 16;
            }
            case Canvas.DOWN: {
                return 32;
            }
            default: {
                switch (key) {
                    case Canvas.KEY_STAR: {
                        return 512;
                    }
                    case Canvas.KEY_NUM0: {
                        return 256;
                    }
                    case Canvas.KEY_POUND: {
                        return 128;
                    }
                    case Canvas.KEY_NUM9:
                    case Canvas.KEY_NUM3: {
                        return 1024;
                    }
                    case Canvas.KEY_NUM5: {
                        return 53;
                    }
                    // Codes ±20, ±21 and ±22 become -5, -6 and -7 in lastKey, the codes the menus
                    // test, and set no bit.
                    case -20:
                    case 20: {
                        this.lastKey = -5;
                        return 0;
                    }
                    case -21:
                    case 21: {
                        this.lastKey = -6;
                        return 0;
                    }
                    case -22:
                    case 22: {
                        this.lastKey = -7;
                        return 0;
                    }
                    // Keys 2, 4, 6 and 8 map to the direction bits when getGameAction has not
                    // already reported them as directions.
                    case Canvas.KEY_NUM4: {
                        return 4;
                    }
                    case Canvas.KEY_NUM2: {
                        return 16;
                    }
                    case Canvas.KEY_NUM6: {
                        return 8;
                    }
                    case Canvas.KEY_NUM8: {
                        return 32;
                    }
                    default: {
                        return 0;
                    }
                }
            }
        }
    }

    private void updateKeys(final int bit, final boolean pressed) {
        if (pressed) {
            if (bit == 16 || bit == 32 || bit == 4 || bit == 8) {
                this.heldKeys |= bit;
                // Directions replace lastKey with their bit, so menus see 4, 8, 16 or 32 instead
                // of the raw code.
                this.lastKey = bit;
                if (bit == 4 || bit == 8 || bit == 32) {
                    // Up is left out of repeat counting. Example: a press sets repeatCount to 5;
                    // if play frames lower it to 3 before the next press, that press makes 8,
                    // which sets repeating and clears the count.
                    this.repeatCount += 5;
                }
                if (this.repeatCount > 5) {
                    this.repeating = true;
                    this.repeatCount = 0;
                }
            }
            if (bit == 256 || bit == 128 || bit == 53) {
                this.pressedKeys |= bit;
            }
        }
        else {
            if (bit == 16 || bit == 32 || bit == 4 || bit == 8) {
                this.heldKeys &= ~bit;
                // Releasing any direction ends repeating, whichever key was tapped twice.
                this.repeating = false;
            }
            if (bit == 256 || bit == 128 || bit == 53) {
                this.pressedKeys &= ~bit;
                // Releasing an attack key calls fighterOne.enableDodge once a fighter exists.
                if (this.fighterOne != null) {
                    this.fighterOne.enableDodge();
                }
            }
            // Any release clears lastKey, so a menu that has not read a press by then misses it.
            this.lastKey = 8888;
        }
    }

    public final void resetRepeat() {
        // Clears both parts of the double-tap state at once.
        this.repeatCount = 0;
        this.repeating = false;
    }

    /**
     * Shows one page of 11 newline-separated lines of text, starting after pageIndex * 11 newlines;
     * page 2 starts after the 22nd. Returns 1 when the right soft key (-7) asks to leave,
     * otherwise 0.
     */
    private byte drawTextPage(final Graphics graphics, final String text) {
        graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
        graphics.setColor(242, 233, 192);
        graphics.fillRect(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
        graphics.setColor(0);
        drawCornerBox(graphics, 0, 0, GameCanvas.clipWidth - 1, GameCanvas.clipHeight - 1);
        graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
        int start;
        int newlines;
        // start ends on the first character of the page, or at text.length() if text has fewer
        // lines.
        for (start = (newlines = 0); start < text.length() && newlines / 11 < this.pageIndex; ++start) {
            if (text.charAt(start) == '\n') {
                ++newlines;
            }
        }
        if (start < text.length()) {
            drawWrappedText(graphics, text, 4, 2, start, 11, 1000);
        }
        else {
            // A page index past the text steps back by one, so that frame shows an empty page and
            // the next frame shows the last page again.
            --this.pageIndex;
        }
        // Keys: the right soft key leaves; the left soft key, down or select go forward while text
        // remains; up goes back.
        switch (this.lastKey) {
            case -7: {
                this.lastKey = 8888;
                return 1;
            }
            case -6:
            case 32:
            case 53: {
                if (start < text.length()) {
                    ++this.pageIndex;
                    break;
                }
                break;
            }
            case 16: {
                if (this.pageIndex > 0) {
                    --this.pageIndex;
                    break;
                }
                break;
            }
        }
        // The key is consumed whatever it was, so each press turns at most one page.
        this.lastKey = 8888;
        if (this.textMode) {
            drawSoftKeys(graphics, "\u7ffb\u9875", "\u8fd4\u56de", 0);
        }
        if (this.showBack) {
            drawSoftKeys(graphics, " ", "\u8fd4\u56de", 0);
        }
        return 0;
    }

    private static void drawSoftKeys(final Graphics graphics, final String left, final String right, final int color) {
        graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
        graphics.setColor(color);
        // Anchors 36 and 40 are BOTTOM|LEFT and BOTTOM|RIGHT, keeping the labels 5 px in from the
        // lower corners; empty labels are skipped.
        if (left.length() != 0) {
            graphics.drawString(left, 5, GameCanvas.clipHeight - 1, 36);
        }
        if (right.length() != 0) {
            graphics.drawString(right, GameCanvas.clipWidth - 5, GameCanvas.clipHeight - 1, 40);
        }
    }

    private static void drawCornerBox(final Graphics graphics, final int x, final int y, final int w, final int h) {
        // Outline plus a 3 x 3 px square at each corner; drawRect with size 2 covers 3 pixels.
        graphics.drawRect(x, y, w, h);
        graphics.drawRect(x, y, 2, 2);
        graphics.drawRect(x + w - 2, y, 2, 2);
        graphics.drawRect(x, y + h - 2, 2, 2);
        graphics.drawRect(x + w - 2, y + h - 2, 2, 2);
    }

    /**
     * Draws up to maxLines lines from offset start, 16 px apart starting at y + 2. A line ends at
     * '\n', after maxChars characters, or at the last character of text. Callers pass 1000, so only
     * newlines break lines. The '\n' itself is never drawn.
     */
    private static void drawWrappedText(final Graphics graphics, final String text, final int x, final int y, int start, final int maxLines, final int maxChars) {
        String line = "";
        int lines = 0;
        int chars = 0;
        while (start < text.length() && lines < maxLines) {
            if (text.charAt(start) != '\n') {
                line += text.charAt(start);
            }
            if (++chars >= maxChars || text.charAt(start) == '\n' || start >= text.length() - 1) {
                graphics.drawString(line, x, y + (lines << 4) + 2, 0);
                ++lines;
                chars = 0;
                line = "";
            }
            ++start;
        }
    }

    private void drawSplash(final Graphics graphics) {
        // Setting subState to 2 before the switch sends each call to the case 2 hand-off, so the
        // title screen follows on the first frame.
        this.subState = 2;
        switch (this.subState) {
            case 0: {
                if (System.currentTimeMillis() - this.startTime >= 3500L) {
                    System.gc();
                    ++this.subState;
                    return;
                }
                try {
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
                    this.logoImage = Image.createImage("/logo1.png");
                    graphics.drawImage(this.logoImage, GameCanvas.clipWidth - this.logoImage.getWidth() >> 1, GameCanvas.clipHeight - this.logoImage.getHeight() >> 1, 20);
                }
                catch (Exception ex) {}
                break;
            }
            case 1: {
                if (System.currentTimeMillis() - this.startTime >= 4500L) {
                    this.logoImage = null;
                    this.lastKey = 8888;
                    System.gc();
                    ++this.subState;
                    return;
                }
                try {
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
                    graphics.drawImage(this.logoImage, GameCanvas.clipWidth - this.logoImage.getWidth() >> 1, GameCanvas.clipHeight - this.logoImage.getHeight() >> 1, 20);
                }
                catch (Exception ex2) {}
                break;
            }
            case 2: {
                try {
                    this.logoImage = null;
                    System.gc();
                    // Title step -1 waits for a key, with the menu cursor on its first entry.
                    this.screenState = 1;
                    this.subState = -1;
                    this.mainMenuCursor = 0;
                }
                catch (Exception ex3) {}
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Grows a 4 x 8 grid of 17 x fadeStep cells over the title by 2 px a call, and returns true on
     * the call after the height passes 19, resetting fadeStep. So the grid shows heights 0, 2,
     * ..., 18 over ten calls and the eleventh returns true.
     */
    private boolean drawFadeBars(final Graphics graphics) {
        if (this.fadeStep > 19) {
            this.fadeStep = 0;
            return true;
        }
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 8; ++j) {
                // Red falls 20 per cell for four cells and climbs back: from 248 the columns get
                // 228, 208, 188, 168, 188, 208, 228, 248, and the next row starts from 248 again.
                if (j < 4) {
                    this.fadeColor -= 20;
                }
                else {
                    this.fadeColor += 20;
                }
                graphics.setColor(this.fadeColor, 68, 55);
                graphics.fillRect(20 + j * 17, 50 + i * 30, 17, this.fadeStep);
            }
        }
        this.fadeStep += 2;
        return false;
    }

    private void drawTitleScreen(final Graphics graphics) {
        switch (this.subState) {
            // Step -2 fades the menu grid in over the title image, then shows the menu (step 0).
            case -2: {
                // The start step drops the title image, so each step that draws it reloads it when
                // null.
                if (this.titleBackground == null) {
                    try {
                        System.gc();
                        this.titleBackground = Image.createImage("/title.png");
                    }
                    catch (Exception ex2) {}
                }
                graphics.drawImage(this.titleBackground, 0, 0, 20);
                if (this.drawFadeBars(graphics)) {
                    this.subState = 0;
                    return;
                }
                break;
            }
            case -1: {
                graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
                graphics.setColor(0);
                if (this.titleBackground == null) {
                    try {
                        System.gc();
                        this.titleBackground = Image.createImage("/title.png");
                    }
                    catch (Exception ex3) {}
                }
                graphics.drawImage(this.titleBackground, 0, 0, 20);
                graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
                // Any key press moves on to the fade.
                if (this.lastKey != 8888) {
                    this.blinkTimer = 0;
                    this.subState = -2;
                    this.lastKey = 8888;
                }
                graphics.setColor(250, 250, 250);
                // The prompt is hidden one frame in twelve: it draws while the timer reads 0..10
                // and is skipped at 11, which resets the timer.
                if (this.blinkTimer++ > 10) {
                    this.blinkTimer = 0;
                    break;
                }
                graphics.drawString("\u6309\u4efb\u610f\u952e\u7ee7\u7eed", GameCanvas.clipWidth / 2, GameCanvas.clipHeight / 2, 17);
                break;
            }
            case 0: {
                if (this.titleBackground == null) {
                    try {
                        System.gc();
                        this.titleBackground = Image.createImage("/title.png");
                    }
                    catch (Exception ex4) {}
                }
                graphics.drawImage(this.titleBackground, 0, 0, 20);
                graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
                // Five rows of eight 17 x 20 cells at y 30, 60, ..., 150; the cursor row is
                // painted again with higher green and blue so it stands out.
                for (this.loopIndex = 0; this.loopIndex < 5; ++this.loopIndex) {
                    for (int k = 0; k < 8; ++k) {
                        if (k < 4) {
                            this.fadeColor -= 20;
                        }
                        else {
                            this.fadeColor += 20;
                        }
                        graphics.setColor(this.fadeColor, 68, 55);
                        graphics.fillRect(20 + k * 17, 30 + this.loopIndex * 30, 17, 20);
                    }
                    if (this.loopIndex == this.mainMenuCursor) {
                        for (int l = 0; l < 8; ++l) {
                            if (l < 4) {
                                this.fadeColor -= 20;
                            }
                            else {
                                this.fadeColor += 20;
                            }
                            graphics.setColor(this.fadeColor, 128, 120);
                            graphics.fillRect(20 + l * 17, 30 + this.loopIndex * 30, 17, 20);
                        }
                    }
                    graphics.setColor(255, 250, 240);
                    graphics.drawString(this.mainMenuItems[this.loopIndex], 54, 30 + this.loopIndex * 30, 20);
                }
                switch (this.lastKey) {
                    case -6:
                    case 53: {
                        // Select opens subState cursor + 1: 1 start, 2 helpText pages, 3
                        // serviceNumber page, 4 sound setting, 5 exit.
                        this.subState = this.mainMenuCursor + 1;
                        this.lastKey = 8888;
                        break;
                    }
                    case 32: {
                        // Down wraps from the last entry (4) to the first; up wraps the other way.
                        if (this.mainMenuCursor < 4) {
                            ++this.mainMenuCursor;
                        }
                        else {
                            this.mainMenuCursor = 0;
                        }
                        this.lastKey = 8888;
                        return;
                    }
                    case 16: {
                        if (this.mainMenuCursor > 0) {
                            --this.mainMenuCursor;
                        }
                        else {
                            this.mainMenuCursor = 4;
                        }
                        this.lastKey = 8888;
                        return;
                    }
                }
                break;
            }
            case 1: {
                // Start drops the title images and hands over to the select loader
                // (transitionState 0) from step 0.
                this.titleBackground = null;
                this.logoImage = null;
                System.gc();
                this.screenState = 3;
                this.stateCounter = 0;
                this.transitionState = 0;
                this.subState = 0;
                this.lastKey = 8888;
                break;
            }
            case 3: {
                this.textMode = false;
                this.showBack = true;
                // serviceNumber has no newline, so it is a single page; drawTextPage returns
                // nonzero when the right soft key is pressed.
                if (this.drawTextPage(graphics, this.serviceNumber) != 0) {
                    this.subState = 0;
                    return;
                }
                break;
            }
            case 2: {
                this.textMode = true;
                if (this.drawTextPage(graphics, this.helpText) != 0) {
                    this.subState = 0;
                    return;
                }
                break;
            }
            case 4: {
                graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
                graphics.setColor(242, 233, 192);
                graphics.fillRect(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
                graphics.setColor(0);
                drawCornerBox(graphics, 0, 0, GameCanvas.clipWidth - 1, GameCanvas.clipHeight - 1);
                graphics.setColor(0);
                graphics.drawString("\u66f4\u6539", 5, 186, 20);
                graphics.drawString("\u8fd4\u56de", 138, 186, 20);
                graphics.drawString("\u58f0\u97f3\uff1a", 46, 55, 20);
                // While sound is off, the music is stopped on every frame of this screen.
                if (this.soundOn) {
                    graphics.drawString("\u5f00 ", 94, 55, 20);
                }
                else {
                    this.stopMusic();
                    graphics.drawString("\u5173 ", 94, 55, 20);
                }
                switch (this.lastKey) {
                    case -6: {
                        // The left soft key toggles sound; the right soft key returns to the menu.
                        this.soundOn = !this.soundOn;
                        this.lastKey = 8888;
                        break;
                    }
                    case -7: {
                        this.screenState = 1;
                        this.subState = 0;
                        this.lastKey = 8888;
                        break;
                    }
                }
                break;
            }
            case 5: {
                this.stopMusic();
                // Clearing running ends run's loop, which then destroys the MIDlet.
                GameCanvas.running = false;
                break;
            }
            case 6: {
                // Ends the MIDlet and asks the platform to open gameUrl.
                king_Of_The_Fight.instance.notifyDestroyed();
                try {
                    king_Of_The_Fight.instance.platformRequest(this.gameUrl);
                }
                catch (ConnectionNotFoundException ex5) {
                    ex5.printStackTrace();
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Pause menu during a fight: four rows from y 70, 17 px apart, the chosen one red, with the
     * sound state beside row 3. Select resumes play (0), opens the helpText pages (1), unloads the
     * match back to the title (2) or toggles sound (3); the right soft key also resumes.
     */
    private void drawOptions(final Graphics graphics) {
        graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
        graphics.setColor(242, 233, 192);
        graphics.fillRect(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
        graphics.setColor(0);
        drawCornerBox(graphics, 0, 0, GameCanvas.clipWidth - 1, GameCanvas.clipHeight - 1);
        for (this.loopIndex = 0; this.loopIndex < 4; ++this.loopIndex) {
            graphics.setColor(0);
            if (this.loopIndex == this.optionIndex) {
                graphics.setColor(16711680);
            }
            graphics.drawString(this.optionItems[this.loopIndex], 56, 70 + this.loopIndex * 17, 20);
            if (this.loopIndex == 3) {
                if (this.soundOn) {
                    graphics.drawString("\u5f00 ", 120, 70 + this.loopIndex * 17, 20);
                }
                else {
                    graphics.drawString("\u5173 ", 120, 70 + this.loopIndex * 17, 20);
                }
            }
        }
        switch (this.lastKey) {
            case -6:
            case 53: {
                switch (this.optionIndex) {
                    case 0: {
                        this.subState = 0;
                        break;
                    }
                    case 1: {
                        this.subState = 2;
                        break;
                    }
                    case 2: {
                        this.screenState = 3;
                        this.subState = 0;
                        this.transitionState = 3;
                        break;
                    }
                    case 3: {
                        this.soundOn = !this.soundOn;
                        break;
                    }
                }
                break;
            }
            case -7: {
                this.subState = 0;
                break;
            }
            case 16: {
                // Up wraps 0 to 3, and down wraps 3 to 0 through % 4.
                this.optionIndex = ((this.optionIndex == 0) ? 3 : (--this.optionIndex));
                break;
            }
            case 32: {
                ++this.optionIndex;
                this.optionIndex %= 4;
                break;
            }
        }
        // lastKey is cleared every frame here, so keys count only on the frame they arrive.
        this.lastKey = 8888;
    }

    private void drawGame(final Graphics graphics) {
        switch (this.subState) {
            case 0: {
                // Play step: music is started again if stopped, and the double-tap count decays by
                // one per frame.
                this.startMusic();
                if (this.repeatCount > 0) {
                    --this.repeatCount;
                }
                this.drawBackground(graphics);
                // The fighter flagged attacking is updated and painted last so it is drawn on
                // top; with neither flag set fighterOne goes first.
                if (this.fighterOne.attacking) {
                    this.updatePlayerTwo(graphics);
                    this.updatePlayerOne(graphics);
                }
                else {
                    if (this.fighterTwo.attacking) {
                        this.updatePlayerOne(graphics);
                        this.updatePlayerTwo(graphics);
                    }
                    else {
                        this.updatePlayerOne(graphics);
                        this.updatePlayerTwo(graphics);
                    }
                }
                // Action codes are compared with the previous frame to note a change.
                if (this.lastStates[0] != this.fighterOne.action) {
                    this.lastStates[0] = this.fighterOne.action;
                    this.stateChanged = true;
                }
                if (this.lastStates[1] != this.fighterTwo.action) {
                    this.lastStates[1] = this.fighterTwo.action;
                    this.stateChanged = true;
                }
                if (this.stateChanged) {
                    // Action 99 of fighterTwo triggers one freeze (subState 3): 10 frames with the
                    // orange flash, or 20 frames with the red flash when fighterOne is at 44 at
                    // the same time, which also uses up rightHit.
                    if (this.fighterTwo.action == 99 && this.rightReady && this.fighterTwo.action != 44) {
                        if (this.fighterOne.action == 44) {
                            this.countdown = 20;
                            this.rightHit = false;
                            this.subState = 3;
                            this.rightReady = false;
                            this.flashType = 2;
                        }
                        else {
                            this.countdown = 10;
                            this.rightReady = false;
                            this.subState = 3;
                            this.flashType = 1;
                        }
                    }
                    // Mirror of the check above for fighterOne's action 99.
                    if (this.fighterOne.action == 99 && this.leftReady && this.fighterOne.action != 44) {
                        if (this.fighterTwo.action == 44) {
                            this.countdown = 20;
                            this.leftHit = false;
                            this.subState = 3;
                            this.leftReady = false;
                            this.flashType = 2;
                        }
                        else {
                            this.countdown = 10;
                            this.leftReady = false;
                            this.subState = 3;
                            this.flashType = 1;
                        }
                    }
                    // Leaving 99 re-arms the trigger and turns the flash off.
                    if (this.fighterTwo.action != 99 && !this.rightReady) {
                        this.rightReady = true;
                        this.flashType = 0;
                    }
                    if (this.fighterOne.action != 99 && !this.leftReady) {
                        this.leftReady = true;
                        this.flashType = 0;
                    }
                    // command 1 on either side freezes for 3 frames, or 2 when either action is 4;
                    // when both actions are 99 the countdown keeps what earlier checks set, and
                    // with 0 the freeze lasts one frame. Later checks overwrite countdown, so the
                    // last matching rule wins.
                    if (this.fighterOne.command == 1 || this.fighterTwo.command == 1) {
                        this.subState = 3;
                        if (this.fighterOne.action != 4 && this.fighterTwo.action != 4) {
                            if (this.fighterOne.action != 99 || this.fighterTwo.action != 99) {
                                this.countdown = 3;
                            }
                        }
                        else if (this.fighterOne.action != 99 || this.fighterTwo.action != 99) {
                            this.countdown = 2;
                        }
                    }
                    // command 3 freezes for 1 frame unless both actions are 99.
                    if (this.fighterOne.command == 3 || this.fighterTwo.command == 3) {
                        this.subState = 3;
                        if (this.fighterOne.action != 99 || this.fighterTwo.action != 99) {
                            this.countdown = 1;
                        }
                    }
                    // Reaching 44 gives the longest freeze, 30 frames with the red flash, once per
                    // stretch at 44.
                    if (this.fighterTwo.action == 44 && this.rightHit) {
                        this.countdown = 30;
                        this.rightHit = false;
                        this.subState = 3;
                        this.flashType = 2;
                    }
                    if (this.fighterOne.action == 44 && this.leftHit) {
                        this.countdown = 30;
                        this.leftHit = false;
                        this.subState = 3;
                        this.flashType = 2;
                    }
                    if (this.fighterTwo.action != 44 && !this.rightHit) {
                        this.rightHit = true;
                        this.flashType = 0;
                    }
                    if (this.fighterOne.action != 44 && !this.leftHit) {
                        this.leftHit = true;
                        this.flashType = 0;
                    }
                }
                // While the clock shows anything but 00, a fighter below 0 health ends the round
                // after 31 frames with the clock stopped; otherwise the clock keeps running.
                if (this.numberDigits[0] != 0 || this.numberDigits[1] != 0) {
                    if (this.fighterTwo.health < 0 || this.fighterOne.health < 0) {
                        ++this.timer;
                        graphics.setColor(250, 250, 0);
                        graphics.setClip(0, 0, 176, 208);
                        graphics.drawString("\u7d50\u675f!", 76, 76, 20);
                        this.drawHud(graphics, false);
                        if (this.timer > 30) {
                            this.subState = 6;
                            this.phaseTimer = 0;
                            this.timer = 0;
                        }
                    }
                    else {
                        this.drawHud(graphics, true);
                    }
                }
                else if (this.fighterTwo.health < 0 || this.fighterOne.health < 0) {
                    ++this.timer;
                    graphics.setColor(250, 250, 0);
                    graphics.setClip(0, 0, 176, 208);
                    graphics.drawString("\u7ed3\u675f!", 76, 76, 20);
                    this.drawHud(graphics, false);
                    if (this.timer > 30) {
                        this.subState = 6;
                        this.phaseTimer = 0;
                        this.timer = 0;
                    }
                }
                else {
                    this.subState = 11;
                    this.phaseTimer = 0;
                    this.timer = 0;
                    this.timeoutTimer = 0;
                    this.drawHud(graphics, false);
                }
                // HUD pieces are drawn after the fighters so they stay on top.
                this.fighterOne.drawPowerBar(graphics);
                this.fighterTwo.drawPowerBar(graphics);
                this.fighterOne.drawGauge(graphics);
                this.fighterTwo.drawGauge(graphics);
                this.drawRoundWins(graphics);
                switch (this.lastKey) {
                    // The left soft key opens the pause menu at its first row; fighters are not
                    // updated there.
                    case -6: {
                        this.optionIndex = 0;
                        this.subState = 1;
                        this.lastKey = 8888;
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                break;
            }
            case 1: {
                // Music stops on each frame the pause menu shows.
                this.stopMusic();
                this.drawOptions(graphics);
                break;
            }
            case 2: {
                // Leaving help returns to the pause menu and blanks the screen for that frame.
                if (this.drawTextPage(graphics, this.helpText) != 0) {
                    this.subState = 1;
                    graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
                    return;
                }
                break;
            }
            case 3: {
                // Freeze: fighters are painted but not updated, and the clock keeps running.
                // Example: countdown 10 gives ten frames here before play resumes.
                if (this.countdown > 0) {
                    --this.countdown;
                }
                if (this.countdown == 0) {
                    this.subState = 0;
                }
                this.drawBackground(graphics);
                if (this.fighterOne.attacking) {
                    this.fighterTwo.paint(graphics);
                    this.fighterOne.paint(graphics);
                }
                else {
                    if (this.fighterTwo.attacking) {
                        this.fighterOne.paint(graphics);
                        this.fighterTwo.paint(graphics);
                    }
                    else {
                        this.fighterOne.paint(graphics);
                        this.fighterTwo.paint(graphics);
                    }
                }
                this.fighterOne.renderFrame(graphics);
                this.fighterTwo.renderFrame(graphics);
                this.drawHud(graphics, true);
                this.fighterOne.drawPowerBar(graphics);
                this.fighterTwo.drawPowerBar(graphics);
                this.fighterOne.drawGauge(graphics);
                this.fighterTwo.drawGauge(graphics);
                this.drawRoundWins(graphics);
                break;
            }
            case 4: {
                // Round start: load the word strip, clear input on both fighters, turn them toward
                // each other and begin a 120-frame intro.
                if (this.wordImage == null) {
                    this.wordImage = loadImage(this.wordImage, "/word.png");
                }
                this.fighterOne.handleInput(0);
                this.fighterTwo.handleInput(0);
                this.fighterOne.faceToward(this.fighterTwo.posX);
                this.fighterTwo.faceToward(this.fighterOne.posX);
                this.subState = 5;
                this.introTimer = 120;
                this.countdown = 0;
                this.introStepTwo = 0;
                this.digitAnim = 0;
                this.animTick = 0;
                break;
            }
            case 5: {
                if (this.introTimer > 0) {
                    --this.introTimer;
                }
                this.drawBackground(graphics);
                this.fighterOne.paint(graphics);
                this.fighterTwo.paint(graphics);
                // For the first 40 frames (introTimer 120 down to 80) fighterOne gets the left bit
                // 4 and fighterTwo the right bit 8 with repeating set; after that both get no
                // input and keep facing each other.
                if (this.introTimer < 80) {
                    this.fighterOne.faceToward(this.fighterTwo.posX);
                    this.fighterTwo.faceToward(this.fighterOne.posX);
                    this.fighterOne.updateWithInput(0, 0, false);
                    this.fighterTwo.updateWithInput(0, 0, false);
                }
                else {
                    this.fighterOne.updateWithInput(4, 0, true);
                    this.fighterTwo.updateWithInput(8, 0, true);
                }
                // Word strip in 34 px rows chosen by digitAnim, which rises at introTimer 60 and
                // 40. So rows at y 136, 102 and 68 show for 79..61, 60..41 and 40..21, nothing
                // shows at 20, and row 0 shows below 20.
                if (this.introTimer < 80 && this.introTimer > 20) {
                    if (this.introTimer % 20 == 0) {
                        ++this.digitAnim;
                    }
                    drawImageAnchored(graphics, (GameCanvas.clipWidth - this.wordImage.getWidth()) / 2, (GameCanvas.clipHeight - 34) / 2, this.wordImage, 0, 136 - this.digitAnim * 34, this.wordImage.getWidth(), 34, 20);
                }
                if (this.introTimer < 20) {
                    this.digitAnim = 0;
                    drawImageAnchored(graphics, (GameCanvas.clipWidth - this.wordImage.getWidth()) / 2, (GameCanvas.clipHeight - 34) / 2, this.wordImage, 0, 0, this.wordImage.getWidth(), 34, 20);
                }
                // The intro ends in subState 100, so the message view decides whether play starts.
                if (this.introTimer < 2) {
                    this.countdown = 0;
                    this.introTimer = 0;
                    this.subState = 100;
                    this.wordImage = null;
                }
                break;
            }
            case 6: {
                // phaseTimer makes recordRoundResult run once, on the first frame of this step.
                if (this.phaseTimer == 0) {
                    this.recordRoundResult();
                    this.phaseTimer = 1;
                }
                this.drawBackground(graphics);
                // Fighters keep updating with keys while the result shows, unlike the time-up
                // steps.
                if (this.fighterOne.attacking) {
                    this.updatePlayerTwo(graphics);
                    this.updatePlayerOne(graphics);
                }
                else {
                    if (this.fighterTwo.attacking) {
                        this.updatePlayerOne(graphics);
                        this.updatePlayerTwo(graphics);
                    }
                    else {
                        this.updatePlayerOne(graphics);
                        this.updatePlayerTwo(graphics);
                    }
                }
                this.fighterOne.renderFrame(graphics);
                this.fighterTwo.renderFrame(graphics);
                this.drawHud(graphics, false);
                this.fighterOne.drawPowerBar(graphics);
                this.fighterTwo.drawPowerBar(graphics);
                this.fighterOne.drawGauge(graphics);
                this.fighterTwo.drawGauge(graphics);
                this.drawRoundWins(graphics);
                this.drawRoundResult(graphics);
                ++this.timer;
                if (this.timer > 30) {
                    // After 31 frames a side with two wins ends the match. fighterOne winning at
                    // roundCount 3, or any fighterTwo win, unloads to the title (transitionState
                    // 3, roundCount back to 0); another fighterOne win unloads this opponent and
                    // loads the next (transitionState 5).
                    if ((this.roundWins[0][0] == 1 && this.roundWins[0][1] == 1) || (this.roundWins[1][0] == 1 && this.roundWins[1][1] == 1)) {
                        this.screenState = 3;
                        this.subState = 0;
                        if (this.roundCount == 3 || (this.roundWins[1][0] == 1 && this.roundWins[1][1] == 1)) {
                            this.transitionState = 3;
                            this.roundCount = 0;
                        }
                        else {
                            this.transitionState = 5;
                            ++this.roundCount;
                        }
                    }
                    // subState 7 is set either way; when the match has ended screenState 3 has
                    // already taken over, and the loaders set their own subState.
                    this.subState = 7;
                    this.timer = 0;
                }
                break;
            }
            case 7: {
                this.drawBackground(graphics);
                if (this.fighterOne.attacking) {
                    this.fighterTwo.paint(graphics);
                    this.fighterOne.paint(graphics);
                }
                else {
                    if (this.fighterTwo.attacking) {
                        this.fighterOne.paint(graphics);
                        this.fighterTwo.paint(graphics);
                    }
                    else {
                        this.fighterOne.paint(graphics);
                        this.fighterTwo.paint(graphics);
                    }
                }
                this.fighterOne.renderFrame(graphics);
                this.fighterTwo.renderFrame(graphics);
                this.drawHud(graphics, false);
                this.fighterOne.drawPowerBar(graphics);
                this.fighterTwo.drawPowerBar(graphics);
                this.fighterOne.drawGauge(graphics);
                this.fighterTwo.drawGauge(graphics);
                this.drawRoundWins(graphics);
                // Close wipe over still fighters, then the pause between rounds.
                if (this.drawWipe(graphics, true)) {
                    this.subState = 8;
                }
                break;
            }
            case 8: {
                ++this.timer;
                // After 21 frames the next round is prepared: fighters re-inited, entry delays
                // reset, clock back to 99, view centred at 92 and start y 180, the same counters
                // opponent loader step 5 sets.
                if (this.timer > 20) {
                    this.subState = 9;
                    this.timer = 0;
                    if (this.wordImage == null) {
                        this.wordImage = loadImage(this.wordImage, "/word.png");
                    }
                    this.fighterOne.init();
                    this.fighterTwo.init();
                    this.skipInteract = false;
                    this.introStep = 0;
                    this.introStepTwo = 0;
                    this.numberDigits[0] = 9;
                    this.numberDigits[1] = 9;
                    this.offsetX = (360 - GameCanvas.clipWidth) / 2;
                    this.startY = 180;
                }
                break;
            }
            case 9: {
                this.drawBackground(graphics);
                this.fighterOne.paint(graphics);
                this.fighterTwo.paint(graphics);
                this.fighterOne.renderFrame(graphics);
                this.fighterTwo.renderFrame(graphics);
                this.fighterOne.updateWithInput(0, 0, false);
                this.fighterTwo.updateWithInput(0, 0, false);
                this.fighterOne.faceToward(this.fighterTwo.posX);
                this.fighterTwo.faceToward(this.fighterOne.posX);
                // The open wipe reveals the standing fighters, then an 80-frame ready countdown
                // follows.
                if (this.drawWipe(graphics, false)) {
                    this.subState = 10;
                    this.countdown = 80;
                    this.introStepTwo = 0;
                    this.digitAnim = 0;
                    this.animTick = 0;
                }
                break;
            }
            case 10: {
                if (this.countdown > 0) {
                    --this.countdown;
                }
                this.drawBackground(graphics);
                this.fighterOne.paint(graphics);
                this.fighterTwo.paint(graphics);
                this.fighterOne.faceToward(this.fighterTwo.posX);
                this.fighterTwo.faceToward(this.fighterOne.posX);
                this.fighterOne.updateWithInput(0, 0, false);
                this.fighterTwo.updateWithInput(0, 0, false);
                // Same strip stepping as the intro but with 18 px rows: y 73, 55 and 37 for
                // countdown 79..61, 60..41 and 40..21, then row 0 below 20.
                if (this.countdown < 80 && this.countdown > 20) {
                    if (this.countdown % 20 == 0) {
                        ++this.digitAnim;
                    }
                    drawImageAnchored(graphics, (GameCanvas.clipWidth - this.wordImage.getWidth()) / 2, (GameCanvas.clipHeight - 18) / 2, this.wordImage, 0, 73 - this.digitAnim * 18, this.wordImage.getWidth(), 18, 20);
                }
                if (this.countdown < 20) {
                    this.digitAnim = 0;
                    drawImageAnchored(graphics, (GameCanvas.clipWidth - this.wordImage.getWidth()) / 2, (GameCanvas.clipHeight - 18) / 2, this.wordImage, 0, 0, this.wordImage.getWidth(), 18, 20);
                }
                // A countdown below 2 starts play directly, without the message view.
                if (this.countdown < 2) {
                    this.countdown = 0;
                    this.subState = 0;
                    this.wordImage = null;
                    return;
                }
                break;
            }
            case 11: {
                // Time up: fighters stand with no input and the clock is frozen for 31 frames,
                // then the result step 12 follows.
                this.drawBackground(graphics);
                this.fighterOne.paint(graphics);
                this.fighterTwo.paint(graphics);
                this.fighterOne.renderFrame(graphics);
                this.fighterTwo.renderFrame(graphics);
                this.fighterOne.updateWithInput(0, 0, false);
                this.fighterTwo.updateWithInput(0, 0, false);
                this.fighterOne.faceToward(this.fighterTwo.posX);
                this.fighterTwo.faceToward(this.fighterOne.posX);
                this.drawHud(graphics, false);
                this.fighterOne.drawPowerBar(graphics);
                this.fighterTwo.drawPowerBar(graphics);
                this.fighterOne.drawGauge(graphics);
                this.fighterTwo.drawGauge(graphics);
                this.drawRoundWins(graphics);
                ++this.timeoutTimer;
                graphics.setColor(250, 250, 0);
                graphics.setClip(0, 0, 176, 208);
                graphics.drawString("\u65f6\u95f4\u5230!", 76, 76, 20);
                if (this.timeoutTimer > 30) {
                    this.subState = 12;
                    this.timeoutTimer = 0;
                }
                break;
            }
            case 12: {
                // Result after time up, decided by remaining health; it ends the same way as step
                // 6.
                if (this.phaseTimer == 0) {
                    this.recordRoundResult();
                    this.phaseTimer = 1;
                }
                this.drawBackground(graphics);
                this.fighterOne.paint(graphics);
                this.fighterTwo.paint(graphics);
                this.fighterOne.renderFrame(graphics);
                this.fighterTwo.renderFrame(graphics);
                this.fighterOne.updateWithInput(0, 0, false);
                this.fighterTwo.updateWithInput(0, 0, false);
                this.fighterOne.faceToward(this.fighterTwo.posX);
                this.fighterTwo.faceToward(this.fighterOne.posX);
                this.fighterOne.renderFrame(graphics);
                this.fighterTwo.renderFrame(graphics);
                this.drawHud(graphics, false);
                this.fighterOne.drawPowerBar(graphics);
                this.fighterTwo.drawPowerBar(graphics);
                this.fighterOne.drawGauge(graphics);
                this.fighterTwo.drawGauge(graphics);
                this.drawRoundWins(graphics);
                this.drawRoundResult(graphics);
                ++this.timer;
                if (this.timer > 30) {
                    // Same ending rules as step 6.
                    if ((this.roundWins[0][0] == 1 && this.roundWins[0][1] == 1) || (this.roundWins[1][0] == 1 && this.roundWins[1][1] == 1)) {
                        this.screenState = 3;
                        this.subState = 0;
                        if (this.roundCount == 3 || (this.roundWins[1][0] == 1 && this.roundWins[1][1] == 1)) {
                            this.transitionState = 3;
                            this.roundCount = 0;
                        }
                        else {
                            this.transitionState = 5;
                            ++this.roundCount;
                        }
                    }
                    this.subState = 7;
                    this.timer = 0;
                    return;
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    private void recordRoundResult() {
        // Gives a win ball to the side with more health. Example: fighterOne 30 and fighterTwo 10
        // fills roundWins[0][0], or [0][1] if the first ball is already set, and roundResult
        // becomes 1. Equal health records nothing; both below 0 still gives the higher side its
        // ball but shows a draw.
        if (this.fighterTwo.health < this.fighterOne.health) {
            if (this.roundWins[0][0] == 1) {
                this.roundWins[0][1] = 1;
            }
            else {
                this.roundWins[0][0] = 1;
            }
            this.roundResult = 1;
        }
        if (this.fighterTwo.health > this.fighterOne.health) {
            if (this.roundWins[1][0] == 1) {
                this.roundWins[1][1] = 1;
            }
            else {
                this.roundWins[1][0] = 1;
            }
            this.roundResult = 2;
        }
        if ((this.fighterTwo.health < 0 && this.fighterOne.health < 0) || this.fighterOne.health == this.fighterTwo.health) {
            this.roundResult = 0;
        }
    }

    private void drawRoundResult(final Graphics graphics) {
        graphics.setClip(0, 0, 176, 208);
        graphics.setColor(250, 250, 0);
        // Text at (76, 76) per roundResult; any other value draws nothing.
        switch (this.roundResult) {
            case 0: {
                graphics.drawString("\u5e73\u624b", 76, 76, 20);
                break;
            }
            case 1: {
                graphics.drawString("\u80dc\u5229", 76, 76, 20);
                break;
            }
            case 2: {
                graphics.drawString("\u5931\u8d25", 76, 76, 20);
                break;
            }
        }
    }

    private void drawRoundWins(final Graphics graphics) {
        // Each ball is a 10 x 10 cell of ballImage: srcX 0 for an empty slot, 10 for a win.
        // fighterOne's first win sits at the outer x 50, and fighterTwo's mirrors it at x 117.
        drawImageAnchored(graphics, 50, 35, this.ballImage, this.roundWins[0][0] * 10, 0, 10, 10, 20);
        drawImageAnchored(graphics, 60, 35, this.ballImage, this.roundWins[0][1] * 10, 0, 10, 10, 20);
        drawImageAnchored(graphics, 117, 35, this.ballImage, this.roundWins[1][0] * 10, 0, 10, 10, 20);
        drawImageAnchored(graphics, 107, 35, this.ballImage, this.roundWins[1][1] * 10, 0, 10, 10, 20);
    }

    /**
     * Eleven 20 px black bands cover 220 px, more than the 208 px screen. Closing (closing true):
     * bands start at y -20 and drop 20 px a frame to y k * 20, bottom band first. Band k starts
     * once the band below is more than 20 px lower. It returns true when band 0 reaches y 0 and the
     * screen is black. Opening (closing false): bands start at k * 20 and rise 20 px a frame until
     * above y -20, top band first. Band k + 1 starts once it is 60 px or more below band k. It
     * returns true when band 10 is at y -20 or less.
     */
    private boolean drawWipe(final Graphics graphics, final boolean closing) {
        if (closing) {
            if (this.closeWipeReset) {
                for (int i = 0; i < 11; ++i) {
                    this.bandY[i] = -20;
                    this.bandStarted[i] = false;
                }
                this.bandStarted[10] = true;
                this.closeWipeReset = false;
            }
        }
        else if (this.openWipeReset) {
            for (int j = 0; j < 11; ++j) {
                this.bandY[j] = (short)(j * 20);
                this.bandStarted[j] = false;
            }
            this.bandStarted[0] = true;
            this.openWipeReset = false;
        }
        if (closing) {
            graphics.setColor(0);
            for (int k = 0; k < 11; ++k) {
                // Worked close: band 10 moves first, and band 9 starts on the third call, when
                // band 10 has reached 20 and the gap exceeds 20. Each band starts two calls after
                // the one below, so band 0 starts and lands at y 0 on call 21.
                if (k < 10 && this.bandY[k + 1] - this.bandY[k] > 20) {
                    this.bandStarted[k] = true;
                }
                if (this.bandStarted[k] && this.bandY[k] <= k * 20 - 20) {
                    this.bandY[k] += 20;
                }
                graphics.fillRect(0, this.bandY[k], 176, 20);
            }
            if (this.bandY[0] >= 0) {
                this.closeWipeReset = true;
                return true;
            }
            return false;
        }
        else {
            graphics.setColor(0);
            for (int l = 0; l < 11; ++l) {
                graphics.fillRect(0, this.bandY[l], 176, 20);
                // Worked open: band 1 starts on the third call, once band 0 is 60 px above it;
                // each band follows two calls after the one above, so band 10 starts on call 21
                // and passes -20 on call 31.
                if (l < 10 && this.bandY[l + 1] - this.bandY[l] >= 60) {
                    this.bandStarted[l + 1] = true;
                }
                if (this.bandStarted[l] && this.bandY[l] >= -20) {
                    this.bandY[l] -= 20;
                }
            }
            if (this.bandY[10] <= -20) {
                this.openWipeReset = true;
                return true;
            }
            return false;
        }
    }

    /**
     * introStep counts up to 10 after a reset, and keys reach fighterOne from the second call on.
     * interact runs unless skipInteract is set, and turning toward fighterTwo happens only while
     * fighterOne.recoveryTimer is 0 or less.
     */
    private void updatePlayerOne(final Graphics graphics) {
        if (this.introStep < 10) {
            ++this.introStep;
        }
        if (this.introStep > 1) {
            this.fighterOne.updateWithInput(this.heldKeys, this.pressedKeys, this.repeating);
        }
        if (this.introStep > 20) {
            this.introStep = 11;
        }
        if (!this.skipInteract) {
            this.fighterOne.interact(this.fighterTwo);
        }
        if (this.fighterOne.recoveryTimer <= 0) {
            this.fighterOne.faceToward(this.fighterTwo.posX);
        }
        this.fighterOne.paint(graphics);
    }

    /**
     * Same entry delay for fighterTwo through introStepTwo; fighterTwo updates without key input.
     */
    private void updatePlayerTwo(final Graphics graphics) {
        if (this.introStepTwo < 10) {
            ++this.introStepTwo;
        }
        if (this.introStepTwo > 1) {
            this.fighterTwo.update();
        }
        if (this.introStepTwo > 20) {
            this.introStepTwo = 11;
        }
        if (!this.skipInteract) {
            this.fighterTwo.interact(this.fighterOne);
        }
        if (this.fighterTwo.recoveryTimer <= 0) {
            this.fighterTwo.faceToward(this.fighterOne.posX);
        }
        this.fighterTwo.paint(graphics);
    }

    private void drawTimer(final Graphics graphics) {
        // Box left edge (176 - 40) / 2 = 68: the ones digit sits at x 89 and the tens at x 78,
        // each a 12 x 12 cell at srcX 12 * digit.
        drawImageAnchored(graphics, (GameCanvas.clipWidth - 40) / 2 + 3 + 5 + 12 + 1, 19, this.numberSprite, 12 * this.numberDigits[1], 0, 12, 12, 20);
        drawImageAnchored(graphics, (GameCanvas.clipWidth - 40) / 2 + 3 + 5 + 2, 19, this.numberSprite, 12 * this.numberDigits[0], 0, 12, 12, 20);
    }

    /**
     * Draws the clock box and advances the clock. digitAnim gains 1 every second call, and at 10
     * the ones digit drops by 1. So the clock falls 1 every 20 frames (1.2 s at 60 ms) while
     * clockRuns is true and stands still while it is false. The tens digit going below 0 wraps it
     * to 9.
     */
    private void drawHud(final Graphics graphics, final boolean clockRuns) {
        ++this.animTick;
        if (this.animTick % 2 == 0) {
            ++this.digitAnim;
        }
        graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
        graphics.setColor(0, 0, 57);
        // A 41 x 22 box at x 68, y 14 in five blue bands, darker at top and bottom.
        graphics.fillRect((GameCanvas.clipWidth - 40) / 2, 14, 41, 4);
        graphics.setColor(0, 4, 99);
        graphics.fillRect((GameCanvas.clipWidth - 40) / 2, 18, 41, 4);
        graphics.setColor(0, 20, 115);
        graphics.fillRect((GameCanvas.clipWidth - 40) / 2, 22, 41, 6);
        graphics.setColor(0, 4, 99);
        graphics.fillRect((GameCanvas.clipWidth - 40) / 2, 28, 41, 4);
        graphics.setColor(0, 0, 57);
        graphics.fillRect((GameCanvas.clipWidth - 40) / 2, 32, 41, 4);
        if (this.blinkToggle) {
            graphics.setColor(0, 251, 0);
            // Sweep bar: a bright 2 px line with two darker trailing lines, moving 4 px per frame,
            // left to right while blinkToggle is set and right to left otherwise. Example:
            // animTick 3 puts the bright line at x 80 going right or x 96 going left.
            graphics.fillRect((GameCanvas.clipWidth - 40) / 2 + this.animTick * 4, 14, 2, 22);
            graphics.setColor(0, 199, 0);
            graphics.fillRect((GameCanvas.clipWidth - 40) / 2 + this.animTick * 4 - 2, 14, 2, 22);
            graphics.setColor(0, 134, 0);
            graphics.fillRect((GameCanvas.clipWidth - 40) / 2 + this.animTick * 4 - 4, 14, 2, 22);
        }
        else {
            graphics.setColor(0, 251, 0);
            graphics.fillRect((GameCanvas.clipWidth - 40) / 2 + 40 - this.animTick * 4, 14, 2, 22);
            graphics.setColor(0, 199, 0);
            graphics.fillRect((GameCanvas.clipWidth - 40) / 2 + 40 - this.animTick * 4 + 2, 14, 2, 22);
            graphics.setColor(0, 134, 0);
            graphics.fillRect((GameCanvas.clipWidth - 40) / 2 + 40 - this.animTick * 4 + 4, 14, 2, 22);
        }
        graphics.setColor(255, 255, 255);
        // White frame around the two digits, 25 x 16 at (76, 17).
        graphics.drawRect((GameCanvas.clipWidth - 40) / 2 + 3 + 5, 17, 24, 15);
        this.drawTimer(graphics);
        if (this.animTick > 9) {
            if (this.blinkToggle) {
                this.blinkToggle = false;
            }
            else {
                this.blinkToggle = true;
            }
            this.animTick = 0;
        }
        if (this.digitAnim > 9) {
            if (clockRuns) {
                --this.numberDigits[1];
            }
            this.digitAnim = 0;
        }
        // Ones below 0 borrow from the tens. Example: at 10 a tick makes ones -1, which becomes
        // tens 0 and ones 9, showing 09.
        if (this.numberDigits[1] < 0) {
            --this.numberDigits[0];
            this.numberDigits[1] = 9;
        }
        if (this.numberDigits[0] < 0) {
            this.numberDigits[0] = 9;
        }
    }

    /**
     * Moves the view offset by dist, backward when backward is true.
     */
    public final void shiftOffset(final int dist, final boolean backward) {
        if (!backward) {
            this.offsetX += dist;
        }
        else {
            this.offsetX -= dist;
        }
    }

    private void drawBackground(final Graphics graphics) {
        // Stage: black upper part with a green grid down to y 100, then a grey floor below with
        // lines spreading from the horizon at y 100.
        graphics.setColor(0);
        graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
        graphics.fillRect(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
        graphics.setColor(5282080);
        graphics.drawLine(0, 100, 176, 100);
        graphics.drawLine(0, 60, 176, 60);
        graphics.drawLine(0, 20, 176, 20);
        graphics.drawLine(10, 0, 10, 100);
        graphics.drawLine(50, 0, 50, 100);
        graphics.drawLine(90, 0, 90, 100);
        graphics.drawLine(130, 0, 130, 100);
        graphics.drawLine(170, 0, 170, 100);
        graphics.setColor(4210752);
        graphics.fillRect(0, 101, GameCanvas.clipWidth, GameCanvas.clipHeight);
        graphics.setColor(5282080);
        graphics.drawLine(0, 140, 176, 140);
        graphics.drawLine(0, 180, 176, 180);
        graphics.drawLine(90, 100, 95, 208);
        graphics.drawLine(50, 100, -30, 208);
        graphics.drawLine(130, 100, 210, 208);
        graphics.drawLine(10, 100, -150, 208);
        graphics.drawLine(170, 100, 330, 208);
        // During a freeze the flash covers the whole stage, and the fighters are painted over it
        // afterwards.
        if (this.subState == 3) {
            switch (this.flashType) {
                case 2: {
                    this.drawFlash(graphics, 255, 0, 0, 255, 228, 225);
                    break;
                }
                case 1: {
                    this.drawFlash(graphics, 255, 140, 0, 255, 228, 225);
                    break;
                }
            }
        }
    }

    private void drawFlash(final Graphics graphics, final int r1, final int g1, final int b1, final int r2, final int g2, final int b2) {
        graphics.setClip(0, 0, 176, 208);
        // flashFlag alternates on each call, so the screen flips between the first and second
        // colour every frame.
        if (this.flashFlag == 1) {
            this.flashFlag = 0;
            graphics.setColor(r1, g1, b1);
            graphics.fillRect(0, 0, 176, 208);
        }
        else {
            this.flashFlag = 1;
            graphics.setColor(r2, g2, b2);
            graphics.fillRect(0, 0, 176, 208);
        }
    }

    /**
     * Draws the w x h region at (srcX, srcY) of the image at (x, y), placed by the anchor bits in
     * anchor: 20 TOP|LEFT, 40 BOTTOM|RIGHT, 3 centred, and so on. The clip narrows to the target
     * rectangle and the whole image is offset so only that region shows. The previous clip is
     * restored afterwards, and an anchor not listed draws nothing.
     */
    private static void drawImageAnchored(final Graphics graphics, int x, int y, final Image image, final int srcX, final int srcY, final int w, final int h, final int anchor) {
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        switch (anchor) {
            case 20: {
                graphics.setClip(x, y, w, h);
                // Example: cell srcX 24 drawn at x 78 puts the image origin at 54, so image column
                // 24 lands on x 78 inside the 12 px clip.
                graphics.drawImage(image, x - srcX, y - srcY, 20);
                break;
            }
            case 40: {
                graphics.setClip(x - w, y - h, w, h);
                graphics.drawImage(image, x - srcX - w, y - srcY - h, 20);
                break;
            }
            case 36: {
                graphics.setClip(x, y - h, w, h);
                graphics.drawImage(image, x - srcX, y - srcY - h, 20);
                break;
            }
            case 3: {
                x -= w / 2;
                y -= h / 2;
                graphics.setClip(x, y, w, h);
                graphics.drawImage(image, x - srcX, y - srcY, 20);
                break;
            }
            case 33: {
                graphics.setClip(x - w / 2, y - h, w, h);
                graphics.drawImage(image, x - srcX - w / 2, y - srcY - h, 20);
                break;
            }
            case 6: {
                graphics.setClip(x, y - h / 2, w, h);
                graphics.drawImage(image, x - srcX, y - srcY - h / 2, 20);
                break;
            }
            case 24: {
                graphics.setClip(x - w, y, w, h);
                graphics.drawImage(image, x - srcX - w, y - srcY, 20);
                break;
            }
            case 17: {
                graphics.setClip(x - w / 2, y, w, h);
                graphics.drawImage(image, x - srcX - w / 2, y - srcY, 20);
                break;
            }
            case 10: {
                graphics.setClip(x - w, y - h / 2, w, h);
                graphics.drawImage(image, x - srcX - w, y - srcY - h / 2, 20);
                break;
            }
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    private void drawMenu(final Graphics graphics) {
        // Character select: draws the backdrop and four portrait slots, moves the cursor, and on
        // select creates both fighters and starts the select-unload loader (transitionState 1),
        // which chains into the match loader.
        graphics.drawImage(this.itemImage, 0, 0, 20);
        ++this.animCounter;
        switch (this.lastKey) {
            case -6:
            case 53: {
                this.lastKey = 8888;
                // fighterOne takes the slot as its character and fighterTwo takes roundCount;
                // neither is replaced if it already exists.
                if (this.menuIndex > 3) {
                    this.menuIndex = 0;
                }
                if (this.fighterOne == null) {
                    this.fighterOne = new Fighter(this, this.menuIndex, false, 40, this.startY);
                }
                if (this.fighterTwo == null) {
                    this.fighterTwo = new Fighter(this, this.roundCount, true, GameCanvas.clipWidth - 40, this.startY);
                }
                this.screenState = 3;
                this.transitionState = 1;
                break;
            }
            case 8: {
                // The three ifs run in sequence, so right always ends on slot 3: 0 goes to 3, 1
                // goes to 0 and then 3, and 2 and 3 go to 3.
                if (this.menuIndex == 2) {
                    this.menuIndex = 3;
                }
                if (this.menuIndex == 1) {
                    this.menuIndex = 0;
                }
                if (this.menuIndex == 0) {
                    this.menuIndex = 3;
                }
                this.menuDirty = true;
                this.lastKey = 8888;
                break;
            }
            case 4: {
                // Left always ends on slot 1: the increment is followed by ifs that turn 0, 2 and
                // 3 into 1.
                if (this.menuIndex < 3) {
                    ++this.menuIndex;
                }
                else {
                    this.menuIndex = 0;
                }
                if (this.menuIndex == 0) {
                    this.menuIndex = 1;
                }
                if (this.menuIndex == 2) {
                    this.menuIndex = 1;
                }
                if (this.menuIndex == 3) {
                    this.menuIndex = 1;
                }
                this.menuDirty = true;
                this.lastKey = 8888;
                break;
            }
            case 32: {
                // Down and up switch between top (0) and bottom (2); from a side slot, down goes
                // to the bottom and up to the top.
                if (this.menuIndex == 0) {
                    this.menuIndex = 2;
                }
                else if (this.menuIndex == 2) {
                    this.menuIndex = 0;
                }
                else if (this.menuIndex == 1) {
                    this.menuIndex = 2;
                }
                else if (this.menuIndex == 3) {
                    this.menuIndex = 2;
                }
                this.menuDirty = true;
                this.lastKey = 8888;
                break;
            }
            case 16: {
                if (this.menuIndex == 0) {
                    this.menuIndex = 2;
                }
                else if (this.menuIndex == 2) {
                    this.menuIndex = 0;
                }
                else if (this.menuIndex == 1) {
                    this.menuIndex = 0;
                }
                else if (this.menuIndex == 3) {
                    this.menuIndex = 0;
                }
                this.menuDirty = true;
                this.lastKey = 8888;
                break;
            }
            default:
            {
                break;
            }
        }
        for (int i = 0; i < 4; ++i) {
            graphics.drawImage(this.borderImage, this.menuX[i], this.menuY[i], 20);
        }
        for (int j = 0; j < 4; ++j) {
            for (int k = 0; k < 11; ++k) {
                // Each box is 11 strips of 3 px, each clipped and filled 10 darker, from (215,
                // 205, 213) down to (115, 105, 113).
                graphics.setColor(215 - k * 10, 205 - k * 10, 213 - k * 10);
                graphics.setClip(this.menuX[j] + 4, this.menuY[j] + 4 + k * 3, 32, 3);
                graphics.fillRoundRect(this.menuX[j] + 4, this.menuY[j] + 4, 32, 33, 5, 5);
            }
        }
        // The colour for the text and the cursor frame changes every two frames; at counts 6 and 7
        // no branch sets it, so the last strip colour is used, and past 6 the count returns to 0.
        if (this.animCounter >= 0 && this.animCounter < 2) {
            graphics.setColor(123, 104, 238);
        }
        if (this.animCounter >= 2 && this.animCounter < 4) {
            graphics.setColor(0, 250, 154);
        }
        if (this.animCounter >= 4 && this.animCounter < 6) {
            graphics.setColor(255, 99, 71);
        }
        if (this.animCounter > 6) {
            this.animCounter = 0;
        }
        // A cursor move restarts the chosen fighter's animation.
        if (this.menuDirty) {
            this.menuDirty = false;
            this.menuFighters[this.menuIndex].reset();
        }
        // The controls text scrolls up 1 px a frame inside its clip box and restarts at 208 after
        // passing -90.
        drawWrappedBox(graphics, this.controlsText, 90, this.textY--, 0, 27, 1000);
        for (int l = 0; l < 4; ++l) {
            drawImageAnchored(graphics, this.menuX[l] + 5, this.menuY[l] + 5, this.menuFighters[l].getBaseImage(), 0, 0, 30, 30, 20);
        }
        if (this.textY < -90) {
            this.textY = 208;
        }
        // Three nested rounded frames inside a 40 x 40 clip mark the chosen slot.
        graphics.setClip(this.menuX[this.menuIndex], this.menuY[this.menuIndex], 40, 40);
        graphics.drawRoundRect(this.menuX[this.menuIndex], this.menuY[this.menuIndex], 39, 39, 10, 10);
        graphics.drawRoundRect(this.menuX[this.menuIndex] + 1, this.menuY[this.menuIndex] + 1, 37, 37, 10, 10);
        graphics.drawRoundRect(this.menuX[this.menuIndex] + 2, this.menuY[this.menuIndex] + 2, 35, 35, 10, 10);
        this.menuFighters[this.menuIndex].drawAnimated(this.menuIndex, graphics);
    }

    /**
     * Same line layout as drawWrappedText, at most maxLines lines, clipped to a 119 x 70 box at
     * (57, 138).
     */
    private static void drawWrappedBox(final Graphics graphics, final String text, final int x, final int y, int start, final int maxLines, final int maxChars) {
        graphics.setClip(57, 138, 119, 70);
        String line = "";
        int lines = 0;
        int chars = 0;
        while (start < text.length() && lines < maxLines) {
            if (text.charAt(start) != '\n') {
                line += text.charAt(start);
            }
            if (++chars >= maxChars || text.charAt(start) == '\n' || start >= text.length() - 1) {
                graphics.drawString(line, x, y + (lines << 4) + 2, 0);
                ++lines;
                chars = 0;
                line = "";
            }
            ++start;
        }
    }

    private void drawLoading(final Graphics graphics, final int step) {
        int i = 0;
        switch (step) {
            case 0: {
                while (i < 4) {
                    // Select fighters must exist before steps 0..3 of runSelectAction load their
                    // frames.
                    if (this.menuFighters[i] == null) {
                        this.menuFighters[i] = new Fighter(this, 0, false, 0, this.startY);
                    }
                    ++i;
                }
                // Select loaded: show the select screen.
                if (this.runSelectAction(true, this.stateCounter)) {
                    this.screenState = 7;
                    this.stateCounter = 0;
                }
                break;
            }
            case 1: {
                // Select unloaded: chain into the match loader and drop the select fighters.
                if (this.runSelectAction(false, this.stateCounter)) {
                    this.screenState = 3;
                    this.stateCounter = 0;
                    this.transitionState = 2;
                    for (int j = 0; j < 4; ++j) {
                        if (this.menuFighters[j] != null) {
                            this.menuFighters[j] = null;
                        }
                    }
                }
                break;
            }
            case 2: {
                // Match or next opponent loaded: fight step 4 begins the round intro.
                if (this.runMatchAction(true, this.stateCounter)) {
                    this.stateCounter = 0;
                    this.screenState = 2;
                    this.subState = 4;
                }
                break;
            }
            case 4: {
                if (this.runOpponentAction(true, this.stateCounter)) {
                    this.stateCounter = 0;
                    this.screenState = 2;
                    this.subState = 4;
                }
                break;
            }
            case 3: {
                // Match unloaded: drop both fighters and return to the title's fade step.
                if (this.runMatchAction(false, this.stateCounter)) {
                    if (this.fighterOne != null) {
                        this.fighterOne = null;
                    }
                    if (this.fighterTwo != null) {
                        this.fighterTwo = null;
                    }
                    this.stateCounter = 0;
                    this.subState = -2;
                    this.screenState = 1;
                    this.transitionState = 0;
                }
                break;
            }
            case 5: {
                // Beaten opponent unloaded: chain into loading the next one.
                if (this.runOpponentAction(false, this.stateCounter)) {
                    this.stateCounter = 0;
                    this.screenState = 3;
                    this.transitionState = 4;
                }
                break;
            }
            default:
            {
                break;
            }
        }
        // This increment follows any reset above, so a loader that starts right after another
        // begins at step 1, not 0.
        ++this.stateCounter;
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
        graphics.setClip(0, 0, GameCanvas.clipWidth, GameCanvas.clipHeight);
        drawWhiteText("\u8bfb\u53d6\u6570\u636e......  ", GameCanvas.clipWidth >> 1, GameCanvas.clipHeight >> 1, 65, graphics);
        graphics.setColor(16777215);
        for (int k = 0; k < this.stateCounter * 2; k += 2) {
            graphics.drawLine((GameCanvas.clipWidth - 100) / 2 + k, (GameCanvas.clipHeight >> 1) + 10, (GameCanvas.clipWidth - 100) / 2 + k, (GameCanvas.clipHeight >> 1) + 16);
        }
        // Keys pressed while loading are dropped.
        this.lastKey = 8888;
    }

    private static void drawWhiteText(final String text, final int x, final int y, final int anchor, final Graphics graphics) {
        graphics.setColor(16777215);
        // Callers pass anchor 65, BASELINE|HCENTER.
        graphics.drawString(text, x, y, anchor);
    }

    /**
     * load true brings in the next fighterTwo: 1 creates it for roundCount; 5 resets counters,
     * clock and start y; 7 clears round wins; 20 loads its images; 22 inits both fighters; 40
     * centres the view; 50 ends. Step 1 must come before 20 and 22, which use fighterTwo. load
     * false: 8 and 40 drop HUD and fighter images, 20 releases fighterTwo's images, 21 drops
     * fighterTwo, and 50 ends. 20 must run before 21.
     */
    private boolean runOpponentAction(final boolean load, final int step) {
        if (load) {
            switch (step) {
                case 50: {
                    return true;
                }
                case 40: {
                    this.offsetX = (360 - GameCanvas.clipWidth) / 2;
                    break;
                }
                case 5: {
                    this.skipInteract = false;
                    this.introStep = 0;
                    this.introStepTwo = 0;
                    this.numberDigits[0] = 9;
                    this.numberDigits[1] = 9;
                    this.offsetX = (360 - GameCanvas.clipWidth) / 2;
                    this.startY = 180;
                    break;
                }
                case 7: {
                    for (int i = 0; i < 2; ++i) {
                        for (int j = 0; j < 2; ++j) {
                            this.roundWins[i][j] = 0;
                        }
                    }
                    break;
                }
                case 22: {
                    this.fighterOne.init();
                    this.fighterTwo.init();
                    break;
                }
                case 20: {
                    this.fighterTwo.loadImages(true);
                    break;
                }
                case 1: {
                    final Random random = new Random();
                    this.skipInteract = false;
                    Math.abs(random.nextInt());
                    // Unload step 21 left fighterTwo null, so this creates the opponent for the
                    // new roundCount at clipWidth - 40.
                    if (this.fighterTwo == null) {
                        this.fighterTwo = new Fighter(this, this.roundCount, true, GameCanvas.clipWidth - 40, this.startY);
                    }
                    break;
                }
            }
        }
        else {
            switch (step) {
                case 50: {
                    return true;
                }
                case 40: {
                    for (int k = 0; k < 4; ++k) {
                        this.fighterImages[k] = null;
                    }
                    break;
                }
                case 8: {
                    for (int l = 0; l < 5; ++l) {
                        this.hudImages[l] = null;
                    }
                    break;
                }
                case 21: {
                    if (this.fighterTwo != null) {
                        this.fighterTwo = null;
                    }
                    break;
                }
                case 20: {
                    this.fighterTwo.loadImages(false);
                    break;
                }
            }
        }
        return false;
    }

    /**
     * load true loads a match: 1 fighterOne images, 5 clock digits, 6 win balls, 7 clear wins, 10
     * reset counters, 20 fighterTwo images, 40 centre view, 50 end. Both fighters must already
     * exist; drawMenu creates them. load false releases the same resources at matching steps.
     * Step 6 also loads and drops gaugeIcons.
     */
    private boolean runMatchAction(final boolean load, final int step) {
        if (load) {
            switch (step) {
                case 50: {
                    return true;
                }
                case 40: {
                    this.offsetX = (360 - GameCanvas.clipWidth) / 2;
                    break;
                }
                case 10: {
                    this.skipInteract = false;
                    this.introStep = 0;
                    this.introStepTwo = 0;
                    this.numberDigits[0] = 9;
                    this.numberDigits[1] = 9;
                    this.offsetX = (360 - GameCanvas.clipWidth) / 2;
                    this.startY = 180;
                    break;
                }
                case 7: {
                    for (int i = 0; i < 2; ++i) {
                        for (int j = 0; j < 2; ++j) {
                            this.roundWins[i][j] = 0;
                        }
                    }
                    break;
                }
                case 6: {
                    this.ballImage = loadImage(this.ballImage, "/ball.png");
                    this.gaugeIcons = loadImage(this.gaugeIcons, "/gauge.png");
                    break;
                }
                case 5: {
                    this.numberSprite = loadImage(this.numberSprite, "/NUM14A.png");
                    break;
                }
                case 20: {
                    this.fighterTwo.loadImages(true);
                    break;
                }
                case 1: {
                    this.fighterOne.loadImages(true);
                    final Random random = new Random();
                    this.skipInteract = false;
                    Math.abs(random.nextInt());
                    break;
                }
            }
        }
        else {
            switch (step) {
                case 50: {
                    return true;
                }
                case 40: {
                    for (int m = 0; m < 4; ++m) {
                        this.fighterImages[m] = null;
                    }
                    break;
                }
                case 20: {
                    // fighterTwo itself is kept here; drawLoading drops both fighters after step
                    // 50.
                    this.fighterTwo.loadImages(false);
                    break;
                }
                case 8: {
                    for (int k = 0; k < 5; ++k) {
                        this.hudImages[k] = null;
                    }
                    break;
                }
                case 6: {
                    this.ballImage = null;
                    this.gaugeIcons = null;
                    break;
                }
                case 5: {
                    this.numberSprite = null;
                    break;
                }
                case 1: {
                    this.fighterOne.loadImages(false);
                    break;
                }
            }
        }
        return false;
    }

    /**
     * load true loads the select screen: 0..3 frames for each select fighter, 4 backdrop, 6 cursor
     * to slot 0, 7 box border, 50 end. load false releases them at the same steps.
     */
    private boolean runSelectAction(final boolean load, final int step) {
        if (load) {
            switch (step) {
                case 50: {
                    return true;
                }
                case 7: {
                    this.borderImage = loadImage(this.borderImage, "/border.png");
                    break;
                }
                case 6: {
                    this.menuIndex = 0;
                    break;
                }
                case 4: {
                    this.itemImage = loadImage(this.itemImage, "/item7.png");
                    break;
                }
                case 3:
                case 2:
                case 1:
                case 0: {
                    // Step numbers 0..3 double as the slot index passed to loadFrames.
                    this.menuFighters[step].loadFrames(true, step);
                    break;
                }
            }
        }
        else {
            switch (step) {
                case 50: {
                    return true;
                }
                case 7: {
                    this.borderImage = null;
                    break;
                }
                case 4: {
                    this.itemImage = null;
                    break;
                }
                case 3:
                case 2:
                case 1:
                case 0: {
                    this.menuFighters[step].loadFrames(false, step);
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Loads the image at path only when image is null; a failed load returns null.
     */
    private static Image loadImage(final Image image, final String path) {
        if (image == null) {
            try {
                return Image.createImage(path);
            }
            catch (Exception ex) {
                return image;
            }
        }
        return image;
    }

    private void saveRecord() {
        try {
            // Opens or creates the store, writes savedValue as a 4-byte int, and overwrites record
            // 1 if any record exists, otherwise adds it as the first record.
            final RecordStore store = RecordStore.openRecordStore("QH2000", true);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            new DataOutputStream(byteArrayOutputStream).writeInt(this.savedValue);
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (store.getNumRecords() > 0) {
                store.setRecord(1, byteArray, 0, byteArray.length);
            }
            else {
                store.addRecord(byteArray, 0, byteArray.length);
            }
            byteArrayOutputStream.close();
            store.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("Can't save Role RMS");
        }
    }

    private void loadRecord() {
        try {
            final RecordStore store;
            // With no record savedValue keeps its default; with one, record 1's first int replaces
            // it. Failures print a message and leave the default.
            if ((store = RecordStore.openRecordStore("QH2000", true)).getNumRecords() > 0) {
                final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                this.savedValue = dataInputStream.readInt();
                dataInputStream.close();
            }
            store.closeRecordStore();
        }
        catch (Exception ex) {
            System.out.println("Can't load Role RMS");
        }
    }

    /**
     * Splits text into lines that stay under maxWidth px in font, also breaking at '\n' and '&'. A
     * '\n' is appended so the last line is flushed. On a width break the character at i starts the
     * next line; '\n' and '&' are dropped. highlightLine becomes the index of the line that ended
     * at the last '&'.
     */
    private String[] splitLines(final String text, final int maxWidth) {
        final Vector<String> vector = new Vector<String>();
        int lineStart = 0;
        int lineWidth = 0;
        final String padded = text + '\n';
        for (int i = 0; i < padded.length(); ++i) {
            lineWidth += GameCanvas.font.charWidth(padded.charAt(i));
            // Width is checked after adding character i, so on a width break that character opens
            // the next line. Example: with maxWidth 126 and 12 px glyphs the break falls on the
            // 11th, leaving 10 on the line.
            if (lineWidth >= maxWidth || padded.charAt(i) == '&' || padded.charAt(i) == '\n') {
                vector.addElement(new String(padded.substring(lineStart, i)));
                lineStart = i;
                if (padded.charAt(i) == '\n') {
                    ++lineStart;
                }
                if (padded.charAt(i) == '&') {
                    ++lineStart;
                    this.highlightLine = vector.size() - 1;
                }
                lineWidth = 0;
            }
        }
        final String[] array = new String[vector.size()];
        for (int j = 0; j < vector.size(); ++j) {
            array[j] = vector.elementAt(j);
        }
        return array;
    }

    private void drawMessageView(final Graphics graphics) {
        // savedCheck starts at 0, so matching values mean a stored 0; the view then closes and
        // play resumes at fight step 0.
        if (this.savedCheck == this.savedValue) {
            System.out.println("2222");
            this.subState = 0;
            this.screenState = 2;
            return;
        }
        graphics.setFont(GameCanvas.font);
        graphics.setColor(0);
        graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
        graphics.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
        this.scrollImage = loadImageFromPath("/d.png");
        // Two copies of the banner slide right 1 px a frame in a 120 x 64 window at x 28. Both
        // cycle from x -452 to 148 and start 300 px apart, so one follows the other across the
        // window.
        ++this.scrollOffsetX;
        ++this.scrollOffsetY;
        if (-300 + (this.canvasWidth - 120 >> 1) + 120 + this.scrollOffsetX > (this.canvasWidth - 120 >> 1) + 120) {
            this.scrollOffsetX = -300;
        }
        if (-600 + (this.canvasWidth - 120 >> 1) + 120 + this.scrollOffsetY > (this.canvasWidth - 120 >> 1) + 120) {
            this.scrollOffsetY = 0;
        }
        graphics.setClip(this.canvasWidth - 120 >> 1, 3, 120, 64);
        graphics.drawImage(this.scrollImage, -300 + (this.canvasWidth - 120 >> 1) + 120 + this.scrollOffsetX, 3, 0);
        graphics.setClip(this.canvasWidth - 120 >> 1, 3, 120, 64);
        graphics.drawImage(this.scrollImage, -600 + (this.canvasWidth - 120 >> 1) + 120 + this.scrollOffsetY, 3, 0);
        System.out.println("rrrrrrrrrr" + (-300 + (this.canvasWidth - 120 >> 1) + 120 + this.scrollOffsetX));
        graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
        graphics.setColor(65280);
        graphics.drawLine(0, 74, this.canvasWidth, 74);
        // The message is split on every frame at 126 px (canvasWidth - 50) and drawn centred from
        // y 77, shifted up by textScrollY; the clip keeps it between the divider line and the soft
        // key row.
        this.textLines = this.splitLines(this.welcomeText, this.canvasWidth - 50);
        graphics.setClip(0, 76, this.canvasWidth, this.canvasHeight - GameCanvas.font.getHeight() - 5 - 74 + 2);
        for (int i = 0; i < this.textLines.length; ++i) {
            if (i == this.highlightLine && i != 0) {
                graphics.setColor(16711680);
            }
            graphics.drawString(this.textLines[i], this.canvasWidth >> 1, 77 + i * GameCanvas.font.getHeight() - this.textScrollY, 17);
        }
        graphics.setClip(0, this.canvasHeight - GameCanvas.font.getHeight() - 6, this.canvasWidth, this.canvasHeight);
        graphics.setColor(16711680);
        graphics.drawString("\u662f", 2, this.canvasHeight - GameCanvas.font.getHeight() - 5, 0);
        graphics.drawString("\u5426", this.canvasWidth - GameCanvas.font.stringWidth("\u5426"), this.canvasHeight - GameCanvas.font.getHeight() - 5, 0);
        graphics.setColor(16776960);
        // Two small yellow triangles at the bottom centre, 9 px wide narrowing to 1: one pointing
        // up above, one pointing down at the bottom edge.
        for (int j = 0; j < 5; ++j) {
            graphics.drawLine((this.canvasWidth - 16) / 2 + j, this.canvasHeight - 5 + j, (this.canvasWidth - 16) / 2 + 8 - j, this.canvasHeight - 5 + j);
            graphics.drawLine((this.canvasWidth - 16) / 2 + j, this.canvasHeight - 10 - j, (this.canvasWidth - 16) / 2 + 8 - j, this.canvasHeight - 10 - j);
        }
        // After the left soft key the sending screen replaces the whole view: a red bar growing 1
        // px a frame and wrapping past 156, plus the sending text lines.
        if (this.messageState == 1) {
            graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
            graphics.setColor(0);
            graphics.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
            ++this.scrollX;
            graphics.setColor(16711680);
            if (this.scrollX > this.canvasWidth - 20) {
                this.scrollX = 0;
            }
            graphics.fillRect(5, this.canvasHeight - 15, 5 + this.scrollX, 5);
            final String[] splitLines = this.splitLines(this.sendingText, this.canvasWidth - 40);
            graphics.setColor(16711680);
            for (int k = 0; k < splitLines.length; ++k) {
                graphics.drawString(splitLines[k], this.canvasWidth >> 1, k * GameCanvas.font.getHeight() + 20, 17);
            }
        }
        // A pay result of 0 returns to play and stores savedValue 0, so later runs skip this view.
        if (this.code == 0) {
            this.subState = 0;
            this.screenState = 2;
            this.savedValue = 0;
            this.saveRecord();
        }
        // The left soft key runs PaySender.pay on a new thread so painting goes on; its result
        // lands in code and is checked on later frames.
        if (GameCanvas.keyCode == this.softKeyLeft) {
            new Thread() {
                public final GameCanvas canvas;

                {
                    this.canvas = GameCanvas.this;
                }

                public final void run() {
                    final PaySender paySender = new PaySender();
                    this.canvas.code = paySender.pay((byte)14);
                }
            }.start();
            this.messageState = 1;
        }
        else if (GameCanvas.keyCode == this.softKeyRight) {
            ((MIDlet)king_Of_The_Fight.instance).notifyDestroyed();
        }
        else if (GameCanvas.keyCode == this.scrollUp) {
            // Up and down scroll the message by one font line, with no limit.
            this.textScrollY -= GameCanvas.font.getHeight();
        }
        else if (GameCanvas.keyCode == this.scrollDown) {
            this.textScrollY += GameCanvas.font.getHeight();
        }
        graphics.translate(32, 56);
        // keyCode is reset so each key acts on one frame only.
        GameCanvas.keyCode = 9999;
    }

    private static Image loadImageFromPath(final String path) {
        // Returns null when the image can't be created, after printing a message.
        Image image = null;
        try {
            image = Image.createImage(path);
        }
        catch (Exception ex) {
            System.out.println("\u52a0\u56fe\u7247\u51fa\u9519\uff01");
        }
        return image;
    }

    private void readConfig() {
        try {
            final InputStream resourceAsStream = this.getClass().getResourceAsStream("/yicha.txt");
            // available() is taken as the whole size of the resource, and a single read fills the
            // buffer.
            final byte[] data = new byte[resourceAsStream.available()];
            resourceAsStream.read(data);
            resourceAsStream.close();
            // the resource holds "account|port"
            final String text = new String(data).trim();
            final int separator = text.indexOf("|");
            // account is the text before the first '|', port everything after it.
            this.account = text.substring(0, separator);
            this.port = text.substring(separator + 1, text.length());
            System.out.println("s_txt = " + this.account);
            System.out.println("s_port = " + this.port);
        }
        catch (IOException ex) {
            System.out.println(ex + "readTxtUserAndPassword\u51fa\u9519");
        }
    }

    static {
        // Small plain proportional font, used by splitLines for widths and by the message view for
        // drawing.
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }
}
