/*
 * Game-loop callbacks: each frame, update reads the mouse state, then render draws.
 */
package lp.motor;

import java.awt.Graphics;

public interface Context {
	public void update(MouseHandler m);
	
	public void render(Graphics g);
}
