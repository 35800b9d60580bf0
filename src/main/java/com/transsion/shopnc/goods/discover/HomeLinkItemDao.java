/*
 * Maps HomeLinkItem objects to and from the HOME_LINK_ITEM table for greenDAO's AbstractDao. The
 * table holds the auto-increment _id key and three nullable TEXT columns: TITLE, IMAGE and URL.
 * bindValues puts an entity into a statement at indexes 1 to 4, and readKey and readEntity take it
 * back from cursor offsets 0 to 3 past the given offset. updateKeyAfterInsert gives a newly
 * inserted entity its row id. Properties, createTable and these methods must all share one column
 * order.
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
 * DAO for table "HOME_LINK_ITEM".
*/
public class HomeLinkItemDao extends AbstractDao<HomeLinkItem, Long> {

    public static final String TABLENAME = "HOME_LINK_ITEM";

    /**
     * Properties of entity HomeLinkItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor offset; Id, the only primary key, lives in the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
    }


    public HomeLinkItemDao(DaoConfig config) {
        super(config);
    }
    
    public HomeLinkItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so repeated calls succeed once
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_LINK_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"IMAGE\" TEXT," + // 2: image
                "\"URL\" TEXT);"); // 3: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement gains IF EXISTS, so dropping a missing table does
        // nothing rather than throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_LINK_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeLinkItem entity) {
        // Clears old bindings so each null field below ends up NULL instead of carrying the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds nothing, leaving _id NULL so the database assigns a new key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeLinkItem entity) {
        // Same binding for Android's SQLiteStatement; it must stay identical to the
        // DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HomeLinkItem readEntity(Cursor cursor, int offset) {
        // Each column is null-checked, since all four may be NULL. With offset 2, url comes from
        // column 5.
        HomeLinkItem entity = new HomeLinkItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeLinkItem entity, int offset) {
        // Refreshes an existing object in place instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HomeLinkItem entity, long rowId) {
        // Storing the row id makes hasKey true for the entity, so a later update targets its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HomeLinkItem entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(HomeLinkItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
