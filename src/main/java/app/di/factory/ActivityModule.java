/*
 * Dagger module that builds per-activity presenters and helpers from one Activity held in a public
 * field. Most providers cast that activity to a different view type and pair it with an
 * @ApplicationContext Context. The one activity must therefore implement every view type whose
 * object gets requested, and a mismatch only fails when that provider is called. The Factory
 * classes in this package call these methods on each get(), and each presenter or helper provider
 * constructs a new object, so nothing here is cached.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.di.qualifiers.ApplicationContext;
import app.di.qualifiers.ForActivity;
import app.di.module.AngleMenuPresenter;
import app.di.module.BatteryInfoPresenter;
import app.di.module.BeaconManager;
import app.di.module.BluetoothManager;
import app.di.module.ChargePresenter;
import app.di.module.ChildOnOffPresenter;
import app.di.module.NaviStatusPresenter;
import app.di.module.ChildSwitchPresenter;
import app.di.module.FloorPresenter;
import app.di.module.GyroController;
import app.di.module.LocationStorage;
import app.di.module.MapFetchPresenter;
import app.di.module.MapImportPresenter;
import app.di.module.MapPresenter;
import app.di.module.MapRotator;
import app.di.module.MapSwitchPresenter;
import app.di.module.SensorInfoPresenter;
import app.di.module.SensorListPresenter;
import app.di.module.SwitchPresenter;
import app.di.module.VirtualWallPresenter;
import app.di.module.GraffitiWallPresenter;
import app.view.BitmapView;
import app.view.EditorView;
import app.view.ExceptionView;
import app.view.ExportView;
import app.view.FormView;
import app.view.GpsView;
import app.view.GraffitiView;
import app.view.GroupPointView;
import app.view.HintView;
import app.view.ItemListView;
import app.view.LocationView;
import app.view.MapDataView;
import app.view.MapView;
import app.view.NavigationView;
import app.view.PagedView;
import app.view.ProgressView;
import app.view.RouteView;
import app.view.SearchView;
import app.view.SelectionView;
import app.view.SubmitView;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    /**
     * This field is public and not final. Reassigning it changes what getActivity, provideContext
     * and every later provider call receive.
     */
    public Activity activity;

    /**
     * There is no null check here. A null activity surfaces only later, as a NullPointerException
     * from ActivityFactory.get() or ActivityContextProvider.get(). The casts below let null
     * through, because casting null never throws.
     */
    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    public Activity getActivity () {
        return this.activity;
    }

    @Provides
    public SensorListPresenter provideSensorListPresenter(Activity activity,
                                     @ApplicationContext Context context) {
        // Example: an activity that implements RouteView passes this cast. The same activity given
        // to provideSwitchPresenter must also implement GpsView, or that call throws
        // ClassCastException.
        return new SensorListPresenter((RouteView) activity, context);
    }

    // The activity itself serves as the activity-scoped context
    @Provides
    @ForActivity
    public Context provideContext() { return this.activity; }

    /**
     * Only the application context is used here; the activity is ignored, so this object places no
     * view-type demand on it.
     */
    @Provides
    public BluetoothManager provideBluetoothManager(@ApplicationContext Context context) {
        return new BluetoothManager(context);
    }

    @Provides
    public BeaconManager provideBeaconManager(Activity activity,
                                       @ApplicationContext Context context) {
        return new BeaconManager((GroupPointView) activity, context);
    }

    @Provides
    public SwitchPresenter provideSwitchPresenter(Activity activity,
                                      @ApplicationContext Context context) {
        return new SwitchPresenter((GpsView) activity, context);
    }

    @Provides
    public ChargePresenter provideChargePresenter(Activity activity,
                                     @ApplicationContext Context context) {
        return new ChargePresenter((LocationView) activity, context);
    }

    @Provides
    public SensorInfoPresenter provideSensorInfoPresenter(Activity activity,
                                     @ApplicationContext Context context) {
        return new SensorInfoPresenter((ItemListView) activity, context);
    }

    @Provides
    public FloorPresenter provideFloorPresenter(Activity activity,
                                     @ApplicationContext Context context) {
        return new FloorPresenter((ExceptionView) activity, context);
    }

    @Provides
    public MapSwitchPresenter provideMapSwitchPresenter(Activity activity,
                                    @ApplicationContext Context context) {
        return new MapSwitchPresenter((MapView) activity, context);
    }

    @Provides
    public ChildOnOffPresenter provideChildOnOffPresenter(Activity activity,
                                  @ApplicationContext Context context) {
        return new ChildOnOffPresenter((SelectionView) activity, context);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Provides
    public MapPresenter provideMapPresenter(Activity activity,
                                     @ApplicationContext Context context) {
        return new MapPresenter((ExportView) activity, context);
    }

    @Provides
    public LocationStorage provideLocationStorage(Activity activity,
                                 @ApplicationContext Context context) {
        return new LocationStorage((NavigationView) activity, context);
    }
    
    @Provides
    public NaviStatusPresenter provideNaviStatusPresenter(Activity activity,
                                    @ApplicationContext Context context) {
        return new NaviStatusPresenter((SearchView) activity, context);
    }

    /**
     * Takes only the activity, as do provideGyroController, provideVirtualWallPresenter,
     * provideMapRotator and provideBatteryInfoPresenter. Its sole demand on the activity is the
     * FormView cast.
     */
    @Provides
    public GraffitiWallPresenter provideGraffitiWallPresenter(Activity activity) {
        return new GraffitiWallPresenter((FormView) activity);
    }

    @Provides
    public GyroController provideGyroController(Activity activity) {
        return new GyroController((GraffitiView) activity);
    }

    @Provides
    public VirtualWallPresenter provideVirtualWallPresenter(Activity activity) {
        return new VirtualWallPresenter((SubmitView) activity);
    }

    /**
     * Like provideMapPresenter, this is annotated as requiring API 23 (M) or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Provides
    public AngleMenuPresenter provideAngleMenuPresenter(Activity activity,
                               @ApplicationContext Context context) {
        return new AngleMenuPresenter((ProgressView) activity, context);
    }

    @Provides
    public MapFetchPresenter provideMapFetchPresenter(Activity activity,
                                      @ApplicationContext Context context) {
        return new MapFetchPresenter((BitmapView) activity, context);
    }

    @Provides
    public MapImportPresenter provideMapImportPresenter(Activity activity,
                                     @ApplicationContext Context context) {
        return new MapImportPresenter((EditorView) activity, context);
    }

    @Provides
    public ChildSwitchPresenter provideChildSwitchPresenter(Activity activity,
                                       @ApplicationContext Context context) {
        return new ChildSwitchPresenter((MapDataView) activity, context);
    }

    @Provides
    public MapRotator provideMapRotator(Activity activity) {
        return new MapRotator((PagedView) activity);
    }

    @Provides
    public BatteryInfoPresenter provideBatteryInfoPresenter(Activity activity) {
        return new BatteryInfoPresenter((HintView) activity);
    }
}
