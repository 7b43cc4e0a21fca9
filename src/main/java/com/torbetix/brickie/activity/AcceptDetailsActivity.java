/*
 * Shows the acceptance screen for one plan item, built from a JSON string handed over by the
 * caller, with a horizontal photo strip and a list of the people who must accept. Both lists are
 * set up first, then filled once from the parsed JSON. Photos added through the picker are
 * compressed one at a time, uploaded, and appended to the same list the strip shows. Tapping a
 * photo, or the sign button for the first photo still needing a signature, opens the hand-writing
 * screen with that photo and the plan item id.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jude.utils.JUtils;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Accept;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.widget.MyItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Request;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AcceptDetailsActivity extends BaseActivity {

	@BindView(R.id.tv_titlebar)
	TextView tv_titlebar;
	@BindView(R.id.tv_titlebar_right)
	TextView tv_titlebar_right;
	@BindView(R.id.tv_project)
	TextView tv_project;
	@BindView(R.id.rc_photo)
	RecyclerView rc_photo;
	@BindView(R.id.rc_member)
	RecyclerView rc_member;

	/**
	 * The adapter holds this same list object, so any change made here shows only after
	 * notifyDataSetChanged on photoAdapter.
	 */
	private ArrayList<Accept.ResultBean.ImagesBean> imageList;
	private PhotoAdapter photoAdapter;
	/**
	 * Raw JSON from the "key" extra, parsed only in loadDetails; it may be null or malformed,
	 * which leaves both lists empty.
	 */
	private String acceptJson;

	private ArrayList<Accept.ResultBean.UsersBean> memberList;
	private MemberAdapter memberAdapter;
	/**
	 * Never read here except to pass on to the hand-writing screen with the chosen photo.
	 */
	private String planItemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		planItemId = intent.getStringExtra("id");
		acceptJson = intent.getStringExtra("key");

		// Set before the layout and list setup, because the layout managers, decorations and
		// inflated views below all take context.
		context = this;
		setContentView(R.layout.activity_accept);
		ButterKnife.bind(this);

		tv_titlebar.setText("验收");
		tv_project.setText("当前施工计划：" + intent.getStringExtra("name"));

		// Both setup calls must come before loadDetails, which adds to imageList and memberList
		// and notifies their adapters; called earlier, those fields would still be null.
		setupPhotoList();

		setupMemberList();

		loadDetails();

	}

	/**
	 * Parses acceptJson and copies the images and users it holds into the two lists. A parse error
	 * is only logged, and a null result, a non-zero status or an empty section skips that part
	 * without touching the lists or adapters.
	 */
	private void loadDetails() {

		Accept accept = null;
		try
		{
			accept = JSON.parseObject(acceptJson, Accept.class);
		} catch (Exception e)
		{
			LogUtils.debug(e.toString());
		}
		if (accept != null)
		{
			// Only status 0 is treated as usable data; any other status leaves the screen with the
			// add-photo footer and the empty member view.
			if (accept.getStatus() == 0)
			{
				Accept.ResultBean result = accept.getResult();
				if (result != null)
				{
					//加载图片
					List<Accept.ResultBean.ImagesBean> images = result.getImages();
					if (images != null && images.size() != 0)
					{
						imageList.addAll(images);
						photoAdapter.notifyDataSetChanged();
					}
					//加载验收人员
					List<Accept.ResultBean.UsersBean> users = result.getUsers();
					if (users != null && users.size() != 0)
					{
						memberList.addAll(users);
						memberAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	private void setupPhotoList() {
		rc_photo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		rc_photo.addItemDecoration(new MyItemDecoration(JUtils.dip2px(5), JUtils.dip2px(5), JUtils.dip2px(5), JUtils.dip2px(5)));
		imageList = new ArrayList<>();
		photoAdapter = new PhotoAdapter(imageList);
		View footerView = createFooterView();
		// As a footer the add-photo button always sits after the last photo, so it stays at the
		// end of the strip as photos are added.
		photoAdapter.addFooterView(footerView, 0, LinearLayout.HORIZONTAL);
		photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				Intent intent = new Intent(context, HandWriteActivity.class);
				// With no header in this adapter, position is a plain index into imageList; the
				// sign button relies on this when it passes a list index here.
				intent.putExtra("key", imageList.get(position));
				intent.putExtra("planItemId", planItemId);
				startActivity(intent);

			}
		});
		photoAdapter.openLoadAnimation();
		rc_photo.setAdapter(photoAdapter);
	}

	private void setupMemberList() {
		rc_member.setLayoutManager(new LinearLayoutManager(context));
		memberList = new ArrayList<>();
		memberAdapter = new MemberAdapter(memberList);
		memberAdapter.openLoadAnimation();
		memberAdapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
		rc_member.setAdapter(memberAdapter);
	}

	@NonNull
	private View createFooterView() {
		View footerView = View.inflate(context, R.layout.footer_add_photo, null);
		ImageView iv = footerView.findViewById(R.id.iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Allows up to 6 photos per pick; the picker returns its paths through
				// onActivityResult under PhotoPicker.REQUEST_CODE.
				PhotoPicker.builder().setPhotoCount(6).setShowCamera(true).setShowGif(false).setPreviewEnabled(true).start(AcceptDetailsActivity.this);
			}
		});
		return footerView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a result with no data is ignored, as is any other request code.
		if (resultCode == RESULT_OK && data != null)
		{
			switch (requestCode)
			{
				case PhotoPicker.REQUEST_CODE:
					handlePickedPhotos(data);

					break;
			}

		}
	}

	/**
	 * Each picked path is compressed and uploaded on its own, so three picks give three uploads,
	 * three loading dialogs and three appended photos, finishing in whatever order the uploads do.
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
	 * Posts the compressed file as multipart field "file". Only a response reaching logResponse
	 * adds a photo; a failure just closes the loading dialog.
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
						LoadingDialog.showLoading(context);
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
						// The whole response body is stored as the image key, which bindPhoto
						// appends to the download URL; needSign is false, so new photos show no
						// select mark and the sign button skips them.
						imageList.add(new Accept.ResultBean.ImagesBean(response, false));
						photoAdapter.notifyDataSetChanged();
					}
				});
	}

	@OnClick({R.id.iv_titlebar_left, R.id.tv_titlebar_right, R.id.btn_sign})
	public void widgetClick(View v) {
		switch (v.getId())
		{
			case R.id.iv_titlebar_left:
				finish();
				break;
			case R.id.btn_sign:
				// Opens the hand-writing screen for the first photo that needs signing, as tapping it does.
				for (int i = 0; i < imageList.size(); i++)
				{
					// If no photo needs signing, the loop ends without opening anything.
					if (imageList.get(i).isNeedSign())
					{
						photoAdapter.getOnItemClickListener().onItemClick(photoAdapter, v, i);
						break;
					}
				}
				break;
		}
	}

	private class PhotoAdapter extends BaseQuickAdapter<Accept.ResultBean.ImagesBean, BaseViewHolder> {

		private PhotoAdapter(List<Accept.ResultBean.ImagesBean> data) {
			super(R.layout.item_photo, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Accept.ResultBean.ImagesBean item) {
			bindPhoto(helper, item);
		}

		/**
		 * Shows the select mark only for photos that need signing and loads the image through the
		 * download endpoint, using the item's stored key as the fileOssKey parameter.
		 */
		protected void bindPhoto(BaseViewHolder helper, Accept.ResultBean.ImagesBean item) {
			boolean needSign = item.isNeedSign();
			ImageView ivSelect = helper.getView(R.id.iv_select);
			if (needSign)
			{
				ivSelect.setVisibility(View.VISIBLE);
			}else
			{
				ivSelect.setVisibility(View.GONE);
			}
			ImageView iv = helper.getView(R.id.iv);
			Glide.with(helper.getConvertView().getContext())
					.load(AppConfig.HOST + "/app/fileController/downloadFile?fileOssKey=" + item.getImageUrl())
					.centerCrop()
					.crossFade()
					.into(iv);
		}
	}

	private class MemberAdapter extends BaseItemDraggableAdapter<Accept.ResultBean.UsersBean, BaseViewHolder> {

		private MemberAdapter(List<Accept.ResultBean.UsersBean> data) {
			super(R.layout.item_member, data);
		}

		@Override
		public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return super.onCreateViewHolder(parent, viewType);
		}

		@Override
		protected void convert(BaseViewHolder helper, Accept.ResultBean.UsersBean item) {
			bindMember(helper, item);
		}

		protected void bindMember(BaseViewHolder helper, Accept.ResultBean.UsersBean item) {
			// The colon is added here so the layout shows "role：" followed by the user name in the
			// next field.
			helper.setText(R.id.tv_role, item.getRoleName()+"：");
			helper.setText(R.id.tv_name, item.getUserName());
			ImageView iv = helper.getView(R.id.iv);
			// The icon is shown only for members whose acceptance is finished; GONE rather than
			// INVISIBLE lets the row close up.
			if (item.isFinished())
			{
				iv.setVisibility(View.VISIBLE);
			} else
			{
				iv.setVisibility(View.GONE);
			}

		}
	}
}
