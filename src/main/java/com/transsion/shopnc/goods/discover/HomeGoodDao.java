/*
 * Maps HomeGood to the thirteen-column HOME_GOOD SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues overloads copy an entity into a
 * prepared statement for writing, and readKey and the two readEntity overloads rebuild or refill
 * an entity from a cursor row. Every one of them depends on the same column order, from _id at 0
 * to DOWN_PRICE at 12. A change to one column must therefore be made together in Properties, the
 * CREATE TABLE text, both bind methods and both read methods. Cashback percent and class id are
 * primitives stored in NOT NULL columns, while every other column may be NULL.
 */
package com.transsion.shopnc.goods.discover;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dx168.patchsdk.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HOME_GOOD".
*/
public class HomeGoodDao extends AbstractDao<HomeGood, Long> {

    public static final String TABLENAME = "HOME_GOOD";

    /**
     * Properties of entity HomeGood.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the zero-based ordinal that readEntity uses as the cursor offset,
         * and the bind index is that plus one; for example, Down_price at ordinal 12 is read at
         * offset + 12 and bound at index 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GoodsId = new Property(1, String.class, "goodsId", false, "GOODS_ID");
        public final static Property Img = new Property(2, String.class, "img", false, "IMG");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Currency = new Property(4, String.class, "currency", false, "CURRENCY");
        public final static Property Price = new Property(5, String.class, "price", false, "PRICE");
        public final static Property Goods_promotion_price = new Property(6, String.class, "goods_promotion_price", false, "GOODS_PROMOTION_PRICE");
        /**
         * Declared with the primitive float.class and long.class, these two properties map to the
         * NOT NULL REAL and INTEGER columns and have no null value.
         */
        public final static Property Goods_cashback_percent = new Property(7, float.class, "goods_cashback_percent", false, "GOODS_CASHBACK_PERCENT");
        public final static Property GoodsClassId = new Property(8, long.class, "goodsClassId", false, "GOODS_CLASS_ID");
        public final static Property SortNum = new Property(9, Long.class, "sortNum", false, "SORT_NUM");
        public final static Property Goods_cashback_amount = new Property(10, String.class, "goods_cashback_amount", false, "GOODS_CASHBACK_AMOUNT");
        public final static Property Promotion = new Property(11, String.class, "promotion", false, "PROMOTION");
        public final static Property Down_price = new Property(12, String.class, "down_price", false, "DOWN_PRICE");
    }


    public HomeGoodDao(DaoConfig config) {
        super(config);
    }
    
    public HomeGoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS, so a repeated call leaves
        // an existing table as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GOODS_CASHBACK_PERCENT and GOODS_CLASS_ID are declared NOT NULL; every other column
        // besides the key accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_GOOD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" TEXT," + // 1: goodsId
                "\"IMG\" TEXT," + // 2: img
                "\"TITLE\" TEXT," + // 3: title
                "\"CURRENCY\" TEXT," + // 4: currency
                "\"PRICE\" TEXT," + // 5: price
                "\"GOODS_PROMOTION_PRICE\" TEXT," + // 6: goods_promotion_price
                "\"GOODS_CASHBACK_PERCENT\" REAL NOT NULL ," + // 7: goods_cashback_percent
                "\"GOODS_CLASS_ID\" INTEGER NOT NULL ," + // 8: goodsClassId
                "\"SORT_NUM\" INTEGER," + // 9: sortNum
                "\"GOODS_CASHBACK_AMOUNT\" TEXT," + // 10: goods_cashback_amount
                "\"PROMOTION\" TEXT," + // 11: promotion
                "\"DOWN_PRICE\" TEXT);"); // 12: down_price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_GOOD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeGood entity) {
        // The statement is reused, so earlier values are cleared first; a null field skipped below
        // is then written as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves index 1 unbound, which lets the AUTOINCREMENT key supply a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(2, goodsId);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(5, currency);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }
 
        String goods_promotion_price = entity.getGoods_promotion_price();
        if (goods_promotion_price != null) {
            stmt.bindString(7, goods_promotion_price);
        }
        // These two are bound without a null check, matching the primitive float and long types in
        // Properties and the NOT NULL columns. The float is widened exactly to double for
        // bindDouble, so 0.05f is stored as the REAL 0.05000000074505806.
        stmt.bindDouble(8, entity.getGoods_cashback_percent());
        stmt.bindLong(9, entity.getGoodsClassId());
 
        // sortNum is boxed, so unlike the class id it can be left NULL.
        Long sortNum = entity.getSortNum();
        if (sortNum != null) {
            stmt.bindLong(10, sortNum);
        }
 
        String goods_cashback_amount = entity.getGoods_cashback_amount();
        if (goods_cashback_amount != null) {
            stmt.bindString(11, goods_cashback_amount);
        }
 
        String promotion = entity.getPromotion();
        if (promotion != null) {
            stmt.bindString(12, promotion);
        }
 
        String down_price = entity.getDown_price();
        if (down_price != null) {
            stmt.bindString(13, down_price);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeGood entity) {
        // Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement; both
        // overloads must bind the same indexes in the same order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(2, goodsId);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(5, currency);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }
 
        String goods_promotion_price = entity.getGoods_promotion_price();
        if (goods_promotion_price != null) {
            stmt.bindString(7, goods_promotion_price);
        }
        // Binds the percent and class id unconditionally, as the other overload does.
        stmt.bindDouble(8, entity.getGoods_cashback_percent());
        stmt.bindLong(9, entity.getGoodsClassId());
 
        Long sortNum = entity.getSortNum();
        if (sortNum != null) {
            stmt.bindLong(10, sortNum);
        }
 
        String goods_cashback_amount = entity.getGoods_cashback_amount();
        if (goods_cashback_amount != null) {
            stmt.bindString(11, goods_cashback_amount);
        }
 
        String promotion = entity.getPromotion();
        if (promotion != null) {
            stmt.bindString(12, promotion);
        }
 
        String down_price = entity.getDown_price();
        if (down_price != null) {
            stmt.bindString(13, down_price);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's span of the row, at offset + 0, and a
        // NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HomeGood readEntity(Cursor cursor, int offset) {
        // Arguments are passed in constructor order, which is also column order. The percent and
        // class id are read with getFloat and getLong without an isNull check, since their columns
        // are NOT NULL.
        HomeGood entity = new HomeGood( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // goodsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // img
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // currency
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // price
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // goods_promotion_price
            cursor.getFloat(offset + 7), // goods_cashback_percent
            cursor.getLong(offset + 8), // goodsClassId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // sortNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // goods_cashback_amount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // promotion
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // down_price
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeGood entity, int offset) {
        // Refills an existing entity in place, so objects the caller already holds see the row's
        // current values; nullable columns are checked, and the two NOT NULL columns are read
        // directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrency(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGoods_promotion_price(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Reads the REAL back as a float, so a value widened on write narrows back; for example,
        // 0.05000000074505806 returns to 0.05f.
        entity.setGoods_cashback_percent(cursor.getFloat(offset + 7));
        entity.setGoodsClassId(cursor.getLong(offset + 8));
        entity.setSortNum(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setGoods_cashback_amount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPromotion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDown_price(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HomeGood entity, long rowId) {
        // Copies the SQLite row id assigned on insert into the entity and returns it, so later
        // update and delete calls by key find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HomeGood entity) {
        // A null entity has no key and yields null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(HomeGood entity) {
        // Unlike getKey this calls getId() on the entity directly, so it expects a non-null
        // entity; an entity with a null id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO update existing rows for this entity.
        return true;
    }
    
}
