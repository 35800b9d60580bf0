/*
 * Walks files and directories breadth-first, one level at a time, without recursion. The starting
 * paths form the first level, and each directory that next() returns is queued in dirs. When the
 * current level's iterator runs dry, hasNext() lists every queued directory to build the next
 * level and starts a new iterator over it. The walk stops once a level comes out empty. The object
 * is its own Iterable, so it allows a single pass.
 */
package com.transsion.shopnc.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 文件循环遍历器,不递归，逐层遍历目录下的所有文件
 */
public class FileIterator implements Iterator<File>, Iterable<File> {

    /**
     * Holds the level being walked; it is cleared and refilled each time a level is used up.
     */
    private List<String> paths;
    private Iterator<String> iterator;
    //目录列表
    private List<File> dirs;


    /**
     * 功能描述：构造传入路径名称的迭代器
     *
     * @param pathnames 文件路径集合
     *                  <p/>
     */
    public FileIterator(List<String> pathnames) {
        paths = new ArrayList<String>(pathnames);
        dirs = new ArrayList<File>();
        // The iterator is replaced whenever paths is rebuilt, so the old iterator is never used
        // after the list changes.
        iterator = paths.iterator();
    }

    /**
     * 功能描述：构造传入单独路径名称的迭代器
     *
     * @param pathname 文件路径
     */
    public FileIterator(String pathname, boolean dir) {
        paths = new ArrayList<>(Arrays.asList(pathname));
        dirs = new ArrayList<>();
        iterator = paths.iterator();
    }

    @Override
    public boolean hasNext() {
        boolean hasNext = false;

        while (!iterator.hasNext()) {
            paths.clear();
            //展开下一层目录
            if (dirs != null) {
                for (File dir : dirs) {
                    // list() gives null for a path that is not a directory or cannot be read, so
                    // such entries add nothing to the next level.
                    String[] files = dir.list();
                    if (files != null) {
                        //获得新的一层目录
                        for (String file : files) {
                            paths.add(dir.getPath() + File.separator + file);
                        }
                    }
                }
                // A directory is queued only after next() has returned it, so hasNext() alone
                // never descends. For example, a root "a" holding "b/" and "c.txt" yields a, then
                // a/b and a/c.txt, and then the contents of a/b.
                dirs.clear();
            }

            //无文件则退出,否则开始下一层遍历
            if (paths.size() != 0) {
                iterator = paths.iterator();
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public File next() {
        File file = null;
        if (hasNext()) {
            //新的文件刷新
            file = new File(iterator.next());
            if (file.isDirectory()) {
                dirs.add(file);
            }
        }

        return file;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<File> iterator() {
        return this;
    }


}
