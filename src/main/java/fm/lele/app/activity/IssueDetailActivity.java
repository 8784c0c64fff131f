/*
 * Shows one issue in full: its text, photos, place, static map, vote buttons and replies, with a
 * reply box for adding comments. onCreate reads the issue or issue id from the launching intent
 * and asks apiClient for fresh data, handing the result to the handler from createIssueHandler.
 * showIssue builds the list, with the issue as a fixed header above the ReplyAdapter rows.
 * updateHotGlobalStatus then fills that header and the options menu. It needs showIssue to have run
 * and onCreateOptionsMenu to have set firstActionItem and secondActionItem, because it writes to all
 * of them without checks.
 */
package fm.lele.app.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import fm.lele.app.ApiClient;
import fm.lele.app.R;
import fm.lele.app.adapter.ImageGridAdapter;
import fm.lele.app.adapter.ReplyAdapter;
import fm.lele.app.adapter.ReplyVoteListener;
import fm.lele.app.api.NoticeReadHandler;
import fm.lele.app.api.DeleteResponseHandler;
import fm.lele.app.api.IssueResponseHandler;
import fm.lele.app.api.ReplyHandler;
import fm.lele.app.api.ReportHandler;
import fm.lele.app.api.ThreadHandler;
import fm.lele.app.api.VoteResponseHandler;
import fm.lele.app.g.DensityUtil;
import fm.lele.app.g.LengthLimitFilter;
import fm.lele.app.g.TimeFormatter;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.ThreadStore;
import fm.lele.app.model.Issue;
import fm.lele.app.model.IssueData;
import fm.lele.app.model.IssueImage;
import fm.lele.app.model.ReplyVote;
import fm.lele.app.widget.FixedGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class IssueDetailActivity extends BaseActivity {

    /**
     * Used both as the log tag and as the page name reported to MobclickAgent in onResume and
     * onPause.
     */
    static final String TAG = IssueDetailActivity.class.getSimpleName();

    /**
     * Shown with the no_reply string in place of the reply rows when the issue has no replies.
     */
    TextView noReplyText;

    private ListView listView;

    ReplyAdapter replyAdapter;

    IssueData issueData;

    private String issueId;

    private LinearLayout itemLayout;

    private TextView contentText;

    private FixedGridView imageGrid;

    private ImageView singleImage;

    private ImageView mapImage;

    private TextView poiText;

    private TextView timeText;

    private TextView replyCountText;

    private TextView voteCountText;

    private ImageButton upButton;

    private ImageButton downButton;

    EditText replyInput;

    Button sendButton;

    /**
     * Created with the activity and passed to ReplyAdapter in showIssue, so reply rows report
     * votes back to this activity.
     */
    private ReplyVoteListener replyListener = new IssueDetailReplyVoteListener(this);

    private View headerView;

    /**
     * Holds the single FixedViewInfo for headerView; HeaderViewListAdapter takes a list even for
     * one header.
     */
    private ArrayList headerViews;

    private ListView.FixedViewInfo headerInfo;

    private HeaderViewListAdapter headerAdapter;

    InputMethodManager inputMethodManager;

    /**
     * Copied from the "source" extra; it stays null when the extra is absent, and onNewIntent
     * overwrites it only when the new intent carries it.
     */
    String source;

    ThreadStore noteDb;

    MenuItem firstActionItem;

    MenuItem secondActionItem;

    /**
     * Copied from the "reply_id" extra under the same rules as source.
     */
    String noticeId;

    ClipboardManager clipboardManager;

    ClipData clipData;

    /**
     * Each factory below returns a new handler bound to this activity and the given object, so
     * every request gets its own instance.
     */
    VoteResponseHandler createNewVoteHandler(IssueData issue) {
        return new IssueVoteCallback(this, issue);
    }

    VoteResponseHandler createReplyNewVoteHandler(ReplyVote replyVote) {
        return new ReplyVoteCallback(this, replyVote);
    }

    DeleteResponseHandler createReplyCancelVoteHandler(ReplyVote replyVote) {
        return new ReplyUnvoteCallback(this, replyVote);
    }

    DeleteResponseHandler createDeleteHandler(boolean finishAfter) {
        return new IssueDetailDeleteCallback(this, finishAfter);
    }

    /**
     * Fills the header views and menu items from loaded issue data. Views reach the state of this
     * issue on every call, so calling it again after a reload or a vote redraws the header
     * cleanly.
     */
    void updateHotGlobalStatus(IssueData issue) {
        Issue item = issue.getIssue();
        if (!TextUtils.isEmpty(item.getText())) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(item.getText());
        } else {
            contentText.setVisibility(View.GONE);
        }

        // The owner of the issue gets the delete item, everyone else the report item
        if (issue == null || item == null) {
            firstActionItem.setVisible(false);
            secondActionItem.setVisible(false);
        } else {
            // Ownership is decided by comparing the issue's member id with the stored token.
            if (item.getMemberId().equals(AppPreferences.getToken(preferences))) {
                firstActionItem.setVisible(false);
                secondActionItem.setVisible(true);
            } else {
                firstActionItem.setVisible(true);
                secondActionItem.setVisible(false);
            }
        }

        // No images hides both the single image view and the grid.
        if (item == null || item.getImages() == null || item.getImages().size() <= 0) {
            singleImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
        } else if (item.getImages().size() == 1) {
            singleImage.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);

            // ImageView has no getter for its max width, so it is read via reflection
            Field field;
            // Stays 0 if the reflection fails, which makes every minimum size below 0.
            int maxWidth = 0;
            try {
                field = ImageView.class.getDeclaredField("mMaxWidth");
                field.setAccessible(true);
                maxWidth = (Integer) field.get(singleImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            IssueImage image = item.getImages().get(0);

            // Landscape case. For an 800x400 image and maxWidth 600, the height is 400*600/800 =
            // 300, so the view reserves 600 by 300.
            if (image.getWidth() != 0 && image.getHeight() != 0 && image.getWidth() > image.getHeight()) {
                int height = image.getHeight() * maxWidth / image.getWidth();
                singleImage.setMinimumWidth(maxWidth);
                singleImage.setMinimumHeight(height);
            } else if (image.getWidth() != 0 && image.getHeight() != 0 && image.getWidth() < image.getHeight()) {
                int width = image.getWidth() * maxWidth / image.getHeight();
                singleImage.setMinimumWidth(width);
                singleImage.setMinimumHeight(maxWidth);
            } else {
                singleImage.setMinimumWidth(maxWidth);
                singleImage.setMinimumHeight(maxWidth);
            }

            // Asks for a 500x500 rendition of the image, built from its id and the user's token.
            String url = ApiClient.getInstance()
                    .fillUrl("/octet", 500, 500, image.getId(), AppPreferences.getToken(preferences));
            ImageLoader.getInstance().displayImage(url, singleImage, displayOptions);
            singleImage.setOnClickListener(new FirstImageClickListener(this, item));
        } else if (item.getImages().size() == 2 || item.getImages().size() == 4) {
            singleImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
            imageGrid.setNumColumns(2);
            // The cell size is a third of the screen width left after the margins. On a 1080 px
            // screen where dipToPx(52) gives 156, that is (1080-156-72)/3 = 284. If dipToPx(2)
            // gives 6, the grid becomes 284*2+6 = 574 px square.
            int width = (getResources().getDisplayMetrics().widthPixels -
                    DensityUtil.dipToPx(this, 52) - 72) / 3;
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(width * 2 + DensityUtil.dipToPx(this, 2),
                            width * 2 + DensityUtil.dipToPx(this, 2));
            imageGrid.setLayoutParams(params);
            imageGrid.setAdapter(new ImageGridAdapter(this, item, AppPreferences.getToken(preferences)));
            imageGrid.setOnItemClickListener(new ImageItemClickListener(this, item));
        } else {
            singleImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);

            imageGrid.setAdapter(new ImageGridAdapter(this, item, AppPreferences.getToken(preferences)));
            int width = (getResources().getDisplayMetrics().widthPixels -
                    DensityUtil.dipToPx(this, 52) - 72) / 3;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 3
                    + DensityUtil.dipToPx(this, 2) * 2, width * 3 + DensityUtil.dipToPx(this, 2) * 2);
            imageGrid.setLayoutParams(params);
            imageGrid.setNumColumns(3);
            imageGrid.setOnItemClickListener(new ImageGridClickListener(this, item));
        }

        // A place name is shown and clickable only when the issue has a POI.
        if (item.getPoi() != null) {
            poiText.setVisibility(View.VISIBLE);
            poiText.setText(item.getPoi().getName());
            poiText.setOnClickListener(new PoiClickListener(this, issue));
        } else {
            poiText.setVisibility(View.GONE);
        }

        timeText.setText(TimeFormatter.formatRelativeTime(item.getTime()));

        // The count label is hidden for zero replies instead of showing 0.
        if (item.getReplyCount() > 0) {
            replyCountText.setVisibility(View.VISIBLE);
            replyCountText.setText(item.getReplyCount() + "条回复");
        } else {
            replyCountText.setVisibility(View.GONE);
        }

        voteCountText.setText(item.getVoteCount() + "");

        // Uses the POI's coordinates when present, else the issue's own; both URLs put longitude
        // before latitude.
        String url;
        if (issue.getIssue().getPoi() != null) {
            url = "http://restapi.amap.com/v3/staticmap?key=YOUR_AMAP_KEY&size=640*320&location="
                    + issue.getIssue().getPoi().getLongitude() + "," + issue.getIssue().getPoi().getLatitude() + "&zoom=14";
        } else {
            url = "http://restapi.amap.com/v3/staticmap?key=YOUR_AMAP_KEY&size=640*320&location="
                    + issue.getIssue().getLongitude() + "," + issue.getIssue().getLatitude() + "&zoom=14";
        }
        ImageLoader.getInstance().displayImage(url,
                mapImage, displayOptions);

        upButton.setOnClickListener(new UpToggleClickListener(this, issue));
        downButton.setOnClickListener(new DownToggleClickListener(this, issue));

        // Three states: no vote shows both neutral icons, an up vote highlights up, and any other
        // vote highlights down.
        if (issue.getVote() == null) {
            upButton.setImageDrawable(getResources().getDrawable(R.drawable.bg_up));
            downButton.setImageDrawable(getResources().getDrawable(R.drawable.bg_down));
        } else if (issue.getVote().isUp()) {
            upButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_issue_pressed_up));
            downButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_issue_default_down));
        } else {
            upButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_issue_default_up));
            downButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_issue_pressed_down));
        }

        // An empty or missing reply list shows the placeholder text and leaves the adapter data
        // unchanged.
        if (issue == null || issue.getReplies() == null || issue.getReplies().size() <= 0) {
            noReplyText.setVisibility(View.VISIBLE);
            noReplyText.setText(getResources().getString(R.string.no_reply));
        } else {
            noReplyText.setVisibility(View.GONE);
            replyAdapter.setData(issue.getReplies());
        }

        // Resets the report item's title to the "more" string on every bind.
        firstActionItem.setTitle(getResources().getString(R.string.more));
    }

    /**
     * The same redraw as updateHotGlobalStatus, under the name the vote and report callbacks use.
     */
    void refreshIssue(IssueData issue) {
        updateHotGlobalStatus(issue);
    }

    /**
     * Factories for the remaining delete-style responses; each wraps the given issue or reply
     * together with this activity.
     */
    DeleteResponseHandler createCancelVoteHandler(IssueData issue) {
        return new IssueUnvoteCallback(this, issue);
    }

    DeleteResponseHandler createReplySwitchToDownHandler(ReplyVote replyVote) {
        return new ReplyOpposeCallback(this, replyVote);
    }

    DeleteResponseHandler createSwitchToUpHandler(IssueData issue) {
        return new IssueSupportCallback(this, issue);
    }

    DeleteResponseHandler createReplySwitchToUpHandler(ReplyVote replyVote) {
        return new ReplySupportCallback(this, replyVote);
    }

    final DeleteResponseHandler createSwitchToDownHandler(IssueData issue) {
        return new IssueOpposeCallback(this, issue);
    }

    /**
     * Requires issueData to be non-null, since the adapter needs issueData.getIssue().getMemberId()
     * to tell the issue owner apart in reply rows. It wires the list, header and reply box but
     * fills no data.
     */
    final void showIssue() {

        MobclickAgent.onEvent(this, "issue_detail_click");
        noReplyText = ((TextView) findViewById(R.id.reason_subtitle));
        listView = ((ListView) findViewById(R.id.list_view));
        replyAdapter = new ReplyAdapter(getApplicationContext(),
                AppPreferences.getToken(preferences), issueData.getIssue().getMemberId(), replyListener);
        // Because of the header, list positions are shifted: position 0 is headerView, and reply
        // rows start at 1.
        listView.setOnItemClickListener(new ReplyItemClickListener(this));
        listView.setOnItemLongClickListener(new CopyItemLongClickListener(this));
        // FixedViewInfo is an inner class of ListView, so it must be created through a ListView
        // instance.
        headerInfo = listView.new FixedViewInfo();
        headerView = LayoutInflater.from(this).inflate(R.layout.issue_detail_header, null);
        headerView.setOnClickListener(new IssueMapClickListener(this));
        itemLayout = (LinearLayout) headerView.findViewById(R.id.issue_item_layout);
        itemLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mapImage = ((ImageView) headerView.findViewById(R.id.map_image));
        imageGrid = ((FixedGridView) headerView.findViewById(R.id.image_grid_view));
        contentText = ((TextView) headerView.findViewById(R.id.text));
        singleImage = ((ImageView) headerView.findViewById(R.id.image));
        poiText = ((TextView) headerView.findViewById(R.id.poi));
        timeText = ((TextView) headerView.findViewById(R.id.time));
        replyCountText = ((TextView) headerView.findViewById(R.id.reply_count));
        voteCountText = ((TextView) headerView.findViewById(R.id.vote_count));
        upButton = ((ImageButton) headerView.findViewById(R.id.up));
        downButton = ((ImageButton) headerView.findViewById(R.id.down));
        headerInfo.view = headerView;
        headerViews = new ArrayList();
        headerViews.add(headerInfo);
        // The null footer list means the list has no footer rows; headerView is the only extra
        // row.
        headerAdapter = new HeaderViewListAdapter(headerViews, null, replyAdapter);
        listView.setHeaderDividersEnabled(true);
        listView.setAdapter(headerAdapter);
        replyInput = ((EditText) findViewById(R.id.reply_text));
        InputFilter[] arrayOfInputFilter = new InputFilter[1];
        // The only filter on the reply box, so its length rule comes entirely from
        // LengthLimitFilter.
        arrayOfInputFilter[0] = new LengthLimitFilter();
        replyInput.setFilters(arrayOfInputFilter);
        sendButton = ((Button) findViewById(R.id.send));
        // When no issue body is loaded, the send button gets a different listener rather than the
        // comment-submit one.
        if ((issueData == null) || (issueData.getIssue() == null))
            sendButton.setOnClickListener(new DeletedOriginalClickListener(this));
        else
            sendButton.setOnClickListener(new CommentSubmitClickListener(this));
    }

    /**
     * Factories for the reply, notice, detail, thread and report requests; each returns a new
     * handler bound to this activity.
     */
    final ReplyHandler createReplyHandler() {
        return new CommentSendCallback(this);
    }

    final NoticeReadHandler createNoticeHandler() {
        return new ErrorLogCallback(this);
    }

    final IssueResponseHandler createIssueHandler() {
        return new IssueLoadCallback(this);
    }

    final ThreadHandler createThreadHandler() {
        return new NoteThreadLoadCallback(this);
    }

    final ReportHandler createReportHandler() {
        return new IssueReportCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_issue_detail);
        // The store reads and writes through the database inherited from BaseActivity.
        noteDb = new ThreadStore(this.database);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (getIntent().getExtras() != null) {
            issueData = (IssueData) getIntent().getSerializableExtra("issue");
            issueId = getIntent().getStringExtra("issue_id");
            if (getIntent().getExtras().containsKey("source"))
                source = getIntent().getStringExtra("source");
            if (getIntent().getExtras().containsKey("reply_id"))
                noticeId = getIntent().getStringExtra("reply_id");
            RequestParams params = new RequestParams();
            params.put("token", AppPreferences.getToken(preferences));
            // An explicit issue_id wins over the id inside a serialized issue. If neither is
            // present, no request is sent.
            if (!TextUtils.isEmpty(issueId))
                apiClient.getIssue(params, issueId, createIssueHandler());
            else if (issueData != null)
                apiClient.getIssue(params, issueData.getIssue().getId(), createIssueHandler());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        // The indexes rely on menu_more listing the report item first and the delete item second.
        firstActionItem = menu.getItem(0);
        secondActionItem = menu.getItem(1);
        // Applies the same owner rule as updateHotGlobalStatus. Before any data arrives, issueData
        // may be null, so the report item is shown by default.
        if (issueData != null && issueData.getIssue().getMemberId().equals((AppPreferences.getToken(preferences)))) {
            firstActionItem.setVisible(false);
            secondActionItem.setVisible(true);
        } else {
            firstActionItem.setVisible(true);
            secondActionItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // replyInput is null if showIssue never ran, so the keyboard is hidden only when the
        // box exists.
        if (replyInput != null)
            inputMethodManager.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent()...");
        // Only intents carrying issue_id reload; the new data again arrives through
        // createIssueHandler, and issueData is not replaced here.
        if ((intent.getExtras() != null)) {
            if (intent.getExtras().containsKey("issue_id")) {
                issueId = intent.getStringExtra("issue_id");
                if (intent.getExtras().containsKey("source"))
                    this.source = intent.getStringExtra("source");
                if (intent.getExtras().containsKey("reply_id"))
                    this.noticeId = intent.getStringExtra("reply_id");
                RequestParams params = new RequestParams();
                params.put("token", AppPreferences.getToken(this.preferences));
                this.apiClient.getIssue(params, this.issueId, createIssueHandler());
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_more:
                // The "more" dialog offers different item sets depending on whether the issue
                // already has a chat; before the issue has loaded it offers nothing.
                if (issueData == null) {
                    break;
                }
                if (issueData.getChat() == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setItems(R.array.select_op_items, new ReportDialogListener(this));
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setItems(R.array.select_chat_items, new MemberListClickListener(this));
                    builder.create().show();
                }
                break;
            // Deletion happens only after the user confirms in this dialog.
            case R.id.menu_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.sure_delete);
                builder.setPositiveButton(R.string.delete, new IssueDeleteConfirmListener(this));
                builder.setNegativeButton(R.string.cancel,
                        new IssueDeleteCancelListener(this));
                builder.create().show();
                break;
            case R.id.menu_report:
                // Reporting is offered only when the issue has no chat.
                if (issueData.getChat() == null) {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.sure_report);
                    builder.setPositiveButton(R.string.report, new IssueReportConfirmListener(this));
                    builder.setNegativeButton(R.string.cancel,
                            new IssueNoOpDialogListener(this));
                    builder.create().show();
                }
                break;
            case R.id.menu_chat:
                // Opens a thread with the issue's author, sent as the member[] parameter under the
                // user's token.
                RequestParams params = new RequestParams();
                params.put("member[]", issueData.getIssue().getMemberId());
                apiClient.postThread(params, AppPreferences.getToken(preferences), createThreadHandler());
                break;
        }
        // super is called for every item, including home after finish().
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume started, so each visit is reported as one page view.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Hides the keyboard here as well as in onDestroy, so it closes when the screen leaves
        // view without being destroyed.
        if (replyInput != null)
            inputMethodManager.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
        super.onStop();
    }
}
