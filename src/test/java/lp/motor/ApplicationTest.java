/*
 * Starts the loop on a daemon thread with a context that logs each call, the handler and input it
 * sees, and the nanosecond time of each render, which sleeps 35 ms. The tests read these shared
 * static fields once five renders exist. One test checks window size, call order, on-screen fill
 * and frame period; the other drives the pointer with a Robot.
 */
package lp.motor;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts one real window as a caller would, with a context whose render takes most of the frame.
 */
public class ApplicationTest {
	private static final int WIDTH = 320, HEIGHT = 240, FPS = 20, RENDER_MS = 35;
	/**
	 * The loop thread writes these and the test thread reads them, hence copy-on-write lists and
	 * volatile fields.
	 */
	private static final List<String> calls = new CopyOnWriteArrayList<>();
	private static final List<Long> renderTimes = new CopyOnWriteArrayList<>();
	private static volatile MouseHandler seen;
	private static volatile Point position;
	private static volatile boolean held;
	private static volatile int presses;
	private static Frame frame;
	private static Robot robot;
	
	@BeforeClass
	public static void start() throws Exception {
		Thread loop = new Thread(() -> Application.start(WIDTH, HEIGHT, "motor test", FPS, new Context() {
			public void update(MouseHandler m) {
				calls.add("update");
				seen = m;
				position = m.getMousePosition();
				held = m.isButtonPressed();
				if (m.isButtonJustPressed())
					presses++;
			}
			
			public void render(Graphics g) {
				calls.add("render");
				renderTimes.add(System.nanoTime());
				g.setColor(Color.GREEN);
				g.fillRect(0, 0, WIDTH, HEIGHT);
				try {
					Thread.sleep(RENDER_MS);
				} catch (InterruptedException e) {
				}
			}
		}));
		// Daemon, so this thread does not keep the JVM running after the tests.
		loop.setDaemon(true);
		loop.start();
		robot = new Robot();
		while (renderTimes.size() < 5)
			Thread.sleep(20);
		for (Frame f : Frame.getFrames())
			if ("motor test".equals(f.getTitle()))
				frame = f;
	}
	
	@Test
	public void gameLoopRunsAtTheFpsGiven() throws Exception {
		assertNotNull("no window with the title", frame);
		Insets in = frame.getInsets();
		assertEquals(WIDTH, frame.getWidth() - in.left - in.right);
		assertEquals(HEIGHT, frame.getHeight() - in.top - in.bottom);
		
		assertEquals("update", calls.get(0));
		// Neighbouring calls must differ, so update and render strictly alternate; each frame adds
		// two calls, so i / 2 is the frame number.
		for (int i = 1; i < calls.size() - 1; i++)
			assertNotEquals("frame " + i / 2, calls.get(i - 1), calls.get(i));
		assertNotNull(seen);
		
		Point p = frame.getLocationOnScreen();
		assertEquals(Color.GREEN, robot.getPixelColor(p.x + in.left + 2, p.y + in.top + 2));
		assertEquals(Color.GREEN, robot.getPixelColor(p.x + in.left + WIDTH - 2, p.y + in.top + HEIGHT - 2));
		
		int from = renderTimes.size();
		while (renderTimes.size() < from + 13)
			Thread.sleep(20);
		// Thirteen renders give twelve intervals.
		double meanMs = (renderTimes.get(from + 12) - renderTimes.get(from)) / 12 / 1e6;
		double delay = 1000.0 / FPS;
		// At 20 FPS the period is 50 ms; the bound is 50 + 17.5 = 67.5 ms, which an 85 ms period
		// would fail if the 35 ms render were added to a full 50 ms wait.
		assertTrue("mean frame period " + meanMs + " ms", meanMs < delay + RENDER_MS / 2.0);
	}
	
	@Test
	public void eachPressIsJustPressedOnce() throws Exception {
		Point p = frame.getLocationOnScreen();
		Insets in = frame.getInsets();
		robot.mouseMove(p.x + in.left + 100, p.y + in.top + 60);
		Thread.sleep(200);
		// The position is relative to the window's content area, whose origin lies inside the
		// insets.
		assertEquals(new Point(100, 60), position);
		
		presses = 0;
		for (int i = 0; i < 5; i++) {
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			// 180 ms spans about three 50 ms frames, so a total of 5 shows each press counted once
			// while held.
			Thread.sleep(180);
			assertTrue("held " + i, held);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			Thread.sleep(180);
			assertFalse("released " + i, held);
		}
		assertEquals(5, presses);
		
		//The pointer crosses the window's edge while frames ask for its position
		for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end;) {
			robot.mouseMove(p.x + in.left + 10, p.y + in.top + 10);
			robot.mouseMove(p.x - 10, p.y - 10);
		}
		int from = renderTimes.size();
		Thread.sleep(300);
		// A render within 300 ms shows the loop survived the pointer leaving the window.
		assertTrue("the game loop stopped", renderTimes.size() > from);
	}
}
