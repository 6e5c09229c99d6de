// Replacement for the unserved Graffiti library (its image selector), written from its callers in this project.
package cn.hzw.graffiti.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from a list of paths (the given ones, else the device's images): tap rows to
 * choose up to maxCount (one when not multiple), then OK reports the choice, Cancel reports none.
 */
public class ImageSelectorView extends FrameLayout {

    public interface ImageSelectorListener {
        void onCancel();

        void onEnter(List<String> images);
    }

    private final List<String> chosen = new ArrayList<>();

    public ImageSelectorView(Context context, final boolean multiple, final int maxCount, List<String> paths, final ImageSelectorListener listener) {
        super(context);
        final List<String> all = paths != null ? new ArrayList<>(paths) : queryImages(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(context);
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_checked, all));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = all.get(position);
            if (chosen.remove(path)) {
                return;
            }
            if (!multiple) {
                chosen.clear();
            }
            if (chosen.size() < Math.max(1, maxCount)) {
                chosen.add(path);
            } else {
                list.setItemChecked(position, false);
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (chosen.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onEnter(new ArrayList<>(chosen));
            }
        });
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> listener.onCancel());
        column.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        column.addView(ok);
        column.addView(cancel);
        addView(column);
    }

    private static List<String> queryImages(Context context) {
        List<String> result = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // no access to the media store: the list stays empty
        }
        return result;
    }
}
