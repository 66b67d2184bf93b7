package lp.motor;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Owns the window and the game loop, built from the static settings.
 */
public class Application {
	private static Context context;
	private static String title;
	private static int height, width;
	private static float fps;
	
	private JFrame frame;
	private MouseHandler handler;
	private BufferedImage backBuffer;
	private Insets insets;
	
	//Make this false to quit the gameloop
	private boolean running = true;
	
	private Application() {
		frame = new JFrame();
		
		//Quit the JVM on exit
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		// pack makes the frame displayable so getInsets gives real border sizes.
		frame.pack();
		insets = frame.getInsets();
		
		//Resize the frame to fit the insets size
		frame.setSize(insets.left + width + insets.right, insets.top + height + insets.bottom);
		
		// Same size as the content area the context draws into.
		backBuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		
		frame.setTitle(title);
		
		//Make the window position at the center of screen
		frame.setLocationRelativeTo(null);
		
		frame.setVisible(true);
		
		handler = new MouseHandler();
		
		frame.addMouseListener(handler);
	}
	
	/**
	 * Fields are set first because the constructor reads them; blocks until the loop ends.
	 */
	public static void start(int width, int height, String title, float fps, Context context) {
		Application.width = width;
		Application.height = height;
		Application.title = title;
		Application.context = context;
		Application.fps = fps;
		new Application().run();
	}
	
	//Run the main game loop until running is false
	private void run() {
		long currentTime, prevTime = System.currentTimeMillis();
		long timeDelta;
		
		while (running) {
			//No press or release lands between the context's update and the handler's
			synchronized (handler) {
				context.update(handler);
				Graphics g = backBuffer.getGraphics();
				context.render(g);
				g.dispose();
				// Offset past the borders and title bar.
				g = frame.getGraphics();
				g.drawImage(backBuffer, insets.left, insets.top, frame);
				g.dispose();
				
				// Null while the pointer is outside; the handler keeps its last position.
				Point mp = frame.getMousePosition();
				if (mp != null) {
					
					//Make the position inside the frame coordinate
					mp.x -= insets.left;
					mp.y -= insets.top;
					
					handler.update(mp);
				}
			}
			
			//The time this frame's work took
			currentTime = System.currentTimeMillis();
			timeDelta = currentTime - prevTime;
			
			// Sleep for the frame delay minus timeDelta
			if (1000/fps - timeDelta > 0) {
				try {
					Thread.sleep((long) (1000/fps - timeDelta));
				} catch (InterruptedException e) {
				}	
			}
			prevTime = System.currentTimeMillis();
		}
		
		//Hide the window after the gameloop quits
		frame.setVisible(false);
	}
	
	public static int getWidth() {
		return width;
	}
	
	public static int getHeight() {
		return height;
	}
}
