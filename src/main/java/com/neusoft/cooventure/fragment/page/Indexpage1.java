/*
 * Fragment showing a paged, pull-to-refresh list of activities fetched through ExerciseService.
 * onCreateView builds the views, reads the logged-in user, picks a title bar by role and requests
 * page 1. The async callback stores pageTotal and hands the results to setListAdapter, which uses
 * the flag field set by the pull handlers and tab switches to decide between replacing the list
 * and appending to it. joinTab decides whether requests carry the user's credentials or empty
 * strings. The scan buttons open the QR scanner, and onActivityResult sends the decoded text to a
 * detail page, the sign-in page, a browser or a toast.
 */
package com.neusoft.cooventure.fragment.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.util.StringUtil;
import com.android.util.ToastUtils;
import com.android.util.pulltorefresh.PullToRefreshBase;
import com.android.util.pulltorefresh.PullToRefreshListView;
import com.karics.library.zxing.android.CaptureActivity;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.login.model.LoginUserBean;
import com.neusoft.cooventure.adapter.IndexPage1Adapter;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.fragment.base.BaseFragment;
import com.neusoft.cooventure.service.ExerciseService;
import com.neusoft.cooventure.web.ExerciseDetailActivity;
import com.neusoft.cooventure.web.SignInActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Activity list page. The 参与 tab (joinTab true) queries with the user's credentials, and the 全部
 * tab (joinTab false) queries with empty ones.
 */
public class Indexpage1 extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    
    private static String TAG = Indexpage1.class.getName();
    private Context context;
    private PullToRefreshListView indexPage1_listView;
    private ListView myListView;
    private IndexPage1Adapter indexPage1Adapter;
    private ArrayList<ResultBean> resultBeans;// 活动的实体
    private ExerciseService exerciseService;
    private View indexPage1View;
    private TextView index_page1_emptyView;
    private boolean isLogin;
    private LoginUserBean loginUserBean;
    private String userId;
    private String schoolCode;
    private String key;
    /**
     * Last page number reported by the server. It is 0 until a response brings a page count and
     * keeps its old value when a response has none.
     */
    private int pageTotal;
    /**
     * One-based page most recently requested by a pull; pull-up advances it and error handling
     * steps it back.
     */
    private int pageCount=1;
    /**
     * Mode of the pending request. 0 replaces the data and sets the adapter, 1 replaces after a
     * pull-down, 2 appends after a pull-up. Reset to 0 after each response and on a tab switch.
     */
    private int flag=0;
    private View loginTitle;
    private View unLoginTitle;
    private TextView title_center;//标题
    private TextView title_right;//右侧文字
    private LinearLayout title_leftView;
    private boolean joinTab=true;//判断tab类型true表示参与，false表示全部
    private TextView login_Title_Tab1;//参与
    private TextView login_Title_Tab2;//全部
    private TextView login_title_right;//右侧扫一扫按钮
    
    public ArrayList<ResultBean> getBeans() {
        return beans;
    }
    
    public void setBeans(ArrayList<ResultBean> beans) {
        this.beans = beans;
    }

    /**
     * List shown by the adapter and read by onItemClick. After setListAdapter it is the response
     * list itself.
     */
    private ArrayList<ResultBean> beans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        indexPage1View = inflater.inflate(R.layout.indexpage1, null);
        // getContext is overridden to return this field, so it must be set before the adapter and
        // service constructors read it.
        setContext(getActivity().getApplicationContext());
        indexPage1Adapter 	= new IndexPage1Adapter(getContext());
        exerciseService 	= new ExerciseService(getContext());
        // Must come before getExerciseList, because its callback uses myListView and
        // indexPage1_listView.
        findViewById(indexPage1View);
        // Must come before setPageLayout, which uses the title_right found here.
        setCustomTitle(indexPage1View);//重置标题
        getUserInfo();
        setPageLayout(indexPage1View, isLogin);//判断是否是教师
        // The first request runs with flag 0, so its response attaches the adapter. A user who is
        // not logged in sends empty credentials.
        getExerciseList(userId,schoolCode,key,pageCount);//获取活动列表
        return indexPage1View;
    }
    
    @Override
    public void onStart() {
        /** 登录后设置极光推送.*/
        setJPush();
        // setJPush runs before super.onStart on every start, so the alias and tags are registered
        // again each time the fragment starts.
        super.onStart();
    }

    /** 登录后以用户ID为别名、学校代码为标签注册极光推送 */
    private void setJPush() {
        // Reads the login state afresh instead of using the field set in onCreateView.
        boolean isLogin=LoginModel.getInstance().isLogin();
        if(isLogin){
            String userIdString = LoginModel.getInstance().getUserInfo().getUserId();
            String schoolCodeString = LoginModel.getInstance().getUserInfo().getSchoolCode();
            // Both values must be non-null. Empty strings still pass and get registered.
            if(userIdString!=null&&schoolCodeString!=null){
                Set<String> tags = new HashSet<String>();
                tags.add(schoolCodeString);
                JPushInterface.setAliasAndTags(context.getApplicationContext(), userIdString, tags, new TagAliasCallback() {
                    
                    @Override
                    public void gotResult(int arg0, String arg1, Set<String> arg2) {
                        // The callback only logs the result code.
                        Log.i(TAG, "0设置成功1设置失败:"+arg0);
                    }
                });
            }
        }
    }

    /**获取用户信息*/
    private void getUserInfo() {
        
        isLogin = LoginModel.getInstance().isLogin();
        loginUserBean = LoginModel.getInstance().getUserInfo();
        // With no user stored, every field becomes an empty string, so requests never send null.
        if (loginUserBean != null) {
            userId = loginUserBean.getUserId();
            schoolCode = loginUserBean.getSchoolCode();
            key = loginUserBean.getKey();
        }else {
            userId="";
            schoolCode="";
            key="";
        }
    }
    
    /**获取页面数据*/
    private void getExerciseList(String userId, String schoolCode, String key, int pageCount) {
        // An empty userId blanks all three values. For example, userId "" with schoolCode "S1"
        // sends "", "", "". Only the parameters change, not the fields.
        if (StringUtil.isEmpty(userId)) {
            userId="";
            schoolCode="";
            key="";
        }
        Log.i(TAG, "================");
        Log.i(TAG, "userId:"+userId);
        Log.i(TAG, "schoolCode:"+schoolCode);
        Log.i(TAG, "key:"+(StringUtil.isEmpty(key) ? "" : "***"));
        Log.i(TAG, "================");
        // The request's parameter pageCount shadows the field, so the callbacks below name the
        // field through Indexpage1.this.
        exerciseService.getExerciseList(userId,schoolCode,key, String.valueOf(pageCount), new ExerciseService.CallBackMassage() {
            @Override
            public void callBackTo(BaseBean resultBean) {
                resultBeans = resultBean.getResultBeans();
                if (resultBean.getPageCount()!=null) {
                    // A page count of "3" gives pageTotal 3. Text that is not a number makes
                    // Integer.valueOf throw NumberFormatException.
                    pageTotal = Integer.valueOf(resultBean.getPageCount());
                }

                setListAdapter(pageTotal, resultBeans);
            }

            @Override
            public void callBackError(BaseBean resultBean) {
                // 请求失败: 结束刷新动画, 退回上拉时前进的页码
                if (flag==2) {
                    // If a pull-up to page 3 fails, the field goes back to 2, so the next pull-up
                    // asks for page 3 again.
                    Indexpage1.this.pageCount--;
                }
                indexPage1_listView.onRefreshComplete();
                flag=0;
            }
        });
    }
    
    /**按刷新模式设置列表数据*/
    private void setListAdapter(int pageTotal, ArrayList<ResultBean> resultBeans) {
        if (flag==0) {//第一次加载数据
            beans=new ArrayList<ResultBean>();
            // beans now holds the response list, and the adapter is given that same list.
            setBeans(resultBeans);
            indexPage1Adapter.setResultBeans(getBeans());
            // Setting the adapter again rebuilds the list from the top.
            myListView.setAdapter(indexPage1Adapter);
        }else if (flag==1) {//下拉刷新
            beans=new ArrayList<ResultBean>();
            setBeans(resultBeans);
            indexPage1Adapter.setResultBeans(getBeans());
            // Keeps the attached adapter and redraws it with the new list.
            indexPage1Adapter.notifyDataSetChanged();

        }else if (flag==2) {//上拉刷新
            // The adapter holds the beans list itself, so this appends to beans too, which
            // onItemClick reads.
            indexPage1Adapter.addResultBeans(resultBeans);
            indexPage1Adapter.notifyDataSetChanged();
        }
        // Ends the refresh animation in every mode, even in mode 0, where no pull started one.
        indexPage1_listView.onRefreshComplete();
        // Leaving flag at 0 makes the next request replace the list and reattach the adapter
        // unless a pull sets it.
        flag=0;
    }
    
    /**
     * 根据登录状态和角色显示对应的标题栏
     * @param indexPage1View
     * @param isLogin
     */
    private void setPageLayout(View indexPage1View, boolean isLogin) {
        
        loginTitle = indexPage1View.findViewById(R.id.loginTitle);
        unLoginTitle = indexPage1View.findViewById(R.id.unLoginTitle);
        
        // When logged in, loginUserBean must be non-null here. Role STUDENTROLEID gets the tab
        // title; role IDENTITYROLEID gets the plain title plus the scan button.
        if (isLogin && loginUserBean.getRoleid().equals(ParameterName.STUDENTROLEID)) {// 判断登录和教师
            loginTitle.setVisibility(View.VISIBLE);
            unLoginTitle.setVisibility(View.GONE);
        }else if (isLogin && loginUserBean.getRoleid().equals(ParameterName.IDENTITYROLEID)) {// 判断登录和家长登录
            loginTitle.setVisibility(View.GONE);
            unLoginTitle.setVisibility(View.VISIBLE);
            // 显示右面扫一扫按钮
            title_right.setVisibility(View.VISIBLE);
            // The click is handled by the title_right branch of onClick.
            title_right.setOnClickListener(this);
        } else {// 未登录
            loginTitle.setVisibility(View.GONE);
            unLoginTitle.setVisibility(View.VISIBLE);
        }
    }
    
    /** 动态更改标题栏*/
    private void setCustomTitle(View indexPage1View) {

        title_leftView = (LinearLayout) indexPage1View.findViewById(R.id.title_leftView);
        title_center = (TextView) indexPage1View.findViewById(R.id.title_center);
        title_right = (TextView) indexPage1View.findViewById(R.id.title_right);
        // INVISIBLE rather than GONE keeps the left area's space in the bar.
        title_leftView.setVisibility(View.INVISIBLE);// 左侧不可见
        title_center.setText("活动");
        
        login_Title_Tab1 = (TextView) indexPage1View.findViewById(R.id.login_Title_Tab1);
        login_Title_Tab2 = (TextView) indexPage1View.findViewById(R.id.login_Title_Tab2);
        login_title_right = (TextView) indexPage1View.findViewById(R.id.login_title_right);
        // All three title controls send their clicks to onClick.
        login_Title_Tab1.setOnClickListener(this);
        login_Title_Tab2.setOnClickListener(this);
        login_title_right.setOnClickListener(this);
    }
    
    /** 初始化列表控件 */
    private void findViewById(View indexPage1View) {

        Log.e(TAG, "=========================================");
        // Logs the field before it is assigned, so the first create prints null.
        Log.e(TAG, "indexPage1_listView:"+indexPage1_listView);
        indexPage1_listView = (PullToRefreshListView) indexPage1View.findViewById(R.id.indexPage1_listView);
        Log.e(TAG, "indexPage1_listView:"+indexPage1_listView);
        Log.e(TAG, "=========================================");

        indexPage1_listView.setOnRefreshListener(this);
        indexPage1_listView.setOnItemClickListener(this);
        // BOTH mode turns on both the pull-down and the pull-up callbacks.
        indexPage1_listView.setMode(PullToRefreshBase.Mode.BOTH);
        // setListAdapter binds the inner ListView returned here.
        myListView=indexPage1_listView.getRefreshableView();
        index_page1_emptyView = (TextView) indexPage1View.findViewById(R.id.index_page1_emptyView);
        // The empty view is shown whenever the adapter has no rows.
        indexPage1_listView.setEmptyView(index_page1_emptyView);
    }
    
    @Override
    public void onClick(View v) {
        // 右侧扫一扫按钮(教师)
        if (v.getId() == R.id.login_title_right) {
            Log.i(TAG, "扫一扫");
            Intent intent = new Intent(getContext(), CaptureActivity.class);
            // Both scan buttons use the same request code, so onActivityResult handles their
            // results the same way.
            startActivityForResult(intent, ParameterName.REQUEST_CODE_SCAN);
        }
        // 右侧扫一扫(家长)
        else if (v.getId() == R.id.title_right) {
            Intent intent = new Intent(getContext(), CaptureActivity.class);
            startActivityForResult(intent, ParameterName.REQUEST_CODE_SCAN);
        } else if (v.getId() == R.id.login_Title_Tab1) {// 参与Tab
            setTab(true);//重置tab
            // A tab switch starts its tab afresh: page 1, replacing the list.
            getExerciseList(userId,schoolCode,key,1);
        } else if (v.getId() == R.id.login_Title_Tab2) {// 全部Tab
            setTab(false);//重置tab
            // The 全部 tab always sends empty credentials.
            getExerciseList("","","",1);
        } 
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.i(TAG, "下拉");
        // flag is set to 1 before the request so that the callback replaces the list. pageCount
        // goes back to 1.
        flag=1;
        pageCount=1;
        Log.e(TAG, "FLAG:"+joinTab);
        if (joinTab) {
            getExerciseList(userId,schoolCode,key,pageCount);
        }else {
            getExerciseList("","","",pageCount);
        }
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        flag=2;
        Log.i(TAG, "上拉");
        // Incremented before the check and not rolled back past the end. With pageTotal 3, pulls
        // fetch pages 2 and 3; at 4 and beyond they only show the toast until a pull-down or a tab
        // switch resets pageCount to 1.
        pageCount++;
        Log.i(TAG, "pageCount:"+pageCount);
        Log.i(TAG, "pageNum:"+pageTotal);
        if (joinTab) {//判断是参与还是全部
        // Page numbers up to pageTotal are requested. If no response has set pageTotal yet, it is
        // 0, so the first pull-up gives pageCount 2, which is greater than 0, and only the toast
        // shows.
        if (pageCount<pageTotal) {
            getExerciseList(userId,schoolCode,key,pageCount);
        }else if (pageCount==pageTotal) {
            getExerciseList(userId,schoolCode,key,pageCount);
        } else {
            ToastUtils.showToast(context, "已显示全部");
            // No request is made here, so no callback will end the refresh. It is ended after 1000
            // ms instead.
            myListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    indexPage1_listView.onRefreshComplete();
                }
            }, 1000);
        } 
        }else {
            // Same paging rule as the 参与 branch, but with empty credentials.
            if (pageCount<pageTotal) {
                getExerciseList("","","",pageCount);
            }else if (pageCount==pageTotal) {
                getExerciseList("","","",pageCount);
            } else {
                ToastUtils.showToast(context, "已显示全部");
                myListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        indexPage1_listView.onRefreshComplete();
                    }
                }, 1000);
            } 
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        
        // REQUEST_CODE_SCAN is the scanner, started from either scan button.
        if (requestCode == ParameterName.REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra(ParameterName.DECODED_CONTENT_KEY);
                    Bitmap parcelableExtra = data.getParcelableExtra(ParameterName.DECODED_BITMAP_KEY);
                    Log.e(TAG, "扫描结果" + content);
                    // Only a RESULT_OK result that carries data is handled. A cancelled scan does
                    // nothing.
                    continueThis(content);
                }
            }
        }
    }
    
    private void continueThis(String content) {

        // 报名二维码
        String applysString = "api/mobileActivity_mobile_activity_sign_scanCode.shtml?activityid=";
        // 签到二维码
        String signinString = "api/mobileActivity_mobile_activity_sign.shtml?activityid=";
        String textString="http://";
        Log.e(TAG, "content.indexOf:" + content.indexOf(applysString));
        Log.e(TAG, "content.indexOf:" + content.indexOf(signinString));
        if (content.indexOf(applysString) != -1) {
            // activityid is everything after the first "=". Text ending "shtml?activityid=42" with
            // no earlier "=" gives "42".
            String activityid = content.substring(content.indexOf("=") + 1, content.length());
            Log.e(TAG, activityid);
            Intent mIntent = new Intent();
            mIntent.setClass(context, ExerciseDetailActivity.class);
            mIntent.putExtra(ParameterName.ACTIVITYID, activityid);
            mIntent.putExtra(ParameterName.ACTIVITYURL, content);
            startActivity(mIntent);
        } else if (content.indexOf(signinString) != -1) {
            String activityid = content.substring(content.indexOf("=") + 1, content.length());
            Intent mIntent = new Intent();
            mIntent.setClass(context, SignInActivity.class);
            mIntent.putExtra(ParameterName.ACTIVITYID, activityid);
            mIntent.putExtra(ParameterName.ACTIVITYURL, content);
            startActivity(mIntent);
        } else if(content.startsWith(textString)){
            Intent intent = new Intent(); 
            intent.setAction(Intent.ACTION_VIEW);  
            Uri content_url = Uri.parse(content);   
            intent.setData(content_url);  
            startActivity(intent);
            ToastUtils.showToast(context, "扫描结果:" + content);
        }else{
            ToastUtils.showToast(context, "扫描结果:" + content); 
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        Intent mIntent = new Intent();
        mIntent.setClass(context, ExerciseDetailActivity.class);
        // Click positions are one ahead of the data, so position 1 reads beans.get(0).
        mIntent.putExtra(ParameterName.EXERCISEBEAN, getBeans().get(position-1));
        startActivity(mIntent);
    }
    
    /**
     * 重置tab
     * @param join 参与还是全部
     */
    private void setTab(boolean join){
        // join true selects 参与 and false selects 全部. joinTab follows it and decides which query
        // the pull refreshes use. The tab starts afresh at page 1, replacing the list.
        if (join) {
            login_Title_Tab1.setBackgroundResource(R.drawable.indexpage1_tab_blue);
            login_Title_Tab1.setTextColor(getResources().getColor(R.color.index_page1_tab_textwhite));
            login_Title_Tab2.setBackgroundResource(R.drawable.indexpage1_tab_white1);
            login_Title_Tab2.setTextColor(getResources().getColor(R.color.index_page1_tab_textgray));
            joinTab=true;
        }else{
            login_Title_Tab1.setBackgroundResource(R.drawable.indexpage1_tab_white2);
            login_Title_Tab1.setTextColor(getResources().getColor(R.color.index_page1_tab_textgray));
            login_Title_Tab2.setBackgroundResource(R.drawable.indexpage1_tab_blue);
            login_Title_Tab2.setTextColor(getResources().getColor(R.color.index_page1_tab_textwhite));
            joinTab=false;
        }
        // A tab switch ends any pull mode, so the tab's own request replaces the list and attaches
        // the adapter again.
        flag=0;
        pageCount=1;
    }
    
    /**
     * @return the context
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * @param context the context to set
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
