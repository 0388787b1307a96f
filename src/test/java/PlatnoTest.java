/*
 * Drives single steps of the sliding block by painting onto an offscreen image, then checks its
 * speed and position, or that the timer stops.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class PlatnoTest {

    Platno p = new Platno();

    void step() {
        p.paintComponent(new BufferedImage(500, 500, BufferedImage.TYPE_INT_ARGB).getGraphics());
    }

    @Test
    public void stepAcceleratesAndMovesDown() {
        p.alfa = 30;
        p.kst = 0.3;
        p.kdt = 0.2;
        p.v = 1;
        p.poloha = 100;
        p.timer.start();
        step();
        double a = Math.toRadians(30);
        // With a 0.1 step and g = 9.81: 1 + 0.981·(0.5 − 0.2·0.866) ≈ 1.321, so the position drops
        // to about 99.868.
        double v = 1 + 9.81 * 0.1 * (Math.sin(a) - 0.2 * Math.cos(a));
        assertEquals(v, p.v, 1e-9);
        assertEquals(100 - v * 0.1, p.poloha, 1e-9);
    }

    @Test
    public void staticFrictionHoldsTheBlock() {
        p.alfa = 10;
        p.kst = 0.5;
        p.timer.start();
        step();
        assertFalse(p.timer.isRunning());
    }
}
