/*
 * Runs a courseware search screen that switches between a tag cloud of past searches and a list of
 * results. Typing in the field, pressing the search button or the keyboard action, or tapping a
 * history tag all lead to search, which posts the query and, on success, hides the history, shows
 * the results and records the query. Past queries live in SPUtils under "search_history" as a JSON
 * string list; saveHistory writes it, and getHistoryList and rectFlow read it back into
 * mHistoryList and rebuild the tags. Rows in the results open a document, an AI teacher screen or
 * a web preview.
 */
package com.example.goodlesson.ui.buildcourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.Interface.MyTextWatcher;
import com.example.goodlesson.R;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.buildcourse.adapter.SearchAdapter;
import com.example.goodlesson.ui.home.bean.HistoryCourseBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.SPUtils;
import com.example.goodlesson.utils.T;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.utils.GsonUtil;

public class SearchActivity extends XActivity {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * History entries shown as tags, newest first and at most 10. getHistoryList refills this same
     * instance, and the tag click listener reads it by position, so it has to stay the list passed
     * to the TagAdapter.
     */
    private List<String> mHistoryList = new ArrayList<>();

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.image_clean)
    ImageView imageClean;
    @BindView(R.id.ly_his)
    LinearLayout lyHis;
    @BindView(R.id.resflow)
    TagFlowLayout flowLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds the current search results. It is created with an empty list, so the empty view shows
     * until a search succeeds.
     */
    private SearchAdapter mSearchAdapter;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new SearchAdapter(new ArrayList<>());
        // The empty view is inflated with no parent and given a white background. The adapter
        // shows it whenever the result list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        emptyView.findViewById(R.id.empty_view).setBackgroundColor(getResources().getColor(R.color.white));
        mSearchAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mSearchAdapter);

        rectFlow();
    }

    @Override
    public void initListener() {
        etSearch.addTextChangedListener(new MyTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // When the field is cleared, results are hidden and the history is reloaded from
                // storage, so queries saved since the last load show up as tags.
                if (CheckUtils.isEmpty(etSearch.getText().toString().trim())) {
                    recyclerView.setVisibility(View.GONE);
                    rectFlow();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action 0 is the unspecified action, which also covers the Enter key. A search
                // runs once: on the keyboard's action, which comes with no KeyEvent, or on the
                // key-down of Enter. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        search(etSearch.getText().toString().trim());
                    }
                }
                return false;
            }
        });

        mSearchAdapter.addChildClickViewIds(R.id.tv_planWord_url,
                R.id.tv_aiTeacher_total,
                R.id.tv_pptImages);
        mSearchAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Each of the three child view ids registered above opens a different destination
                // for the tapped row.
                HistoryCourseBean.CoursewareVoListBean item = mSearchAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_planWord_url:
                        // With no plan document URL only a toast is shown. Otherwise the viewer
                        // URL is officeappsPPT + planWordUrl + "&Embed=1", so a planWordUrl of
                        // "x.docx" yields officeappsPPT + "x.docx&Embed=1".
                        if (!CheckUtils.isEmpty(item.getPlanWordUrl())) {
                            IntentUtil.startActivity(SearchActivity.this, WebViewActivity.class, new Intent().putExtra("title", item.getDocTitle()).putExtra("url", URL.getInstance().officeappsPPT + item.getPlanWordUrl() + "&Embed=1"));
                        } else {
                            T.show(R.string.no_resources);
                        }
                        break;

                    case R.id.tv_aiTeacher_total:
                        // A total of 0 means the row has no AI teacher content. Any other value
                        // passes the row's courseware id list and type 1.
                        if (item.getAiTeacherTotal() != 0) {
                            IntentUtil.startActivity(SearchActivity.this, AITeacherActivity.class, new Intent().putStringArrayListExtra("coursewareIds", item.getCoursewareIdList()).putExtra("type", 1));
                        } else {
                            T.show(R.string.no_resources);
                        }
                        break;

                    case R.id.tv_pptImages:
                        // This builds the same preview URL and target as a plain row click below.
                        String coursewarePreview = URL.getInstance().coursewarePreview + item.getId();
                        IntentUtil.startActivity(SearchActivity.this, WebViewLanActivity.class, new Intent().putExtra("url", coursewarePreview).putExtra("isHideBar", true));
                        break;
                }
            }
        });

        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HistoryCourseBean.CoursewareVoListBean item = mSearchAdapter.getItem(position);
                // A tap anywhere else on the row opens the full-screen web preview,
                // coursewarePreview + item id, with the title bar hidden.
                String coursewarePreview = URL.getInstance().coursewarePreview + item.getId();
                IntentUtil.startActivity(SearchActivity.this, WebViewLanActivity.class, new Intent().putExtra("url", coursewarePreview).putExtra("isHideBar", true));
            }
        });

    }

    public void search(String coursewareName) {
        // An empty or blank query sends no request and changes nothing on screen, and the history
        // stays as it is.
        if (CheckUtils.isEmpty(coursewareName)) {
            return;
        }
        // On success the result is cast to the courseware list the parser names. The query goes
        // into history only after a successful response, and the fail callback leaves the screen
        // unchanged.
        postRequest(URL.getInstance().searchCourseware, ParamsUtil.searchCourseware(coursewareName, 1, 100), new ResponseParser<List<HistoryCourseBean.CoursewareVoListBean>>() {
                }, new GetCallBack() {

                    @Override
                    public void succeed(Object result) {
                        recyclerView.setVisibility(View.VISIBLE);
                        lyHis.setVisibility(View.GONE);
                        flowLayout.setVisibility(View.GONE);
                        // This saves the query to storage only. The tag cloud is rebuilt the next
                        // time rectFlow runs, for example when the field is cleared.
                        saveHistory(coursewareName);
                        mSearchAdapter.setList((List<HistoryCourseBean.CoursewareVoListBean>) result);
                    }

                    @Override
                    public void fail(ErrorInfo info) {
                    }
                }, true);

    }


    /**
     * 保存搜索记录
     */
    public void saveHistory(String historyName) {
        List<String> historyList;
        // A missing key comes back as "", which counts as empty and starts a new list.
        String value = (String) SPUtils.get("search_history", "");
        if (!CheckUtils.isEmpty(value)) {
            historyList = GsonUtil.fromJson(value, new TypeToken<List<String>>() {
            }.getType());
        } else {
            historyList = new ArrayList<>();
        }

        // A new query goes to the front, and a query already in the list keeps its old place. For
        // example ["b","a"] becomes ["c","b","a"] after searching "c" and stays the same after
        // searching "a". Storage is written only when something was added.
        if (!historyList.contains(historyName)) {
            historyList.add(0, historyName);
            SPUtils.put("search_history", GsonUtil.toJson(historyList));
        }
    }

    /**
     * 获取搜索记录
     */
    public void getHistoryList() {
        // The list is cleared first so repeated calls never stack duplicate tags.
        mHistoryList.clear();
        String value = (String) SPUtils.get("search_history", "");
        if (!CheckUtils.isEmpty(value)) {
            List<String> historyList;
            historyList = GsonUtil.fromJson(value, new TypeToken<List<String>>() {
            }.getType());
            // Only the first 10 entries, which are the newest, are shown. The stored list itself
            // is not trimmed here.
            if (historyList.size() > 10) {
                mHistoryList.addAll(historyList.subList(0, 10));
            } else {
                mHistoryList.addAll(historyList);
            }
        }

    }

    /**
     * 清除历史搜索记录
     */
    public void clearHistory() {
        // The stored value is set to "", which the readers treat as having no history.
        SPUtils.put("search_history", "");
        mHistoryList.clear();
        rectFlow();
    }


    private void rectFlow() {
        getHistoryList();
        // The header and the tag cloud are hidden together when there is no history, and shown
        // together when there is any.
        if (!CheckUtils.isEmpty(mHistoryList)) {
            lyHis.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            lyHis.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }

        // A new adapter is built on every call so the tags match mHistoryList as it was just
        // reloaded.
        flowLayout.setAdapter(new TagAdapter<String>(mHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_msg, flowLayout, false);
                tv.setText(name);
                return tv;
            }
        });

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes mHistoryList, which is the list backing the adapter.
                // Returning true marks the tap as handled.
                String tag = mHistoryList.get(position);
                search(tag);
                return true;
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar settings are reset to their defaults before this screen's immersion bar
        // is set up.
        ImmersionBar.with(this)
                .reset()
                .init();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_search, R.id.img_back, R.id.image_clean})
    public void onViewClicked(View view) {
        // Search takes the trimmed field text, so a field holding only spaces sends nothing. The
        // clean icon wipes both stored and shown history.
        switch (view.getId()) {
            case R.id.tv_search:
                search(etSearch.getText().toString().trim());
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.image_clean:
                clearHistory();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

}
