/*
 * Shows the notes of one thread and provides a box for sending a new one. onCreate and onNewIntent
 * take the thread id from the "thread_id" extra, falling back to the thread of the note named by
 * "note_id", then mark that thread read and rebuild the list from NoteDao. While the activity is
 * started, a NoteListReceiver listens for the same NOTELIST_ACTION broadcast as the
 * main screen and appends incoming notes of this thread. Sending and touch handling are passed to
 * listeners that receive this activity.
 */
package fm.lele.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import fm.lele.app.R;
import fm.lele.app.adapter.NoteListAdapter;
import fm.lele.app.api.NoteHandler;
import fm.lele.app.data.AppPreferences;
import fm.lele.app.data.NoteDao;
import fm.lele.app.model.IssueImageList;
import fm.lele.app.model.Note;
import fm.lele.app.model.Threads;

import java.util.List;
import com.umeng.analytics.MobclickAgent;

public class NoteListActivity extends BaseActivity {

	static final String TAG = NoteListActivity.class.getSimpleName();
	private NoteListReceiver noteReceiver;
	int noteId;
	NoteDao noteDao;
	Note note = null;
	String threadId;
	/** The thread object; the send listener takes its id when threadId is empty. Nothing sets it here. */
	Threads thread;
	NoteListAdapter noteAdapter;
	/**
	 * The receiver changes this list directly, so it must always be the same object that was
	 * handed to the adapter.
	 */
	IssueImageList notes = new IssueImageList();

	ListView listView;
	private Button sendButton;
    private InputMethodManager inputMethodManager;
	EditText messageInput;
	
	private void initViews() {

		listView = (ListView) findViewById(R.id.list_view);
		noteAdapter = new NoteListAdapter(getApplicationContext(), AppPreferences.getToken(preferences));
		listView.setAdapter(noteAdapter);
		listView.setOnTouchListener(new NoteListTouchListener(this));
		
		messageInput = (EditText) findViewById(R.id.text);
		
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(new NoteListSendListener(this));

		// The list is cleared and refilled from the store each time, so a second initViews call
		// from onNewIntent replaces the entries rather than duplicating them.
		notes.clear();
		List<Note> list = noteDao.findByThreadId(threadId);
		for (Note note: list) {
			notes.add(note);
		}
		noteAdapter.setData(notes);
	}
	

	final NoteHandler createMessageCallback() {
		return new NoteListMessageCallback(this);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // noteDao must exist before the extras are handled and before initViews, because both
        // query it.
        noteDao = new NoteDao(database);

        if(getIntent().getExtras() != null){
        	
        	noteId = getIntent().getExtras().getInt("note_id");
        	note = noteDao.findByNoteId(noteId);
        	threadId = getIntent().getStringExtra("thread_id");
        	
        	// An explicit "thread_id" extra takes priority; the note's own thread is used only
        	// when that extra is missing or empty.
        	if(TextUtils.isEmpty(threadId)){
        		if(note != null){
        			threadId = note.getThreadId();
        		}
        	}
        	noteDao.markThreadRead(threadId);
        }
        
        initViews();
    }
	
    @Override
    protected void onDestroy() {
		// Hides the soft keyboard attached to the input field's window before the activity is torn
		// down.
		inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        super.onDestroy();
    }
	
	  @Override
	  protected void onNewIntent(Intent intent) {
		  Log.d(TAG, "onNewIntent()...");

		  // An intent without extras leaves the current thread and list unchanged.
		  if(intent.getExtras() != null){

			  noteId = intent.getExtras().getInt("note_id");
			  note = noteDao.findByNoteId(noteId);
			  threadId = intent.getStringExtra("thread_id");
			  
			  if(TextUtils.isEmpty(threadId)){
				  if(note != null){
		        	  threadId = note.getThreadId();
				  }
			  }
			  noteDao.markThreadRead(threadId);
			  
			  initViews();
		  }
	  }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
            	finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
	  @Override
	  protected void onStart(){
			super.onStart();
		    // Registered in onStart and unregistered in onStop, so notes are appended only while
		    // this screen is started.
		    noteReceiver  = new NoteListReceiver(this);
		    registerReceiver(noteReceiver, new IntentFilter("fm.lele.app.activity.NOTELIST_ACTION"));
	  }
	  
		@Override
		protected void onStop(){
			inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
			unregisterReceiver(noteReceiver);
			super.onStop();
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
