/*
 * Tracks the mouse position and button state from AWT events; the game loop reads it, then calls
 * update to clear the one-frame press flag.
 */
package lp.motor;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MouseHandler implements MouseListener {
	/**
	 * Stays at the origin until the loop reports an in-window position.
	 */
	private Point mousePosition = new Point(0,0);
	private boolean pressed, justPressed;
	
	/**
	 * Runs after the context's update, so a press shows justPressed to the context for one frame.
	 */
	protected void update(Point p) {
		mousePosition = p;
		if (pressed)
			justPressed = false;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public synchronized void mousePressed(MouseEvent e) {
		justPressed = true;
		pressed = true;
		
	}

	@Override
	public synchronized void mouseReleased(MouseEvent e) {
		justPressed = false;
		pressed = false;
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}
	
	public Point getMousePosition() {
		return mousePosition;
	}
	
	public boolean isButtonJustPressed() {
		return justPressed;
	}
	
	public boolean isButtonPressed() {
		return pressed;
	}
}
