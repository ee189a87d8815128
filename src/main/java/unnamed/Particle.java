/*
 * Base for particles: a position plus an update that subclasses supply.
 */
package unnamed;

abstract class Particle
{
	public Vec2 position;
	public abstract void update();
}
