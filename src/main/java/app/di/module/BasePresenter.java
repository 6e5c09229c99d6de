/*
 * Construction registers the object returned by getPresenter with the default EventBus, and the
 * base release unregisters it.
 */
package app.di.module;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter implements Presenter {

    public BasePresenter() {
        // This runs before the subclass constructor body, so getPresenter must not rely on
        // subclass fields.
        EventBus.getDefault().register(getPresenter());
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(getPresenter());
    }

    public abstract BasePresenter getPresenter();
}
