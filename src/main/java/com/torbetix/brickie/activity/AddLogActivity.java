/*
 * Lets the user write a progress entry for a plan item, attach photos, and post it to the server.
 * Picked photos are compressed and uploaded one by one, and each upload's response is added to
 * photoPaths, which the strip shows. Confirming sends the text together with those uploaded
 * references as JSON. On success it posts UpdateLogEvent on the EventBus and closes.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jude.utils.JUtils;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.adapter.PhotoLogAdapter;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.bean.event.UpdateLogEvent;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.torbetix.brickie.widget.MyItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddLogActivity extends BaseActivity {

	@BindView(R.id.tv_titlebar)
	TextView tv_titlebar;
	@BindView(R.id.rc_photo)
	RecyclerView rc_photo;
	@BindView(R.id.edt)
	EditText edt;

	private PhotoLogAdapter photoAdapter;
	/**
	 * Holds the server's upload responses, not local file paths, and is sent unchanged as
	 * photoList when the entry is submitted.
	 */
	private ArrayList<String> photoPaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.activity_add_log);
		ButterKnife.bind(this);
		tv_titlebar.setText("发布进度");

		setupPhotoList();

	}

	private void setupPhotoList() {
		rc_photo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		rc_photo.addItemDecoration(new MyItemDecoration(JUtils.dip2px(5), JUtils.dip2px(5), JUtils.dip2px(5), JUtils.dip2px(5)));
		photoPaths = new ArrayList<>();
		// The adapter is given this same list, so uploads that append to photoPaths appear after
		// notifyDataSetChanged.
		photoAdapter = new PhotoLogAdapter(R.layout.item_photo,photoPaths);
		setupFooter();
		photoAdapter.openLoadAnimation();
		rc_photo.setAdapter(photoAdapter);
	}

	private void setupFooter() {
		View footerView = View.inflate(context, R.layout.footer_add_photo, null);
		ImageView iv = footerView.findViewById(R.id.iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PhotoPicker.builder().setPhotoCount(6).setShowCamera(true).setShowGif(false).setPreviewEnabled(true).start(AddLogActivity.this);
			}
		});
		// Added as a footer, so the add-photo button stays after the last uploaded photo.
		photoAdapter.addFooterView(footerView,0,LinearLayout.HORIZONTAL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick with data is handled; anything else goes straight to the
		// superclass.
		if (resultCode == RESULT_OK && data != null)
		{
			switch (requestCode)
			{
				case PhotoPicker.REQUEST_CODE:
					handlePickedPhotos(data);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Compresses each picked path separately and uploads each result on its own, so the order of
	 * photoPaths follows upload completion, not pick order.
	 */
	private void handlePickedPhotos(Intent data) {
		ArrayList<String> list = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);

		if (list != null && list.size() != 0)
		{
			for (String photoPath : list)
			{
				Luban.get(context)
						.load(new File(photoPath))
						.setCompressListener(new OnCompressListener() {
							@Override
							public void onStart() {
								// TODO 压缩开始前调用，可以在方法内启动 loading UI
							}

							@Override
							public void onSuccess(File file) {
								uploadPhoto(file);
							}

							@Override
							public void onError(Throwable e) {
								// TODO 当压缩过程出现问题时调用
								LogUtils.debug(e.toString());
							}
						}).launch();
			}

		}
	}

	/**
	 * Sends one compressed file as multipart field "file"; the loading dialog is shown before the
	 * request and dismissed on either outcome.
	 */
	private void uploadPhoto(File file) {
		OkHttpUtils.post()
				.url(AppConfig.HOST + "/app/fileController/uploadFile")
				.addFile("file", file.getName(), file)
				.build()
				.execute(new HttpStringCallback() {
					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);
						LoadingDialog.showLoading(AddLogActivity.this);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
						LoadingDialog.dismissLoading();
					}

					@Override
					public void logResponse(String response, int id) {
						super.logResponse(response, id);
						LoadingDialog.dismissLoading();
						// The raw response body is stored as the photo reference, so whatever the
						// server returns is what submitLog sends.
						photoPaths.add(response);
						photoAdapter.notifyDataSetChanged();
					}
				});
	}

	@OnClick({R.id.iv_titlebar_left, R.id.btn_confirm})
	public void widgetClick(View v) {
		switch (v.getId())
		{
			case R.id.iv_titlebar_left:
				finish();
				break;
			case R.id.btn_confirm:
				// Appending "" turns the Editable into a String; an empty box triggers the toast,
				// but text made only of spaces is still submitted.
				String content = edt.getText()+"";
				if (content.length()!=0)
				{
					submitLog(content);
				}else
					LoadingDialog.showToast("请填写今日的情况");

				break;

		}
	}

	/**
	 * Builds the request body from the plan item id in the "id" extra, the stored user id, level
	 * 1, the text and the uploaded photo references. Only status 0 closes the screen; a parse
	 * failure is only logged and leaves the screen open.
	 */
	private void submitLog(String content) {
		Map<String,Object> map = new HashMap<>();
		map.put("planItemId", getIntent().getStringExtra("id"));
		map.put("creator", UserPrefs.getUserId());
		map.put("level", 1);
		map.put("content", content);
		// The list is put in as it stands, so photos still uploading when confirm is pressed are
		// not included.
		map.put("photoList",photoPaths );
		String jsonString = JSON.toJSONString(map);

		OkHttpUtils.postString()
				.url(AppConfig.HOST + "/app/project/log/create")
				.content(jsonString)
				.mediaType(MediaType.parse("application/json;charset=utf-8"))
				.build()
				.execute(new HttpStringCallback() {

					@Override
					public void logResponse(String response, int id) {
						super.logResponse(response, id);
						Result result = null;
						try
						{
							result = JSON.parseObject(response, Result.class);
						} catch (Exception e)
						{
							LogUtils.debug(e.toString());
						}
						if (result!=null)
						{
							if (result.getStatus()==0)
							{
								LoadingDialog.showToast("发布成功");
								// Posted before finish so that subscribers, such as a log list,
								// can reload and show the new entry.
								EventBus.getDefault().post(new UpdateLogEvent());
								finish();
							}else
							{
								// A non-zero status with no message shows nothing and leaves the
								// screen open.
								String message = result.getMessage();
								if (message != null)
								{
									LoadingDialog.showToast(message);
								}
							}
						}
					}
				});
	}
}
