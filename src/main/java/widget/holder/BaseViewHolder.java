/*
 * RecyclerView holder that caches child views by id and offers setters that return this, so calls
 * can be chained. Every setter goes through findView, which searches itemView only once per found
 * id. The casts assume the view with each id has the expected type. A wrong type throws
 * ClassCastException, and an id that is not found gives null and so a NullPointerException.
 */
package widget.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvidex.olros.util.UtilTestLog;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Raw SparseArray keyed by view id, holding the views that findView found.
     */
    public SparseArray views;

    public BaseViewHolder(View v) {
        super(v);
        views = new SparseArray();
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) this.findView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        this.findView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * Looks up a child view by id, caching it for later calls.
     */
    public View findView(int resId) {
        // A null result is stored too, but get returns null for it, so the search runs again on
        // the next call.
        View view = (View) this.views.get(resId);
        if (view == null) {
            view = this.itemView.findViewById(resId);
            this.views.put(resId, view);
        }

        return view;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) this.findView(viewId)).setImageResource(resId);
        return this;
    }


    /**
     * resId is a string resource id, not a view id.
     */
    public BaseViewHolder setTextResource(int viewId, int resId) {
        ((TextView) this.findView(viewId)).setText(resId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        ((TextView) this.findView(viewId)).setTextColor(color);
        return this;
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp).
     */
    public BaseViewHolder setTextSize(int viewId, int size) {
        ((TextView) this.findView(viewId)).setTextSize(size);
        return this;
    }

    /**
     * Logs the view class and both arguments before applying. visibility is one of the View
     * visibility constants.
     */
    public BaseViewHolder setVisibility(int viewId, int visibility) {
        View view = this.findView(viewId);
        UtilTestLog.getInstance().showLog(" >>.   ===" + (view == null ? "mView  is null" : view.getClass().getName() + "|||var1=" + viewId + "||var2=" + visibility), "widge_BaseViewHolder ");
        view.setVisibility(visibility);
        this.findView(viewId).setVisibility(visibility);
        return this;
    }


    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) this.findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((CheckBox) this.findView(viewId)).setChecked(checked);
        return this;
    }


    public CharSequence getText(int viewId) {
        return ((TextView) this.findView(viewId)).getText();
    }


    /**
     * A null background leaves the current background unchanged.
     */
    public BaseViewHolder setTextWithBackground(int viewId, String text, Drawable background) {
        ((TextView) this.findView(viewId)).setText(text);
        if (background != null) {
            ((TextView) this.findView(viewId)).setBackground(background);
        }

        return this;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int resId) {
        this.findView(viewId).setBackgroundResource(resId);
        return this;
    }

    /**
     * false maps to GONE, not INVISIBLE, so a hidden view gives up its layout space.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        this.findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


}
