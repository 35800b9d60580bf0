/*
 * Unit tests for Cart with no Android runner. The store is built by hand: one row holds two goods
 * parsed from server-style JSON, and a second row is a package. The tests check how checking
 * cascades through the store and when invalid goods are left out. They also check how amount, cash
 * back and piece counts are summed, and that the store keeps its sums cached until it is reset.
 */
package com.transsion.shopnc.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CartTest {

    /** A store with one row of two goods (the second invalid) and a package row, as the server sends them. */
    private Cart store() {
        List<Cart.GoodsBean> goods = JSON.parseArray("["
                + "{\"cart_id\":\"1\",\"goods_id\":11,\"goods_num\":3,\"goods_price\":10,\"goods_state\":1,\"is_valid\":true,\"checked\":true,"
                + "\"promotion\":\"cashback\",\"lower_limit\":2,\"promotion_can_buy\":2,\"goods_promotion_amount\":1.5,\"promotion_info\":{\"cashback_type\":1}},"
                + "{\"cart_id\":\"2\",\"goods_id\":12,\"goods_num\":1,\"goods_price\":99,\"goods_state\":1,\"is_valid\":false,\"checked\":false}]",
                Cart.GoodsBean.class);
        Cart row = new Cart().setViewType(0).setPromotionType(0).setGoods(goods);
        // The package row carries no goods; its count 2 at price 50 adds 100 to the store's
        // amount.
        Cart pkg = new Cart().setViewType(0).setPromotionType(4).setCount(2).setGoods_price(50);
        pkg.setIs_valid(true);
        pkg.setGoods_state(1);
        pkg.setChecked(true, true);
        Cart store = new Cart().setViewType(1);
        store.setCartList(new ArrayList<>(Arrays.asList(row, pkg)));
        return store;
    }

    @Test
    public void checkedStateLeavesInvalidGoodsOutOnlyWhenAsked() {
        Cart store = store();
        // With true, the unchecked invalid goods are ignored, so the store counts as checked; with
        // false they count, and it does not.
        assertTrue(store.isChecked(true));
        assertFalse(store.isChecked(false));

        // The second argument chooses whether invalid goods are left out: unchecking with true
        // clears the valid goods, and checking with false reaches the invalid one too.
        store.setChecked(false, true);
        assertFalse(store.hasSelected(true));
        assertFalse(store.getCartList().get(0).getGoods().get(0).isChecked());

        store.setChecked(true, false);
        assertTrue(store.isChecked(false));
        assertTrue(store.getCartList().get(0).getGoods().get(1).isChecked());
    }

    @Test
    public void sumsCountSelectedValidGoodsAndPackages() {
        Cart store = store();
        // 3 valid pieces at 10 plus the package's 2 at 50 make 130; the invalid 99 item is
        // unchecked and not counted.
        assertEquals(3 * 10 + 2 * 50, store.getAmount(true), 0.001);
        // cash back for 3 pieces, capped at promotion_can_buy 2, at 1.5 each
        assertEquals(3.0, store.getCashback(true), 0.001);
        // The row holds 3 + 1 pieces, and passing true leaves out the invalid one, giving 3.
        assertEquals(4, store.getCartList().get(0).computeAllCount(false));
        assertEquals(3, store.getCartList().get(0).computeAllCount(true));

        // a row changed on its own is summed again once the store's cache is reset
        store.getCartList().get(0).setChecked(false, true);
        assertEquals(3 * 10 + 2 * 50, store.getAmount(true), 0.001);
        // The reset makes the store sum again, dropping the row's 30 and leaving the package's
        // 100.
        store.resetCache(true);
        assertEquals(2 * 50, store.getAmount(true), 0.001);
    }
}
