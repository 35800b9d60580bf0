/*
 * Maps BottomGroup to the three-column BOTTOM_GROUP SQLite table through greenDAO's AbstractDao.
 * Writes go through the bindValues pair, reads go through readKey and the readEntity pair, and the
 * schema comes from createTable and dropTable. All of them rely on the same column order: id,
 * title, sortNum. After an insert the generated row id is written back into the entity.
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
 * DAO for table "BOTTOM_GROUP".
*/
public class BottomGroupDao extends AbstractDao<BottomGroup, Long> {

    public static final String TABLENAME = "BOTTOM_GROUP";

    /**
     * Properties of entity BottomGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets used when reading; bind indexes are the ordinal
         * plus one, so SortNum is bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property SortNum = new Property(2, Long.class, "sortNum", false, "SORT_NUM");
    }


    public BottomGroupDao(DaoConfig config) {
        super(config);
    }
    
    public BottomGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an AUTOINCREMENT INTEGER PRIMARY KEY, while TITLE and SORT_NUM may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BOTTOM_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"SORT_NUM\" INTEGER);"); // 2: sortNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOTTOM_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BottomGroup entity) {
        // Clearing first means any null field below stays SQL NULL instead of inheriting a value
        // bound for a previous entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        // A null sortNum is stored as NULL here; BottomGroup.sortNum() later reads it back as 0
        // for ordering.
        Long sortNum = entity.getSortNum();
        if (sortNum != null) {
            stmt.bindLong(3, sortNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BottomGroup entity) {
        // Mirrors the DatabaseStatement overload for a plain SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Long sortNum = entity.getSortNum();
        if (sortNum != null) {
            stmt.bindLong(3, sortNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BottomGroup readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, title, sortNum, and each NULL column becomes
        // null.
        BottomGroup entity = new BottomGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // sortNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BottomGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortNum(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BottomGroup entity, long rowId) {
        // Copies the generated row id into the entity so later updates and deletes by key find
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BottomGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(BottomGroup entity) {
        // Dereferences the entity without a null check, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
