/*
 * Favourite-page tag styling, inheriting PromotionTagUtil unchanged.
 */
package com.transsion.shopnc.env.tag;

public class TagUtil4FavoritePage extends PromotionTagUtil {
}
