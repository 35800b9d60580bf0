/*
 * Maps UserInfoBean to the USER_INFO_BEAN table for greenDAO. The table has sixteen columns and no
 * primary key, so the key type is Void. The two bindValues overloads write an entity into 1-based
 * statement parameters, and the two readEntity overloads read it back from 0-based cursor columns
 * starting at an offset. Both directions use each Properties ordinal as the column position. Every
 * key hook returns null or false, so a stored row carries no identity that ties it back to an
 * object.
 */
package com.transsion.shopnc.member;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dx168.patchsdk.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserInfoBeanDao extends AbstractDao<UserInfoBean, Void> {

    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is also the column position and the cursor
         * offset. The false argument marks the property as not being a primary key.
         */
        public final static Property User_name = new Property(0, String.class, "user_name", false, "USER_NAME");
        public final static Property Avatar = new Property(1, String.class, "avatar", false, "AVATAR");
        public final static Property Point = new Property(2, String.class, "point", false, "POINT");
        public final static Property Level_name = new Property(3, String.class, "level_name", false, "LEVEL_NAME");
        public final static Property Favorites_store = new Property(4, String.class, "favorites_store", false, "FAVORITES_STORE");
        public final static Property Favorites_goods = new Property(5, String.class, "favorites_goods", false, "FAVORITES_GOODS");
        /**
         * The int properties map to INTEGER NOT NULL columns.
         */
        public final static Property Order_unship_count = new Property(6, int.class, "order_unship_count", false, "ORDER_UNSHIP_COUNT");
        public final static Property Order_send_count = new Property(7, int.class, "order_send_count", false, "ORDER_SEND_COUNT");
        public final static Property Order_complete_count = new Property(8, int.class, "order_complete_count", false, "ORDER_COMPLETE_COUNT");
        public final static Property Order_cancel_count = new Property(9, int.class, "order_cancel_count", false, "ORDER_CANCEL_COUNT");
        public final static Property Order_unpaid_count = new Property(10, int.class, "order_unpaid_count", false, "ORDER_UNPAID_COUNT");
        /**
         * Booleans are stored as INTEGER 0 or 1.
         */
        public final static Property Order_unship_message = new Property(11, boolean.class, "order_unship_message", false, "ORDER_UNSHIP_MESSAGE");
        public final static Property Order_cancel_message = new Property(12, boolean.class, "order_cancel_message", false, "ORDER_CANCEL_MESSAGE");
        public final static Property Order_send_message = new Property(13, boolean.class, "order_send_message", false, "ORDER_SEND_MESSAGE");
        public final static Property Member_shop_name = new Property(14, String.class, "member_shop_name", false, "MEMBER_SHOP_NAME");
        public final static Property Cashback_show = new Property(15, boolean.class, "cashback_show", false, "CASHBACK_SHOW");
    }


    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "USER_INFO_BEAN"; with false it is a plain CREATE TABLE that fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String columns are nullable TEXT. int and boolean columns are NOT NULL, matching the
        // primitive fields. No column is declared as a key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"USER_NAME\" TEXT," + // 0: user_name
                "\"AVATAR\" TEXT," + // 1: avatar
                "\"POINT\" TEXT," + // 2: point
                "\"LEVEL_NAME\" TEXT," + // 3: level_name
                "\"FAVORITES_STORE\" TEXT," + // 4: favorites_store
                "\"FAVORITES_GOODS\" TEXT," + // 5: favorites_goods
                "\"ORDER_UNSHIP_COUNT\" INTEGER NOT NULL ," + // 6: order_unship_count
                "\"ORDER_SEND_COUNT\" INTEGER NOT NULL ," + // 7: order_send_count
                "\"ORDER_COMPLETE_COUNT\" INTEGER NOT NULL ," + // 8: order_complete_count
                "\"ORDER_CANCEL_COUNT\" INTEGER NOT NULL ," + // 9: order_cancel_count
                "\"ORDER_UNPAID_COUNT\" INTEGER NOT NULL ," + // 10: order_unpaid_count
                "\"ORDER_UNSHIP_MESSAGE\" INTEGER NOT NULL ," + // 11: order_unship_message
                "\"ORDER_CANCEL_MESSAGE\" INTEGER NOT NULL ," + // 12: order_cancel_message
                "\"ORDER_SEND_MESSAGE\" INTEGER NOT NULL ," + // 13: order_send_message
                "\"MEMBER_SHOP_NAME\" TEXT," + // 14: member_shop_name
                "\"CASHBACK_SHOW\" INTEGER NOT NULL );"); // 15: cashback_show
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: with ifExists false the statement is DROP TABLE "USER_INFO_BEAN" and fails when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Clearing first stops a string bound for a previous entity from staying in place when
        // this entity's value is null.
        stmt.clearBindings();
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            // The parameter index is the ordinal plus one. A null string is simply not bound, so
            // the column receives SQL NULL.
            stmt.bindString(1, user_name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }
 
        String point = entity.getPoint();
        if (point != null) {
            stmt.bindString(3, point);
        }
 
        String level_name = entity.getLevel_name();
        if (level_name != null) {
            stmt.bindString(4, level_name);
        }
 
        String favorites_store = entity.getFavorites_store();
        if (favorites_store != null) {
            stmt.bindString(5, favorites_store);
        }
 
        String favorites_goods = entity.getFavorites_goods();
        if (favorites_goods != null) {
            stmt.bindString(6, favorites_goods);
        }
        // The counters are bound without null checks because they are primitives.
        stmt.bindLong(7, entity.getOrder_unship_count());
        stmt.bindLong(8, entity.getOrder_send_count());
        stmt.bindLong(9, entity.getOrder_complete_count());
        stmt.bindLong(10, entity.getOrder_cancel_count());
        stmt.bindLong(11, entity.getOrder_unpaid_count());
        // true is bound as 1 and false as 0, and readEntity decodes them with != 0.
        stmt.bindLong(12, entity.getOrder_unship_message() ? 1L: 0L);
        stmt.bindLong(13, entity.getOrder_cancel_message() ? 1L: 0L);
        stmt.bindLong(14, entity.getOrder_send_message() ? 1L: 0L);
 
        String member_shop_name = entity.getMember_shop_name();
        if (member_shop_name != null) {
            // Example: member_shop_name has ordinal 14 and is therefore parameter 15.
            stmt.bindString(15, member_shop_name);
        }
        stmt.bindLong(16, entity.getCashback_show() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Same steps as the DatabaseStatement overload, but for a raw SQLiteStatement. The two
        // overloads must be changed together.
        stmt.clearBindings();
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(1, user_name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }
 
        String point = entity.getPoint();
        if (point != null) {
            stmt.bindString(3, point);
        }
 
        String level_name = entity.getLevel_name();
        if (level_name != null) {
            stmt.bindString(4, level_name);
        }
 
        String favorites_store = entity.getFavorites_store();
        if (favorites_store != null) {
            stmt.bindString(5, favorites_store);
        }
 
        String favorites_goods = entity.getFavorites_goods();
        if (favorites_goods != null) {
            stmt.bindString(6, favorites_goods);
        }
        stmt.bindLong(7, entity.getOrder_unship_count());
        stmt.bindLong(8, entity.getOrder_send_count());
        stmt.bindLong(9, entity.getOrder_complete_count());
        stmt.bindLong(10, entity.getOrder_cancel_count());
        stmt.bindLong(11, entity.getOrder_unpaid_count());
        stmt.bindLong(12, entity.getOrder_unship_message() ? 1L: 0L);
        stmt.bindLong(13, entity.getOrder_cancel_message() ? 1L: 0L);
        stmt.bindLong(14, entity.getOrder_send_message() ? 1L: 0L);
 
        String member_shop_name = entity.getMember_shop_name();
        if (member_shop_name != null) {
            stmt.bindString(15, member_shop_name);
        }
        stmt.bindLong(16, entity.getCashback_show() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because the table has no key column.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Column = offset + ordinal. Each String is checked with isNull first so that a NULL
        // column gives null. The NOT NULL int columns are read directly. The arguments follow the
        // constructor's positional order.
        UserInfoBean entity = new UserInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // user_name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // avatar
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // point
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // level_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // favorites_store
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // favorites_goods
            cursor.getInt(offset + 6), // order_unship_count
            cursor.getInt(offset + 7), // order_send_count
            cursor.getInt(offset + 8), // order_complete_count
            cursor.getInt(offset + 9), // order_cancel_count
            cursor.getInt(offset + 10), // order_unpaid_count
            cursor.getShort(offset + 11) != 0, // order_unship_message
            cursor.getShort(offset + 12) != 0, // order_cancel_message
            cursor.getShort(offset + 13) != 0, // order_send_message
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // member_shop_name
            cursor.getShort(offset + 15) != 0 // cashback_show
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Fills an existing instance through its setters, using the same column positions as the
        // constructor-based overload.
        entity.setUser_name(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAvatar(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPoint(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFavorites_store(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFavorites_goods(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrder_unship_count(cursor.getInt(offset + 6));
        entity.setOrder_send_count(cursor.getInt(offset + 7));
        entity.setOrder_complete_count(cursor.getInt(offset + 8));
        entity.setOrder_cancel_count(cursor.getInt(offset + 9));
        entity.setOrder_unpaid_count(cursor.getInt(offset + 10));
        // Any nonzero stored value becomes true.
        entity.setOrder_unship_message(cursor.getShort(offset + 11) != 0);
        entity.setOrder_cancel_message(cursor.getShort(offset + 12) != 0);
        entity.setOrder_send_message(cursor.getShort(offset + 13) != 0);
        entity.setMember_shop_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCashback_show(cursor.getShort(offset + 15) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // The rowId is ignored, because there is no key field to copy it into.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(UserInfoBean entity) {
        // Always null, so no entity offers a key for lookup.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfoBean entity) {
        // Always false, matching the null key from getKey.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
