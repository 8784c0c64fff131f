/*
 * Writes and publishes an issue: its text, up to nine photos and a place. onCreate restores the
 * draft's photos from AppPreferences.getTempImageList, and every change of the photo list is kept
 * there again, so the draft survives the photo screens and a closed app. Publishing uploads the
 * photos one at a time (uploadImages, ImageUploadCallback), then sends the issue with their ids
 * (publishIssue, IssuePublishCallback). A "poi" extra (from a POI's page) preselects the place,
 * and its "lat" and "lng" extras are sent as the issue's position instead of the stored one.
 */
package fm.lele.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import fm.lele.app.R;
import fm.lele.app.adapter.PublishImageAdapter;
import fm.lele.app.api.FaultsResponseHandler;
import fm.lele.app.api.VoteHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.g.ToastUtils;
import fm.lele.app.model.ImageItem;
import fm.lele.app.model.Poi;
import fm.lele.app.widget.FixedGridView;
import com.umeng.analytics.MobclickAgent;

public class IssuePublishActivity extends BaseActivity {

    static final String TAG = IssuePublishActivity.class.getSimpleName();

    /** At most this many photos go with one issue. */
    static final int MAX_IMAGES = 9;

    final int cameraRequestCode = 1;
    final int imageRequestCode = 2;
    final int poiRequestCode = 3;

    EditText contentInput;
    Button publishButton;
    InputMethodManager inputMethodManager;
    ProgressDialog progressDialog;

    /** The chosen photos as ImageItem; the draft kept in preferences. */
    List imageList = new ArrayList();

    /** Ids of the photos uploaded so far in this publish attempt, in upload order. */
    List uploadedImageIds = new ArrayList();

    Poi selectedPoi;

    /** Where the camera writes its photo; set before the camera starts. */
    String cameraImagePath;

    boolean firstImageClicked;

    private PublishImageAdapter imageAdapter;
    private TextView poiText;

    /** The position of the add cell, or -1 when nine photos are chosen and it is hidden. */
    int getAddImagePosition() {
        return imageList.size() < MAX_IMAGES ? imageList.size() : -1;
    }

    int getRemainingImageCount() {
        return MAX_IMAGES - imageList.size();
    }

    /** Uploads the first photo of pending; its callback goes on with the rest. */
    void uploadImages(List pending) {
        ImageItem item = (ImageItem) pending.get(0);
        RequestParams params = new RequestParams();
        try {
            params.put("image", new File(item.path));
        } catch (FileNotFoundException e) {
            Log.d(TAG, "no image file " + item.path);
            ToastUtils.showMessage(getApplicationContext(), "图片不存在：" + item.path);
            return;
        }
        apiClient.uploadImage(params, AppPreferences.getToken(preferences), createUploadCallback(pending));
    }

    /** Sends the issue with the uploaded photo ids, the place and the position. */
    void publishIssue() {
        publishButton.setEnabled(false);
        showProgressDialog(this, getString(R.string.publishing));
        RequestParams params = new RequestParams();
        params.put("body", contentInput.getText().toString());
        if (uploadedImageIds.size() > 0) {
            params.put("image", new ArrayList(uploadedImageIds));
        }
        if (selectedPoi != null) {
            params.put("poi", selectedPoi.getId());
        }
        if (getIntent().hasExtra("lat") && getIntent().hasExtra("lng")) {
            params.put("geo.lat", Double.valueOf(getIntent().getDoubleExtra("lat", 0)));
            params.put("geo.lng", Double.valueOf(getIntent().getDoubleExtra("lng", 0)));
        } else {
            params.put("geo.lat", AppPreferences.getGeoLat(preferences));
            params.put("geo.lng", AppPreferences.getGeoLng(preferences));
        }
        apiClient.publishIssue(params, AppPreferences.getToken(preferences), createPublishCallback());
    }

    /** One dialog serves the whole publish; a second call only changes its text. */
    void showProgressDialog(Context context, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private VoteHandler createUploadCallback(List pending) {
        return new ImageUploadCallback(this, pending);
    }

    private FaultsResponseHandler createPublishCallback() {
        return new IssuePublishCallback(this);
    }

    /** Empty text is refused; otherwise the photos are uploaded first, when there are any. */
    private void onPublishClick() {
        if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
            ToastUtils.showMessage(getApplicationContext(), getString(R.string.content_empty));
            return;
        }
        uploadedImageIds.clear();
        if (imageList.size() > 0) {
            uploadImages(new ArrayList(imageList));
        } else {
            publishIssue();
        }
    }

    /** Keeps the photo list as the draft and redraws the grid. */
    private void onImagesChanged() {
        AppPreferences.setTempImageList(preferences, imageList);
        imageAdapter.notifyDataSetChanged();
    }

    private void showPoi() {
        if (selectedPoi != null) {
            poiText.setText(selectedPoi.getCaption());
        } else {
            poiText.setText(R.string.select_poi);
        }
    }

    private boolean hasDraft() {
        return contentInput.getText().length() > 0 || imageList.size() > 0;
    }

    private void initViews() {
        contentInput = (EditText) findViewById(R.id.content);
        poiText = (TextView) findViewById(R.id.poi);
        publishButton = (Button) findViewById(R.id.publish);

        FixedGridView imageGrid = (FixedGridView) findViewById(R.id.image_grid_view);
        imageAdapter = new PublishImageAdapter(this, imageList);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new IssuePhotoItemClickListener(this));

        poiText.setOnClickListener(new PoiSelectClickListener(this));
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishClick();
            }
        });
        showPoi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_publish);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        List draft = AppPreferences.getTempImageList(preferences);
        if (draft != null) {
            imageList.addAll(draft);
        }
        if (getIntent().hasExtra("poi")) {
            selectedPoi = (Poi) getIntent().getSerializableExtra("poi");
        }

        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == cameraRequestCode) {
            ImageItem item = new ImageItem();
            item.path = cameraImagePath;
            imageList.add(item);
            onImagesChanged();
        } else if (requestCode == imageRequestCode) {
            // The photo picker returns its choice; the zoom page has already changed the draft.
            if (data != null && data.hasExtra("image_list")) {
                imageList.addAll((List) data.getSerializableExtra("image_list"));
            } else {
                imageList.clear();
                List draft = AppPreferences.getTempImageList(preferences);
                if (draft != null) {
                    imageList.addAll(draft);
                }
            }
            onImagesChanged();
        } else if (requestCode == poiRequestCode) {
            // No "poi" extra means the user chose to show no place.
            selectedPoi = data == null ? null : (Poi) data.getSerializableExtra("poi");
            showPoi();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (hasDraft()) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.discard_publish)
                            .setPositiveButton(R.string.ok, new PublishDiscardListener(this))
                            .setNegativeButton(R.string.cancel, new PublishDismissListener(this))
                            .show();
                } else {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (hasDraft()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.discard_publish)
                    .setPositiveButton(R.string.ok, new PublishExitConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new PublishCancelListener(this))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
