/*
 * Runs under the plain Robolectric runner. It starts the database helper, waits for its session,
 * inserts a page cache row, clears the session's cached entities and reads the row back by URL.
 * Clearing makes the query build a new object from the database, so the matching content and page
 * number show the write reached SQLite; a raw SQL query also finds exactly one row under that URL.
 */
package com.transsion.shopnc.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.database.Cursor;

import com.dx168.patchsdk.DaoSession;
import com.transsion.shopnc.goods.quicklist.PageCacheData;
import com.transsion.shopnc.goods.quicklist.PageCacheDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreenDaoHelperTest {

    @Test
    public void aPageCacheIsStoredInSqliteAndReadBackByItsUrl() throws Exception {
        GreenDaoHelper.initDatabase(RuntimeEnvironment.getApplication());
        // The session is polled up to 100 times at 50 ms, five seconds in all, because the test
        // does not rely on it being ready right after the call.
        for (int i = 0; i < 100 && GreenDaoHelper.getDaoSession() == null; i++) {
            Thread.sleep(50);
        }
        DaoSession session = GreenDaoHelper.getDaoSession();
        PageCacheData page = new PageCacheData();
        page.setUrl("http://127.0.0.1/quick");
        page.setContent("{\"datas\":[1,2]}");
        page.setPageNo(2);
        session.getPageCacheDataDao().insert(page);
        session.clear();

        PageCacheData read = session.getPageCacheDataDao().queryBuilder()
                .where(PageCacheDataDao.Properties.Url.eq("http://127.0.0.1/quick")).unique();
        assertNotSame(page, read);
        assertEquals("{\"datas\":[1,2]}", read.getContent());
        assertEquals(2, read.getPageNo());
        Cursor row = GreenDaoHelper.getDb().rawQuery("SELECT PAGE_NO FROM PAGE_CACHE_DATA WHERE URL = ?",
                new String[]{"http://127.0.0.1/quick"});
        assertEquals(1, row.getCount());
        row.close();
    }
}
