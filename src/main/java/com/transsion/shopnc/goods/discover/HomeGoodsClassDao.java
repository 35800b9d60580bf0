/*
 * Maps HomeGoodsClass objects to and from the HOME_GOODS_CLASS SQLite table for greenDAO's
 * AbstractDao. The static createTable and dropTable manage the table. bindValues copies an entity
 * into an insert or update statement, and readKey and the two readEntity methods turn a cursor row
 * back into a key or an entity. Every step uses the one column order set by Properties: id, order,
 * title, sortNum, showType. Bind indexes run one above that order and cursor offsets equal it.
 * After an insert, updateKeyAfterInsert stores the new row id in the entity.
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
 * DAO for table "HOME_GOODS_CLASS".
*/
public class HomeGoodsClassDao extends AbstractDao<HomeGoodsClass, Long> {

    public static final String TABLENAME = "HOME_GOODS_CLASS";

    /**
     * Properties of entity HomeGoodsClass.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal: it is the cursor offset readEntity uses and
         * one below the bind index. The true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Order = new Property(1, int.class, "order", false, "ORDER");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property SortNum = new Property(3, Long.class, "sortNum", false, "SORT_NUM");
        public final static Property ShowType = new Property(4, int.class, "showType", false, "SHOW_TYPE");
    }


    public HomeGoodsClassDao(DaoConfig config) {
        super(config);
    }
    
    public HomeGoodsClassDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so a repeated call
        // leaves an existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER and SHOW_TYPE are NOT NULL because their fields are primitive ints; TITLE and
        // SORT_NUM accept NULL to match the String and Long fields.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_GOODS_CLASS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER\" INTEGER NOT NULL ," + // 1: order
                "\"TITLE\" TEXT," + // 2: title
                "\"SORT_NUM\" INTEGER," + // 3: sortNum
                "\"SHOW_TYPE\" INTEGER NOT NULL );"); // 4: showType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_GOODS_CLASS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeGoodsClass entity) {
        // Clearing first makes every skipped null field bind as NULL instead of keeping the value
        // left by the previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrder());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long sortNum = entity.getSortNum();
        if (sortNum != null) {
            stmt.bindLong(4, sortNum);
        }
        stmt.bindLong(5, entity.getShowType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeGoodsClass entity) {
        // Same steps as the DatabaseStatement overload, for Android's SQLiteStatement; a column
        // change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrder());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long sortNum = entity.getSortNum();
        if (sortNum != null) {
            stmt.bindLong(4, sortNum);
        }
        stmt.bindLong(5, entity.getShowType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HomeGoodsClass readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor. With offset 5, title is read
        // from column 7 and showType from column 9.
        HomeGoodsClass entity = new HomeGoodsClass( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // order
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sortNum
            cursor.getInt(offset + 4) // showType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeGoodsClass entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortNum(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setShowType(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HomeGoodsClass entity, long rowId) {
        // Writes the SQLite row id back so the object keeps its key and later updates or deletes
        // reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HomeGoodsClass entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(HomeGoodsClass entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
