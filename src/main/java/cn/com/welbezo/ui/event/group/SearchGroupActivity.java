/*
 * Shows a searchable list of groups. A search box is added as the list's header, hot groups are
 * loaded at start, and the search button queries by keyword. Tapping a row opens
 * GroupInfoActivity, and certain results from it make this activity report RESULT_OK to its own
 * caller.
 */
package cn.com.welbezo.ui.event.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import cn.com.welbezo.R;
import cn.com.welbezo.http.ApiClient;
import cn.com.welbezo.ui.event.group.items.GroupSearchAdapter;
import cn.com.welbezo.utils.TextDateUtils;

/**
 * 搜索俱乐部
 *
 */
public class SearchGroupActivity extends FragmentActivity {

    private static final String TAG = SearchGroupActivity.class.getSimpleName();

    /**
     * 搜索头
     */
    private LinearLayout searchHeader;

    /**
     * 搜索内容
     */
    private EditText searchEdit;

    /**
     * 推荐俱乐部字样
     */
    TextView recommendText;

    /**
     * 俱乐部列表
     */
    private ListView groupList;

    /**
     * 俱乐部列表适配器
     */
    GroupSearchAdapter adapter;

    /**
     * 列表项初始偏移数
     */
    int headerOffset;

    /**
     * <p/>
     * 初始化UI
     */
    private void initViews() {
        // Inflated with a null parent, because addHeaderView below attaches it to the list.
        searchHeader = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.contacts_search, null);
        searchEdit = searchHeader.findViewById(R.id.contacts_search_text);
        searchEdit.setHint(R.string.group_search_hint);

        recommendText = findViewById(R.id.search_recommend_text);

        groupList = findViewById(R.id.group_list);
        // With one header, list position 0 is the search box, so headerOffset is 1 and
        // SearchGroupItemClickListener subtracts it: position 3 maps to adapter item 2.
        groupList.addHeaderView(searchHeader);
        headerOffset = 1;

        adapter = new GroupSearchAdapter(this);
        groupList.setAdapter(adapter);
        // Field initializers run when the object is constructed, before onCreate, so
        // itemClickListener is already set here.
        groupList.setOnItemClickListener(itemClickListener);
        // Fills the list with hot groups before any search, while recommendText is in place for
        // that view.
        loadHotGroups();
    }

    /**
     * 点击列表项打开俱乐部详情
     */
    private AdapterView.OnItemClickListener itemClickListener = new SearchGroupItemClickListener(this);

    /**
     * 加载热门俱乐部
     */
    private void loadHotGroups() {
        // Called with null params, as the request needs no query values.
        ApiClient.get("group/gethotgroup", null, new HotGroupListCallback(this));
    }

    /**
     * 搜索俱乐部
     *
     * @param view
     */
    public void searchGroup(View view) {
        String key = searchEdit.getText().toString();

        // An empty keyword only shows a toast; no request is sent.
        if (TextDateUtils.isEmpty(key)) {
            Toast.makeText(this, R.string.search_empty, Toast.LENGTH_LONG).show();

        } else {
            // The returned DialogFragment goes to GroupSearchCallback along with this activity.
            DialogFragment progressDialog = a.a.a.a.a.f.a(this, getSupportFragmentManager()).a(true).b(false)
                    .a(R.string.searching).d();

            RequestParams params = new RequestParams();
            params.put("search_text", key);
            // Sent as a GET with search_text; results are handled in GroupSearchCallback.
            ApiClient.get("group/searchgroup", params, new GroupSearchCallback(this, progressDialog));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on resultCode. RESULT_OK only counts for request 1000, the code used
        // by SearchGroupItemClickListener.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // A successful return from GroupInfoActivity is passed on, so this activity's
                    // caller also sees RESULT_OK.
                    case 1000:
                        setResult(RESULT_OK);
                        break;
                }
                break;

            // Result codes 2001 or 2002 from any request also set RESULT_OK here.
            case 2001:
            case 2002:
                setResult(RESULT_OK);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        initViews();
    }

}
