// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.forward.androids.utils.ImageUtils;

/**
 * Wall editor: shows the image of "key_graffiti_params" (mImagePath) with the walls of
 * "key_wall_path" (GraffitiWallLine list, image pixels); every stroke is a straight wall line.
 * Save writes the image to mSavePath (a folder when mSavePathIsDir) and returns RESULT_OK with
 * "key_image_path" and "key_wall_path", the list of all lines now on the image.
 */
public class GraffitiActivity extends Activity {
    public static final String KEY_PARAMS = "key_graffiti_params";
    public static final String KEY_WALL_PATH = "key_wall_path";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    protected GraffitiParams params;
    protected GraffitiView graffitiView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = getIntent().getParcelableExtra(KEY_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        Bitmap image = TextUtils.isEmpty(params.mImagePath) ? null : ImageUtils.createBitmapFromPath(params.mImagePath, this);
        if (image == null) {
            image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        graffitiView = new GraffitiView(this, image, params.mEraserPath, params.mEraserImageIsResizeable, new Listener());
        graffitiView.setOnlyPoint(true);
        graffitiView.setIsDrawableOutside(params.mIsDrawableOutside);
        graffitiView.setColor(GraffitiWallLine.WALL_COLOR);
        graffitiView.setPaintSize(params.mPaintSize > 0 ? params.mPaintSize : GraffitiWallLine.WALL_WIDTH);
        Serializable walls = getIntent().getSerializableExtra(KEY_WALL_PATH);
        if (walls instanceof List) {
            for (Object wall : (List<?>) walls) {
                if (wall instanceof GraffitiPath) {
                    graffitiView.addPath((GraffitiPath) wall);
                }
            }
        }
        LinearLayout bar = new LinearLayout(this);
        addButton(bar, "↶", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                graffitiView.undo();
            }
        });
        addButton(bar, "↷", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                graffitiView.redo();
            }
        });
        addButton(bar, "✕", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                graffitiView.clear();
            }
        });
        addButton(bar, "✓", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                graffitiView.save();
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(graffitiView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        root.addView(bar, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setContentView(root);
    }

    private void addButton(LinearLayout bar, String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        bar.addView(button);
    }

    /**
     * Where the edited image goes: mSavePath as a file, mSavePath/&lt;millis&gt;.png when
     * mSavePathIsDir, else &lt;millis&gt;.png in the cache folder.
     */
    protected File savePath() {
        if (TextUtils.isEmpty(params.mSavePath)) {
            return new File(getCacheDir(), System.currentTimeMillis() + ".png");
        }
        return params.mSavePathIsDir ? new File(params.mSavePath, System.currentTimeMillis() + ".png") : new File(params.mSavePath);
    }

    private class Listener implements GraffitiListener {
        @Override
        public void onError(int code, String msg) {
            setResult(RESULT_CANCELED);
            finish();
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onSelectedItem(GraffitiSelectableItem selectableItem, boolean isTextItem) {
        }

        @Override
        public void onSaved(Bitmap source, Bitmap eraser, CopyOnWriteArrayList<GraffitiPath> paths) {
            File file = savePath();
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                source.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                onError(-2, e.getMessage());
                return;
            }
            Intent result = new Intent();
            result.putExtra(KEY_IMAGE_PATH, file.getAbsolutePath());
            result.putExtra(KEY_WALL_PATH, new ArrayList<>(paths));
            setResult(RESULT_OK, result);
            finish();
        }

        @Override
        public void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y) {
        }
    }
}
