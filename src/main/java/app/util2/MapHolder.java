/*
 * Declares one abstract accessor returning a raw, untyped Map.
 */
package app.util2;

import java.util.Map;

public abstract class MapHolder {
    public abstract Map getValues();
}
