/*
 * Maps CategoryRecommend objects to rows of the CATEGORY_RECOMMEND SQLite table on top of
 * greenDAO's AbstractDao. Properties fixes each field's column position from 0 to 3, and
 * createTable, both bindValues variants and both readEntity variants follow that same order, so
 * adding or moving a column means changing all of them together. Writes bind each field at its
 * position plus one, because statement parameters start at 1. Reads take each field from a cursor
 * at offset plus position. After an insert the new row id is copied into the entity, and getKey
 * and hasKey then report it.
 */
package com.transsion.shopnc.goods.categories;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dx168.patchsdk.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CATEGORY_RECOMMEND".
*/
public class CategoryRecommendDao extends AbstractDao<CategoryRecommend, Long> {

    public static final String TABLENAME = "CATEGORY_RECOMMEND";

    /**
     * Properties of entity CategoryRecommend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, mapped to the "_id" column; these ordinals are
         * the positions every bind and read below uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Gc_id = new Property(1, String.class, "gc_id", false, "GC_ID");
        public final static Property Gc_name = new Property(2, String.class, "gc_name", false, "GC_NAME");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
    }


    public CategoryRecommendDao(DaoConfig config) {
        super(config);
    }
    
    public CategoryRecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so it does not fail
        // when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, and AUTOINCREMENT keeps new ids from
        // reusing those of deleted rows; an insert with no id bound gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_RECOMMEND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GC_ID\" TEXT," + // 1: gc_id
                "\"GC_NAME\" TEXT," + // 2: gc_name
                "\"IMAGE\" TEXT);"); // 3: image
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_RECOMMEND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryRecommend entity) {
        // Each null field below is simply left unbound. Without this clear, a reused statement
        // would keep the previous entity's value at that index; after clearing, the column gets
        // SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The parameter index is the Property ordinal plus one; for example, gc_id has ordinal
            // 1 and binds at 2.
            stmt.bindLong(1, id);
        }
 
        String gc_id = entity.getGc_id();
        if (gc_id != null) {
            stmt.bindString(2, gc_id);
        }
 
        String gc_name = entity.getGc_name();
        if (gc_name != null) {
            stmt.bindString(3, gc_name);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryRecommend entity) {
        // Same bindings for the platform SQLiteStatement; both variants must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gc_id = entity.getGc_id();
        if (gc_id != null) {
            stmt.bindString(2, gc_id);
        }
 
        String gc_name = entity.getGc_name();
        if (gc_name != null) {
            stmt.bindString(3, gc_name);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CategoryRecommend readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. With offset 4, as when these columns follow
        // four others in a wider cursor, id comes from column 4 and image from column 7.
        CategoryRecommend entity = new CategoryRecommend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gc_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gc_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // image
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CategoryRecommend entity, int offset) {
        // Refills an existing entity in place, with the same offsets and NULL handling as the
        // constructing variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGc_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGc_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CategoryRecommend entity, long rowId) {
        // In an INTEGER PRIMARY KEY table the rowid is the _id value, so the entity ends up
        // holding its own key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CategoryRecommend entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CategoryRecommend entity) {
        // Unlike getKey, this has no null check, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
