// Stands in for androidx.lifecycle's Lifecycle and LifecycleRegistry: an observer added late is brought up to the
// events already reached.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class Lifecycle {
    public enum Event { ON_CREATE }

    public interface Observer {
        void onStateChanged(Object source, Event event);
    }

    private final Object owner;
    private final List<Observer> observers = new ArrayList<>();
    private final List<Event> reached = new ArrayList<>();

    public Lifecycle(Object owner) {
        this.owner = owner;
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
        for (Event event : new ArrayList<>(reached)) {
            observer.onStateChanged(owner, event);
        }
    }

    public void handleLifecycleEvent(Event event) {
        reached.add(event);
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onStateChanged(owner, event);
        }
    }
}
