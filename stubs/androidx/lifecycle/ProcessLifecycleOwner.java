// Stand-in for lifecycle-process's ProcessLifecycleOwner (served only as an AAR): the lifecycle of
// the whole process, driven by its activities' callbacks.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    private static ProcessLifecycleOwner owner = new ProcessLifecycleOwner();

    private final List<LifecycleEventObserver> observers = new ArrayList<>();
    private int startedActivities;

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // Unlike LifecycleRegistry, an observer added here gets no catch-up events, even while
            // an activity is started.
            observers.add(Lifecycling.lifecycleEventObserver(observer));
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public State getCurrentState() {
            return startedActivities > 0 ? State.STARTED : State.CREATED;
        }
    };

    /** Starts a fresh owner in place of the last one; called before Application.onCreate. */
    public static void init(Application application) {
        application.unregisterActivityLifecycleCallbacks(owner);
        owner = new ProcessLifecycleOwner();
        application.registerActivityLifecycleCallbacks(owner);
    }

    public static LifecycleOwner get() {
        return owner;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void dispatch(Lifecycle.Event event) {
        for (LifecycleEventObserver observer : observers) {
            observer.onStateChanged(this, event);
        }
    }

    /** Once the first activity has started, after its own start callbacks. */
    @Override
    public void onActivityPostStarted(Activity activity) {
        if (++startedActivities == 1) {
            dispatch(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // ON_STOP goes out at once when the count reaches zero; the library also sends pause and
        // resume and delays stop past the last pause.
        if (--startedActivities == 0) {
            dispatch(Lifecycle.Event.ON_STOP);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
