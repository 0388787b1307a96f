/*
 * Builds the window for the sliding-block simulation and turns button presses into changes of the
 * shared Platno state. The constructor lays out a frame with absolute bounds holding the canvas,
 * three text fields for static friction, dynamic friction and angle, and two buttons. Reset copies
 * the parsed field values into the canvas and puts the block back at its start, while Start and
 * Stop toggle the canvas timer. After every press the handler validates the canvas values and
 * stops the timer if any of them are unacceptable.
 */
import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class Trenie extends Applet implements ActionListener {

    Platno p;
    JTextField tf1, tf2, tf3;
    JLabel l1, l2, l3;
    JButton b, breset;


    public Trenie() {
        JFrame platno = new JFrame("trenie");
        platno.setSize(510, 600);
        platno.setResizable(false);
        platno.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // With a null layout, each component needs an explicit setBounds call to appear.
        platno.setLayout(null);
        p = new Platno();
        p.setBounds(10, 10, 500, 500);
        platno.add(p);

        tf1 = new JTextField("0.1");
        tf1.setBounds(4, 505, 120, 25);
        platno.add(tf1);
        tf2 = new JTextField("0.0");
        tf2.setBounds(127, 505, 120, 25);
        platno.add(tf2);
        tf3 = new JTextField("45");
        tf3.setBounds(250, 505, 120, 25);
        platno.add(tf3);

        l1 = new JLabel("<html>koeficient<br>statickeho trenia </html>");
        l1.setBounds(4, 470, 120, 30);
        platno.add(l1);
        l2 = new JLabel("<html>koeficient<br>dynamickeho trenia </html>");
        l2.setBounds(127, 470, 120, 30);
        platno.add(l2);
        l3 = new JLabel("<html><br>uhol [°] (1-89) </html>");
        l3.setBounds(250, 470, 120, 30);
        platno.add(l3);

        b = new JButton("Štart");
        b.setBounds(373, 532, 120, 25);
        platno.add(b);
        b.addActionListener(this);
        breset = new JButton("Reset");
        breset.setBounds(250, 532, 120, 25);
        platno.add(breset);
        breset.addActionListener(this);


        platno.setVisible(true);
    }

    /**
     * The branches match the action command, which for these buttons defaults to their label, so
     * relabelling b between Štart and Stop decides which branch its next press takes.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals("Štart")) {
            b.setText("Stop");
            p.timer.start();
        }

        if (command.equals("Stop")) {
            b.setText("Štart");
            p.timer.stop();
        }

        if (command.equals("Reset")) {
            try {
                p.timer.stop();
                p.poloha = 350;
                p.v = 0;
                p.t = 0;
                // Values are applied in order, so if a later field fails to parse, the earlier
                // ones stay set, the dialog shows, and the checks below still run.
                p.kst = Double.parseDouble(tf1.getText());
                p.kdt = Double.parseDouble(tf2.getText());
                p.alfa = Double.parseDouble(tf3.getText());
                b.setText("Štart");
                // With the timer stopped, this paint only draws the block at its start position
                // without stepping.
                p.repaint();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Nespravne zadana hodnota");
            }
        }

        // These checks run after every button, Start included, so any failing one stops the timer
        // Start just launched, and b then reads start again.
        if (p.kst < 0) {
            p.timer.stop();
            JOptionPane.showMessageDialog(null, "Nespravne zadana hodnota");
            p.kst = 0.1;
        }
        if (p.kdt < 0) {
            p.timer.stop();
            JOptionPane.showMessageDialog(null, "Nespravne zadana hodnota");
            p.kdt = 0.0;
        }
        // Unlike the sign checks, this one and the upper angle check below stop the timer without
        // restoring a default.
        if (p.kst <= p.kdt) {
            p.timer.stop();
            JOptionPane.showMessageDialog(null, "<html>Koeficient statickeho trenia <br>musi byt vacsi ako dynamicky.</html>");
        }
        if (p.alfa < 1) {
            p.timer.stop();
            JOptionPane.showMessageDialog(null, "Nespravne zadana hodnota");
            p.alfa = 45;
        }
        if (p.alfa > 89) {
            p.timer.stop();
            JOptionPane.showMessageDialog(null, "Nespravne zadana hodnota");
        }
        // This is the same as tan(alfa) <= kst: at 45 degrees with kst 0.1, 1 > 0.1 passes, while
        // at 5 degrees tan ≈ 0.087 stops the timer.
        if (Math.sin(Math.toRadians(p.alfa)) <= p.kst * Math.cos(Math.toRadians(p.alfa))) {
            p.timer.stop();
            JOptionPane.showMessageDialog(null, "<html>Koeficient statickeho trenia je prilis<br> velky na to, aby sa kocka zacala pohybovat.</html>");
        }
        if (!p.timer.isRunning())
            b.setText("Štart");

    }

    public static void main(String[] args) {
        new Trenie();

    }
}
