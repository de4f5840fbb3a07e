// Stand-in for the styled-dialogs library's ISimpleDialogListener (button callbacks on the host).
package a.a.a.a.a;

public interface e {
    /** Positive button. */
    void a(int requestCode);

    /** Negative button; also a cancel when the host does not implement d_2. */
    void b(int requestCode);

    /** Neutral button. */
    void c(int requestCode);
}
