/*
 * Holds one coin path: start and end points, spin amount and duration, with start and end built as
 * new Vector3 objects from the arguments.
 */
package app.coin;

public final class Trajectory {
    public final Vector3 start;
    public final Vector3 end;
    public float spin;
    public final float duration;

    public Trajectory(
            final Vector3 start,
            final Vector3 end,
            final float spin,
            final float duration
    ) {
        this.start = new Vector3(start);
        this.end = new Vector3(end);
        this.spin = spin;
        this.duration = duration;
    }
}
