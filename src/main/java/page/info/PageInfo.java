/*
 * Plain holder for one page of a paged UI: its index, a count, a title and the Fragment it shows.
 * It has getters and setters and does no checks.
 */
package page.info;

import androidx.fragment.app.Fragment;

/**
 * 页面信息
 *
 */
public class PageInfo {


    public int index;
    public int count;
    public String title;
    public Fragment fragment;


    /**
     * Leaves index and count at 0, and title and fragment null.
     */
    public PageInfo() {
    }

    public PageInfo (int index, int count, String title, Fragment fragment) {
        super();
        this.index = index;
        this.count = count;
        this.title = title;
        this.fragment = fragment;
    }

    public int getIndex() {
        return this.index;
    }

    public int getCount() {
        return this.count;
    }

    public String getTitle() {
        return this.title;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

}
