// Stand-in for ZBLibrary's adapter callback, written from the app's calls.
package zuo.biao.library.interfaces;

/** Lets a list screen build its adapter once and refresh it with each new list. */
public interface AdapterCallBack<A> {
    A createAdapter();

    void refreshAdapter();
}
