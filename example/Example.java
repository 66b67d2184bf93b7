/*
 * Draws a disc that follows the pointer on a black background, red while the button is held and
 * green otherwise, with a line of text giving its position and the press count; update stores the
 * input in fields that render reads.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import lp.motor.Application;
import lp.motor.Context;
import lp.motor.MouseHandler;

/**
 * The caller's part: a marker that follows the pointer, and a count of the presses.
 */
public class Example implements Context {
	private Point mouse = new Point(0, 0);
	private boolean held;
	private int presses;
	
	public static void main(String[] args) {
		Application.start(640, 480, "lp.motor example", 60, new Example());
	}
	
	@Override
	public void update(MouseHandler m) {
		mouse = m.getMousePosition();
		held = m.isButtonPressed();
		// Counts a press once rather than on every frame the button stays down.
		if (m.isButtonJustPressed())
			presses++;
	}
	
	@Override
	public void render(Graphics g) {
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, Application.getWidth(), Application.getHeight());
		
		g.setColor(held ? Color.RED : Color.GREEN);
		// Offsets by the radius 10 so the 20-pixel disc is centred on the pointer; at (100, 60)
		// its box starts at (90, 50).
		g.fillOval(mouse.x - 10, mouse.y - 10, 20, 20);
		
		g.setColor(Color.WHITE);
		g.drawString("pointer " + mouse.x + ", " + mouse.y + "   presses " + presses, 10, 20);
	}
}
