/*
 * Shows a screen where the user chooses whether an order carries an invoice, picks one of their
 * saved invoices, adds a new one or deletes one. onCreate reads a preselected invoice id into
 * checkedId. onCreateView binds the views, sets the radio state and, when a stored user key
 * exists, loads the content types and the invoice list on a new thread, applying the results on
 * the main thread. Results leave through EventBus as Invoice objects whose operate code is 3 for a
 * chosen invoice or 4 for no invoice, and the back stack is then popped. Deletion posts code 2,
 * which this fragment receives itself. checkedId is shared state: arguments, row checkboxes and
 * the add response write it, and list parsing reads it to mark the checked row.
 */
package com.transsion.shopnc.order;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.bases.BaseFragment;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.TitleViewToHome;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered on the default EventBus only between onStart and onStop, so delete events posted by
 * its own rows reach onMessageEvent only while the fragment is started.
 */
public class InvoiceManagementFragment extends BaseFragment{


    /**
     * Argument key for the preselected invoice id; newFragment writes it only for a non-empty id,
     * and onCreate reads it with a null default.
     */
    public static final String ID_INVOICE = "id";
    private static final String TAG = "InvoiceManagement";

    /**
     * Empty hook; onCreateView calls it with initData and initEvent right after ButterKnife
     * binding.
     */
    @Override
    public void initView() {

    }

    /**
     * Starts as the t_phone string resource and is replaced by whatever the user picks in the
     * action sheet; it is sent as inv_content when adding and is also matched in the duplicate
     * check.
     */
    @BindString(R.string.t_phone)
    String contentType;

    @BindView(R.id.titleview_invoice)
    TitleViewToHome mTitleView;

    @BindView(R.id.invoiceRv) RecyclerView invoiceRv;
    @BindView(R.id.invoiceArea) View invoiceArea;
    @BindView(R.id.addInvoiceArea) View addInvoiceArea;
    @BindView(R.id.invoiceNo) AppCompatRadioButton invoiceNo;
    @BindView(R.id.invoiceYes) AppCompatRadioButton invoiceYes;
    @BindView(R.id.invoiceListHeader) TextView invoiceListHeader;
    @BindView(R.id.invoiceTitleArea) View invoiceTitleArea;
    @BindView(R.id.typePersonal) TextView typePersonal;
    @BindView(R.id.typeCompany) TextView typeCompany;
    @BindView(R.id.contentTypeTv) TextView contentTypeTv;
    @BindView(R.id.invoiceTitleEt) EditText invoiceTitleEt;

    /**
     * Id of the invoice to show as checked, or null for none; it is compared with each inv_id
     * while the list is parsed.
     */
    private String checkedId = null;
    /**
     * True until the company label is tapped; while true the typed title is ignored and an empty
     * name is accepted.
     */
    private  boolean isPersonal = true;
    private InvoiceAdapter adapter;
    /**
     * Filled asynchronously by getInvoiceTypes; it stays null if no user key is stored or the
     * response never arrives.
     */
    String[] contentTypeArray;

    /**
     * The isAdded guard keeps getResources from being called while detached; personal invoices
     * need no name, so the title input is hidden.
     */
    @OnClick(R.id.typePersonal)
    void typePersonal(){
        if(isAdded()){
            isPersonal = true;

            typePersonal.setTextColor(getResources().getColor(R.color.category_light));
            typeCompany.setTextColor(getResources().getColor(R.color.category_type));

            invoiceTitleArea.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of typePersonal: highlights the company label and shows the title input, which the
     * save handler then requires to be non-empty.
     */
    @OnClick(R.id.typeCompany)
    void typeCompany(){
        if(isAdded()){
            isPersonal = false;

            typePersonal.setTextColor(getResources().getColor(R.color.category_type));
            typeCompany.setTextColor(getResources().getColor(R.color.category_light));

            invoiceTitleArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty id leaves the bundle without the key, so onCreateView opens with the
     * no-invoice radio checked.
     */
    public static InvoiceManagementFragment newFragment(String invoiceId) {
        InvoiceManagementFragment fragment = new InvoiceManagementFragment();
        Bundle args = new Bundle();

        if(!TextUtils.isEmpty(invoiceId)){
            args.putString(ID_INVOICE, invoiceId);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    /**
     * The text labels forward to the radio buttons through performClick so that the
     * OnCheckedChanged handlers below still run.
     */
    @OnClick(R.id.yesTv)
    void onYesTv(){
        invoiceYes.performClick();
    }

    @OnClick(R.id.noTv)
    void onNoTv(){
        invoiceNo.performClick();
    }

    /**
     * These two handlers keep the radio buttons mutually exclusive by unchecking the other one;
     * the isChecked guard turns the resulting callback on the unchecked button into a no-op.
     */
    @OnCheckedChanged(R.id.invoiceNo)
    void noInvoice(){
        if(invoiceNo.isChecked()){
            invoiceYes.setChecked(false);

            invoiceArea.setVisibility(View.GONE);
        }
    }

    /**
     * Choosing an invoice also hides the add form, so the save button takes the selection path
     * until addInvoice is tapped again.
     */
    @OnCheckedChanged(R.id.invoiceYes)
    void withInvoice(){
        if(invoiceYes.isChecked()){
            invoiceNo.setChecked(false);

            invoiceArea.setVisibility(View.VISIBLE);
            addInvoiceArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.chooseInvoice)
    void chooseInvoice(){

    }

    /**
     * Showing the add form switches the title bar's right button from selecting an invoice to
     * creating one.
     */
    @OnClick(R.id.addInvoice)
    void onAddInvoiceButtonClick(){
        if(addInvoiceArea.getVisibility()!=View.VISIBLE){
            addInvoiceArea.setVisibility(View.VISIBLE);
        }
    }

    private  AlertView alertView;
    /**
     * Index of the last item picked, passed to AlertView when the sheet is rebuilt; it changes
     * only for an index inside the array.
     */
    int  latestChoose = 0 ;
    /**
     * A new AlertView is built on every tap and kept in alertView so closeFragment and onDestroy
     * can dismiss it. The array is captured at tap time, so types that arrive later show up on the
     * next tap.
     */
    @OnClick(R.id.contentSelect)
    void contentSelect(){
        Activity activity = getActivity();

        final String[] nameArray = contentTypeArray;

        alertView = new AlertView(getString(R.string.t_cancel), latestChoose, nameArray, activity, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o,int i) {

                String select = null;
                // Any index outside 0 to length minus one, or a null array, leaves select null, so
                // contentType and latestChoose stay unchanged.
                if(nameArray!=null&&i<nameArray.length&&i>-1){
                    select = nameArray[i];
                    latestChoose = i;
                }


                if(select!=null){
                    contentType = select;
                    contentTypeTv.setText(contentType);
                }
            }
        });
        alertView.setCancelable(true);

        alertView.show();
    }

    /**
     * Reads the preselected id here, before onCreateView, because the radio state and list marking
     * depend on checkedId.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args!=null){
            checkedId = args.getString(ID_INVOICE,null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, hence the isRegistered check
        // before each register.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Only operate code 2, posted by a row's delete button, is handled;
     * the codes 3 and 4 this fragment posts itself also arrive here and are ignored by the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Invoice invoice){
        if(invoice!=null){
            switch (invoice.getOperate()){
                case 2:{//del
                    deleteInvoice(invoice.getId());
                    break;
                }
            }
        }
    }

    /**
     * Dismisses the action sheet first so it does not stay on screen after the fragment leaves;
     * popping happens only when the host is a FragmentActivity.
     */
    private void closeFragment(){
        Activity activity = getActivity();

        if(alertView!=null){
            alertView.dismiss();
        }

        if(activity instanceof FragmentActivity){
            FragmentActivity activity1 = (FragmentActivity)activity;
            activity1.getSupportFragmentManager().popBackStack();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setContentView(R.layout.frament_invoice_management);

        ButterKnife.bind(this, view);

        initView();
        initData();
        initEvent();

        mTitleView.titleAreaWith(60.0);
        mTitleView.setLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        // Save button with two paths: when the add form is visible it creates an invoice,
        // otherwise it reports the current choice and closes.
        mTitleView.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //save chosen-invoice
                if(addInvoiceArea.getVisibility()==View.VISIBLE){

                    String name = invoiceTitleEt.getText().toString();

                    // The name is required only for company invoices; for personal ones it is
                    // blanked, so the title becomes the type label plus the non-breaking space.
                    if(!TextUtils.isEmpty(name)||isPersonal){
                        if(isPersonal){
                            name = "";
                        }

                        String titleTp = isPersonal?getString(R.string.personal):getString(R.string.company);

                        // The type and name are joined with an HTML non-breaking space, which the
                        // adapter renders through Html.fromHtml. Type label "company" with name
                        // "ABC" gives "company&nbsp;ABC".
                        String invoiceTitle = titleTp+"&nbsp;"+name;

                        // A new invoice is refused when any row's title contains the same type
                        // label and its content contains the current contentType. Example: with
                        // label "company" and type "X", a row titled "company&nbsp;ABC" with
                        // content "X" blocks adding "company&nbsp;XYZ", whatever the name.
                        boolean existed = false;
                        if(adapter!=null){
                            List<Invoice> data = adapter.getData();
                            if(data!=null){
                                for(Invoice i : data){
                                    if(i.getTitle()!=null&&i.getTitle().contains(titleTp)){
                                        if(i.getContent()!=null&&i.getContent().contains(contentType)){
                                            existed = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if(existed){
                            showToast(getString(R.string.invoice_type_existed));
                        }else{
                            addInvoice(contentType,invoiceTitle,titleTp);
                        }
                    }else{
                        showToast(getString(R.string.please_input_invoice_title));
                    }
                }else{
                    // Selection path: no invoice posts an Invoice with operate 4, a chosen row is
                    // posted with operate 3, and both then close the fragment.
                    Invoice invoice = null;
                    if(invoiceNo.isChecked()){
                        invoice = new Invoice();
                        invoice.setOperate(4);
                        EventBus.getDefault().post(invoice);

                        closeFragment();
                    }else {
                        List<Invoice> data = null;
                        if(adapter!=null){
                            data = adapter.getData();
                            // If several rows are checked, the last one in list order wins.
                            for(Invoice i : data){
                                if(i.isChecked()){
                                    invoice = i;
                                }
                            }
                        }

                        if(invoice != null){
                            invoice.setOperate(3);
                            EventBus.getDefault().post(invoice);
                            closeFragment();
                        }else{
                            // With "yes" checked but no row checked, the fragment stays open and
                            // asks the user to choose.
                            showShortToast(getString(R.string.please_choose_an_invoice));
                        }
                    }
                }
            }
        });

        // Listeners are already bound, so these setChecked calls fire noInvoice or withInvoice;
        // checking yes therefore also hides the add form.
        if(!TextUtils.isEmpty(checkedId)){
            invoiceNo.setChecked(false);
            invoiceYes.setChecked(true);

            invoiceArea.setVisibility(View.VISIBLE);
        }else{
            invoiceNo.setChecked(true);
            invoiceYes.setChecked(false);

            invoiceArea.setVisibility(View.GONE);
        }

        LinearLayoutManager lineManager = new LinearLayoutManager(getActivity());
        lineManager.setOrientation(LinearLayoutManager.VERTICAL);
        invoiceRv.setLayoutManager(lineManager);//不设置则recycler空白

        // Thin one-pixel horizontal dividers inset by 30 on each side separate the invoice rows.
        invoiceRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(view.getContext()).color(Color.parseColor("#dbdbdb")).size(1).margin(30,30).build());

        // Without a stored user key neither request runs, leaving the list without an adapter and
        // contentTypeArray null.
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");


        if(!TextUtils.isEmpty(userKey)){
            getInvoiceTypes(userKey);

            getInvoiceList(userKey);
        }


        return view;
    }

    /**
     * Posts the key synchronously on a new thread and parses the response into a fresh list, then
     * replaces the adapter on the main thread. Each call therefore rebuilds every row, and the
     * checked mark is restored only from checkedId. The result is dropped if the fragment has no
     * activity; errors are only printed.
     */
    private void getInvoiceList(@NonNull String userKey) {
        if(userKey!=null){
            Observable.just(userKey)
                    .map(new Function<String, List<Invoice>>() {
                        @Override
                        public List<Invoice> apply(@NonNull String s) throws Exception {

                            List<Invoice> list = new ArrayList<>();

                            String url = ApiUrl.getUserInvoiceList();
                            Map<String, String> postParams = new HashMap<>();

                            postParams.put("key",s);

                            String response = HttpNetwork.httpPostSyncString(url, postParams);

                            if (!TextUtils.isEmpty(response)) {

                                JSONObject obj = new JSONObject(response);
                                JSONArray array;
                                JSONObject objDatas = obj.optJSONObject("datas");
                                // The list is read from the invoice_list array under datas;
                                // optString gives an empty string for a missing inv_id, inv_title
                                // or inv_content.
                                array = objDatas.optJSONArray("invoice_list");

                                if(array!=null){
                                    int len = array.length();
                                    JSONObject item;
                                    for(int i=0;i<len;i++){
                                        item = array.optJSONObject(i);

                                        Invoice invoice = new Invoice();

                                        String inv_content = item.optString("inv_content");
                                        String inv_title = item.optString("inv_title");

                                        String inv_id = item.optString("inv_id");

                                        // Example: with checkedId "7", only the row whose inv_id
                                        // is "7" starts checked; with checkedId null no row does.
                                        if(!TextUtils.isEmpty(checkedId)&&checkedId.equals(inv_id)){
                                            invoice.setChecked(true);
                                        }

                                        invoice.setId(inv_id);
                                        invoice.setTitle(inv_title);
                                        invoice.setContent(inv_content);

                                        list.add(invoice);
                                    }
                                }
                            }

                            return list;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Invoice>>() {
                        @Override
                        public void accept(@NonNull List<Invoice> invoices) throws Exception {
                            Activity activity = getActivity();
                            if(activity!=null){
                                adapter = new InvoiceAdapter(invoices);
                                invoiceRv.setAdapter(adapter);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }

    }

    /**
     * Fetches the content types offered in the action sheet from invoice_content_list under datas,
     * running the request on a new thread. An empty response or a missing array yields an empty
     * array rather than null, and the array is stored on the main thread.
     */
    private void getInvoiceTypes(@NonNull String userKey) {
        Observable.just(userKey)
                .map(new Function<String, String[]>() {
                    @Override
                    public String[] apply(@NonNull String s) throws Exception {
                        String[] ret = new String[]{};
                        String url = ApiUrl.getInvoiceContentList();
                        Map<String, String> postParams = new HashMap<>();

                        postParams.put("key",s);

                        String response = HttpNetwork.httpPostSyncString(url, postParams);


                        if (!TextUtils.isEmpty(response)) {

                            JSONObject obj = new JSONObject(response);
                            JSONArray array;
                            JSONObject objDatas = obj.optJSONObject("datas");
                            array = objDatas.optJSONArray("invoice_content_list");

                            if(array!=null){
                                int len = array.length();
                                ret = new String[len];

                                String item;
                                for(int i=0;i<len;i++){
                                    item = array.optString(i);

                                    ret[i] = item;
                                }
                            }

                        }

                        return ret;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(@NonNull String[] strings) throws Exception {
                        contentTypeArray = strings;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Non-static inner class so rows can update checkedId, call getInvoiceList and reach the
     * fragment's views.
     */
    public class InvoiceAdapter extends BaseQuickAdapter<Invoice, BaseViewHolder>{


        public InvoiceAdapter(List<Invoice> data) {
            super(R.layout.item_invoice, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final Invoice invoice) {
            int position = baseViewHolder.getAdapterPosition();

            // Title and content are joined by a space and passed through Html.fromHtml, so the
            // stored non-breaking space entity in the title shows as a space.
            baseViewHolder.setText(R.id.invoiceNameTv, Html.fromHtml(invoice.getTitle()+" "+invoice.getContent()));

            // Delete goes through EventBus with operate 2 rather than a direct call;
            // onMessageEvent then calls deleteInvoice with this invoice's id.
            baseViewHolder.getView(R.id.invoiceDel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invoice.setOperate(2);//2 删除
                    EventBus.getDefault().post(invoice);
                }
            });

            // Removing the listener before setChecked stops a recycled holder's previous listener
            // from firing and changing the earlier row's invoice.
            baseViewHolder.setOnCheckedChangeListener(R.id.invoiceCv, null);
            baseViewHolder.setChecked(R.id.invoiceCv,invoice.isChecked());
            baseViewHolder.setOnCheckedChangeListener(R.id.invoiceCv, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    invoice.setChecked(isChecked);

                    // Checking a row stores its id and reloads the list, and the rebuilt adapter
                    // marks only that id, which keeps a single row checked. Unchecking clears
                    // checkedId without reloading.
                    if(isChecked){
                        checkedId = invoice.getId();

                        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
                        if(!TextUtils.isEmpty(userKey)){
                            getInvoiceList(userKey);
                        }

                        if(isAdded()){
                            addInvoiceArea.setVisibility(View.GONE);
                        }
                    }else{
                        checkedId = null;
                    }
                }
            });
        }
    }

    /**
     * Sends the stored key and the invoice id. A non-empty error under datas is shown, yet the
     * list is reloaded whenever the body parses, error or not; a failed request does nothing.
     */
    private void deleteInvoice(String inv_id){
        final String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");

        String api = ApiUrl.getInvoiceDel();
        Map<String, String> map = new HashMap<>();

        map.put("key",userKey);
        map.put("inv_id",inv_id);

        HttpNetwork.asyncPost(api, map, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try{

                    JSONObject obj = new JSONObject(body);

                    JSONObject datas = obj.optJSONObject("datas");

                    if(datas!=null){
                        String error = datas.optString("error");

                        if(!TextUtils.isEmpty(error)){
                            showToast(error);
                        }
                    }

                    getInvoiceList(userKey);
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }finally {

                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
            }
        });
    }

    /**
     * Sends content, the combined title and the bare type label. When datas holds a non-empty
     * inv_id it becomes checkedId, so the reloaded list shows the new invoice checked, and hiding
     * the form is posted onto the view's thread.
     */
    private void addInvoice(String content,String title,String title_select){

        final String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");

        String api = ApiUrl.getInvoiceAdd();

        Map<String,String> map = new HashMap<>();

        map.put("key",userKey);
        map.put("inv_content",content);
        map.put("inv_title",title);
        map.put("inv_title_select",title_select);

        HttpNetwork.asyncPost(api, map, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try{

                    JSONObject obj = new JSONObject(body);

                    JSONObject datas = obj.optJSONObject("datas");

                    if(datas!=null){
                        String error = datas.optString("error");

                        if(!TextUtils.isEmpty(error)){
                            showToast(error);
                        }
                    }

                    String newAddedId = datas.optString("inv_id");

                    if(!TextUtils.isEmpty(newAddedId)){
                        checkedId = newAddedId;

                        if(isAdded()&&addInvoiceArea!=null){
                            addInvoiceArea.post(new Runnable() {
                                @Override
                                public void run() {
                                    addInvoiceArea.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    getInvoiceList(userKey);
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }finally {

                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
            }
        });
    }

    /**
     * Dismisses any open action sheet so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        if(alertView!=null){
            alertView.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Slides in from the right on enter and out to the right on exit, whatever transit or nextAnim
     * are.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return enter ? AnimationUtils
                .loadAnimation(getActivity(), R.anim.enter_from_right) : AnimationUtils
                .loadAnimation(getActivity(), R.anim.exit_to_right);
    }
}
