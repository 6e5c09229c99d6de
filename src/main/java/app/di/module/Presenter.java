/*
 * Presenter contract with a single method, release, which implementations here either use to leave
 * EventBus or leave empty.
 */
package app.di.module;

public interface Presenter {

    void release();
}
