import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It shows GameCanvas, which runs the whole game and ends the MIDlet
 * through instance.
 */
public final class king_Of_The_Fight extends MIDlet {
    public static king_Of_The_Fight instance;
    public GameCanvas canvas;

    public king_Of_The_Fight() {
        king_Of_The_Fight.instance = this;
    }

    /**
     * The canvas is created on the first start only, so a resume shows the same game.
     */
    protected void startApp() {
        if (this.canvas == null) {
            this.canvas = new GameCanvas();
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
        this.notifyDestroyed();
    }
}
