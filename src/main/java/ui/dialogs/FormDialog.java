/*
 * Full-screen dialog whose content is inflated from a layout id passed to each constructor; named
 * views are then looked up once and kept in public fields. Every constructor first calls the
 * matching FullScreenDialog constructor, which sets up the window, then stores layoutId and calls
 * initViews, which inflates that layout and installs it with setContentView. Callers reach the
 * views through the getters and setters and set text with setDegreesText and setSureText. Any view
 * whose id is not in the inflated layout stays null.
 */
package ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.sellanor.euler.R;

public class FormDialog extends FullScreenDialog {

    /**
     * Layout resource that initViews inflates; it must be assigned before initViews runs, as every
     * constructor does.
     */
    public int layoutId;
    public Button actionButton;
    /**
     * Filled by initViews; wrapView and wrapContentView are looked up by the same id, so both hold
     * the same view.
     */
    public TextView sureView, titleView, wrapView, piecePlaceView, wrapContentView, editView, goHereView, timeOutView,timeWaitView,degreesView;
    public EditText urlInput, imageInput, usernameInput, roomInput, imageSelectedInput, horizontalInput, iconInput;
    public EditText iconGroupInput;
    public AppCompatAutoCompleteTextView mapNameInput;

    public TextView getDegreesView() {
        return degreesView;
    }

    public AppCompatAutoCompleteTextView getMapNameInput() {
        return mapNameInput;
    }

    public EditText getHorizontalInput() {
        return horizontalInput;
    }

    public EditText getImageInput() {
        return imageInput;
    }

    public EditText getUrlInput() {
        return urlInput;
    }

    public EditText getIconInput() {
        return iconInput;
    }

    public TextView getIconGroupInput() {
        return iconGroupInput;
    }

    public EditText getRoomInput() {
        return roomInput;
    }

    public TextView getTimeOutView() {
        return timeOutView;
    }

    public TextView getTimeWaitView() {
        return timeWaitView;
    }

    public EditText getUsernameInput() {
        return usernameInput;
    }

    public EditText getImageSelectedInput() {
        return imageSelectedInput;
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getWrapView() {
        return wrapView;
    }

    public TextView getPiecePlaceView() {
        return piecePlaceView;
    }

    public TextView getWrapContentView() {
        return wrapContentView;
    }

    public TextView getEditView() {
        return editView;
    }

    public TextView getGoHereView() {
        return goHereView;
    }

    public Button getActionButton() {
        return actionButton;
    }

    public void setPiecePlaceView(TextView piecePlaceView) {
        this.piecePlaceView = piecePlaceView;
    }

    public void setActionButton(Button actionButton) {
        this.actionButton = actionButton;
    }

    @SuppressLint("ResourceType")
    private void initViews(){
        // Inflated with no parent, so the root's layout attributes are not resolved against a
        // container; the result becomes the whole dialog content.
        View view = LayoutInflater.from(getContext()).inflate(layoutId,null);
        // Ids come from two resource classes, this app's R and cn.hzw.graffiti.R; findViewById
        // returns null for any id absent from this layout.
        titleView = view.findViewById(R.id.tv_title);
        sureView = view.findViewById(R.id.tv_sure);
        degreesView = view.findViewById(cn.hzw.graffiti.R.id.widget_60_degrees);
        wrapView = view.findViewById(cn.hzw.graffiti.R.id.wrap_content);
        urlInput = view.findViewById(R.id.et_url);
        imageInput = view.findViewById(cn.hzw.graffiti.R.id.image);
        usernameInput = view.findViewById(R.id.et_username);
        roomInput = view.findViewById(cn.hzw.graffiti.R.id.ifRoom);
        imageSelectedInput = view.findViewById(cn.hzw.graffiti.R.id.image_selected);
        mapNameInput = view.findViewById(cn.hzw.graffiti.R.id.aactv_map_name);
        horizontalInput = view.findViewById(cn.hzw.graffiti.R.id.horizontal);
        wrapContentView = view.findViewById(cn.hzw.graffiti.R.id.wrap_content);
        editView = view.findViewById(R.id.tv_edit);
        goHereView = view.findViewById(R.id.tv_go_here);
        timeOutView = view.findViewById(R.id.et_time_out);
        timeWaitView = view.findViewById(R.id.et_time_wait);
        iconGroupInput = view.findViewById(cn.hzw.graffiti.R.id.icon_group);
        iconInput = view.findViewById(cn.hzw.graffiti.R.id.icon);
        piecePlaceView = view.findViewById(cn.hzw.graffiti.R.id.piecePlace_dot_5_4);
        actionButton = view.findViewById(cn.hzw.graffiti.R.id.buttonPlace_horizontal);
        // Runs after the FullScreenDialog constructor has requested FEATURE_NO_TITLE, which
        // Android requires before content is set.
        setContentView(view);

    }
    /**
     * Requires the layout to contain widget_60_degrees; otherwise degreesView is null and this
     * call throws a NullPointerException.
     */
    public void setDegreesText(String degreesText) {
        degreesView.setText(degreesText);
    }
    /**
     * Requires tv_sure in the layout, for the same reason as setDegreesText.
     */
    public void setSureText(String sureText) {
        sureView.setText(sureText);
    }

    /**
     * super runs first so the window is configured, with centre gravity, before initViews inflates
     * the layout and sets it as content.
     */
    public FormDialog(Activity act, int layoutId) {
        super(act);
        this.layoutId = layoutId;
        initViews();
    }

    public FormDialog(Context context,int layoutId) {
        super(context);
        this.layoutId = layoutId;
        initViews();
    }

    public FormDialog(Context context, int themeResId,int layoutId) {
        super(context, themeResId);
        this.layoutId = layoutId;
        initViews();
    }

    public FormDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener,int layoutId) {
        super(context, cancelable, cancelListener);
        this.layoutId = layoutId;
        initViews();
    }

    /**
     * FullScreenDialog uses the float as the window's dim amount and the gravity to place the
     * window.
     */
    public FormDialog(Context context, float dialogAlpha, int gravity,int layoutId) {
        super(context, dialogAlpha, gravity);
        this.layoutId = layoutId;
        initViews();
    }
}
