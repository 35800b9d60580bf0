// Stand-in for the Piwik hit builder: collects a hit's fields and hands them to the tracker.
package org.piwik.sdk.extra;

import android.app.Activity;

import org.piwik.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackHelper {
    private final Map<String, String> hit = new LinkedHashMap<>();

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public TrackHelper dimension(int id, String value) {
        hit.put("dimension" + id, value);
        return this;
    }

    public EventBuilder event(String category, String action) {
        hit.put("e_c", category);
        hit.put("e_a", action);
        return new EventBuilder();
    }

    public Screen screen(Activity activity) {
        // Here the path is just the activity's class name; the library instead builds the path and
        // the title from the activity's title chain.
        return screen(activity.getClass().getName());
    }

    public Screen screen(String path) {
        hit.put("url", path);
        return new Screen();
    }

    public Order order(String orderId, int grandTotal) {
        hit.put("ec_id", orderId);
        hit.put("revenue", String.valueOf(grandTotal));
        return new Order();
    }

    public CartUpdate cartUpdate(int grandTotal) {
        hit.put("revenue", String.valueOf(grandTotal));
        return new CartUpdate();
    }

    public class Hit {
        public void with(Tracker tracker) {
            tracker.track(hit);
        }
    }

    public class EventBuilder extends Hit {
        public EventBuilder name(String name) {
            hit.put("e_n", name);
            return this;
        }

        public EventBuilder value(Float value) {
            hit.put("e_v", String.valueOf(value));
            return this;
        }
    }

    public class Screen extends Hit {
        public Screen title(String title) {
            hit.put("action_name", title);
            return this;
        }

        public Screen dimension(int id, String value) {
            TrackHelper.this.dimension(id, value);
            return this;
        }
    }

    public class Order extends Hit {
        public Order subTotal(int value) {
            hit.put("ec_st", String.valueOf(value));
            return this;
        }

        public Order tax(int value) {
            hit.put("ec_tx", String.valueOf(value));
            return this;
        }

        public Order shipping(int value) {
            hit.put("ec_sh", String.valueOf(value));
            return this;
        }

        public Order discount(int value) {
            hit.put("ec_dt", String.valueOf(value));
            return this;
        }

        public Order items(EcommerceItems items) {
            hit.put("ec_items", String.valueOf(items));
            return this;
        }
    }

    public class CartUpdate extends Hit {
        public CartUpdate items(EcommerceItems items) {
            hit.put("ec_items", String.valueOf(items));
            return this;
        }
    }
}
