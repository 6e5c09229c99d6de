// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

/** The wall editor as VirtualWallPresenter opens it: same extras and result as {@link GraffitiActivity}. */
public class DeliverPahtActivity extends GraffitiActivity {
}
