/*
 * Maps Patch objects to rows of the SQLite table PATCH for greenDAO's AbstractDao. The static
 * methods create and drop the table. bindValues copies an entity's three fields into the 1-based
 * parameters of an insert or update statement, and readKey and readEntity copy a cursor row back,
 * starting at a given column offset. The column order id, PATCH_VERSION, PATH is shared by the
 * CREATE statement, the Properties ordinals, the bind indexes and the cursor offsets, so all four
 * must change together. The key is the Long id, which is written back into the entity after an
 * insert.
 */
package com.dx168.patchsdk;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PATCH".
*/
public class PatchDao extends AbstractDao<Patch, Long> {

    public static final String TABLENAME = "PATCH";

    /**
     * Properties of entity Patch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in a row and in readEntity's offsets; true marks
         * the primary key, stored under the _id column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PatchVersion = new Property(1, String.class, "patchVersion", false, "PATCH_VERSION");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
    }


    public PatchDao(DaoConfig config) {
        super(config);
    }
    
    public PatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS "PATCH", so calling it
        // when the table already exists is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no bound id gets a new
        // rowid, and SQLite does not reuse rowids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"PATCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATCH_VERSION\" TEXT," + // 1: patchVersion
                "\"PATH\" TEXT);"); // 2: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Patch entity) {
        // The statement may be reused, and a null field is simply left unbound, so clearing first
        // makes it read as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, one more than the Property ordinals; a null id stays
            // unbound so SQLite assigns one.
            stmt.bindLong(1, id);
        }
 
        String patchVersion = entity.getPatchVersion();
        if (patchVersion != null) {
            stmt.bindString(2, patchVersion);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
    }

    /**
     * Same binding as the overload above for the platform SQLiteStatement type; both overloads
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Patch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String patchVersion = entity.getPatchVersion();
        if (patchVersion != null) {
            stmt.bindString(2, patchVersion);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, e.g. 0 for a plain query;
        // isNull is checked so that a NULL id comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Patch readEntity(Cursor cursor, int offset) {
        Patch entity = new Patch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // patchVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // path
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Patch entity, int offset) {
        // Refills an existing entity in place, with the same null handling as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPatchVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Patch entity, long rowId) {
        // rowId is the rowid of the inserted row, which equals _id because that column is INTEGER
        // PRIMARY KEY; storing it lets a later update or delete find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Patch entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Patch entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
