/*
 * Turns a selected sector id into a cell count and pushes that count to a progress view. For each
 * id, the count adds up a fixed set of groups from the data manager, each group giving its child
 * count plus one for itself. Every known id also gets the start group added. getItems passes the
 * manager's group list straight through. Nothing is cached: each call reads the data manager again
 * from the stored context.
 */
package app.di.module;

import android.content.Context;

import app.model.ExpandableDataManager;
import app.view.ProgressView;
import cn.hzw.graffiti.R;

import java.util.ArrayList;

/**
 * 扇形进度控制器
 */
public class AngleMenuPresenter implements Presenter {
    public final Context context;
    public ProgressView view;

    public AngleMenuPresenter(ProgressView view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void release() {
        //nothing
    }

    /**
     * 获取扇形包含总格数
     *
     * @param id 扇形角度Id
     * @return 格数，未知的Id返回0
     */
    public int countChildren(int id) {
        // Each group adds children + 1. For example, widget_150_degrees with 2 path children and 3
        // stop children gives 3 + 4 = 7. A start group with 0 children then adds 1, so the result
        // is 8.
        int cellCount = 0;
        final ExpandableDataManager manager = ExpandableDataManager.from(context);

        switch (id) {
            case R.id.widget_105_degrees:
                cellCount += manager.getStopGroup().getChildren().size() + 1;
                break;
            case R.id.widget_135_degrees:
                cellCount += manager.getMapGroup().getChildren().size() + 1;
                cellCount += manager.getScanGroup().getChildren().size() + 1;
                cellCount += manager.getAlarmGroup().getChildren().size() + 1;
                cellCount += manager.getPointGroup().getChildren().size() + 1;
                cellCount += manager.getPathGroup().getChildren().size() + 1;
                cellCount += manager.getStopGroup().getChildren().size() + 1;
                break;
            case R.id.widget_120_degrees:
                cellCount += manager.getScanGroup().getChildren().size() + 1;
                cellCount += manager.getAlarmGroup().getChildren().size() + 1;
                cellCount += manager.getPointGroup().getChildren().size() + 1;
                cellCount += manager.getPathGroup().getChildren().size() + 1;
                cellCount += manager.getStopGroup().getChildren().size() + 1;
                break;
            case R.id.widget_150_degrees:
                cellCount += manager.getPathGroup().getChildren().size() + 1;
                cellCount += manager.getStopGroup().getChildren().size() + 1;
                break;
            case R.id.widget_165_degrees:
                // This id adds no groups of its own but still reaches the start-group step, so it
                // returns the start group's children + 1, which is at least 1.
                break;
            case R.id.widget_180_degrees:
                cellCount += manager.getPointGroup().getChildren().size() + 1;
                cellCount += manager.getPathGroup().getChildren().size() + 1;
                cellCount += manager.getStopGroup().getChildren().size() + 1;
                break;
            case R.id.piecePlace_dot_4_2:
                cellCount += manager.getAlarmGroup().getChildren().size() + 1;
                cellCount += manager.getPointGroup().getChildren().size() + 1;
                cellCount += manager.getPathGroup().getChildren().size() + 1;
                cellCount += manager.getStopGroup().getChildren().size() + 1;
                break;
            default:
                // Unknown ids return 0 here and skip the start-group step, which is the only way
                // this method returns 0.
                return 0;
        }
        // Every id matched above reaches this step, so the start group is always part of a known
        // sector's total.
        cellCount += manager.getStartGroup().getChildren().size() + 1;
        return cellCount;
    }


    /**
     * @return 饼状图项目
     */
    public ArrayList getItems() {
        return ExpandableDataManager.from(context).getGroups();
    }

    /**
     * 选择了某一项
     *
     * @param id 扇区id
     */
    public void selectChild(int id) {
        // The view receives the raw cell count from countChildren, not a fraction or an angle.
        view.setPercent(countChildren(id));
    }
}
