/*
 * Cache filter whose lookups match keys by geographic proximity instead of equality. For a query
 * key with a non-null value, containsMatch, getMatch and removeMatch scan the stored keys in map
 * insertion order. Each returns the first stored key with the same name whose PointRadius value
 * lies within the query point's radius. A query key with a null value falls back to BaseFilter's
 * matching. setFilterLocation also records the location's distance value, which getDistance
 * exposes.
 */
package com.amap.api.col.s;

import com.amap.api.services.core.LatLonPoint;

import java.util.Iterator;
import java.util.LinkedHashMap;

final class SpatialFilter extends BaseFilter {
    /**
     * Changed only when a non-null location is set; otherwise it keeps its last value, starting at
     * 0.0.
     */
    private double		distance				= 0.0;
    public SpatialFilter(String... tags) {
        super(tags);
    }
    @Override
    public final void setFilterLocation(CacheFilter.Location filerLocation)
    {
        super.setFilterLocation(filerLocation);
        if (filerLocation != null) {
            distance = filerLocation.getDistanceValue();
        }
    }
    @Override
    protected final boolean containsMatch(LinkedHashMap arg0, CacheFilter.Key key)
    {
        if ((arg0 == null) || (key == null)) {
            return false;
        }
        // With no point to compare, matching is left to the base class.
        if (key.value == null) {
            return super.containsMatch(arg0,key);
        }
        // This is a linear scan, and the first qualifying key in insertion order wins even if a
        // later key is closer.
        Iterator iter = arg0.keySet().iterator();
        while (iter.hasNext()) {
            CacheFilter.Key newKey = (CacheFilter.Key)iter.next();
            if ((newKey != null) && (newKey.name != null) && (newKey.name.equals(key.name))) {
                Object obj = newKey.value;
                if ((obj instanceof PointRadius)
                        && (((PointRadius)obj).isWithinRadius(key.value))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected final Object getMatch(LinkedHashMap arg0, CacheFilter.Key key)
    {
        if ((arg0 == null) || (key == null)) {
            return null;
        }
        if (key.value == null) {
            return super.getMatch(arg0,key);
        }
        Iterator iter = arg0.keySet().iterator();
        while (iter.hasNext()) {
            CacheFilter.Key newKey = (CacheFilter.Key)iter.next();
            if ((newKey != null) && (newKey.name != null) && (newKey.name.equals(key.name))) {
                Object obj = newKey.value;
                if ((obj instanceof PointRadius)
                        && (((PointRadius)obj).isWithinRadius(key.value))) {
                    return arg0.get(newKey);
                }
            }
        }
        return null;
    }

    @Override
    protected final Object removeMatch(LinkedHashMap arg0, CacheFilter.Key key)
    {
        if ((arg0 == null) || (key == null)) {
            return null;
        }
        if (key.value == null) {
            return super.removeMatch(arg0,key);
        }
        // newKey stays non-null only when the loop breaks on a match. Every rejected key resets
        // it, so a non-matching last key is never removed.
        Iterator iter = arg0.keySet().iterator();
        CacheFilter.Key newKey = null;
        while (iter.hasNext()) {
            newKey = (CacheFilter.Key)iter.next();
            if ((newKey == null) || (newKey.name == null) || (!newKey.name.equals(key.name))) {
                newKey = null;
                continue;
            }
            Object obj = newKey.value;
            if ((obj instanceof PointRadius)
                    && (((PointRadius)obj).isWithinRadius(key.value))) {
                break;
            }
            newKey = null;
        }

        if (newKey != null) {
            // Removal happens after iteration has ended, so the map is not modified while its key
            // set is being iterated.
            return arg0.remove(newKey);
        }
        return null;
    }

    public final double getDistance() {
        return distance;
    }

    static final class PointRadius {
        LatLonPoint	center	= null;
        double		radius	= 0.0;

        public PointRadius(double latitude, double longitude,double radius)
        {
            center = new LatLonPoint(latitude, longitude);
            this.radius = radius;
        }

        /**
         * Tests this center against the argument's radius, not this object's own radius. Example:
         * with a query radius of 500 and a distance between centers of 320, the result is true; a
         * distance of 600 gives false. A distance exactly equal to the radius counts as within.
         */
        public final boolean isWithinRadius(Object point)
        {
            if (this == point) {
                return true;
            }
            if (point == null) {
                return false;
            }
            // Requires the exact class, so subclasses never match.
            if (PointRadius.class != point.getClass()) {
                return false;
            }
            // Identical center references, including both null, match. After that, a null center
            // on this side never matches.
            if (this.center == ((PointRadius)point).center) {
                return true;
            }
            if (this.center == null) {
                return false;
            }
            // The raw distance is compared directly to radius, so both must be in the same unit.
            double distance = DistanceUtil.between(this.center, ((PointRadius)point).center);
            if (distance > ((PointRadius)point).radius) {
                return false;
            }

            return true;
        }
    }



}
