// Stand-in for the Piwik e-commerce item list sent with orders and cart updates.
package org.piwik.sdk.extra;

import java.util.ArrayList;
import java.util.List;

public class EcommerceItems {
    private final List<Item> items = new ArrayList<>();

    public void addItem(Item item) {
        items.add(item);
    }

    @Override
    public String toString() {
        return items.toString();
    }

    public static class Item {
        private final String sku;
        private String name, category;
        private int price, quantity;

        public Item(String sku) {
            this.sku = sku;
        }

        public Item name(String name) {
            this.name = name;
            return this;
        }

        public Item category(String category) {
            this.category = category;
            return this;
        }

        public Item price(int price) {
            this.price = price;
            return this;
        }

        public Item quantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        @Override
        public String toString() {
            // Fields are joined without quotes, so ec_items here is not the JSON array that the
            // Matomo tracking API expects.
            return "[" + sku + "," + name + "," + category + "," + price + "," + quantity + "]";
        }
    }
}
