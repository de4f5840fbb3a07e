// Stand-in for the styled-dialogs library's ISimpleDialogCancelListener (cancel callback on the host).
package a.a.a.a.a;

public interface d_2 {
    /** Dialog cancelled (Back key or touch outside). */
    void a(int requestCode);
}
