/*
 * Drives the whole friction window through its buttons and text fields, and checks the simulation
 * state the panel holds afterwards. A daemon thread polls the open windows every 20 ms, records
 * the message of each showing dialog and disposes it, so a modal dialog opened by a click never
 * blocks a test. Each test builds a fresh window and reaches its frame through the panel.
 * Afterwards the timer is stopped and the frame disposed.
 */
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TrenieTest {

    // Messages of the modal dialogs, read and closed by a thread of their own.
    static final List<String> messages = new CopyOnWriteArrayList<>();

    static {
        Thread closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        // This cast relies on component 0 of the dialog's content pane being the
                        // JOptionPane.
                        messages.add(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage().toString());
                        w.dispose();
                    }
                }
                LockSupport.parkNanos(20_000_000);
            }
        });
        // As a daemon, the endless loop does not keep the JVM alive once the tests end.
        closer.setDaemon(true);
        closer.start();
    }

    Trenie t;
    JFrame frame;

    @Before
    public void open() {
        t = new Trenie();
        frame = (JFrame) SwingUtilities.getWindowAncestor(t.p);
        // Clearing drops dialog text left over from earlier tests.
        messages.clear();
    }

    @After
    public void close() {
        // A Swing timer left running would keep stepping a block that later tests do not own.
        t.p.timer.stop();
        frame.dispose();
    }

    @Test
    public void startOpensTheWindow() {
        assertEquals("trenie", frame.getTitle());
        assertTrue(frame.isShowing() && t.p.isShowing());
        assertEquals("0.1", t.tf1.getText());
        assertEquals("0.0", t.tf2.getText());
        assertEquals("45", t.tf3.getText());
    }

    @Test
    public void startRunsToTheFootAndStopPauses() throws Exception {
        // The same button toggles the timer and puts its label back to Štart.
        t.b.doClick();
        assertTrue(t.p.timer.isRunning());
        t.b.doClick();
        assertFalse(t.p.timer.isRunning());
        assertEquals("Štart", t.b.getText());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured with autoflush, so the number printed when the block reaches
        // the foot can be parsed.
        System.setOut(new PrintStream(printed, true));
        try {
            t.b.doClick();
            // Waits at most 200 × 50 ms, that is 10 s, for the run to end.
            for (int i = 0; i < 200 && t.p.timer.isRunning(); i++) {
                Thread.sleep(50);
            }
        } finally {
            System.setOut(out);
        }
        assertFalse(t.p.timer.isRunning());
        assertTrue(t.p.poloha < 0);
        assertEquals(3.0, Double.parseDouble(printed.toString().trim()), 0.1);
    }

    @Test
    public void resetReadsTheFieldsAndPutsTheBlockBack() throws Exception {
        t.b.doClick();
        // Runs on the event thread, so the reset and one immediate paint finish before the
        // asserts. The state must stay at its reset values after that paint.
        SwingUtilities.invokeAndWait(() -> {
            t.tf1.setText("0.5");
            t.tf2.setText("0.2");
            t.tf3.setText("30");
            t.breset.doClick();
            t.p.paintImmediately(0, 0, 500, 500);
            assertEquals(0.5, t.p.kst, 0);
            assertEquals(0.2, t.p.kdt, 0);
            assertEquals(30, t.p.alfa, 0);
            assertEquals(350, t.p.poloha, 0);
            assertEquals(0, t.p.v, 0);
            assertEquals(0, t.p.t, 0);
        });
        assertFalse(t.p.timer.isRunning());
        assertEquals("Štart", t.b.getText());
        assertTrue(messages.isEmpty());
    }

    @Test
    public void wrongInputShowsItsMessageAndTheBlockDoesNotRun() throws Exception {
        String wrong = "Nespravne zadana hodnota";
        // Columns are the static coefficient, the dynamic coefficient, the angle and a fragment of
        // the expected message.
        String[][] cases = {
            {"", "0.0", "45", wrong},
            {"-0.5", "0.0", "45", wrong},
            {"0.1", "-0.5", "45", wrong},
            {"0.1", "0.0", "0.5", wrong},
            {"0.2", "0.2", "45", "musi byt vacsi"},
            {"0.1", "0.0", "90", wrong},
            {"1.5", "0.0", "45", "prilis<br> velky"},
        };
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            messages.clear();
            // The reset click shows a modal dialog. invokeAndWait returns only after the closer
            // thread has recorded and disposed it.
            SwingUtilities.invokeAndWait(() -> {
                t.tf1.setText(c[0]);
                t.tf2.setText(c[1]);
                t.tf3.setText(c[2]);
                t.breset.doClick();
            });
            assertEquals(1, messages.size());
            assertTrue(messages.get(0).contains(c[3]));
            // Cases 1 to 3.
            if (i > 0 && i < 4) {
                // A negative coefficient or an angle below 1 leaves the coefficients at their defaults.
                assertEquals(0.1, t.p.kst, 0);
                assertEquals(0.0, t.p.kdt, 0);
            }
            // Cases 4 to 6.
            if (i > 3) {
                // The wrong value stays, so Štart is refused too.
                t.b.doClick();
                assertFalse(t.p.timer.isRunning());
            }
        }
    }
}
