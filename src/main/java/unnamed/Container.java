/*
 * Holds one public GameManager, created when the container is built.
 */
package unnamed;

public final class Container {
    public com.taltavik.platform.GameManager helper = new com.taltavik.platform.GameManager();
}
