/*
 * Animates a square block sliding down an incline with static and dynamic friction. Timer ticks
 * only call repaint, and paintComponent both draws the slope, block and elapsed time and, while
 * the timer runs, advances velocity and position by one step. The fields are set from outside
 * between runs.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

class Platno extends JComponent implements ActionListener {
    public Timer timer;
    double alfa, v, poloha, t, dt, kst, kdt;
    int strana;

    public Platno() {
        // Each 30 ms tick only repaints; the motion advances inside paintComponent, so every paint
        // while the timer runs is one step of dt.
        this.timer = new Timer(30, this);
        this.alfa = 45;
        this.strana = 50;
        this.poloha = 350;
        this.v = 0;
        this.t = 0;
        this.dt = 0.1;
        this.kst = 0.1;//koeficient statickeho trenia
        this.kdt = 0.0;
    }

    public void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // The slope rises over a fixed 400-pixel base starting at (50,430); at 45 degrees tan is
        // 1, so the top end sits at (450,30).
        double vyskaSklonu = 400 * Math.tan(Math.toRadians(alfa));
        g.drawLine(50, 430, 450, 430);
        g.drawLine(50, 430, 450, 430 - (int) Math.round(vyskaSklonu));
        g.drawString(Double.toString((t - dt) / 3.333), 357, 350);

        int dx = (int) Math.round(strana * Math.cos(Math.toRadians(alfa)));
        int dy = (int) Math.round(strana * Math.sin(Math.toRadians(alfa)));
        // poloha is the distance along the slope from the bottom corner, and the square is rotated
        // by alfa so that its base lies on the slope.
        int x0 = 50 + (int) Math.round(poloha * Math.cos(Math.toRadians(alfa)));
        int y0 = 430 - (int) Math.round(poloha * Math.sin(Math.toRadians(alfa)));
        int[] xPoints = {x0, x0 + dx, x0 + dx - dy, x0 - dy};
        int[] yPoints = {y0, y0 - dy, y0 - dy - dx, y0 - dx};

        g.fillPolygon(xPoints, yPoints, 4);
        if (Math.sin(Math.toRadians(alfa)) < kst * Math.cos(Math.toRadians(alfa)))
            timer.stop();
        if (!timer.isRunning())
            return;

        // Example with alfa 45 and kdt 0: the first step gives v = 9.81*0.1*0.7071 ≈ 0.694 and
        // poloha ≈ 349.93, so poloha shrinks and the block moves down toward the corner.
        v = v + 9.81 * dt * (Math.sin(Math.toRadians(alfa)) - kdt * Math.cos(Math.toRadians(alfa)));
        poloha = poloha - v * dt;
        t = t + dt;
        if (poloha < 0) {
            timer.stop();
            System.out.println(t/3.333);
        }

    }

    public void actionPerformed(ActionEvent e) {
        repaint();
    }

}
