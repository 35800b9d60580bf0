/*
 * Carries one PAGE_CACHE_DATA row: an id key, a url, the stored response text in content and a
 * page number. PageCacheDataDao sets and reads these through the constructor and setters.
 */
package com.transsion.shopnc.goods.quicklist;

/**
 * The last answer of a paged URL, kept in "PAGE_CACHE_DATA" so the page shows it offline.
 */
public class PageCacheData {
    private Long id;
    private String url;
    private String content;
    /**
     * A primitive int, so it is 0 until set and never null, matching the NOT NULL PAGE_NO column.
     */
    private int pageNo;

    public PageCacheData(Long id, String url, String content, int pageNo) {
        this.id = id;
        this.url = url;
        this.content = content;
        this.pageNo = pageNo;
    }

    public PageCacheData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
