/*
 * Maps PageCacheData objects to and from the PAGE_CACHE_DATA table for greenDAO's AbstractDao.
 * bindValues writes id, url, content and pageNo to bind indexes 1 to 4. readKey and readEntity
 * read them back from cursor offsets 0 to 3 past the given offset, so Properties, createTable and
 * these methods must agree on that column order. updateKeyAfterInsert copies the generated row id
 * into an entity after it is inserted.
 */
package com.transsion.shopnc.goods.quicklist;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dx168.patchsdk.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PAGE_CACHE_DATA".
*/
public class PageCacheDataDao extends AbstractDao<PageCacheData, Long> {

    public static final String TABLENAME = "PAGE_CACHE_DATA";

    /**
     * Properties of entity PageCacheData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * PageNo is a primitive int property, unlike the nullable Long key.
         */
        public final static Property PageNo = new Property(3, int.class, "pageNo", false, "PAGE_NO");
    }


    public PageCacheDataDao(DaoConfig config) {
        super(config);
    }
    
    public PageCacheDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // URL and CONTENT accept NULL; PAGE_NO is NOT NULL because pageNo is an int that always
        // has a value.
        db.execSQL("CREATE TABLE " + constraint + "\"PAGE_CACHE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"CONTENT\" TEXT," + // 2: content
                "\"PAGE_NO\" INTEGER NOT NULL );"); // 3: pageNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAGE_CACHE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PageCacheData entity) {
        // Clearing first makes a skipped null url or content bind as NULL rather than reuse an
        // earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so the insert gets the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // pageNo is bound unconditionally; a value that was never set stores 0.
        stmt.bindLong(4, entity.getPageNo());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PageCacheData entity) {
        // Same bindings for Android's SQLiteStatement; keep this in step with the overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getPageNo());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PageCacheData readEntity(Cursor cursor, int offset) {
        // url and content are null-checked, but pageNo is not, since its column cannot be NULL.
        // With offset 4, pageNo comes from column 7.
        PageCacheData entity = new PageCacheData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getInt(offset + 3) // pageNo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PageCacheData entity, int offset) {
        // Overwrites every field of the given entity from the row, in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPageNo(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PageCacheData entity, long rowId) {
        // Hands the row id back to the entity so its next update addresses the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PageCacheData entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(PageCacheData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update stored rows by key, not only insert them.
        return true;
    }
    
}
