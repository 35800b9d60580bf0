/*
 * Shows one page of a "may like" item list in a three-column grid. getInstance stores the full
 * HomeNewBean and a 1-based page number in the fragment arguments, and initsViews reads them back.
 * initsViews then cuts a window of up to pageSize items for that page out of the bean's list and
 * gives it to the adapter once. loadData is empty, so the slice shown never changes after setup.
 */
package com.transsion.shopnc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.MayLikeAdapter;
import com.transsion.shopnc.base.GxNewBaseFragment;
import com.transsion.shopnc.bean.HomeNewBean;

import java.util.List;

public class MayLikeFragment extends GxNewBaseFragment {


    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    HomeNewBean homeNewBean;

    MayLikeAdapter mayLikeAdapter;

    int currentPage;
    /**
     * Items per page; a page's window starts at pageSize*(currentPage-1), so page 3 starts at
     * index 12 and ends before 18.
     */
    int pageSize = 6;


    @Override
    public int getGXContentView() {
        return R.layout.fragment_may_like;
    }

    /**
     * The keys written here must match the ones initsViews reads; the bean is stored with
     * putSerializable, so it has to be Serializable.
     */
    public static MayLikeFragment getInstance(HomeNewBean homeNewBean,int currentPage){
        MayLikeFragment mayLikeFragment = new MayLikeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("may_like_bean",homeNewBean);
        bundle.putInt("may_like_page",currentPage);
        mayLikeFragment.setArguments(bundle);
        return mayLikeFragment;
    }

    @Override
    protected void initsViews(@Nullable Bundle savedInstanceState) {
        // Three columns with six items per page give at most two full rows.
        rv_content.setLayoutManager(new GridLayoutManager(mActivity,3,GridLayoutManager.VERTICAL,false));
        mayLikeAdapter = new MayLikeAdapter(getActivity());
        rv_content.setAdapter(mayLikeAdapter);

        // getArguments() is used without a null check, so this fragment has to be built through
        // getInstance.
        homeNewBean = (HomeNewBean) getArguments().getSerializable("may_like_bean");
        currentPage = getArguments().getInt("may_like_page");
        // Page 1 takes the first pageSize items or the whole list if it is shorter: 10 items show
        // subList(0,6), 4 items show subList(0,4). A page of 0 or below matches no branch and
        // leaves the adapter empty.
        if (currentPage == 1){
            if (homeNewBean.getItem() != null && homeNewBean.getItem().size() > 0){
                if (homeNewBean.getItem().size() >= pageSize){
                    List<HomeNewBean.ItemEntity> itemEntityList = homeNewBean.getItem().subList(0,pageSize);
                    mayLikeAdapter.setNewData(itemEntityList);
                }else {
                    List<HomeNewBean.ItemEntity> itemEntityList = homeNewBean.getItem().subList(0,homeNewBean.getItem().size());
                    mayLikeAdapter.setNewData(itemEntityList);
                }
            }
        }else if (currentPage > 1){
            if (homeNewBean.getItem() != null && homeNewBean.getItem().size() > 0){
                // A last partial page ends at the list's end: page 2 with 10 items passes 10>6 and
                // 10<12 and shows subList(6,10), while 12 items fail the upper check and show
                // subList(6,12). subList returns a view backed by the bean's list, not a copy.
                if(homeNewBean.getItem().size()>pageSize*(currentPage-1) &&
                        homeNewBean.getItem().size() < pageSize*(currentPage)){
                    List<HomeNewBean.ItemEntity> itemEntityList = homeNewBean.getItem().subList(pageSize*(currentPage-1),homeNewBean.getItem().size());
                    mayLikeAdapter.setNewData(itemEntityList);
                }else {
                    List<HomeNewBean.ItemEntity> itemEntityList = homeNewBean.getItem().subList(pageSize*(currentPage-1),pageSize*(currentPage));
                    mayLikeAdapter.setNewData(itemEntityList);
                }
            }
        }
    }

    @Override
    protected void loadData() {

    }
}
