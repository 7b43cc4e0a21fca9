/*
 * Shows the cameras bound to the current project in a two-column grid and lets the user bind a new
 * camera to that project. A ProjectEvent posted on EventBus sets projectId and the title, then
 * loadCameras fetches the list from the server into the cameras list the adapter draws from;
 * pull-to-refresh repeats that fetch. Binding goes from the dialog to probeAndAddDevice, which
 * asks EZOpenSDK to probe and add the device off the main thread, then to bindCameraToProject,
 * which registers the camera with the server and reloads the list on success. Refresh and binding
 * both stop with a toast while projectId is null.
 */
package com.torbetix.brickie.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.utils.JUtils;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.EZPlayActivity;
import com.torbetix.brickie.activity.MainActivity;
import com.torbetix.brickie.bean.Camera;
import com.torbetix.brickie.bean.Project;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.bean.event.ProjectEvent;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.callback.LoggingObserver;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.torbetix.brickie.widget.MyItemDecoration;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 质量
 */
public class QualityFragment extends BaseFragment {

    @BindView(R.id.iv_titlebar_left)
    ImageView iv_titlebar_left;
    @BindView(R.id.tv_titlebar_right)
    TextView tv_titlebar_right;
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rc)
    RecyclerView rc;

    /**
     * Built once around the cameras list, which it renders directly.
     */
    private CameraAdapter adapter;
    /**
     * The adapter was constructed with this same instance, so loadCameras changes it in place and
     * then notifies the adapter rather than assigning a new list.
     */
    private List<Camera.ResultBean> cameras;
    /**
     * Null until a ProjectEvent arrives; the refresh listener and the bind button check it before
     * any request, and both requests send it to the server.
     */
    private String projectId;
    /**
     * Singleton SDK instance used for the probe and add calls, which run on an io thread.
     */
    private EZOpenSDK ezOpenSDK;
    /**
     * Holds the subscription of each bind attempt so onDestroyView can cancel any that are still
     * running.
     */
    private CompositeDisposable disposables;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for views, dialogs and intents; open() later casts it to MainActivity.
        context = getActivity();
        // Created here rather than in onCreateView, so it lives as long as the fragment, and
        // clear() in onDestroyView leaves it reusable.
        disposables = new CompositeDisposable();

        //萤石
        ezOpenSDK = EZOpenSDK.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is cached in rootView, so binding, grid, adapter and listeners are set
        // up only on the first call, and later calls return the same view with its list intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_quality, container, false);
            ButterKnife.bind(this, rootView);

            iv_titlebar_left.setBackgroundResource(R.mipmap.menu);
            tv_titlebar_right.setVisibility(View.VISIBLE);
            tv_titlebar_right.setText("绑定摄像头");

            // Two columns, with 6dp of spacing on every side of each item.
            rc.setLayoutManager(new GridLayoutManager(context,2));
            rc.addItemDecoration(new MyItemDecoration(JUtils.dip2px(6f),JUtils.dip2px(6f),JUtils.dip2px(6f),JUtils.dip2px(6f)));
            cameras = new ArrayList<>();
            adapter = new CameraAdapter(R.layout.item_camera,cameras);
            adapter.openLoadAnimation();
            // Shown while cameras is empty, for example before any project is chosen or when the
            // server returns no cameras.
            adapter.setEmptyView(View.inflate(context,R.layout.layout_empty,null));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The position indexes cameras directly because no header is added, so the
                    // adapter and the list share indices.
                    Camera.ResultBean bean = cameras.get(position);

                    Intent intent = new Intent(context,EZPlayActivity.class);
                    // The chosen camera is handed to EZPlayActivity as an extra under the name
                    // key.
                    intent.putExtra("key",bean);
                    startActivity(intent);
                }
            });
            rc.setAdapter(adapter);


            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Without a project there is nothing to query, so the spinner the swipe
                    // gesture started has to be stopped by hand.
                    if (projectId==null){
                        LoadingDialog.showToast("还没有项目哦");
                        swipeRefreshLayout.setRefreshing(false);
                    }else{
                        loadCameras();
                    }
                }
            });
        }
        return rootView;
    }


    /**
     * Fetches the project's cameras for the logged-in user with a GET carrying userId and
     * projectId, and replaces the grid contents with the result. Every outcome, whether a network
     * error or a response, stops the refresh spinner.
     */
    private void loadCameras() {
        OkHttpUtils.get().url(AppConfig.HOST + "/app/camera/numbers")
                .addParams("userId",UserPrefs.getUserId())
                .addParams("projectId",projectId).build().execute(new HttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                // Stopped before parsing, so a malformed body cannot leave the spinner running.
                swipeRefreshLayout.setRefreshing(false);
                Camera camera = null;
                // A body that fastjson cannot parse leaves camera null, so the grid keeps its
                // current items.
                try {
                    camera = JSON.parseObject(response,Camera.class);
                }catch (Exception e){
                    LogUtils.debug(e.toString());
                }
                if (camera!=null){
                    // Status 0 means success; any other status leaves the list untouched and shows
                    // the server's message if there is one.
                    if (camera.getStatus()==0){

                        // Cleared even when the result is null or empty, so a project with no
                        // cameras shows the empty view instead of the previous project's cameras.
                        cameras.clear();

                        List<Camera.ResultBean> result = camera.getResult();
                        if (result!=null && result.size()!=0){
                            cameras.addAll(result);
                        }
                        adapter.notifyDataSetChanged();

                    }else{
                        String message = camera.getMessage();
                        if (message!=null){
                            LoadingDialog.showToast(message);
                        }
                    }
                }
            }
        });
    }



    /**
     * Registered only between onStart and onStop, so a ProjectEvent posted while the fragment is
     * stopped is not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the title and the spinner. projectId is assigned
     * before the null check, so an event whose project has no id clears the current project; later
     * refresh and bind attempts then show the no-project toast, while the title and list stay as
     * they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(ProjectEvent event){
        Project.ResultBean project = event.getProject();

        projectId = project.getId();
        if (projectId==null){
            return;
        }

        tv_titlebar.setText(project.getName());

        // Started by hand because this load is not triggered by the swipe gesture; loadCameras
        // stops it again.
        swipeRefreshLayout.setRefreshing(true);
        loadCameras();

    }

    /**
     * Requires the host activity to be MainActivity, since context is cast to it to open the
     * drawer from the start edge.
     */
    @OnClick(R.id.iv_titlebar_left)
    public void open(){
        ((MainActivity)context).getDrawerLayout().openDrawer(GravityCompat.START,true);
    }

    /**
     * Only the right title-bar text is wired to this method, and the bind dialog opens only once a
     * project is set.
     */
    @OnClick(R.id.tv_titlebar_right)
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_titlebar_right:

                if (projectId==null){
                    LoadingDialog.showToast("还没有项目哦");
                    return;
                }
                showBindDialog();

                break;
        }
    }


    /**
     * Builds a non-cancelable dialog with title, serial and verify-code fields. Title and serial
     * are required; the verify code may be empty and is passed on as it is. The cancel button does
     * nothing beyond the default dismissal.
     */
    private void showBindDialog() {
        View dialogView = View.inflate(context,R.layout.dialog_add_camera,null);
        final EditText edt_title = dialogView.findViewById(R.id.edt_title);
        final EditText edt_deviceSerial = dialogView.findViewById(R.id.edt_deviceSerial);
        final EditText edt_verifyCode = dialogView.findViewById(R.id.edt_verifyCode);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("绑定摄像头")
                .setView(dialogView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Appending an empty string turns each Editable into a String;
                        // TextUtils.isEmpty only rejects zero length, so a field holding only
                        // spaces passes the check below.
                        String title = edt_title.getText()+"";
                        String deviceSerial = edt_deviceSerial.getText()+"";
                        String verifyCode = edt_verifyCode.getText()+"";

                        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(deviceSerial)){
                            LoadingDialog.showToast("信息填写不完整");
                            return;
                        }

                        probeAndAddDevice(title, deviceSerial,verifyCode);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).setCancelable(false).show();
    }


    /**
     * Probes the serial with EZOpenSDK and, if the probe returns info, adds the device with the
     * verify code; both calls run on an io thread. Only after that does it bind the camera to the
     * project on the main thread. A BaseException from either SDK call ends the chain in onError,
     * so a failed probe or add never reaches bindCameraToProject.
     */
    private void probeAndAddDevice(final String title,
                                   final String deviceSerial,
                                   final String verifyCode) {

        // The probe runs at subscription time; create routes a thrown BaseException to onError.
        Observable<EZProbeDeviceInfo> ob = Observable.create(new ObservableOnSubscribe<EZProbeDeviceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<EZProbeDeviceInfo> e) throws BaseException {
                EZProbeDeviceInfo info = ezOpenSDK.probeDeviceInfo(deviceSerial);
                e.onNext(info);
            }
        });
         // subscribeOn puts the probe on io, and the first observeOn keeps addDevice there, so
         // both SDK calls stay off the main thread. The second observeOn moves the result to the
         // main thread for the toast and the bind request.
         ob.subscribeOn(Schedulers.io())
                 .observeOn(Schedulers.io())
                 .doOnNext(new Consumer<EZProbeDeviceInfo>() {
                     @Override
                     public void accept(EZProbeDeviceInfo info) throws BaseException {
                         // addDevice is called only when the probe returned info.
                         if (info!=null){
                             ezOpenSDK.addDevice(deviceSerial,verifyCode);
                         }
                     }
                 }).observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new LoggingObserver<EZProbeDeviceInfo>(){
                     @Override
                     public void onSubscribe(Disposable disposable) {
                         // Kept so onDestroyView can dispose a chain still in flight, which stops
                         // its callbacks from reaching a destroyed view.
                         disposables.add(disposable);
                     }

                     @Override
                     public void onNext(EZProbeDeviceInfo info){
                         super.onNext(info);

                         //绑定项目
                         bindCameraToProject(title,deviceSerial);

                     }

                     @Override
                     public void onError(Throwable e) {
                         super.onError(e);

                         // Only the camera cloud's own errors carry a code.
                         int errorCode = e instanceof BaseException ? ((BaseException) e).getErrorCode() : -1;
                         LogUtils.debug(errorCode+"");
                         // The switch has only a default branch, so every code, including -1 for
                         // non-SDK errors, ends in a toast of the exception message.
                         switch (errorCode){

                             default:
                                 LoadingDialog.showToast(e.getMessage());
                                 break;

                         }
                     }
                 });
    }

    /**
     * Registers the camera with the server for the current user and project. The body is a JSON
     * array with one object holding title, deviceSerial and a cameraNumber of 1; for example,
     * title Gate and serial 123 give one element with those three fields. userId and projectId go
     * in the query string. Status 0 reloads the list and shows a success toast, other statuses
     * show the server message when present, and an unparseable response is only logged.
     */
    private void bindCameraToProject(String title, String deviceSerial) {

        Map<String,Object> map = new HashMap<>();
        map.put("title",title);
        map.put("deviceSerial",deviceSerial);
        map.put("cameraNumber",1);

        String param = JSON.toJSONString(map);

        OkHttpUtils.postString().url(AppConfig.HOST + "/app/camera/bind?userId="+UserPrefs.getUserId()+"&projectId="+projectId)
                .content("["+param+"]")
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new HttpStringCallback() {
            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                Result result = null;
                try {
                    result = JSON.parseObject(response,Result.class);
                }catch (Exception e){
                    LogUtils.debug(e.toString());
                }
                if (result!=null){
                    if (result.getStatus()==0){
                        loadCameras();
                        LoadingDialog.showToast("绑定成功");
                    }else{
                        String message = result.getMessage();
                        if (message!=null){
                            LoadingDialog.showToast(message);
                        }
                    }
                }
            }
        });

    }


    /**
     * clear disposes every running bind chain but keeps the container usable when the view is
     * created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    /**
     * Renders each camera as a grid cell showing its title.
     */
    private class CameraAdapter extends BaseQuickAdapter<Camera.ResultBean,BaseViewHolder>{

        private CameraAdapter(@LayoutRes int layoutResId, @Nullable List<Camera.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Camera.ResultBean item) {
            setCameraTitle(helper,item);
        }

        /**
         * A null title is skipped, so only a non-null title is written into tv_name.
         */
        protected void setCameraTitle(BaseViewHolder helper, Camera.ResultBean item) {

            String title = item.getTitle();
            if (title!=null){
                helper.setText(R.id.tv_name,title);
            }
        }
    }



}
