/*
 * Holds a mutable three-component float vector; the constructor copies another vector's
 * components.
 */
package app.coin;

public final class Vector3 {
    public float x, y, z;

    public Vector3(final Vector3 other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
    }
}
