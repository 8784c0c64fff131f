/*
 * Sorts Poi items by ascending distance. compare casts its arguments, so anything other than a Poi
 * throws ClassCastException.
 */
package fm.lele.app.g;

import fm.lele.app.model.Poi;

import java.util.Comparator;

public class ItemComparator implements Comparator {
    
    public int compareItems(Poi a, Poi b) {
        return a.getDistance() > b.getDistance() ? 1 : a.getDistance() < b.getDistance() ? -1 : 0;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareItems((Poi)object1,(Poi)object2);
    }
}
