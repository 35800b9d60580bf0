// Stand-in for the pull-to-refresh library's layout interface, written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/** What the refresh and load-more listeners receive: the layout that was pulled. */
public interface RefreshLayout {
}
