/*
 * Abstract subclass of S_2 whose constructor passes only null and false values up to S_2.
 */
package app.database;

import H1.S_2;

public abstract class AppDatabase2 extends S_2 {
    protected AppDatabase2() {
        super(null, null, null, false, false, null);
    }
}
