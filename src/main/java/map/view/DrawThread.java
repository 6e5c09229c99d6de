/*
 * Render loop for a SurfaceView. Each pass locks the holder's canvas, fills it with black, lets
 * the overlay draw on it, and posts it. Passes repeat while running is true, and setRunning(false)
 * ends the loop after the current frame.
 */
package map.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import app.robot.core.ui.map.render.Overlay;

/**
 * 绘图线程
 *
 */
public class DrawThread extends Thread {

    public final SurfaceHolder holder;
    public Overlay overlay;

    public int frameRate = 15;

    public boolean running = true;
    public Canvas canvas = null;
    public boolean visible = true;

    public DrawThread(SurfaceHolder holder) {
        this.holder = holder;

    }

    /**
     * lockCanvas returns null while the surface is not ready, and then only the sleep runs. The
     * finally block posts any locked canvas even if overlay.draw throws. The 60 ms sleep comes
     * before the post.
     */
    private void drawFrame() {
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                overlay.draw(canvas);
            }
            Thread.sleep(60);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void setRunning(boolean run) {
        running = run;
    }

    @Override
    public void run() {
        while (running) {
            drawFrame();

        }
    }


    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
