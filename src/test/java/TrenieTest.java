import static org.junit.Assert.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
                        JOptionPane o = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        messages.add(o.getMessage().toString());
                        w.dispose();
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
    }

    Trenie t;
    JFrame frame;

    @Before
    public void open() {
        t = new Trenie();
        frame = (JFrame) SwingUtilities.getWindowAncestor(t.p);
        messages.clear();
    }

    @After
    public void close() {
        t.p.timer.stop();
        frame.dispose();
    }

    void reset(String kst, String kdt, String alfa) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            t.tf1.setText(kst);
            t.tf2.setText(kdt);
            t.tf3.setText(alfa);
            t.breset.doClick();
        });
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
        t.b.doClick();
        assertTrue(t.p.timer.isRunning());
        t.b.doClick();
        assertFalse(t.p.timer.isRunning());
        assertEquals("Štart", t.b.getText());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            t.b.doClick();
            for (int i = 0; i < 200 && t.p.timer.isRunning(); i++) {
                Thread.sleep(50);
            }
        } finally {
            System.setOut(out);
        }
        assertFalse(t.p.timer.isRunning());
        assertTrue(t.p.poloha < 0);
        assertEquals(3.0, Double.parseDouble(printed.toString().trim()), 0.1);
        assertTrue(messages.isEmpty());
    }

    @Test
    public void resetReadsTheFieldsAndPutsTheBlockBack() throws Exception {
        t.b.doClick();
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {
            t.tf1.setText("0.5");
            t.tf2.setText("0.2");
            t.tf3.setText("30");
            t.breset.doClick();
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
        reset("", "0.0", "45");
        assertEquals(List.of(wrong), messages);
        reset("-0.5", "0.0", "45");
        assertEquals(0.1, t.p.kst, 0);
        reset("0.1", "-0.5", "45");
        assertEquals(0.0, t.p.kdt, 0);
        assertEquals(List.of(wrong, wrong, wrong), messages);

        String[][] cases = {
            {"0.2", "0.2", "45", "musi byt vacsi"},
            {"0.1", "0.0", "0.5", wrong},
            {"0.1", "0.0", "90", wrong},
            {"1.5", "0.0", "45", "prilis<br> velky"},
        };
        for (String[] c : cases) {
            messages.clear();
            reset(c[0], c[1], c[2]);
            assertEquals(1, messages.size());
            assertTrue(messages.get(0).contains(c[3]));
            t.b.doClick();
            assertFalse(t.p.timer.isRunning());
        }
    }
}
