/*
 * Maps BottomData to and from the BOTTOM_DATA SQLite table for greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, the bindValues pair writes an entity's fields into a prepared
 * statement, and readKey and the readEntity pair turn a cursor row back into an entity. Column
 * order is the contract that ties them together: the Properties ordinals, the CREATE TABLE order,
 * the bind indexes and the cursor offsets must all agree. After an insert, updateKeyAfterInsert
 * copies the generated row id into the entity.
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
 * DAO for table "BOTTOM_DATA".
*/
public class BottomDataDao extends AbstractDao<BottomData, Long> {

    public static final String TABLENAME = "BOTTOM_DATA";

    /**
     * Properties of entity BottomData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's zero-based ordinal, which equals the cursor offset
         * used in readEntity; bind indexes are one higher, so Data at ordinal 4 is bound at index
         * 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
    }


    public BottomDataDao(DaoConfig config) {
        super(config);
    }
    
    public BottomDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOTTOM_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" INTEGER," + // 1: groupId
                "\"IMAGE\" TEXT," + // 2: image
                "\"TYPE\" TEXT," + // 3: type
                "\"DATA\" TEXT);"); // 4: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOTTOM_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BottomData entity) {
        // The statement is reused across entities, so bindings are cleared first; any field left
        // unbound because it is null is then written as SQL NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id leaves index 1 unbound, so the AUTOINCREMENT primary key assigns a new row id
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BottomData entity) {
        // Does the same binding as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement; the two must stay identical when a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the row's starting offset, returned as null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BottomData readEntity(Cursor cursor, int offset) {
        BottomData entity = new BottomData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // data
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BottomData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BottomData entity, long rowId) {
        // Stores the row id SQLite assigned, so the same entity object can afterwards be updated
        // or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BottomData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(BottomData entity) {
        // Unlike getKey this does not check for a null entity, so callers must pass one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
