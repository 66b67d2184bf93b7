/*
 * Typed elements of the fire, water and leaf kinds, each testable against another.
 */
package lp.motor;

public interface Element {
	public static enum Type {
		FIRE, WATER, LEAF;
	}
	
	public boolean testAgainst(Element e);
	public Type getType();
}
