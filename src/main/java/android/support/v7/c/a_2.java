/*
 * Abstract base type whose subclasses must supply a no-argument finish method.
 */
package android.support.v7.c;

public abstract class a_2 {

    public abstract void finish();
}
