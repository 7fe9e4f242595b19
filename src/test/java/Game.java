import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Starts the real MIDlet in MicroEmulator's Headless host and drives its canvas by keys. Each wait
 * also fails on a stack trace that painting printed (only the missing audio device may print one).
 */
final class Game {
    static final int FIRE = 53, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static final int UP = 50, LEFT = 52, RIGHT = 54, DOWN = 56, PUNCH = 48, KICK = 35;

    static GameCanvas canvas;
    private static final ByteArrayOutputStream errors = new ByteArrayOutputStream();

    static GameCanvas start() {
        final PrintStream err = System.err;
        System.setErr(new PrintStream(err, true) {
            public void write(final byte[] b, final int off, final int len) {
                super.write(b, off, len);
                synchronized (errors) {
                    errors.write(b, off, len);
                }
            }
        });
        final Thread host = new Thread(() -> Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "king_Of_The_Fight" }));
        host.setDaemon(true);
        host.start();
        await("the MIDlet shows GameCanvas", () -> king_Of_The_Fight.instance != null && king_Of_The_Fight.instance.canvas != null);
        canvas = king_Of_The_Fight.instance.canvas;
        await("the title", () -> canvas.screenState == 1 && canvas.subState == -1);
        return canvas;
    }

    /** Starts the MIDlet and goes from the title to the main menu. */
    static GameCanvas menu() {
        start();
        return toMenu();
    }

    /** From the title to the main menu. */
    static GameCanvas toMenu() {
        press(FIRE);
        await("the main menu", () -> canvas.screenState == 1 && canvas.subState == 0);
        return canvas;
    }

    /** From the main menu through the select screen, picking slot 0. */
    static void startMatch() {
        choose(1);
        await("the select screen", () -> canvas.screenState == 7);
        press(FIRE);
    }

    /** Through select and the first round's intro to the message view. */
    static GameCanvas intro() {
        menu();
        startMatch();
        await("the message view", () -> canvas.subState == GameCanvas.stateTextView);
        return canvas;
    }

    /** Past the message view: the test lets the SMS stand-in deliver and sends. */
    static GameCanvas play() {
        intro();
        org.microemu.cldc.sms.Connection.deliver(true);
        press(LEFT_SOFT);
        await("play", () -> canvas.screenState == 2 && canvas.subState == 0);
        return canvas;
    }

    static Fighter fighterOne() {
        return (Fighter) field(canvas, "fighterOne");
    }

    static Fighter fighterTwo() {
        return (Fighter) field(canvas, "fighterTwo");
    }

    /** Confirms main menu entry 1 to 5. */
    static void choose(final int entry) {
        while (canvas.mainMenuCursor != entry - 1) {
            press(DOWN);
        }
        press(FIRE);
        await("menu entry " + entry, () -> canvas.subState != 0 || canvas.screenState != 1);
    }

    /** Holds a key for about two frames, so a frame reads it before the release clears it. */
    static void press(final int key) {
        canvas.keyPressed(key);
        sleep(130);
        canvas.keyReleased(key);
        sleep(70);
    }

    static void await(final String what, final BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 60000;
        do {
            final String printed;
            synchronized (errors) {
                printed = errors.toString();
            }
            for (final String line : printed.split("\n")) {
                if (line.contains("Exception") && !line.contains("midi") && !line.contains("SourceDataLine")) {
                    fail("painting failed: " + line);
                }
            }
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            sleep(10);
        } while (!condition.getAsBoolean());
    }

    static boolean destroyed() {
        return MIDletBridge.getCurrentMIDlet() != king_Of_The_Fight.instance;
    }

    /** Reads a private field of the game, such as GameCanvas.fighterOne or Fighter.kind. */
    static Object field(final Object owner, final String name) {
        try {
            final Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        }
        catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    static void sleep(final long ms) {
        try {
            Thread.sleep(ms);
        }
        catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
    }
}
